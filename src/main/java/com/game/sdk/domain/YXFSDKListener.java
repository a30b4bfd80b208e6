package com.game.sdk.domain;

/**
 * Callbacks for login results, logout and account switching.
 */
public interface YXFSDKListener {
    /**
     * 登录结果回调
     *
     * @param result 登录结果
     */
    void onLoginResult(LoginResult result);

    /**
     * 登出回调
     */
    void onLoginOut();

    /**
     * 切换账号回调，无参数
     */
    void onSwitchResult();

}
