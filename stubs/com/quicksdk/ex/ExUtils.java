// Stand-in for the QuickSDK framework (outside code): throwable helpers; the stand-in logs the stack trace.
package com.quicksdk.ex;

import android.util.Log;

public class ExUtils {
    private static final String TAG = "QuickSDK.ex";

    private ExUtils() {
    }

    public static void printThrowableInfo(Throwable t) {
        Log.e(TAG, t == null ? "null throwable" : Log.getStackTraceString(t));
    }
}
