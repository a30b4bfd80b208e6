/*
 * Login failure passed to OnLoginListener.loginError. The constructor sets both public fields, and
 * toString formats them for logging.
 */
package com.game.sdk.domain;

/**
 * 登录失败信息
 */
public class LoginErrorMsg {

	/** 1 点击了返回键 */
	public int code;
	public String msg;

	public LoginErrorMsg(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	@Override
	public String toString() {
		return "LoginErrorMsg{" +
				"code=" + code +
				", msg='" + msg + '\'' +
				'}';
	}
}
