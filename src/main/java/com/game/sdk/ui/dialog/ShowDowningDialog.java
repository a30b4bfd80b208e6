/*
 * Shows download progress as a percentage label and a progress bar, in a window centered and sized
 * by DimensionUtil from the activity. Callers show the dialog first, then push values through
 * setProgress.
 */
package com.game.sdk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.game.sdk.util.DimensionUtil;
import com.game.sdk.util.LogUtil;
import com.game.sdk.util.MResource;

/**
 * 下载中Dialog
 *
 */

public class ShowDowningDialog extends Dialog {

	TextView tv_tip_content;
	ProgressBar progressBar;
	private static final String TAG = "-----ShowVertifyDialog-----";
	public int shut = 0;
	Context mContext;
	Activity mAcontext;

	public ShowDowningDialog(@NonNull Context context) {
		super(context);
		mContext = context;
	}

	public ShowDowningDialog(@NonNull Context context,
			@StyleRes int themeResId, int shut, Activity acontext) {
		super(context, themeResId);
		this.mContext = context;
		this.shut = shut;
		this.mAcontext = acontext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mContext == null) {
			LogUtil.getInstance(TAG).d("onCreate-----ShowVertifyDialog========= ");
		} else {
			setContentView(MResource.getIdentifier(mContext, "layout", "yxf_dialog_downing"));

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

			tv_tip_content = (TextView) findViewById(MResource.getIdentifier(mContext, "id", "tv_tip_content"));
			progressBar = (ProgressBar) findViewById(MResource.getIdentifier(mContext, "id", "progressBar"));
		}
	}

	/**
	 * Requires onCreate to have run, or both widgets are still null. The percentage uses integer
	 * arithmetic with the multiply first: progress 37 with max 50 gives 3700 / 50 = 74, shown as
	 * "74%". A max of 0 makes the division throw ArithmeticException.
	 */
	public void setProgress(int progress) {
		tv_tip_content.setText(progress * 100 / progressBar.getMax() + "%");
		progressBar.setProgress(progress);
	}
}
