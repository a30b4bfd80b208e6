/*
 * Callback with two no-argument hooks, tv_photo and tv_picture, for implementers.
 */
package com.game.sdk.domain;

public interface AvatarListener {
	
	public void tv_photo();
	public void tv_picture();

}
