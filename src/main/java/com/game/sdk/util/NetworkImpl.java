/*
 * Two static probes of device network state: whether an active connection exists, and the Wi-Fi
 * MAC address text. Both turn any exception into a default value (false or an empty string)
 * instead of throwing.
 */
package com.game.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 网络状态
 */
public class NetworkImpl {

	private static final String TAG = "-----NetworkImpl-----";

	public static boolean isNetWorkConneted(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// A missing connectivity service and no active network both count as disconnected.
			NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
			return info != null && info.isConnected();
		} catch (Exception e) {
			LogUtil.getInstance(TAG).d("isNetWorkConneted : " + e);
			return false;
		}
	}

	public static String getLocalMacAddressFromWifiInfo(Context context) {
		try {
			// The Wi-Fi service is taken from the application context, not from the passed one,
			// which may be an Activity. A missing manager, connection info or address all give "".
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wm == null ? null : wm.getConnectionInfo();
			String mac = info == null ? null : info.getMacAddress();
			return mac == null ? "" : mac;
		} catch (Exception e) {
			LogUtil.getInstance(TAG).d("getLocalMacAddressFromWifiInfo : " + e);
			return "";
		}
	}
}
