/*
 * Login success data for OnLoginListener.loginSuccess. All three fields are public strings, and
 * toString quotes each one.
 */
package com.game.sdk.domain;

/**
 * 登录成功返回给游戏的信息
 */
public class LogincallBack {

	/** 游戏用户名 */
	public String username;
	/** 游戏用户id */
	public String userId;
	/** 登录令牌(memkey) */
	public String udtoken;

	@Override
	public String toString() {
		return "LogincallBack{" +
				"username='" + username + '\'' +
				", userId='" + userId + '\'' +
				", udtoken='" + udtoken + '\'' +
				'}';
	}
}
