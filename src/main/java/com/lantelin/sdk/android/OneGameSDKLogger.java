/*
 * Static wrappers that write debug, info and error lines to logcat under the single tag
 * OneGameSDK.
 */
package com.lantelin.sdk.android;

import android.util.Log;

public class OneGameSDKLogger
{
    private static final String TAG = "OneGameSDK";

    public static void d(String msg)
    {
        Log.d(TAG, msg);
    }

    public static void i(String msg)
    {
        Log.i(TAG, msg);
    }

    public static void e(String msg)
    {
        Log.e(TAG, msg);
    }
}
