/*
 * Exposes methods to JavaScript in a WebView through @JavascriptInterface, acting on the Activity
 * given to the constructor. Page scripts can read session data as JSON: user, game, device ids,
 * the auto-login flag and the SDK version. They can also write that flag to the "config"
 * preferences, bump the click counters kept in SDKAppService, copy text, open or share to other
 * apps, start downloads and report payment status to the listener held by YXFSDKManager. Most app
 * and share calls forward straight to KeFuUtil. Bridge methods run off the main thread, so the
 * ones that touch the WebView or show a dialog post to the UI thread. webviewGoBack does nothing
 * until setWebView has supplied the view.
 */
package com.game.sdk.ui.weight;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.game.sdk.SDKAppService;
import com.game.sdk.YXFSDKManager;
import com.game.sdk.domain.PayResult;
import com.game.sdk.ui.mainUI.FloatWebActivity;
import com.game.sdk.util.Constants;
import com.game.sdk.util.JSUtils;
import com.game.sdk.util.KeFuUtil;
import com.game.sdk.util.LogUtil;
import com.game.sdk.util.SignUtils;
import com.game.sdk.util.Tip;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class IX {
    private static final String TAG = "ix_log";
    /**
     * Serves as the Context for preferences, system services and starting activities, and is the
     * activity finished by onCloseView and exitGame.
     */
    private Activity instance;
    /**
     * Read only by webviewGoBack; it stays null until setWebView is called.
     */
    private WebView mWebView;

    public IX(Activity instance) {
        this.instance = instance;
    }

    public void setWebView(WebView webView) {
        mWebView = webView;
    }

    @JavascriptInterface
    public String getBaseData() {
        SharedPreferences sp = instance.getSharedPreferences("config",
                Context.MODE_PRIVATE);
        boolean is_auto_login = sp.getBoolean("is_auto_login", true);
        JSONObject json = new JSONObject();
        try {

            json.put("token", SDKAppService.yxfUserInfo.memkey);
            json.put("userId", SDKAppService.yxfUserInfo.uid);
            json.put("username", SDKAppService.yxfUserInfo.username);
            json.put("gameUsername", SDKAppService.gameUserInfo.gameUsername);
            json.put("gameUserid", SDKAppService.gameUserInfo.gameUserid);
            json.put("gameid", SDKAppService.gameid);
            json.put("agent", SDKAppService.agentid);
            json.put("imeil", SDKAppService.dm.imeil);
            json.put("isAutoLogin", is_auto_login ? "yes" : "no");
            json.put("version", Constants.SDK_VERSION_CODE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @JavascriptInterface
    public void onClipboard(String text) {
        if (Build.VERSION.SDK_INT >= 11) {// 判断版本大于11版本，使用新类
            android.content.ClipboardManager clip = (android.content.ClipboardManager) instance
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip label is null, so only the plain text is placed on the clipboard.
            clip.setPrimaryClip(ClipData.newPlainText(null, text));
        } else {// 小于就使用旧的
            android.text.ClipboardManager clip = (android.text.ClipboardManager) instance
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setText(text);// 将数据放到系统复制板
        }
        // 桥接方法在 JS 线程调用，Toast 须在主线程显示
        KeFuUtil.toast(instance, Tip.COPY_SUCC);
    }

    @JavascriptInterface
    public void onChangeUserAvatar() {
    }

    @JavascriptInterface
    public void onCustomerService(String jsonString) {
        LogUtil.getInstance(TAG).d("onCustomerService jsonString==" + jsonString);
        try {
            JSONObject json = new JSONObject(jsonString);
            String type = json.isNull("type")
                    ? ""
                    : json.getString("type");
            String value = json.isNull("value")
                    ? ""
                    : json.getString("value");
            if ("wechat".equals(type)) {
//                微信
                KeFuUtil.initWeChat(instance, value);
            } else if ("phone".equals(type)) {
//                电话
                KeFuUtil.initPhone(instance, value);
            } else if ("qq".equals(type)) {
//                QQ 群
                KeFuUtil.initQQ(instance, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void onHandleTip(String jsonString) {
        LogUtil.getInstance(TAG).d("onHandleTip jsonString==" + jsonString);
    }

    @JavascriptInterface
    public void onCloseView() {
        // Closes the activity hosting the page.
        instance.finish();
    }

    @JavascriptInterface
    public void userEven(String text) {
        LogUtil.getInstance(TAG).d("userEven text==" + text);
        if ("packages".equals(text)) {
            SDKAppService.click_packages++;
        } else if ("pay".equals(text)) {
            SDKAppService.click_pay++;
        } else if ("floatball".equals(text)) {
            SDKAppService.click_floatball++;
        } else if ("account".equals(text)) {
            SDKAppService.click_account++;
        } else if ("message".equals(text)) {
            SDKAppService.click_message++;
        } else if ("strategy".equals(text)) {
            SDKAppService.click_strategy++;
        } else if ("service".equals(text)) {
            SDKAppService.click_service++;
        }

    }

    @JavascriptInterface
    public void setAutoLogin(String text) {
        LogUtil.getInstance(TAG).d("setAutoLogin text==" + text);
        SharedPreferences sp = instance.getSharedPreferences("config",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if ("yes".equals(text)) {
            editor.putBoolean("is_auto_login", true);
        } else {
            editor.putBoolean("is_auto_login", false);
        }
        editor.commit();
    }

    @JavascriptInterface
    public void leaveWebview(String url) {
        Intent intent = null;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            instance.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public String isBuffAvailable() {
        return KeFuUtil.isBuffAvailable(instance) ? "true" : "false";
    }

    @JavascriptInterface
    public void openBuffApp() {
        KeFuUtil.openBuffApp(instance);
    }

    @JavascriptInterface
    public void openBuffGameInfoActivity(String classifygameId) {
        KeFuUtil.openBuffGameInfoActivity(instance, classifygameId);
    }

    @JavascriptInterface
    public String isAppAvailable(String packageName) {
        return KeFuUtil.isAppAvailable(instance, packageName) ? "true" : "false";
    }

    @JavascriptInterface
    public void openApp(String packageName) {
        KeFuUtil.openApp(instance, packageName);
    }

    @JavascriptInterface
    public void openAppActivity(String packageName, String activityName) {
        KeFuUtil.openAppActivity(instance, packageName, activityName);
    }


    @JavascriptInterface
    public void shareToQQFriend(String content) {
        KeFuUtil.shareToQQFriend(instance, content);
    }


    @JavascriptInterface
    public void shareToWxFriend(String content) {
        KeFuUtil.shareToWxFriend(instance, content);
    }

    @JavascriptInterface
    public void shareToTimeLine(String path) {
        // The path is wrapped as a File as given, without any existence check here.
        KeFuUtil.shareToTimeLine(instance, new File(path));
    }

    @JavascriptInterface
    public long gotoDownload(String downloadUrl, String fileName, String title) {
        YXFSDKManager.setmDownloadM(instance);
        return YXFSDKManager.Download(downloadUrl, fileName, title);
    }

    @JavascriptInterface
    public String getDownloadProcess4Url(String downloadUrl) {
        return "";
    }

    @JavascriptInterface
    public String getsignMD5String() {

        // Returns SignUtils.getSign unchanged and also writes it to the error log under
        // "sign_value".
        String sign = SignUtils.getSign(instance);
        Log.e("sign_value", sign + "");
        return sign;
    }

    @JavascriptInterface
    public void jumpNewFullWebView(String url, String isLand) {
        // Appending "" turns a null url into the text "null" before it reaches
        // FloatWebActivity.jump.
        FloatWebActivity.jump(instance, url + "", isLand);
    }

    @JavascriptInterface
    public void onPayStatusChange(String order, String status) {
        Log.e(TAG, "onPayStatusChange() called with: order = [" + order + "], status = [" + status + "]");
        if (YXFSDKManager.sOnPayStatusChanged != null) {
            switch (status) {
                case "0":
                    YXFSDKManager
                            .sOnPayStatusChanged
                            .onPayStatusChanged(new PayResult(1, order));
                    break;
                case "1":
                    YXFSDKManager
                            .sOnPayStatusChanged
                            .onPayStatusChanged(new PayResult(2, order));
                    break;
                case "2":
                    YXFSDKManager
                            .sOnPayStatusChanged
                            .onPayStatusChanged(new PayResult(3, order));
                    break;
                case "3":
                    YXFSDKManager
                            .sOnPayStatusChanged
                            .onPayStatusChanged(new PayResult(5, order));
                    break;
            }
        }
    }

    @JavascriptInterface
    public void webviewGoBack() {
        // The null check runs on the bridge thread. canGoBack is checked again on the UI thread,
        // so goBack is called only when history exists.
        if (mWebView != null) {
            // 桥接方法在 JS 线程调用，WebView 只能在主线程操作
            instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void exitGame(final String message) {
        // 桥接方法在 JS 线程调用，对话框须在主线程显示
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder dialog = new AlertDialog.Builder(instance);
                dialog.setMessage(message + "")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                instance.finish();
                                Activity acontext = YXFSDKManager.getAcontext();
                                JSUtils.LoginOutDialog(acontext);
                            }
                        })
                        .setCancelable(false)
                        .show();
            }
        });

    }
}
