/*
 * Starts platform initialization and reports initSuccess to the game, dropping needUpdate and
 * data. Also holds the current server user, which NetHandle.getuid writes on the main thread.
 */
package com.dralato.release.service;

import android.app.Activity;

import com.dralato.release.ICallback;
import com.dralato.release.model.UserInfoModel;
import com.dralato.release.platform.BasePlatform;

/**
 * 初始化
 */
public class InitService {

    /** 当前登录的聚合层用户，由 NetHandle.getuid 填入 */
    public static UserInfoModel mUserInfoModel;

    public interface GameInitListener {
        void initSuccess(boolean needUpdate, Object data);
    }

    public static void init(BasePlatform platform, Activity activity, final ICallback callback) {
        // The raw callback is also passed, so the platform can call it directly.
        platform.init(activity, new GameInitListener() {
            @Override
            public void initSuccess(boolean needUpdate, Object data) {
                callback.initSuccess();
            }
        }, callback);
    }
}
