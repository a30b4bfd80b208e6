/*
 * Thin wrapper over android.util.Log bound to one tag, with getInstance building a new object on
 * each call. Messages are joined to an empty string, so a null message logs as the text null.
 */
package com.game.sdk.util;

import android.util.Log;

/**
 * 日志工具，按TAG输出
 */
public class LogUtil {

	private final String tag;

	private LogUtil(String tag) {
		this.tag = tag;
	}

	public static LogUtil getInstance(String tag) {
		return new LogUtil(tag);
	}

	public void d(String msg) {
		Log.d(tag, "" + msg);
	}

	public void e(String msg) {
		Log.e(tag, "" + msg);
	}
}
