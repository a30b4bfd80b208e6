/*
 * Role data the game fills in and passes through YYReleaseSDK to the services and the platform.
 * Every field is a String, including the levels, and none is parsed or checked here.
 */
package com.dralato.release.model;

/**
 * 游戏角色信息
 */
public class GameInfo {

    /**
     * Numeric values such as level and VIP are kept as text, for example "12", and passed on
     * unchanged.
     */
    private String roleId;
    private String roleLevel;
    private String roleName;
    /**
     * zoneId has a setter but no getter in this class, so only toString reads it back.
     */
    private String zoneId;
    private String zoneName;
    private String serverId;
    private String vipLevel;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    /**
     * Used for logging; an unset field prints as null.
     */
    @Override
    public String toString() {
        return "GameInfo{roleId=" + roleId + ", roleLevel=" + roleLevel + ", roleName=" + roleName
                + ", zoneId=" + zoneId + ", zoneName=" + zoneName + ", serverId=" + serverId + ", vipLevel=" + vipLevel + "}";
    }
}
