/*
 * Plays a login animation with the avatar and nickname from SDKAppService.yxfUserInfo and a
 * spinning ring, then completes login. onCreate queues message 0 for 3.5 s later, which swaps the
 * first panel for the second and queues message 1. Message 1 arrives 1.5 s after that, about 5 s
 * in all, and dismisses the dialog before reporting login success. Tapping the first panel before
 * message 0 cancels that message, clears the automatic flag and opens LoginPhoneActivity instead.
 * Static helpers load the avatar from the memory cache, then the local cache, then the network.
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
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.sdk.SDKAppService;
import com.game.sdk.YXFSDKManager;
import com.game.sdk.ui.mainUI.LoginPhoneActivity;
import com.game.sdk.util.BitmapCache;
import com.game.sdk.util.LogUtil;
import com.game.sdk.util.LruCacheUtils;
import com.game.sdk.util.MResource;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 登陆动画
 */

public class ShowLoginAnimDialog extends Dialog {

	Context mContext;
	Activity mAcontext;
	RelativeLayout ll_login_anim1;
	RelativeLayout ll_login_anim2;
	ImageView iv_img;
	ImageView iv_circle;
	TextView tv_name1;
	TextView tv_name2;
	private static final String TAG = "-----ShowLoginAnimDialog-----";

	public ShowLoginAnimDialog(Context context, int themeResId, Activity acontext) {
		super(context, themeResId);
		this.mContext = context;
		this.mAcontext = acontext;
	}

	public ShowLoginAnimDialog(Context context) {
		super(context);
		this.mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mContext == null) {
			LogUtil.getInstance(TAG).d("登录动画-----ShowLoginAnimDialog========= ");
		} else {
			setContentView(MResource.getIdentifier(mContext, "layout", "yxf_dialog_login_anim"));
			setCanceledOnTouchOutside(false);// 点击外部不可关闭

			ll_login_anim1 = (RelativeLayout) findViewById(MResource.getIdentifier(mContext, "id", "ll_login_anim1"));
			ll_login_anim2 = (RelativeLayout) findViewById(MResource.getIdentifier(mContext, "id", "ll_login_anim2"));
			iv_img = (ImageView) findViewById(MResource.getIdentifier(mContext, "id", "iv_img"));
			iv_circle = (ImageView) findViewById(MResource.getIdentifier(mContext, "id", "iv_circle"));
			tv_name1 = (TextView) findViewById(MResource.getIdentifier(mContext, "id", "tv_name1"));
			tv_name2 = (TextView) findViewById(MResource.getIdentifier(mContext, "id", "tv_name2"));

			ll_login_anim1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Removing message 0 stops the timed success path; message 1 is only queued by
					// message 0, so it never fires either.
					handler.removeMessages(0);
					SDKAppService.isAutomatic=false;
					Intent it = new Intent(mContext, LoginPhoneActivity.class);
					it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(it);
					dismiss();
				}
			});
			// An avatar URL that is null or empty falls back to the bundled default icon.
			if (SDKAppService.yxfUserInfo.headImg == null || "".equals(SDKAppService.yxfUserInfo.headImg)) {
				iv_img.setImageResource(MResource.getIdentifier(mContext, "drawable", "yxf_user_icon"));
			} else {
				onNetAcition(iv_img, SDKAppService.yxfUserInfo.headImg,0);
			}
			tv_name1.setText(SDKAppService.yxfUserInfo.nickname);
			tv_name2.setText(SDKAppService.yxfUserInfo.nickname);
			iv_circle.startAnimation(rotaAnimation());
			handler.sendEmptyMessageDelayed(0, 3500);
		}
	}

	// 显示登陆信息转动
	public static Animation rotaAnimation() {
		// Turns from 0 to 355 degrees around the view's center, at a linear rate for 888 ms per
		// cycle, and restarts for as long as the view animates.
		RotateAnimation ra = new RotateAnimation(0, 355, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		// 旋转插值器 - 旋转变化速率
		ra.setInterpolator(new LinearInterpolator());
		ra.setDuration(888);
		ra.setRepeatCount(Animation.INFINITE);// 动画的重复次数
		ra.setStartOffset(0);// 执行前的等待时间
		ra.setRepeatMode(Animation.RESTART);
		return ra;
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the dialog, so the
	 * dialog must be constructed on a thread with a Looper.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				ll_login_anim1.setVisibility(View.GONE);
				ll_login_anim2.setVisibility(View.VISIBLE);
				handler.sendEmptyMessageDelayed(1, 1500);
				break;
			case 1:
				dismiss();
				// Passes 1 where the identity dialog passes 2, with the same stored callback.
				YXFSDKManager.getInstance(mAcontext).LoginSuccess(mAcontext,
						1, SDKAppService.logincallBack, true, false);
				break;
			}
		};
	};
	
	/**
	 * @param imageview 头像
	 * @param url	图片url地址
	 * @param ratio	缩放比例 /  返回原图传0
	 */
	public static void onNetAcition(final ImageView imageview,final String url, int ratio){
		Context context=null;
		if(imageview!=null )context=imageview.getContext();
		final Bitmap memBitmap = LruCacheUtils.getInstance().getBitmapFromMemCache(url);
		if (memBitmap!= null) {
				if(imageview!=null)imageview.setImageBitmap(memBitmap);
		} else {
			final Bitmap bitmap = new BitmapCache().getBitmapFromLocal(url, context);
			if (bitmap != null) imageview.setImageBitmap(bitmap);
			getBitmap4UrlCon(url, new OnGetBitmapCallBack() {
				@Override
				public void getBitmap(final Bitmap bitmap) {
					imageview.post(new Runnable() {
						@Override
						public void run() {
							if (bitmap != null) {
								if(imageview!=null)imageview.setImageBitmap(bitmap);
								LruCacheUtils.getInstance().addBitmapToMemoryCache(url, bitmap);
							}
						}
					});
				}
			},context,ratio);
		}
	}
	
	/**
	 * @param url 图片地址
	 * @param callBack 回调获取 bitmap
	 * @param context	上下文
	 * @param ratio	压缩比例   传0获取原图 / 1  
	 * 
	 */
	public static void getBitmap4UrlCon(final String url,final OnGetBitmapCallBack callBack,final Context context ,final int ratio) {
		if (!TextUtils.isEmpty(url)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						URL imgUrl = new URL(url);
						HttpURLConnection conn = (HttpURLConnection) imgUrl.openConnection();
						conn.setUseCaches(true);
						conn.setDoInput(true);
						conn.connect();
						InputStream is = conn.getInputStream();
						Bitmap bmap = BitmapFactory.decodeStream(is);
						new BitmapCache().setBitmap2Local(url, bmap, context, ratio);
						is.close();
						if (bmap != null)callBack.getBitmap(bmap);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

	/**
	 * Invoked on the download thread, never on the UI thread.
	 */
	public interface OnGetBitmapCallBack{
		public void getBitmap(Bitmap bitmap);
	}

}
