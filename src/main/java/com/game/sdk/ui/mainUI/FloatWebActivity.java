/*
 * Shows a web page in a WebView, set up by the intent extras url, isCenter, ispay and hs. The hs
 * extra fixes the orientation and a full-screen theme; without it, orientation follows the SDK's
 * landscape flag and isCenter picks a window style. The WebViewClient hands WeChat/QQ and Alipay
 * app URLs to external apps and sets isFinish. On return, onResume posts a delayed message that
 * calls the page's onCheckOrder() JavaScript if the window has focus. onActivityResult passes
 * file-chooser results to MyChromeClient's static callbacks. onDestroy restores
 * SDKAppService.isDoingJob, refreshes the red point and reports pay status.
 */
package com.game.sdk.ui.mainUI;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.game.sdk.SDKAppService;
import com.game.sdk.YXFSDKManager;
import com.game.sdk.domain.AvatarListener;
import com.game.sdk.domain.PayResult;
import com.game.sdk.ui.asyTask.GetRedPointTask;
import com.game.sdk.ui.weight.IX;
import com.game.sdk.ui.weight.ModifyAvatarPopWin;
import com.game.sdk.util.ImageFilePath;
import com.game.sdk.util.KeFuUtil;
import com.game.sdk.util.LogUtil;
import com.game.sdk.util.MResource;
import com.game.sdk.util.MyChromeClient;
import com.game.sdk.util.ToastUtils;

import java.io.File;

/**
 * 悬浮窗网页页面
 */

