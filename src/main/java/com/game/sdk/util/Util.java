/*
 * Static helpers. One copies app, agent and game ids from manifest meta-data into SDKAppService's
 * static fields. Others get a user-agent string, check required payment fields and toast the first
 * missing one, read the version code, and check and mask mainland phone numbers. The package
 * manager and WebView lookups log failures and return a fallback instead of throwing.
 */
package com.game.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.game.sdk.SDKAppService;

import java.util.regex.Pattern;

public class Util {

	private static final String TAG = "-----Util-----";
	/**
	 * Eleven digits: a 1, then 3 to 9, then nine more digits. For example, 13812345678 matches and
	 * 12812345678 does not.
	 */
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

	/** 从AndroidManifest的meta-data读取appid、agentid、gameid */
	public static void getGameAndAppId(Context context) {
		Bundle meta = null;
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			meta = ai.metaData;
		} catch (Exception e) {
			LogUtil.getInstance(TAG).d("读取meta-data失败 : " + e);
		}
		// A missing key, a missing bundle or a failed lookup all leave the field as "", never
		// null.
		SDKAppService.appid = metaString(meta, "YXF_APPID");
		SDKAppService.agentid = metaString(meta, "YXF_AGENTID");
		SDKAppService.gameid = metaString(meta, "YXF_GAMEID");
	}

	// 数字的meta-data读出来是Integer
	private static String metaString(Bundle meta, String key) {
		// String.valueOf also turns an Integer value into text. A null bundle or an absent key
		// produces "null", which is then returned as "". A value that is literally the text null
		// is returned as "" as well.
		String value = meta == null ? "null" : String.valueOf(meta.get(key));
		return "null".equals(value) ? "" : value;
	}

	public static String getUserUa(Context context) {
		try {
			// If the WebView lookup throws anything, the JVM's http.agent property is returned
			// instead, and that property can itself be null.
			return WebSettings.getDefaultUserAgent(context);
		} catch (Throwable e) {
			LogUtil.getInstance(TAG).d("getUserUa : " + e);
			return System.getProperty("http.agent");
		}
	}

	/** 检查支付参数，缺少时提示并返回false */
	public static boolean checkPayParam(Context context, String roleid, String money, String serverid,
			String productname, String productdesc, String attach, String sign, String uid) {
		String[] values = {roleid, money, serverid, productname, productdesc, attach, sign, uid};
		String[] names = {"角色ID", "金额", "区服ID", "商品名称", "商品描述", "订单号", "签名", "用户ID"};
		// Fields are checked in order and only the first empty one is reported. For example, with
		// both money and sign empty, the toast names only 金额.
		for (int i = 0; i < values.length; i++) {
			if (TextUtils.isEmpty(values[i])) {
				ToastUtils.showToast(context, "支付参数缺少" + names[i]);
				return false;
			}
		}
		return true;
	}

	public static String getVersionCode(Context context) {
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return String.valueOf(pi.versionCode);
		} catch (Exception e) {
			LogUtil.getInstance(TAG).d("getVersionCode : " + e);
			return "";
		}
	}

	/** 大陆手机号 */
	public static boolean isPhoneRule(String phone) {
		return phone != null && PHONE.matcher(phone).matches();
	}

	/** 隐藏手机号中间四位 */
	public static String SpiltPhone(String phone) {
		// Null, or anything shorter than 11 characters, is returned unchanged. Otherwise the first
		// 3 characters and everything from index 7 are kept, so 13812345678 becomes 138****5678.
		if (phone == null || phone.length() < 11) {
			return phone;
		}
		return phone.substring(0, 3) + "****" + phone.substring(7);
	}
}
