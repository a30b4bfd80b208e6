/*
 * Callback the splash activity fires once its splash stops.
 */
package com.dralato.release.quick;

public interface YYChannelSplashListener {

    /**闪屏结束时回调*/
    void splashFinish();

}
