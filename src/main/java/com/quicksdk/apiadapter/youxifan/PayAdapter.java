/*
 * Turns a QuickSDK order and role into release-SDK game and pay objects, then starts payment
 * through YYReleaseSDK with SdkAdapter's shared callback. The order's cp order id and extras are
 * kept on the singleton so that callback can report them with the result. Each pay call overwrites
 * them, so only the latest order is tracked.
 */
package com.quicksdk.apiadapter.youxifan;

import android.app.Activity;
import android.util.Log;

import com.dralato.release.YYReleaseSDK;
import com.dralato.release.model.GameInfo;
import com.dralato.release.model.GamePayInfo;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class PayAdapter {

	private String tag = ActivityAdapter.logTag;

	/** 当前支付的游戏订单，支付结果回调时带回 */
	String cpOrderId;
	/**
	 * Package-private so SdkAdapter's callback can read both fields.
	 */
	String extrasParams;

	public static PayAdapter getInstance() {
		return AdapterHolder.instance;
	}

	private static final class AdapterHolder {
		static PayAdapter instance = new PayAdapter();

		private AdapterHolder() {
		}
	}

	public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
		Log.d(tag, "pay");
		cpOrderId = orderInfo.getCpOrderID();
		extrasParams = orderInfo.getExtrasParams();
		// 以本次支付的角色为准，没有时用最近上报的角色
		GameInfo gameInfo = SdkAdapter.getInstance().getGameInfo();
		if (roleInfo != null) {
			gameInfo = new GameInfo();
			gameInfo.setRoleId(roleInfo.getGameRoleID());
			gameInfo.setRoleLevel(roleInfo.getGameRoleLevel());
			gameInfo.setRoleName(roleInfo.getGameRoleName());
			gameInfo.setZoneId(roleInfo.getServerID());
			gameInfo.setZoneName(roleInfo.getServerName());
			// The server id fills both the zone id and the server id.
			gameInfo.setServerId(roleInfo.getServerID());
			gameInfo.setVipLevel(roleInfo.getVipLevel());
		}
		GamePayInfo payInfo = new GamePayInfo();
		// 元 -> 分
		payInfo.setMoney(String.valueOf(orderInfo.getAmount() * 100));
		payInfo.setCpOrderId(cpOrderId);
		payInfo.setProductId(orderInfo.getGoodsID());
		payInfo.setProductName(orderInfo.getGoodsName());
		payInfo.setProductCount(orderInfo.getCount());
		payInfo.setExtInfo(extrasParams);
		YYReleaseSDK.getInstance().doPay(activity, gameInfo, payInfo,
				SdkAdapter.getInstance().getCallback());
	}
}

