/*
 * Downloads a file over HTTP on a background thread into a per-product directory and reports
 * progress to the caller's Handler as numbered messages. beginDownload allows only one transfer at
 * a time, guarded by the downloading flag, and cancel sets a flag that the read loop checks after
 * each chunk. getTotalKb and getDownloadedKb return the sizes the thread updates, so the Handler
 * can read them when a message arrives. Data is written under a timestamped temporary name and
 * renamed to the requested name when the stream ends.
 */
package com.quicksdk.download;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.quicksdk.ex.ExUtils;
import com.quicksdk.utility.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ApkDownloader {
	private static final String TAG = "BaseLib U";
	/**
	 * Volatile because the download thread writes these flags while other threads read them.
	 */
	private volatile boolean downloading = false;
	private Handler handler;
	private Activity activity;
	private volatile boolean cancelRequested = false;
	public String tempApkName = "";
	private String downloadDir = "";
	private int totalKb = 0;
	private int downloadedKb = 0;

	public ApkDownloader(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
		// createDownloadDir reads the activity field, so activity must be assigned before this
		// call.
		this.downloadDir = createDownloadDir();
	}

	public final void beginDownload(final String downloadUrl, final String apkName) {
		// A call made while a download is running is ignored; the finally block clears the flag
		// again.
		if (!downloading) {
			downloading = true;
			cancelRequested = false;
			(new Thread() {
				@Override
				public final void run() {
					try {
						HttpURLConnection conn = (HttpURLConnection) (new URL(
								downloadUrl)).openConnection();
						// Requesting identity encoding makes the content length match the number
						// of bytes read, so the progress figures agree.
						conn.setRequestProperty("Accept-Encoding", "identity");
						conn.connect();
						int contentLength = conn.getContentLength();
						// For example, 1,536,000 bytes gives 1500 KB; an unknown length of -1
						// gives 0 through integer division.
						totalKb = (contentLength / 1024);
						handler.sendMessage(handler.obtainMessage(2));
						InputStream is = conn.getInputStream();
						// The timestamp name keeps a partial file apart from any finished APK, and
						// deleteApkFile uses this name.
						tempApkName = System.currentTimeMillis() + ".apk";
						File newFile = new File(downloadDir, tempApkName);
						FileOutputStream fos = new FileOutputStream(newFile);
						byte[] buffer = new byte[512];
						int downloaded = 0;
						do {
							int len = is.read(buffer);
							downloaded += len;
							downloadedKb = (downloaded / 1024);
							// Message 3 is sent after every read, including the final one.
							handler.sendMessage(handler
									.obtainMessage(3));
							if (len <= 0) {
								// Finished: give the temporary file its final name
								newFile.renameTo(new File(downloadDir,
										apkName));
								handler.sendEmptyMessage(5);
								break;
							}
							fos.write(buffer, 0, len);
						} while (!cancelRequested);
						// After a cancel, the partial file is removed and the flag is reset, so
						// the next download is not stopped at once; message 6 reports the
						// cancellation.
						if (cancelRequested) {
							deleteApkFile();
							cancelRequested = false;
							handler.sendEmptyMessage(6);
						}
						fos.close();
						is.close();
					} catch (Exception e) {
						Log.e(TAG, "beginDownload ex");
						ExUtils.printThrowableInfo(e);
						// Message 4 carries the exception text as its obj.
						handler.sendMessage(handler.obtainMessage(4,
								e.getMessage()));
						deleteApkFile();
					} finally {
						Log.d(TAG, "download finish");
						downloading = false;
					}
				}
			})
					.start();
		}
	}

	public final void cancel() {
		cancelRequested = true;
	}

	public final int getDownloadedKb() {
		return downloadedKb;
	}

	public final int getTotalKb() {
		return totalKb;
	}

	private void deleteApkFile() {
		File file = new File(downloadDir, tempApkName);
		if (file.exists())
			file.delete();
	}

	public final String createDownloadDir() {
		String productCode = AppConfig.getInstance().getProductCode();
		String newDir = "/gameApk/" + productCode;
		// Uses external storage when it is mounted and the app's cache directory otherwise, each
		// followed by /gameApk/ and the product code.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			newDir = Environment.getExternalStorageDirectory() + newDir;
		else
			newDir = activity.getCacheDir() + newDir;
		File file = new File(newDir);
		if (!file.exists())
			file.mkdirs();
		return newDir;
	}
}
