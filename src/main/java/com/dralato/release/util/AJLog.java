/*
 * Stores the last activity given to setAPP in a static field, replacing any earlier one.
 */
package com.dralato.release.util;

import android.app.Activity;

/**
 * 记住当前 Activity，供日志使用
 */
public class AJLog {

    private static Activity sApp;

    public static void setAPP(Activity activity) {
        sApp = activity;
    }
}
