/*
 * Role holder with a getter and setter for each field. Every value is a String, including level
 * and VIP, and none is checked here. toString quotes each field for logging.
 */
package com.game.sdk.domain;

/**
 * 游戏角色信息
 */
public class RoleInfo {

	private String roleID;
	private String roleName;
	/**
	 * Level kept as text, for example "30".
	 */
	private String roleLevel;
	/**
	 * VIP level, also kept as text rather than a number.
	 */
	private String roleVIP;
	/**
	 * Server id and name are separate fields, set one by one.
	 */
	private String serverID;
	private String serverName;

	public String getRoleID() {
		return roleID;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getRoleVIP() {
		return roleVIP;
	}

	public void setRoleVIP(String roleVIP) {
		this.roleVIP = roleVIP;
	}

	public String getServerID() {
		return serverID;
	}

	public void setServerID(String serverID) {
		this.serverID = serverID;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	@Override
	public String toString() {
		return "RoleInfo{" +
				"roleID='" + roleID + '\'' +
				", roleName='" + roleName + '\'' +
				", roleLevel='" + roleLevel + '\'' +
				", roleVIP='" + roleVIP + '\'' +
				", serverID='" + serverID + '\'' +
				", serverName='" + serverName + '\'' +
				'}';
	}
}
