/*
 * Stores and reads bitmaps as PNG files in a yxf_img folder under the app cache directory. Each
 * file is named by Md5Util.md5 of its URL, so the same URL always maps to the same file. Reads
 * return null when the file is missing or the URL or context is empty. Write failures are only
 * logged.
 */
package com.game.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片本地缓存，文件名为url的MD5
 */
public class BitmapCache {

	private static final String TAG = "-----BitmapCache-----";

	public Bitmap getBitmapFromLocal(String url, Context context) {
		File file = getFile(url, context);
		if (file == null || !file.exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	/**
	 * @param ratio 缩放比例，0（或1）保存原图，n保存为宽高的1/n
	 */
	public void setBitmap2Local(String url, Bitmap bitmap, Context context, int ratio) {
		File file = getFile(url, context);
		if (file == null || bitmap == null) {
			return;
		}
		FileOutputStream out = null;
		try {
			Bitmap bmp = bitmap;
			// Example: ratio 4 turns a 400x300 image into 100x75, and each side stays at least
			// 1px.
			if (ratio > 1) {
				bmp = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / ratio),
						Math.max(1, bitmap.getHeight() / ratio), true);
			}
			// Creates the yxf_img folder on the first write. If it cannot be created, opening the
			// stream throws and the error is logged.
			file.getParentFile().mkdirs();
			out = new FileOutputStream(file);
			// PNG is lossless and ignores the quality value.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			LogUtil.getInstance(TAG).d("保存图片失败 : " + e);
		} finally {
			try {
				if (out != null) out.close();
			} catch (Exception ignored) {
			}
		}
	}

	private File getFile(String url, Context context) {
		if (context == null || TextUtils.isEmpty(url)) {
			return null;
		}
		return new File(new File(context.getCacheDir(), "yxf_img"), Md5Util.md5(url));
	}
}
