package com.game.sdk.domain;

/**
 * 登录结果（YXFSDKListener的参数类型）
 */
public class LoginResult {
}
