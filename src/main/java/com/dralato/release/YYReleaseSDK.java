/*
 * Single entry point the game calls. It holds one platform adapter and hands each operation to a
 * matching service, passing the platform, the activity and the game's callback. Each service turns
 * the platform's result into ICallback calls. The lifecycle methods skip the services and forward
 * straight to the same platform object, so any state the platform keeps lasts across all of these
 * calls.
 */
package com.dralato.release;

import android.app.Activity;
import android.content.Intent;

import com.dralato.release.model.GameInfo;
import com.dralato.release.model.GamePayInfo;
import com.dralato.release.platform.BasePlatform;
import com.dralato.release.platform.YXFPlatform;
import com.dralato.release.service.CreateRoleService;
import com.dralato.release.service.ExitService;
import com.dralato.release.service.InitService;
import com.dralato.release.service.LevelUpdateService;
import com.dralato.release.service.LogOutService;
import com.dralato.release.service.LoginService;
import com.dralato.release.service.OrderGenerateService;
import com.dralato.release.service.SetGameInfoService;

/**
 * 聚合sdk入口，每个调用交给对应的service，由service调用渠道
 */
public class YYReleaseSDK {

    /**
     * Created eagerly when the class loads, so every caller shares this one instance and its one
     * platform.
     */
    private static final YYReleaseSDK instance = new YYReleaseSDK();

    /**
     * The only channel adapter. Every service call and lifecycle forward goes to this object.
     */
    private final BasePlatform platform = new YXFPlatform();

    public static YYReleaseSDK getInstance() {
        return instance;
    }

    public void sdkInit(Activity activity, ICallback callback) {
        // InitService gives the platform this callback directly as well as through the init
        // listener.
        InitService.init(platform, activity, callback);
    }

    public void sdkLogin(Activity activity, ICallback callback) {
        LoginService.login(platform, activity, callback);
    }

    public void onSdkLogOut(Activity activity, GameInfo gameInfo, ICallback callback) {
        LogOutService.logOut(platform, activity, gameInfo, callback);
    }

    public void createRole(Activity activity, GameInfo gameInfo, ICallback callback) {
        CreateRoleService.createRole(platform, activity, gameInfo, callback);
    }

    public void setGameInfo(Activity activity, GameInfo gameInfo, boolean showFloat, ICallback callback) {
        SetGameInfoService.setGameInfo(platform, activity, gameInfo, showFloat, callback);
    }

    /**
     * Takes no callback: LevelUpdateService only logs the platform's outcome.
     */
    public void levelUpdate(Activity activity, GameInfo gameInfo) {
        LevelUpdateService.levelUpdate(platform, activity, gameInfo);
    }

    public void doPay(Activity activity, GameInfo gameInfo, GamePayInfo payInfo, ICallback callback) {
        // The game's cpOrderId becomes the order id. Pay results reach the callback on the UI
        // thread of this activity.
        OrderGenerateService.pay(platform, activity, gameInfo, payInfo, callback);
    }

    public void onSdkExit(Activity activity, GameInfo gameInfo, ICallback callback) {
        ExitService.exit(platform, activity, gameInfo, callback);
    }

    public void onCreate(Activity activity) {
        // The base platform's lifecycle hooks are empty, so these forwards matter only for a
        // platform that overrides them.
        platform.onCreate(activity);
    }

    public void onStart(Activity activity) {
        platform.onStart(activity);
    }

    public void onResume(Activity activity) {
        platform.onResume(activity);
    }

    public void onPause(Activity activity) {
        platform.onPause(activity);
    }

    public void onStop(Activity activity) {
        platform.onStop(activity);
    }

    public void onRestart(Activity activity) {
        platform.onRestart(activity);
    }

    public void onDestroy(Activity activity) {
        // Forwards to onDestory, the name BasePlatform declares, so an override must use that name
        // to receive this event.
        platform.onDestory(activity);
    }

    public void onNewIntent(Intent intent) {
        platform.onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        platform.onActivityResult(requestCode, resultCode, data);
    }
}
