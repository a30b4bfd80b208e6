/*
 * Reports a role level change to the platform. Success and failure are only logged through SDKLog
 * at error level, and the game gets no callback either way.
 */
package com.dralato.release.service;

import android.app.Activity;

import com.dralato.release.model.GameInfo;
import com.dralato.release.platform.BasePlatform;
import com.dralato.release.util.SDKLog;

/**
 * 角色升级上报（无回调给游戏）
 */
public class LevelUpdateService {

    /**
     * Log tag for both outcomes.
     */
    private static final String TAG = "LevelUpdateService";

    public interface LevelUpdateListener {
        void LevelUpdateSuccess();

        void LevelUpdateFail();
    }

    public static void levelUpdate(BasePlatform platform, Activity activity, GameInfo gameInfo) {
        platform.levelUpdate(activity, gameInfo, new LevelUpdateListener() {
            @Override
            public void LevelUpdateSuccess() {
                SDKLog.e(TAG, "levelUpdate succ");
            }

            @Override
            public void LevelUpdateFail() {
                SDKLog.e(TAG, "levelUpdate fail");
            }
        });
    }
}
