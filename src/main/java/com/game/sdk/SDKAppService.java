/*
 * Runs as a foreground Android service and also holds process-wide static state: login flags, the
 * current user, device info, identifiers, key data and per-feature click counters. Starting it
 * runs onStartCommand, which posts a minimal foreground notification and asks the system to
 * restart the service if it is killed. Callers can use isServiceRunning to ask ActivityManager
 * whether an instance is active. The static fields are shared by all code in the process and live
 * as long as the process, not the service.
 */
package com.game.sdk;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.game.sdk.domain.DesDeclaration;
import com.game.sdk.domain.DeviceMsg;
import com.game.sdk.domain.GameUserInfo;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.YxfUserInfo;
import com.game.sdk.util.LogUtil;

import java.util.List;

public class SDKAppService extends Service {

	private static final String TAG = "-----SDKAppService-----";
	public static boolean isLogin = false;
	public static boolean isAutomatic = false;
	public static int redNoticesCount = 0;
	public static boolean isDoingJob = true;
	public static YxfUserInfo yxfUserInfo = null;
	public static LogincallBack logincallBack = null;
	public static DeviceMsg dm = null;
	public static String appid;
	public static String agentid;
	public static String gameid;
	public static char[] k;
	public static byte[] keyValue;

	public static byte[] iv;
	public static DesDeclaration desDeclaration;
	// click counters
	public static int click_packages = 0;
	public static int click_pay = 0;
	public static int click_floatball = 0;
	public static int click_account = 0;
	public static int click_message = 0;
	public static int click_strategy = 0;
	public static int click_service = 0;
	public static int click_loginMbile = 0;
	public static int click_loginPassAndName = 0;
	public static int click_register = 0;
	public static int click_clickforgetPass = 0;
	public static int click_forgetPass = 0;
	public static int click_forgetName = 0;
	public static int click_forgetPassAndName = 0;
	public static int click_inputName = 0;
	public static int click_findByMobile = 0;
	public static int click_submitMobile = 0;
	public static int click_findByEmail = 0;
	public static int click_submitEmail = 0;

	public static String downUrlLocation = "";
	public static GameUserInfo gameUserInfo = null;

	public static String gameUserid;
	public static String gameUsername;

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; other code works with this service only by starting it and
		// through its static fields.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtil.getInstance(TAG).d("onStartCommand");
		handCommand();
		// START_STICKY asks the system to recreate the service after it is killed; the intent may
		// then be null, which is harmless because it is never read.
		return START_STICKY;
	}

	private void handCommand() {
		Notification notification = new Notification(0, "", System.currentTimeMillis());
		// Android 12 and later require a mutability flag on every PendingIntent; the empty Intent
		// only gives the notification a content intent.
		PendingIntent pendingIntent=PendingIntent.getActivity(this,0,new Intent(),PendingIntent.FLAG_IMMUTABLE);
		Notification.Builder builder = new Notification.Builder(this);
		if (Build.VERSION.SDK_INT >= 26) {
			// 8.0 起前台通知须有渠道
			((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
					new NotificationChannel("yxf_sdk", "SDK", NotificationManager.IMPORTANCE_MIN));
			// The id must match the channel created just above; creating a channel that already
			// exists has no effect, so repeated starts are harmless.
			builder.setChannelId("yxf_sdk");
		}
		builder.setContentIntent(pendingIntent);
		notification = builder.build();
		// Promotes the service to the foreground with notification id 1; the id must be nonzero,
		// and a service started through startForegroundService must reach this call quickly or the
		// system stops the app.
		startForeground(1, notification);

	}

	// Checks whether this service is among the running services
	public static boolean isServiceRunning(Context ctx) {
		ActivityManager activityManager = (ActivityManager) ctx
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> runServices = activityManager
				.getRunningServices(Integer.MAX_VALUE);
		// A null or empty list means nothing matches, so the answer is false.
		if (runServices == null || runServices.size() == 0) {
			return false;
		}
		for (int i = 0; i < runServices.size(); i++) {
			// Compares fully qualified class names, so only this exact service class counts as a
			// match.
			if (runServices.get(i).service.getClassName().equals(SDKAppService.class.getName())) {

				return true;
			}
		}
		return false;
	}

	@Override
	public void onDestroy() {
		// Only the superclass cleanup runs; the static fields keep their values after the service
		// is destroyed.
		super.onDestroy();
	}
}
