/*
 * Asks the platform to log out and relays its success as logoutSuccess. The listener has no
 * failure path, so nothing reaches the game otherwise.
 */
package com.dralato.release.service;

import android.app.Activity;

import com.dralato.release.ICallback;
import com.dralato.release.model.GameInfo;
import com.dralato.release.platform.BasePlatform;

/**
 * 登出
 */
public class LogOutService {

    public interface GameLogoutListener {
        void logoutSuccess();
    }

    public static void logOut(BasePlatform platform, Activity activity, GameInfo gameInfo, final ICallback callback) {
        platform.logOut(activity, new GameLogoutListener() {
            @Override
            public void logoutSuccess() {
                callback.logoutSuccess();
            }
        }, gameInfo);
    }
}
