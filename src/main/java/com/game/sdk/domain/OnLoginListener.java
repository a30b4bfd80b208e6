/*
 * Receives a login outcome: a LogincallBack on success or a LoginErrorMsg.
 */
package com.game.sdk.domain;

/**
 * 登录结果回调
 */
public interface OnLoginListener {

	void loginSuccess(LogincallBack logincallBack);

	void loginError(LoginErrorMsg errorMsg);

}
