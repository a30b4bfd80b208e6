/*
 * Logs a message at error level and shows it as a short toast wrapped in bracket decoration.
 */
package com.game.sdk.util;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

/*
 * Toast工具类
 */ 
public class ToastUtils {

	private static String TAG = "-----ToastUtil-----";
	/**
	 * These match Toast.LENGTH_LONG (1) and Toast.LENGTH_SHORT (0).
	 */
	public static int LENGTH_LONG = 1;
	public static int LENGTH_SHORT = 0;
	// 最短显示时间 单位为 毫秒
	public static final int MY_LENGTH_SHORT = 1000;

	private static Toast mToast = null;

	private static View view = null;

	public static void showToast(Context ctx, String info) {
		// Logging comes before the null check, so a null info logs "null" but shows no toast.
		Log.e(TAG, "" + info);
		if (ctx != null && info != null) {
			Toast.makeText(ctx, "-[  " + info + "  ]-",
					Toast.LENGTH_SHORT).show();
		}
	}
}
