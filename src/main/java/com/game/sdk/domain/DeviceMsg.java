/*
 * Plain holder of device values in public fields. toString wraps each value in quotes for logging.
 */
package com.game.sdk.domain;

/**
 * 设备信息
 */
public class DeviceMsg {

	public String imeil;
	public String deviceinfo;
	public String userua;
	public String mac;
	public String android_id;

	@Override
	public String toString() {
		return "DeviceMsg{" +
				"imeil='" + imeil + '\'' +
				", deviceinfo='" + deviceinfo + '\'' +
				", userua='" + userua + '\'' +
				", mac='" + mac + '\'' +
				", android_id='" + android_id + '\'' +
				'}';
	}
}
