// Stand-in for the QuickSDK framework (outside code): error reporting; the stand-in logs the error with its step.
package com.quicksdk.ex;

import android.util.Log;

public class ExCollector {
    private static final String TAG = "QuickSDK.ex";

    private ExCollector() {
    }

    public static void reportError(Throwable t, ExNode node) {
        Log.e(TAG, "error at " + node, t);
    }
}
