/*
 * Forwards host Activity lifecycle callbacks to YYReleaseSDK through one holder-created singleton.
 * onCreate must run first: it stores the application context that getResId needs, and gives the
 * activity to SdkAdapter before calling the release SDK's own onCreate. The other methods pass
 * their arguments straight through. onActivityResult leaves out the activity, since the release
 * SDK's call takes only the request code, result code and data.
 */
package com.quicksdk.apiadapter.youxifan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dralato.release.YYReleaseSDK;

public class ActivityAdapter {

	public static String logTag = "channel.youxifan";

	private static Context context;

	public static ActivityAdapter getInstance() {
		return AdapterHolder.instance;
	}

	/**
	 * The instance is created when getInstance() first touches this holder, and JVM class
	 * initialisation makes that creation thread-safe.
	 */
	private static final class AdapterHolder {
		static ActivityAdapter instance = new ActivityAdapter();

		private AdapterHolder() {
		}
	}

	/** 按名称取资源 id（应用包名下），未取得 Context 时为 0 */
	public static int getResId(String name, String type) {
		// A lookup made before onCreate logs an error and returns 0 instead of throwing.
		if (context == null) {
			Log.e(logTag, "getResId before onCreate: " + type + "/" + name);
			return 0;
		}
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public void onCreate(Activity activity) {
		Log.d(logTag, "onCreate");
		// The application context is stored, not the Activity, so this static field does not keep
		// the Activity alive.
		context = activity.getApplicationContext();
		SdkAdapter.getInstance().setActivity(activity);
		YYReleaseSDK.getInstance().onCreate(activity);
	}

	public void onStart(Activity activity) {
		YYReleaseSDK.getInstance().onStart(activity);
	}

	public void onResume(Activity activity) {
		YYReleaseSDK.getInstance().onResume(activity);
	}

	public void onPause(Activity activity) {
		YYReleaseSDK.getInstance().onPause(activity);
	}

	public void onStop(Activity activity) {
		YYReleaseSDK.getInstance().onStop(activity);
	}

	public void onRestart(Activity activity) {
		YYReleaseSDK.getInstance().onRestart(activity);
	}

	public void onDestroy(Activity activity) {
		YYReleaseSDK.getInstance().onDestroy(activity);
	}

	public void onNewIntent(Intent intent) {
		YYReleaseSDK.getInstance().onNewIntent(intent);
	}

	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		YYReleaseSDK.getInstance().onActivityResult(requestCode, resultCode,
				data);
	}
}
