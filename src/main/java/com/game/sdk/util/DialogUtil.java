/*
 * Keeps at most one ProgressDialog, together with its owning context, in static fields. showDialog
 * always dismisses the previous dialog first. dismissDialog clears both fields before touching the
 * dialog, so a failing dismiss still leaves nothing recorded.
 */
package com.game.sdk.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局唯一的加载框
 */
public class DialogUtil {

	private static final String TAG = "-----DialogUtil-----";
	/** 网络请求没有返回数据时为true */
	public static boolean flag = false;
	private static ProgressDialog dialog;
	private static Context owner;

	public static void showDialog(Context context, String msg) {
		dismissDialog();
		// No dialog is shown for a finishing or destroyed activity, whose window could not host
		// it.
		if (context == null || isGone(context)) {
			return;
		}
		try {
			ProgressDialog d = new ProgressDialog(context);
			d.setMessage(msg);
			d.setCancelable(false);
			d.setCanceledOnTouchOutside(false);
			d.show();
			dialog = d;
			owner = context;
		} catch (Exception e) {
			LogUtil.getInstance(TAG).d("showDialog失败 : " + e);
		}
	}

	public static void dismissDialog() {
		// The fields are copied and nulled first, so a second call finds nothing and returns.
		ProgressDialog d = dialog;
		Context c = owner;
		dialog = null;
		owner = null;
		if (d == null) {
			return;
		}
		try {
			// Activity已销毁时窗口已不在，不再dismiss
			if (d.isShowing() && !(c instanceof Activity && ((Activity) c).isDestroyed())) {
				d.dismiss();
			}
		} catch (Exception e) {
			LogUtil.getInstance(TAG).d("dismissDialog失败 : " + e);
		}
	}

	private static boolean isGone(Context context) {
		return context instanceof Activity
				&& (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
	}
}
