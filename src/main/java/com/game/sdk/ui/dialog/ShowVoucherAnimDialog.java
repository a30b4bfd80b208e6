/*
 * Shows a short notice with a title and a round image after login, then hands control to the login
 * success callback, either after three seconds or when the user taps the notice. onCreate fills in
 * the text, loads the image through onNetAcition, and queues message 0 on the handler with a 3000
 * ms delay. The handler dismisses the dialog and calls
 * LoginPhoneActivity.loginListener.loginSuccess. A tap removes that pending message, opens
 * FloatWebActivity, marks the message read, removes the float view and calls loginSuccess itself,
 * so the delayed path does not also run. onNetAcition and getBitmap4UrlCon are static helpers that
 * check the memory cache, then local storage, then download the image on a background thread.
 */
package com.game.sdk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.sdk.SDKAppService;
import com.game.sdk.YXFSDKManager;
import com.game.sdk.ui.asyTask.ReadRecordTask;
import com.game.sdk.ui.mainUI.FloatWebActivity;
import com.game.sdk.ui.mainUI.LoginPhoneActivity;
import com.game.sdk.ui.weight.CircleImageView;
import com.game.sdk.util.BitmapCache;
import com.game.sdk.util.LogUtil;
import com.game.sdk.util.LruCacheUtils;
import com.game.sdk.util.MResource;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 动画弹窗页面
 */

public class ShowVoucherAnimDialog extends Dialog {

    RelativeLayout rl_voucher_anim;
    TextView tv_content;
    Context mContext;
    Activity mAcontext;
    private static final String TAG = "-----ShowVoucherAnimDialog-----";
    /**
     * 显示内容
     */
    String title;
    /**
     * 图片地址
     */
    String imgUrl;
    /**
     * 消息ID
     */
    String msgId;
    /**
     * 跳转页面的地址
     */
    String linkUrl;
    CircleImageView iv_img;

    /**
     * Handles only what 0. The no-argument Handler binds to the Looper of the thread that creates
     * the dialog, so the delayed message runs on that thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    //关闭弹窗并回调登录成功
                    dismiss();
                    LoginPhoneActivity.loginListener.loginSuccess(SDKAppService.logincallBack);
                    break;
            }

        }
    };

    /**
     * title fills tv_content, and imgUrl picks the image source. msgId names the message to mark
     * read, and a non-empty linkUrl selects a link page instead of a message page.
     */
    public ShowVoucherAnimDialog(Context context, int mtheme, Activity acontext, String title, String imgUrl, String msgId, String linkUrl) {
        super(context, mtheme);
        this.mContext = context;
        mAcontext = acontext;
        this.title = title;
        this.imgUrl = imgUrl;
        this.msgId = msgId;
        this.linkUrl = linkUrl;
    }

