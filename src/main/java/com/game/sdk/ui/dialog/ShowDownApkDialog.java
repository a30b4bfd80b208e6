/*
 * Asks whether to download an APK from url, in a window centered and sized by DimensionUtil from
 * the activity. Declining dismisses the dialog and logs out through YXFSDKManager. Accepting
 * dismisses it and, when method is "0" and storage write permission is granted, downloads into
 * Constants.FILE_PATH_DOWN. Otherwise the url is handed to the browser-download path.
 */
package com.game.sdk.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.game.sdk.YXFSDKManager;
import com.game.sdk.util.Constants;
import com.game.sdk.util.DimensionUtil;
import com.game.sdk.util.GetDataImpl;
import com.game.sdk.util.KeFuUtil;
import com.game.sdk.util.LogUtil;
import com.game.sdk.util.MResource;

/**
 * 提示下载Dialog
 *
 */

public class ShowDownApkDialog extends Dialog {

	Button btn_no;
	Button btn_yes;
	private static final String TAG = "-----ShowVertifyDialog-----";
	public int shut = 0;
	Context mContext;
	Activity mAcontext;
	String url;
	/**
	 * Only "0" selects the in-app download; any other value, including null, goes to the browser.
	 */
	public String method;

	public ShowDownApkDialog(@NonNull Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * Only this constructor sets mAcontext, url and method. The one-argument constructor leaves
	 * them null, yet onCreate passes mAcontext to DimensionUtil and YXFSDKManager.
	 */
	public ShowDownApkDialog(@NonNull Context context,
			@StyleRes int themeResId, int shut, Activity acontext, String url,String method) {
		super(context, themeResId);
		this.mContext = context;
		this.shut = shut;
		this.mAcontext = acontext;
		this.url = url;
		this.method = method;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mContext == null) {
			LogUtil.getInstance(TAG).d("onCreate-----ShowVertifyDialog========= ");
		} else {
			setContentView(MResource.getIdentifier(mContext, "layout", "yxf_dialog_downapk"));
			// Only the touch-outside cancel is turned off, and the back key keeps the Dialog
			// default.
			if (shut == 0) {// 点击周围不可关闭
				this.setCanceledOnTouchOutside(false);
			}
			Window window = getWindow();
			WindowManager.LayoutParams attributes = window.getAttributes();
			attributes.width = DimensionUtil.getWidth(mAcontext);
			attributes.height = DimensionUtil.getHeight(mAcontext);
			attributes.gravity = Gravity.CENTER;
			window.setAttributes(attributes);
			
			btn_no = (Button) findViewById(MResource.getIdentifier(mContext, "id", "btn_no"));
			btn_yes = (Button) findViewById(MResource.getIdentifier(mContext, "id", "btn_yes"));

			btn_no.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
						dismiss();
						YXFSDKManager.getInstance(mAcontext).LoginOut(true);
				}
			});
			btn_yes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					if("0".equals(method)){
						//判断是否有SD卡写入权限，有则直接下载  否则使用其他方式升级
						if (ContextCompat.checkSelfPermission(mAcontext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
							//有SD卡写入权限
							String downAddress = Constants.FILE_PATH_DOWN+ KeFuUtil.stringToMD5(url)+".apk";
							LogUtil.getInstance(TAG).d("downAddress : " + downAddress);
							GetDataImpl.getInstance(mContext).downloadAPK(url, downAddress,mAcontext,mAcontext);
						}else{
							//没有SD卡写入权限
							GetDataImpl.getInstance(mContext).useBrowserDownApk(mContext, url);
						}
					}else{
						GetDataImpl.getInstance(mContext).useBrowserDownApk(mContext, url);
					}
				}
			});
		}
	}
}
