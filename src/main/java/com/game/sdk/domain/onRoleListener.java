/*
 * Callback pair for role-info reporting, each passed the RolecallBack.
 */
package com.game.sdk.domain;

/**
 * 角色信息上报回调
 */
public interface onRoleListener {

	void onSuccess(RolecallBack rolecallBack);

	void onError(RolecallBack rolecallBack);

}
