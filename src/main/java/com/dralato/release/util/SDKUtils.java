/*
 * Reads the YY_APPID entry from the application's manifest meta-data, returning "" on any failure.
 */
package com.dralato.release.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 聚合层工具
 */
public class SDKUtils {

    /** 读取 meta-data YY_APPID，没有时返回 "" */
    public static String getAppId(Context context) {
        try {
            Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A missing bundle and a missing key both become "null", and then "". A literal "null"
            // value does too. A numeric entry is turned into text, so 12345 gives "12345".
            String value = bundle == null ? "null" : String.valueOf(bundle.get("YY_APPID"));
            return "null".equals(value) ? "" : value;
        } catch (Exception e) {
            SDKLog.e("SDKUtils", "getAppId " + e);
            return "";
        }
    }
}
