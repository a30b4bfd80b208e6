/*
 * Activity that lets the user pick a gallery image and crop it with the TakePhoto library, then
 * reports the outcome as an AND_EVENT_ALBUM_PICK event and closes. The launching intent supplies a
 * directory path and the crop aspect ratio, and onCreate builds the crop target URI from them and
 * starts the pick. Each result callback sends one event whose filePath is the image path on
 * success, an empty string on failure, or "-1" on cancel.
 */
package com.lantelin.sdk.plugins.album;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import com.lantelin.sdk.android.OneGameSDKBaseBonjour;
import com.lantelin.sdk.android.OneGameSDKData;
import com.lantelin.sdk.android.OneGameSDKEvent;
import com.lantelin.sdk.android.OneGameSDKEventManager;

import org.devio.takephoto.app.TakePhotoActivity;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;

/**
 * 选择相册,可以裁剪
 */
public class AlbumActivity extends TakePhotoActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent i = this.getIntent();
		String path = i.getStringExtra("path");
		int ax = i.getIntExtra("aspectX", 1);
		int ay = i.getIntExtra("aspectY", 1);

		// Only an explicitly empty path skips the pick; a missing extra gives null, which still
		// enters this branch.
		if (!"".equals(path)) {

			// 传uri
			Uri uri;
			if (Build.VERSION.SDK_INT < 24) {
				uri = Uri.parse("file://" + path + "/_tmp.jpg");
			} else {
				ContentValues contentValues = new ContentValues();
				contentValues.put(MediaStore.Images.Media.DATA, path + "/_tmp.jpg");
				contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
				uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
			}

			CropOptions.Builder builder = new CropOptions.Builder();
			// Aspect defaults to 1:1 when the extras are absent; for example aspectX=16 and
			// aspectY=9 give a 16:9 crop box.
			builder.setAspectX(ax).setAspectY(ay);

			// Cropping and gallery browsing both use TakePhoto's own built-in screens rather than
			// another app.
			builder.setWithOwnCrop(true);

			TakePhotoOptions takePhotoOptions = new TakePhotoOptions.Builder().setWithOwnGallery(true).create();

			getTakePhoto().setTakePhotoOptions(takePhotoOptions);

			getTakePhoto().onPickFromGalleryWithCrop(uri, builder.create());
		}
	}

	@Override
	public void takeSuccess(TResult result) {
		super.takeSuccess(result);
		// The superclass handler runs first, then the image's original path is sent as filePath.
		String path = result.getImage().getOriginalPath();

		OneGameSDKData.ExtraData extraData = new OneGameSDKData.ExtraData(OneGameSDKEvent.EventType.AND_EVENT_ALBUM_PICK);
		extraData.SetData("filePath", path);
		// The event is sent with the name NotifyExtraFunction and the platform value, the same
		// routing used by takeFail and takeCancel.
		OneGameSDKEventManager.Instance().SendEvent(OneGameSDKEvent.EventType.AND_EVENT_ALBUM_PICK,
				"NotifyExtraFunction", extraData.DataToString(),
				OneGameSDKBaseBonjour.Instance().platform.GetData("platform"));

		// The activity closes right after the event, so a pick that was started reports once and
		// returns.
		this.finish();
	}

	@Override
	public void takeFail(TResult result, String msg) {
		super.takeFail(result, msg);

		OneGameSDKData.ExtraData extraData = new OneGameSDKData.ExtraData(OneGameSDKEvent.EventType.AND_EVENT_ALBUM_PICK);
		// An empty filePath marks failure; msg itself is not forwarded.
		extraData.SetData("filePath", "");
		OneGameSDKEventManager.Instance().SendEvent(OneGameSDKEvent.EventType.AND_EVENT_ALBUM_PICK,
				"NotifyExtraFunction", extraData.DataToString(),
				OneGameSDKBaseBonjour.Instance().platform.GetData("platform"));

		this.finish();
	}

	@Override
	public void takeCancel() {
		OneGameSDKData.ExtraData extraData = new OneGameSDKData.ExtraData(OneGameSDKEvent.EventType.AND_EVENT_ALBUM_PICK);
		// "-1" marks cancellation, distinct from the empty failure value; unlike the other
		// callbacks, the superclass handler is not called here.
		extraData.SetData("filePath", "-1");
		OneGameSDKEventManager.Instance().SendEvent(OneGameSDKEvent.EventType.AND_EVENT_ALBUM_PICK,
				"NotifyExtraFunction", extraData.DataToString(),
				OneGameSDKBaseBonjour.Instance().platform.GetData("platform"));

		this.finish();
	}
}
