/*
 * Asks the platform to exit and relays its success as exitSuccess. The listener has no failure or
 * cancel method, so the game hears nothing unless the platform reports success.
 */
package com.dralato.release.service;

import android.app.Activity;

import com.dralato.release.ICallback;
import com.dralato.release.model.GameInfo;
import com.dralato.release.platform.BasePlatform;

/**
 * 退出游戏
 */
public class ExitService {

    public interface GameExitListener {
        void onSuccess();
    }

    public static void exit(BasePlatform platform, Activity activity, GameInfo gameInfo, final ICallback callback) {
        platform.exit(activity, new GameExitListener() {
            @Override
            public void onSuccess() {
                callback.exitSuccess();
            }
        }, gameInfo);
    }
}
