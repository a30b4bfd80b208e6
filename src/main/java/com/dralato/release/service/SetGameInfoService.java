/*
 * Reports role info on entering the game. When asked, it first shows the platform float. Success
 * becomes setGameInfoSuccess, and failure becomes onError with UPLOAD_GAME_INFO and the channel's
 * message.
 */
package com.dralato.release.service;

import android.app.Activity;

import com.dralato.release.ICallback;
import com.dralato.release.model.GameInfo;
import com.dralato.release.platform.BasePlatform;

/**
 * 进入游戏角色信息上报
 */
public class SetGameInfoService {

    public interface SetGameInfoListener {
        void onSuccess();

        void onFail(String msg);
    }

    public static void setGameInfo(BasePlatform platform, Activity activity, GameInfo gameInfo, boolean showFloat, final ICallback callback) {
        if (showFloat) {
            // Shown before the report and regardless of its outcome.
            platform.showFloat(activity);
        }
        platform.setGameInfo(activity, gameInfo, new SetGameInfoListener() {
            @Override
            public void onSuccess() {
                callback.setGameInfoSuccess();
            }

            @Override
            public void onFail(String msg) {
                callback.onError(ICallback.UPLOAD_GAME_INFO, msg);
            }
        });
    }
}
