/*
 * Static helpers that open customer-service channels (QQ chat, WeChat, the phone dialer), share
 * text or images to QQ and WeChat, and launch other installed apps. Most entry points check
 * isAppAvailable or getLaunchIntentForPackage before building an Intent. Every launch goes through
 * start, which adds FLAG_ACTIVITY_NEW_TASK and turns a failed startActivity into a log line and an
 * error toast. Toasts are posted to the main thread through runOnUiThread.
 */
package com.game.sdk.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 客服（QQ、微信、电话）、分享和第三方应用
 */
public class KeFuUtil {

	private static final String TAG = "-----KeFuUtil-----";
	private static final String QQ_PACKAGE = "com.tencent.mobileqq";
	private static final String WX_PACKAGE = "com.tencent.mm";
	private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";
	// Buff盒子的包名
	private static final String BUFF_PACKAGE = "com.yxfan.buff";

	/** QQ客服 */
	public static void initQQ(Activity activity, String qq) {
		if (!isAppAvailable(activity, QQ_PACKAGE)) {
			toast(activity, "请先安装手机QQ");
			return;
		}
		// Opens a QQ chat through its mqqwpa scheme, with qq inserted as the uin exactly as
		// passed.
		start(activity, new Intent(Intent.ACTION_VIEW,
				Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq + "&version=1")));
	}

	/** 微信客服：复制微信号并打开微信 */
	public static void initWeChat(final Activity activity, final String id) {
		// The clipboard write and the toasts run together on the main thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
				if (cm != null) {
					// The id is copied even when WeChat is missing, so the user can paste it
					// later.
					cm.setPrimaryClip(ClipData.newPlainText("wechat", id));
				}
				if (isWeixinAvilible(activity)) {
					ToastUtils.showToast(activity, "微信号已复制，请在微信中添加");
					openApp(activity, WX_PACKAGE);
				} else {
					ToastUtils.showToast(activity, "微信号已复制，请先安装手机微信");
				}
			}
		});
	}

	/** 拨打客服电话 */
	public static void initPhone(Activity activity, String no) {
		// ACTION_DIAL only opens the dialer with the number filled in; no call is placed.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + no));
		start(activity, intent);
	}

	public static boolean isWeixinAvilible(Context context) {
		return isAppAvailable(context, WX_PACKAGE);
	}

	public static boolean checkAliPayInstalled(Context context) {
		return isAppAvailable(context, ALIPAY_PACKAGE);
	}

	public static boolean isBuffAvailable(Activity activity) {
		return isAppAvailable(activity, BUFF_PACKAGE);
	}

	public static void openBuffApp(Activity activity) {
		openApp(activity, BUFF_PACKAGE);
	}

	/** 打开Buff并带上游戏分类id */
	public static void openBuffGameInfoActivity(Activity activity, String classifygameId) {
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage(BUFF_PACKAGE);
		if (intent == null) {
			toast(activity, "请先安装Buff");
			return;
		}
		// Extra passed to the launched app. If it is not installed, the method shows a toast
		// before reaching this line.
		intent.putExtra("classifygameId", classifygameId);
		start(activity, intent);
	}

	public static boolean isAppAvailable(Context context, String packageName) {
		if (context == null || packageName == null || packageName.length() == 0) {
			return false;
		}
		try {
			// Flag 0 asks for no extra details; only whether NameNotFoundException is thrown
			// matters.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void openApp(Activity activity, String packageName) {
		// A null package name skips the lookup and shows the not-installed toast.
		Intent intent = packageName == null ? null
				: activity.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null) {
			toast(activity, "未安装该应用");
			return;
		}
		start(activity, intent);
	}

	public static void openAppActivity(Activity activity, String packageName, String activityName) {
		if (!isAppAvailable(activity, packageName)) {
			toast(activity, "未安装该应用");
			return;
		}
		Intent intent = new Intent();
		// The explicit component targets one named activity. If it cannot be started, start
		// reports the failure.
		intent.setComponent(new ComponentName(packageName, activityName));
		start(activity, intent);
	}

	public static void shareToQQFriend(Activity activity, String content) {
		if (!isAppAvailable(activity, QQ_PACKAGE)) {
			toast(activity, "请先安装手机QQ");
			return;
		}
		// Plain text is sent straight to a named QQ activity. If that activity cannot be started,
		// start shows its failure toast.
		start(activity, textIntent(content, QQ_PACKAGE, "com.tencent.mobileqq.activity.JumpActivity"));
	}

	public static void shareToWxFriend(Activity activity, String content) {
		if (!isWeixinAvilible(activity)) {
			toast(activity, "请先安装手机微信");
			return;
		}
		start(activity, textIntent(content, WX_PACKAGE, "com.tencent.mm.ui.tools.ShareImgUI"));
	}

	/** 图片分享到朋友圈 */
	public static void shareToTimeLine(Activity activity, File file) {
		if (!isWeixinAvilible(activity)) {
			toast(activity, "请先安装手机微信");
			return;
		}
		if (file == null || !file.exists()) {
			toast(activity, "图片不存在");
			return;
		}
		Uri uri;
		try {
			// 7.0以上不能直接传file://，先插入相册
			uri = Uri.parse(MediaStore.Images.Media.insertImage(activity.getContentResolver(),
					file.getAbsolutePath(), file.getName(), null));
		} catch (Exception e) {
			// If insertImage fails, or returns null and Uri.parse throws, the file Uri is used
			// instead.
			LogUtil.getInstance(TAG).d("insertImage失败 : " + e);
			uri = Uri.fromFile(file);
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setComponent(new ComponentName(WX_PACKAGE, "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		start(activity, intent);
	}

	public static String stringToMD5(String string) {
		return Md5Util.md5(string);
	}

	private static Intent textIntent(String content, String pkg, String cls) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setComponent(new ComponentName(pkg, cls));
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, content);
		return intent;
	}

	private static void start(Activity activity, Intent intent) {
		try {
			// Every launched intent gets the new-task flag. Any exception from startActivity is
			// caught here, so callers never see it.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		} catch (Exception e) {
			LogUtil.getInstance(TAG).d("startActivity失败 : " + e);
			toast(activity, "打开失败");
		}
	}

	// JS接口不在主线程，Toast切到主线程
	public static void toast(final Activity activity, final String msg) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ToastUtils.showToast(activity, msg);
			}
		});
	}
}