public class FloatWebActivity extends Activity implements View.OnClickListener,
        AvatarListener {
    private static final String TAG = "-----FloatWebActivity-----";

    private WebView wv;

    private ImageView iv_wx;
    private LinearLayout ll_wx;
    private RelativeLayout rl_wx;

    private ModifyAvatarPopWin avatarPopWin;

    /**
     * Kept current by onWindowFocusChanged and read by the handler before it runs page JavaScript.
     */
    private boolean ishasFocus = false;
    /**
     * Compared against "true", "false" and "protocol" to pick the window style and the cleanup in
     * onDestroy; null or any other value matches none of them.
     */
    private String isCenter;
    private boolean mIspay;

    private Activity instance;
    private String url;

    /**
     * Set when a payment URL was handed to an external app and cleared only after onCheckOrder()
     * has run. If the window lacked focus, it stays true and the next onResume posts the check
     * again.
     */
    private boolean isFinish = false;
    /**
     * Never null after initdata, which replaces a missing extra with "".
     */
    private String mHs;

    public static final String HS = "hs";

    /**
     * Created on the main thread, so message 1 is handled there, where touching the WebView is
     * allowed.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (ishasFocus) {
                        // If the window has no focus the message is simply dropped; isFinish then
                        // stays true for a retry on the next resume.
                        wv.loadUrl("javascript:onCheckOrder()");
                        isFinish = false;
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Sets only the hs and url extras. isCenter is therefore null (changeWindow picks no branch)
     * and ispay is false (no pay report on destroy).
     */
    public static void jump(Activity ctx, String url, String hs) {
        Intent intent = new Intent(ctx, FloatWebActivity.class);
        intent.putExtra(HS, hs);
        intent.putExtra("url", url);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.getInstance(TAG).d("onCreate");
        instance = this;
        // Must run before the switch, because switching on a null String throws; initdata
        // guarantees mHs is at least "".
        initdata();
        // 指定横竖屏时全屏显示，否则按SDK横竖屏状态
        switch (mHs) {
            case "h":
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                // Applied before setContentView so the full-screen theme affects the inflated
                // layout.
                setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                break;
            case "s":
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                break;
            default:
                if (YXFSDKManager.getInstance(instance).isLandscape()) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                }
                break;
        }

        setContentView(MResource.getIdentifier(instance, "layout",
                "yxf_activity_float_webview"));
        initView();
        // Window sizing by isCenter is applied only when hs did not force an orientation.
        if (!TextUtils.equals("h", mHs) && !TextUtils.equals("s", mHs)) {
            changeWindow();
        }
        setFinishOnTouchOutside(true);
        initWebViewSetting();
    }

    private void changeWindow() {
        if ("true".equals(isCenter)) {
            YXFSDKManager.getInstance(instance).getWindow(instance, 20);
        }
        if ("false".equals(isCenter)) {
            // Cleared while this page is open and set back to true in onDestroy for the same
            // "false" mode.
            SDKAppService.isDoingJob = false;
            YXFSDKManager.getInstance(instance).getWebWindow(instance);
        }
        if ("protocol".equals(isCenter)) {
            YXFSDKManager.getInstance(instance).getHoldWindow(instance);
            rl_wx.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        wv = (WebView) findViewById(MResource.getIdentifier(instance, "id",
                "wx"));
        ll_wx = (LinearLayout) findViewById(MResource.getIdentifier(instance,
                "id", "ll_wx"));
        rl_wx = (RelativeLayout) findViewById(MResource.getIdentifier(instance,
                "id", "rl_wx"));
        iv_wx = (ImageView) findViewById(MResource.getIdentifier(instance, "id",
                "iv_wx"));
        // Only the iv_wx button gets a click listener; the other views found here are just shown
        // or hidden.
        iv_wx.setOnClickListener(this);

    }

    private void initdata() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        isCenter = intent.getStringExtra("isCenter");
        mIspay = intent.getBooleanExtra("ispay", false);
        mHs = intent.getStringExtra(HS);
        if (mHs == null) {
            mHs = "";
        }
        LogUtil.getInstance(TAG).d(
                "initdata url == " + url + "  " + mHs + "  " + mIspay + "  "
                        + isCenter);

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSetting() {
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setLoadsImagesAutomatically(true);
        // App cache is off and LOAD_NO_CACHE is set, so each load goes to the network instead of
        // using cached copies.
        wv.getSettings().setAppCacheEnabled(false);
        wv.getSettings().setDomStorageEnabled(true); // 启用HTML 5 web
        wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        IX ix = new IX(this);
        ix.setWebView(wv);
        // Page scripts reach the IX object under the name "ix"; IX also keeps a reference to this
        // WebView.
        wv.addJavascriptInterface(ix, "ix");
        wv.setWebChromeClient(new MyChromeClient(this));
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning false lets the WebView load the URL itself; it becomes true only when
                // a WeChat/QQ URL was sent to another app.
                boolean isJump = false;
                LogUtil.getInstance(TAG).d("shouldOverrideUrlLoading url : " + url);
                if (url.startsWith("weixin://wap/pay?")
                        || url.startsWith("mqqwpa://")) {
                    // The same WeChat install check guards both URL types. When it fails, a toast
                    // is shown and false is returned, so the WebView still tries to load the URL.
                    if (KeFuUtil.isWeixinAvilible(instance)) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        startActivity(intent);
                        isFinish = true;
                        isJump = true;
                    } else {
                        ToastUtils.showToast(instance, "请先安装手机微信");
                    }

                } else {
                    if (parseScheme(url)) { // 跳转支付宝客户端支付
                        try {
                            if (KeFuUtil.checkAliPayInstalled(instance)) {
                                // URI_INTENT_SCHEME builds the intent from the URL's own intent
                                // syntax. Clearing component and selector makes it resolve by
                                // action, data and category only, with BROWSABLE added.
                                Intent appIntent = Intent
                                        .parseUri(
                                                url,
                                                Intent.URI_INTENT_SCHEME);
                                appIntent
                                        .addCategory("android.intent.category.BROWSABLE");
                                appIntent
                                        .setComponent(null);
                                appIntent.setSelector(null);
                                startActivity(appIntent);
                                isFinish = true;
                                // Returns true at once, so the mclient.alipay.com check below is
                                // skipped for URLs handed to Alipay.
                                return true;
                            } else {
                                if (wv != null) {
                                    // Without Alipay the WebView steps back a page, and returning
                                    // true stops it loading the app URL.
                                    wv.goBack();
                                }
                                ToastUtils.showToast(instance, "请先安装手机支付宝");
                                return true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // SSL 支付宝支付成功后 url
                    if (url
                            .contains("mclient.alipay.com")) {
                        // Shows the rl_wx bar on Alipay mobile pages; the URL still loads in the
                        // WebView because false is returned.
                        rl_wx.setVisibility(View.VISIBLE);
                    }
                }
                return isJump;
            }
        });

        mloadUrl();

    }

    private void mloadUrl() {
        wv.loadUrl(url);
    }

    public boolean parseScheme(String url) {
        if (url.contains("platformapi/startApp"))
            return true;
        else if (Build.VERSION.SDK_INT > 23 && url.contains("platformapi") && url.contains("startApp"))
            return true;
        else if (url.contains("platformapi/startapp"))
            return true;
        else if (Build.VERSION.SDK_INT > 23 && url.contains("platformapi") && url.contains("startapp"))
            return true;
        else return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == MResource.getIdentifier(instance, "id", "iv_wx")) {
            if (wv != null) {
                // Walks back through WebView history and closes the activity only when no earlier
                // page is left.
                if (wv.canGoBack()) {
                    wv.goBack();
                } else {
                    finish();
                }
            }
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LogUtil.getInstance(TAG).d("hasFocus : " + hasFocus);
        ishasFocus = hasFocus;
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.getInstance(TAG).d("onResume");
        if (isFinish) {
            // Waits 2 seconds after returning from the external payment app before asking the page
            // to check the order.
            mHandler.sendEmptyMessageDelayed(1, 2 * 1000);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Consuming the back key-up while history exists keeps the default back handling, which
        // would finish the activity, from running.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wv.canGoBack()) {
            wv.goBack();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.getInstance(TAG).d("onDestroy");
        // Only the "false" window mode refreshes the red point and resumes the service work paused
        // in changeWindow.
        if ("false".equals(isCenter)) {
            LogUtil.getInstance(TAG).d("FloatWebActivity获取红点状态");
            new GetRedPointTask(instance, instance).execute();
            SDKAppService.isDoingJob = true;
        }
        // A page opened with ispay always reports a PayResult built from 0 when destroyed,
        // whatever the page showed.
        if (mIspay && YXFSDKManager.sOnPayStatusChanged != null) {
            YXFSDKManager.sOnPayStatusChanged.onPayStatusChanged(new PayResult(0));
        }
    }

    @Override
    public void tv_photo() {
    }

    @Override
    public void tv_picture() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        LogUtil.getInstance(TAG).d("onActivityResult resultCode ：" + resultCode);
        LogUtil.getInstance(TAG).d("onActivityResult requestCode ：" + requestCode);
        // Request code 5173 is the file-chooser result. UploadMsg takes a single Uri and
        // UploadMsg2 takes a Uri array; whichever is pending gets the result.
        if (requestCode == 5173 && null != MyChromeClient.UploadMsg) {
            LogUtil.getInstance(TAG).d("onActivityResult 111");
            LogUtil.getInstance(TAG).d("onActivityResult 111 MyChromeClient.UploadMsg = " + MyChromeClient.UploadMsg);
            LogUtil.getInstance(TAG).d("onActivityResult 111 MyChromeClient.UploadMsg2 = " + MyChromeClient.UploadMsg2);
            LogUtil.getInstance(TAG).d("onActivityResult 111 aaa");
            Uri uri = null;
            if (intent != null) {
                // On cancel or a missing intent, uri stays null and null is delivered anyway, so
                // the page's pending upload is released.
                if (resultCode == RESULT_OK) {
                    uri = intent.getData();
                }
            }
            if (uri != null) {
                LogUtil.getInstance(TAG).d("onActivityResult 111 bbb");
                String filePath = ImageFilePath.getPath(this, uri);
                if (!TextUtils.isEmpty(filePath)) {
                    uri = Uri.parse("file:///" + filePath);
                }
            }
            MyChromeClient.UploadMsg.onReceiveValue(uri);
            // Cleared after delivery so the next chooser starts from a clean state and a late
            // result cannot reach a stale callback.
            MyChromeClient.UploadMsg = null;
        } else if (requestCode == 5173 && null != MyChromeClient.UploadMsg2) {
            LogUtil.getInstance(TAG).d("onActivityResult 222");
            Uri[] results = null;
            if (resultCode == RESULT_OK) {
                // RESULT_OK with no intent is treated as a camera capture saved at
                // MyChromeClient.mCameraFilePath.
                if (intent == null) {
                    LogUtil.getInstance(TAG).d("onActivityResult 222 aaa MyChromeClient.mCameraFilePath : " + MyChromeClient.mCameraFilePath);
                    if (MyChromeClient.mCameraFilePath != null) {
                        results = new Uri[]{Uri.fromFile(new File(MyChromeClient.mCameraFilePath))};
                    }
                } else {
                    LogUtil.getInstance(TAG).d("onActivityResult 222 bbb");
                    String dataString = intent.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            // Called even when results is null (cancelled or nothing picked), which ends the
            // chooser request.
            MyChromeClient.UploadMsg2.onReceiveValue(results);
            MyChromeClient.UploadMsg2 = null;
        } else {
            // Results from other request codes, or with no pending callback, get no handling here.
            LogUtil.getInstance(TAG).d("onActivityResult 333");
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }
}
