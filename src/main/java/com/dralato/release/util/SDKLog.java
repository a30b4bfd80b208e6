/*
 * Logs at error level; String.valueOf turns a null message into "null".
 */
package com.dralato.release.util;

import android.util.Log;

/**
 * 聚合层日志
 */
public class SDKLog {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
