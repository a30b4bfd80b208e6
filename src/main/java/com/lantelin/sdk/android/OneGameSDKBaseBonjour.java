/*
 * Base for the Unity-facing SDK bridge. Subclasses implement lifecycle forwarding, login, payment,
 * sharing and exit, while this class holds the shared user and platform data. The constructor
 * reads platform, cp_id and sdk_name from application meta-data through
 * UnityPlayer.currentActivity, so that activity must be set before any subclass is built. If it is
 * not set, or the read fails, the three keys stay as empty strings. Instance() returns the static
 * mInstance, which stays null unless some code assigns it.
 */
package com.lantelin.sdk.android;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

public abstract class OneGameSDKBaseBonjour
{
    protected static OneGameSDKBaseBonjour mInstance;

    /**
     * Starts false; nothing in this class reads or changes it.
     */
    protected boolean isInit = false;
    /**
     * Starts empty, and is public so callers can read and fill user fields directly.
     */
    public OneGameSDKData.UserInfoData userInfo = new OneGameSDKData.UserInfoData();
    public OneGameSDKData.PlatformData platform = new OneGameSDKData.PlatformData();

    public static OneGameSDKBaseBonjour Instance()
    {
        return mInstance;
    }

    // 游戏在创建 SDK 之前已设置 UnityPlayer.currentActivity, 渠道设置从它的 meta-data 读取
    protected OneGameSDKBaseBonjour()
    {
        Context context = UnityPlayer.currentActivity;
        // The keys are given "" first, so they exist even when there is no context or the
        // meta-data read throws.
        platform.SetData("platform", "");
        platform.SetData("cp_id", "");
        platform.SetData("sdk_name", "");
        if (context == null)
        {
            OneGameSDKLogger.e("platform: UnityPlayer.currentActivity is null");
            return;
        }
        try
        {
            // GET_META_DATA is required to fill metaData. A null bundle just gives empty values
            // through metaString.
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            platform.SetData("platform", metaString(meta, "ONEGAME_PLATFORM"));
            platform.SetData("cp_id", metaString(meta, "ONEGAME_CP_ID"));
            platform.SetData("sdk_name", metaString(meta, "ONEGAME_SDK_NAME"));
        }
        catch (Exception e)
        {
            // The failure is only logged, and the empty defaults set above remain.
            OneGameSDKLogger.e("platform: " + e.getMessage());
        }
    }

    // 数字值会以 Integer 读出
    private static String metaString(Bundle meta, String key)
    {
        // A null bundle or an absent key becomes "null" and is returned as "". Integer values
        // become their decimal text.
        String value = String.valueOf(meta == null ? null : meta.get(key));
        return "null".equals(value) ? "" : value;
    }

    public abstract void initSDK(Context app, String _in_Data);
    public abstract void onResume();
    public abstract void onPause();
    public abstract void onStart();
    public abstract void onStop();
    public abstract void onRestart();
    public abstract void onDestroy();
    public abstract void onNewIntent(Intent intent);
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    public abstract String getUserFriends(Context app, String _in_Data);
    public abstract void ShowPersonCenter(Context app);
    public abstract void HideToolBar(Context app);
    public abstract void SwitchAccount(Context app);
    public abstract void ShowInvite(Context app, String _in_Data);
    public abstract void ShowShare(Context app, String _in_Data);

    // 子类在调用之后自行登录
    public void ShowLogin(Context app, boolean ignoreState)
    {
    }

    public abstract void ShowLogout(Context app);
    public abstract String PayItem(Context app, String _in_Data);
    public abstract String ExchangeItem(Context app, String _in_Data);
    public abstract int LoginState(Context app);
    public abstract void SetPlayerInfo(Context app, String _in_Data);
    public abstract void SendInfo(Context app, String _in_Data);
    public abstract boolean ExitGame(Context app);
}
