/*
 * Relays the platform's login result to the game. Success passes the user model through unchanged.
 * A failure whose message starts with "1-" becomes loginCancel; any other failure becomes onError
 * with LOGIN. So "1-..." cancels and "2-..." reports onError(2, msg).
 */
package com.dralato.release.service;

import android.app.Activity;

import com.dralato.release.ICallback;
import com.dralato.release.model.UserInfoModel;
import com.dralato.release.platform.BasePlatform;

/**
 * 登录
 */
public class LoginService {

    /** 渠道登录失败码 1 = 点击了返回键，即取消 */
    private static final String CANCEL_PREFIX = "1-";

    public interface GameLoginListener {
        void LoginSuccess(UserInfoModel model);

        void LoginFail(String msg);
    }

    public static void login(BasePlatform platform, Activity activity, final ICallback callback) {
        platform.login(activity, new GameLoginListener() {
            @Override
            public void LoginSuccess(UserInfoModel model) {
                callback.loginSuccess(model);
            }

            @Override
            public void LoginFail(String msg) {
                // The null check is needed because startsWith on null would throw; a null message
                // goes to onError.
                if (msg != null && msg.startsWith(CANCEL_PREFIX)) {
                    callback.loginCancel();
                } else {
                    callback.onError(ICallback.LOGIN, msg);
                }
            }
        });
    }
}
