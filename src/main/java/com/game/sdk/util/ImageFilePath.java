/*
 * Resolves a picked Uri to a filesystem path. Document Uris are handled by provider authority:
 * external storage, downloads or media. Other content Uris are read through their _data column,
 * and file Uris return their path directly. Any exception, or a form not handled here, yields
 * null.
 */
package com.game.sdk.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 把选择的图片Uri转成文件路径，转不了返回null
 */
public class ImageFilePath {

	private static final String TAG = "-----ImageFilePath-----";

	public static String getPath(Context context, Uri uri) {
		try {
			if (DocumentsContract.isDocumentUri(context, uri)) {
				String docId = DocumentsContract.getDocumentId(uri);
				// Document ids look like type:id, for example image:42 or primary:DCIM/a.jpg, so
				// split[0] is the kind or volume.
				String[] split = docId.split(":");
				String authority = uri.getAuthority();
				if ("com.android.externalstorage.documents".equals(authority)) {
					// Only the primary volume is mapped; other volumes fall through to null.
					if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
						return Environment.getExternalStorageDirectory() + "/" + split[1];
					}
				} else if ("com.android.providers.downloads.documents".equals(authority)) {
					// raw: ids already hold a file path after the 4-character prefix.
					if (docId.startsWith("raw:")) {
						return docId.substring(4);
					}
					// A non-numeric id makes parseLong throw, and the outer catch turns that into
					// null.
					Uri contentUri = ContentUris.withAppendedId(
							Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
					return getDataColumn(context, contentUri, null, null);
				} else if ("com.android.providers.media.documents".equals(authority) && split.length > 1) {
					Uri contentUri = null;
					if ("image".equals(split[0])) {
						contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
					} else if ("video".equals(split[0])) {
						contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
					} else if ("audio".equals(split[0])) {
						contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
					}
					// Queries the media table by _id. Kinds other than image, video and audio give
					// null.
					return contentUri == null ? null
							: getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
				}
			} else if ("content".equalsIgnoreCase(uri.getScheme())) {
				return getDataColumn(context, uri, null, null);
			} else if ("file".equalsIgnoreCase(uri.getScheme())) {
				return uri.getPath();
			}
		} catch (Exception e) {
			LogUtil.getInstance(TAG).d("getPath : " + e);
		}
		return null;
	}

	private static String getDataColumn(Context context, Uri uri, String selection, String[] args) {
		Cursor cursor = null;
		try {
			// Only _data is requested. If the column is missing, getColumnIndexOrThrow throws, the
			// error is logged, and the result is null.
			cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, args, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
			}
		} catch (Exception e) {
			LogUtil.getInstance(TAG).d("getDataColumn : " + e);
		} finally {
			if (cursor != null) cursor.close();
		}
		return null;
	}
}
