/*
 * Abstract channel adapter behind YYReleaseSDK. Each service calls one of its abstract operations
 * and passes a listener type from that service, and results flow back through those listeners. The
 * base class keeps only the activity given to init. The lifecycle and float hooks are empty
 * defaults that a subclass overrides as needed.
 */
package com.dralato.release.platform;

import android.app.Activity;
import android.content.Intent;

import com.dralato.release.ICallback;
import com.dralato.release.model.GameInfo;
import com.dralato.release.model.GamePayInfo;
import com.dralato.release.service.CreateRoleService;
import com.dralato.release.service.ExitService;
import com.dralato.release.service.InitService;
import com.dralato.release.service.LevelUpdateService;
import com.dralato.release.service.LogOutService;
import com.dralato.release.service.LoginService;
import com.dralato.release.service.OrderGenerateService;
import com.dralato.release.service.SetGameInfoService;

/**
 * 渠道对接基类
 */
public abstract class BasePlatform {

    protected Activity mActivity;

    public abstract String getPlatformId();

    public void init(Activity activity, InitService.GameInitListener listener, ICallback iCallback) {
        // mActivity is assigned only here, so an overriding init that skips super leaves it null.
        mActivity = activity;
    }

    public abstract void login(Activity activity, LoginService.GameLoginListener gameLoginListener);

    /**
     * SetGameInfoService calls this before setGameInfo when the game asks for the float.
     */
    public abstract void showFloat(Activity activity);

    public abstract void logOut(Activity activity, LogOutService.GameLogoutListener listener, GameInfo gameInfo);

    public abstract void levelUpdate(Activity activity, GameInfo gameInfo, LevelUpdateService.LevelUpdateListener listener);

    public abstract void exit(Activity activity, ExitService.GameExitListener listener, GameInfo gameInfo);

    /**
     * The order id and notifyUrl arrive separately from payInfo. OrderGenerateService fills them
     * from payInfo's cpOrderId and notifyUrl.
     */
    public abstract void pay(Activity context, GamePayInfo payInfo, String orderId, GameInfo model, String notifyUrl, OrderGenerateService.OrderGenerateListener listener);

    public abstract void createRole(Activity activity, GameInfo gameInfo, CreateRoleService.CreateRoleListener listener);

    public abstract void setGameInfo(Activity activity, GameInfo gameInfo, SetGameInfoService.SetGameInfoListener listener);

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    /**
     * Spelled onDestory. YYReleaseSDK.onDestroy calls this name, so overrides must match it.
     */
    public void onDestory(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onRestart(Activity activity) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void showWinFloat(Activity activity) {
    }

    public void hideWinFloat(Activity activity) {
    }
}
