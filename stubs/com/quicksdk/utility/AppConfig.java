// Stand-in for the QuickSDK framework (outside code): app settings, read from the <application> meta-data
// (QUICK_PRODUCT_CODE, QUICK_CHANNEL_TYPE) through the Context given by QuickSdkApplication.onCreate().
package com.quicksdk.utility;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    private volatile Context context;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context ctx) {
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
    }

    /** "" when not set */
    public String getProductCode() {
        return meta("QUICK_PRODUCT_CODE");
    }

    /** 0 when not set or not a number */
    public int getChannelType() {
        String v = meta("QUICK_CHANNEL_TYPE").trim();
        try {
            return v.isEmpty() ? 0 : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String meta(String key) {
        Context ctx = context;
        if (ctx == null) {
            return "";
        }
        try {
            Bundle data = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String v = data == null ? "null" : String.valueOf(data.get(key));
            return "null".equals(v) ? "" : v;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
