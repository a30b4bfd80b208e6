/*
 * Short-lived activity that asks for the runtime permissions listed in the needRequest string-list
 * extra. It finishes as soon as the system returns an answer, whether granted or not. It finishes
 * at once when the list is missing or empty, or when the device is below API 23.
 */
package com.game.sdk.ui.mainUI;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import com.game.sdk.util.Constants;
import com.game.sdk.util.LogUtil;

import java.util.ArrayList;

/**
 * 运行时权限请求（android 6.0及以上）
 * 请求 intent 中 needRequest 列出的权限，用户处理完后关闭
 */
public class PermissonActivity extends Activity {
	private static final String TAG = "-----PermissonActivity-----";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// 重建时请求仍在进行，等待结果即可
			return;
		}
		ArrayList<String> needRequest = getIntent().getStringArrayListExtra("needRequest");
		LogUtil.getInstance(TAG).d("needRequest = " + needRequest);
		if (needRequest == null || needRequest.isEmpty()
				|| Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			finish();
			return;
		}
		// The same request code is used whatever permissions are listed. The result handler
		// ignores both the code and the grant results.
		requestPermissions(needRequest.toArray(new String[needRequest.size()]), Constants.REQUEST_CODE_READ_PHONE_STATE);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		LogUtil.getInstance(TAG).d("onRequestPermissionsResult requestCode = " + requestCode);
		finish();
	}
}
