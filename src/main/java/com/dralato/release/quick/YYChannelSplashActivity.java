/*
 * Splash screen that, when its splash stops, notifies a listener stored statically beforehand and
 * closes itself; the listener is cleared on destroy.
 */
package com.dralato.release.quick;

import com.dralato.release.YYSplashActivity;

/**
 * 快速对接闪屏页
 */
public class YYChannelSplashActivity extends YYSplashActivity {

    private static YYChannelSplashListener sListener;

    public static void setSplashListener(YYChannelSplashListener listener) {
        sListener = listener;
    }

    @Override
    public void onSplashStop() {
        if (sListener != null) {
            sListener.splashFinish();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static reference, so a later splash needs setSplashListener again.
        sListener = null;
    }
}
