/*
 * Checks a reported role only by logging an error when it is null or lacks a role id or server id.
 * Nothing is rejected or changed.
 */
package com.quicksdk.apiadapter.youxifan;

import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;

public class CheckGameRoleInfo {

	/** 检查游戏上报的角色，缺角色或区服 id 时打日志 */
	public static void setGameRoleInfo(GameRoleInfo info) {
		if (info == null || TextUtils.isEmpty(info.getGameRoleID())
				|| TextUtils.isEmpty(info.getServerID())) {
			Log.e(ActivityAdapter.logTag, "GameRoleInfo lacks role id or server id");
		}
	}
}
