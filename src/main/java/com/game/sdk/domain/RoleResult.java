/*
 * Write-only holder: code and msg have setters but no getters, so toString is the only way to read
 * them.
 */
package com.game.sdk.domain;

/**
 * 角色信息上报结果（调试界面显示用）
 */
public class RoleResult {

	private int code;
	private String msg;

	public void setCode(int code) {
		this.code = code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	@Override
	public String toString() {
		return "RoleResult{" +
				"code=" + code +
				", msg='" + msg + '\'' +
				'}';
	}
}
