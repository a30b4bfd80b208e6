/*
 * Reports the current display size in px and converts dp to px. dip2px rounds to the nearest
 * pixel: 10dp at density 2.75 gives 27.5 + 0.5, which is 28.
 */
package com.game.sdk.util;

import android.content.Context;

/**
 * 屏幕尺寸（px，随当前横竖屏）
 */
public class DimensionUtil {

	public static int getWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
