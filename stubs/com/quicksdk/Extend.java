// Stand-in for the QuickSDK framework (outside code): extended queries; the channel type comes from the app's meta-data (AppConfig).
package com.quicksdk;

import com.quicksdk.utility.AppConfig;

public class Extend {
    private static final Extend INSTANCE = new Extend();

    private Extend() {
    }

    public static Extend getInstance() {
        return INSTANCE;
    }

    public int getChannelType() {
        return AppConfig.getInstance().getChannelType();
    }
}
