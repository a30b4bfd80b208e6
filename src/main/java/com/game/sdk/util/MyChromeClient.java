/*
 * Lets a WebView page choose an image, either from a content picker or from the camera, through
 * one chooser started for result under a fixed request code. The page's callbacks are kept in
 * public static fields, one for each WebView API style, so they can be answered outside this class
 * once the result arrives. A camera shot is written to the path kept in mCameraFilePath. Only one
 * pending request of each style is held: a new request first answers the old one with null.
 */
package com.game.sdk.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.io.File;

/**
 * 网页选择图片（相册/拍照），结果在FloatWebActivity.onActivityResult(5173)中回传
 */
public class MyChromeClient extends WebChromeClient {

	private static final String TAG = "-----MyChromeClient-----";
	private static final int REQUEST_CODE = 5173; // FloatWebActivity.onActivityResult
	/**
	 * Pending single-Uri callback from the openFileChooser path, or null.
	 */
	public static ValueCallback<Uri> UploadMsg;
	/**
	 * Pending Uri-array callback from onShowFileChooser, or null.
	 */
	public static ValueCallback<Uri[]> UploadMsg2;
	/**
	 * Absolute path the camera was told to write to. It is null when no camera option was offered,
	 * and it is reset on every chooser opening.
	 */
	public static String mCameraFilePath;
	private Activity mActivity;

	public MyChromeClient(Activity activity) {
		mActivity = activity;
	}

	// Android 4.1~4.4
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		// An unanswered earlier callback would leave the page waiting, so it is released with null
		// before being replaced.
		if (UploadMsg != null) {
			UploadMsg.onReceiveValue(null);
		}
		UploadMsg = uploadMsg;
		openChooser();
	}

	// Android 5.0+
	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
			FileChooserParams fileChooserParams) {
		if (UploadMsg2 != null) {
			UploadMsg2.onReceiveValue(null);
		}
		UploadMsg2 = filePathCallback;
		openChooser();
		// Returning true tells WebView that this client will call filePathCallback itself.
		return true;
	}

	private void openChooser() {
		Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
		pick.addCategory(Intent.CATEGORY_OPENABLE);
		pick.setType("image/*");
		Intent chooser = Intent.createChooser(pick, "选择图片");
		Intent camera = cameraIntent();
		if (camera != null) {
			// The camera intent appears next to the picker's own targets.
			chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
		}
		try {
			mActivity.startActivityForResult(chooser, REQUEST_CODE);
		} catch (Exception e) {
			LogUtil.getInstance(TAG).d("打开选择器失败 : " + e);
			// 回传空值，网页才能再次选择
			if (UploadMsg != null) {
				UploadMsg.onReceiveValue(null);
				UploadMsg = null;
			}
			if (UploadMsg2 != null) {
				UploadMsg2.onReceiveValue(null);
				UploadMsg2 = null;
			}
		}
	}

	// 拍照，照片存到mCameraFilePath；没有相机权限或FileProvider不可用时不提供拍照
	private Intent cameraIntent() {
		// Cleared first, so a path from an earlier chooser is never mistaken for this one when the
		// camera is not offered.
		mCameraFilePath = null;
		if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			return null;
		}
		try {
			File dir = mActivity.getExternalCacheDir() != null ? mActivity.getExternalCacheDir() : mActivity.getCacheDir();
			File file = new File(dir, "yxf_camera_" + System.currentTimeMillis() + ".jpg");
			Uri uri = Build.VERSION.SDK_INT >= 24
					? FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".sdkinsapk", file)
					: Uri.fromFile(file);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			// Lets the camera app write to, and read, the output Uri.
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			mCameraFilePath = file.getAbsolutePath();
			return intent;
		} catch (Exception e) {
			LogUtil.getInstance(TAG).d("拍照不可用 : " + e);
			return null;
		}
	}
}
