/*
 * Single callback, Finish, which takes no arguments and returns nothing.
 */
package com.game.sdk.domain;

/**
 * 单点登录：帐号在别处登录后的回调
 */
public interface OnOfflineCallBack {

	void Finish();

}
