/*
 * Reports a created role to the platform and passes the outcome to the game. Success becomes
 * createRoleSuccess, and failure becomes onError with CREATE_ROLE and the channel's message.
 */
package com.dralato.release.service;

import android.app.Activity;

import com.dralato.release.ICallback;
import com.dralato.release.model.GameInfo;
import com.dralato.release.platform.BasePlatform;

/**
 * 创建角色上报
 */
public class CreateRoleService {

    public interface CreateRoleListener {
        void onSuccess();

        void onFail(String msg);
    }

    public static void createRole(BasePlatform platform, Activity activity, GameInfo gameInfo, final ICallback callback) {
        platform.createRole(activity, gameInfo, new CreateRoleListener() {
            @Override
            public void onSuccess() {
                callback.createRoleSuccess();
            }

            @Override
            public void onFail(String msg) {
                // Type 4 lets the game tell this failure apart from other operations' errors.
                callback.onError(ICallback.CREATE_ROLE, msg);
            }
        });
    }
}