    /**
     * @param context 用于创建对话框的{@link Context}.
     */
    public ShowVoucherAnimDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mContext == null) {
            LogUtil.getInstance(TAG).d("代金卷" + TAG);
            return;
        }

        setContentView(MResource.getIdentifier(mContext, "layout", "yxf_dialog_voucher_anim"));
        // Outside touches never cancel this dialog; unlike the verification dialogs, there is no
        // shut flag here.
        setCanceledOnTouchOutside(false);

        rl_voucher_anim = (RelativeLayout) findViewById(MResource.getIdentifier(mContext, "id", "rl_voucher_anim"));
        iv_img = (CircleImageView) findViewById(MResource.getIdentifier(mContext, "id", "iv_img"));
        tv_content = (TextView) findViewById(MResource.getIdentifier(mContext, "id", "tv_content"));


        rl_voucher_anim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing message 0 first keeps the timed handler from dismissing the dialog and
                // reporting login success a second time.
                handler.removeMessages(0);
                Intent intent = new Intent(mContext, FloatWebActivity.class);
                // NEW_TASK lets startActivity succeed when mContext is not an Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // A non-empty linkUrl is URL-encoded and appended to the link endpoint, so "a b"
                // becomes "a+b". Otherwise msgId is appended to the message endpoint.
                if (linkUrl != null && !"".equals(linkUrl)) {
                    //如果不为空，则是活动跳转
                    intent.putExtra("url", "https://sdk.vendor.example/oauth/link/" + URLEncoder.encode(linkUrl));
                } else {
                    //为空则是文本进入
                    intent.putExtra("url", "https://sdk.vendor.example/oauth/message/" + msgId);
                }
                intent.putExtra("isCenter", "false");
                mContext.startActivity(intent);
                // Marks as read the same msgId that the message page was opened for.
                new ReadRecordTask(mContext, mAcontext, msgId).execute();
                YXFSDKManager.getInstance(mAcontext).removeFloatView();
                dismiss();
                LoginPhoneActivity.loginListener.loginSuccess(SDKAppService.logincallBack);
            }
        });


        // A null or empty imgUrl falls back to the bundled default icon with no network access.
        if (imgUrl != null && !"".equals(imgUrl)) {
            onNetAcition(iv_img, imgUrl, 0);
        } else {
            iv_img.setImageResource(MResource.getIdentifier(mContext, "drawable", "yxf_user_icon"));

        }

        tv_content.setText(title);

        // After 3000 ms with no tap, message 0 dismisses the dialog and reports login success.
        handler.sendEmptyMessageDelayed(0, 3000);


    }

    /**
     * 先从内存缓存、再从本地缓存取图，随后从网络加载
     *
     * @param imageview
     * @param url
     * @param radii
     */
    @SuppressWarnings("deprecation")
    public static void onNetAcition(final ImageView imageview, final String url, final int radii) {
        // context stays null when imageview is null; it is passed on to the local cache read and
        // write.
        Context contextTemp = null;
        if (imageview != null) {
            contextTemp = imageview.getContext();
        }
        final Context context = contextTemp;
        // A hit in the memory cache ends the lookup, and no download is started.
        Bitmap bitmap = LruCacheUtils.getInstance().getBitmapFromMemCache(url);
        if (bitmap != null) {
            if (imageview != null) {
                imageview.setImageBitmap(bitmap);
            }
        } else {
            // A local copy is shown at once, but the download below still runs to refresh the
            // image and fill the memory cache.
            Bitmap localBitmap = new BitmapCache().getBitmapFromLocal(url, context);
            if (localBitmap != null) {
                imageview.setImageBitmap(localBitmap);
            }
            getBitmap4UrlCon(url, new OnGetBitmapCallBack() {
                @Override
                public void getBitmap(final Bitmap bitmap) {
                    // 通知显示
                    imageview.post(new Runnable() {
                        @Override
                        public void run() {
                            if (bitmap != null) {
                                if (imageview != null) {
                                    imageview.setImageBitmap(bitmap);
                                }
                                LruCacheUtils.getInstance().addBitmapToMemoryCache(url, bitmap);
                            }
                        }
                    });
                }
            }, context, radii);
        }
    }

    /**
     * 这个方法可以根据网址 获得bitmap对象，但是网络请求是在新的线程中，所以外界获取不到这个bitmap
     *
     * @param url
     * @param callBack
     */
    public static void getBitmap4UrlCon(final String url, final OnGetBitmapCallBack callBack, final Context context, final int radii) {
        // A null or empty url returns without starting a thread, so callBack is never invoked.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL imgUrl = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) imgUrl.openConnection();
                    //缓存
                    conn.setUseCaches(true);
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    // decodeStream returns null for data it cannot decode. The callback is then
                    // skipped, so callers hear nothing, just as on an IOException.
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    // radii is used only by this local cache write and has no effect on the bitmap
                    // handed to callBack.
                    new BitmapCache().setBitmap2Local(url, bitmap, context, radii);
                    is.close();
                    if (bitmap != null) {
                        callBack.getBitmap(bitmap);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Implementations are called on the download thread and receive only non-null bitmaps.
     */
    public interface OnGetBitmapCallBack {
        public void getBitmap(Bitmap bitmap);
    }


}
