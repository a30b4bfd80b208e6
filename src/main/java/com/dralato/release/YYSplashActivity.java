/*
 * Abstract splash screen that shows a plain white full-screen view. After a fixed delay it calls
 * the subclass's onSplashStop on the main thread. onDestroy cancels the pending call, so a splash
 * that is closed early never reaches onSplashStop.
 */
package com.dralato.release;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

/**
 * 闪屏页：显示片刻后回调 onSplashStop()
 */
public abstract class YYSplashActivity extends Activity {

    /**
     * Delay in milliseconds: 1500 is 1.5 seconds.
     */
    private static final long SPLASH_TIME = 1500;

    /**
     * Bound to the main looper, so onSplashStop runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mStop = new Runnable() {
        @Override
        public void run() {
            onSplashStop();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View view = new View(this);
        view.setBackgroundColor(Color.WHITE);
        setContentView(view);
        mHandler.postDelayed(mStop, SPLASH_TIME);
    }

    public abstract void onSplashStop();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this removal, backing out within 1.5 s would still run onSplashStop on a
        // destroyed activity.
        mHandler.removeCallbacks(mStop);
    }
}
