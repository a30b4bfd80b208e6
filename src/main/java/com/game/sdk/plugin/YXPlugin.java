/*
 * Declares the hooks a host Activity forwards to a plugin: every method takes an Activity first,
 * followed by the same arguments as the Activity callback it mirrors, and the key and touch
 * handlers return a boolean as their Activity counterparts do.
 */
package com.game.sdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

/**
 * 插件Activity的生命周期与事件代理接口
 */
public interface YXPlugin {

    void setProxy(Activity proxyActivity, String proxyClassName);

    void onCreate(Activity context, Bundle savedInstanceState);

    void onRestart(Activity context);

    void onStart(Activity context);

    void onResume(Activity context);

    void onPause(Activity context);

    void onStop(Activity context);

    void onDestroy(Activity context);

    void onSaveInstanceState(Activity context, Bundle outState);

    void onRestoreInstanceState(Activity context, Bundle savedInstanceState);

    void onNewIntent(Activity context, Intent intent);

    boolean onKeyUp(Activity context, int keyCode, KeyEvent event);

    boolean onKeyDown(Activity context, int keyCode, KeyEvent event);

    boolean onTouchEvent(Activity context, MotionEvent event);

    void onBackPressed(Activity context);

    void onWindowAttributesChanged(Activity activity,
                                   WindowManager.LayoutParams params);

    void onWindowFocusChanged(Activity context, boolean hasFocus);

    /**
     * Takes both the host Activity and the base Context, unlike the Activity method of this name,
     * which receives only the Context.
     */
    void attachBaseContext(Activity activity, Context context);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
