/*
 * Public code and message from a role report; toString formats both for logging.
 */
package com.game.sdk.domain;

/**
 * 角色信息上报结果
 */
public class RolecallBack {

	/** 0 成功 */
	public int code;
	public String msg;

	@Override
	public String toString() {
		return "RolecallBack{" +
				"code=" + code +
				", msg='" + msg + '\'' +
				'}';
	}
}
