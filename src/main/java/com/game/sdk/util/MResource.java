/*
 * Looks up a resource id by type and name in the app's own package.
 */
package com.game.sdk.util;

import android.content.Context;

/**
 * 按名称查找资源id（找不到返回0）
 */
public class MResource {

	public static int getIdentifier(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
