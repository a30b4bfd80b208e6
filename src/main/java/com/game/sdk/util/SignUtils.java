/*
 * Returns Md5Util.md5 of the encoded bytes of the app's first signing certificate. It returns an
 * empty string when there is no signature or the lookup throws.
 */
package com.game.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

/**
 * 应用签名证书的MD5
 */
public class SignUtils {

	private static final String TAG = "-----SignUtils-----";

	public static String getSign(Context context) {
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature[] signs = pi.signatures;
			// Only signs[0] is hashed, even when the package carries several certificates.
			if (signs != null && signs.length > 0) {
				return Md5Util.md5(signs[0].toByteArray());
			}
		} catch (Exception e) {
			LogUtil.getInstance(TAG).d("getSign : " + e);
		}
		return "";
	}
}
