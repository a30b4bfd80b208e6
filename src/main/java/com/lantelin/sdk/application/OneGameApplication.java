/*
 * Application subclass that runs QuickSdkApplication's startup first, then logs its own class name
 * through OneGameSDKLogger.
 */
package com.lantelin.sdk.application;

import com.lantelin.sdk.android.OneGameSDKLogger;
import com.quicksdk.QuickSdkApplication;

/**
 * 默认的Application类. 如果需要在Application里做额外处理, 重写这个类即可
 */
public class OneGameApplication extends QuickSdkApplication{
	@Override
	public void onCreate() {
		super.onCreate();
		OneGameSDKLogger.e("OneGameApplication");
	}
}
