/*
 * Downloads one URL to a file on a pool thread and reports progress, success or failure to a
 * CallBack on the main thread. download first clears the shared SDKAppService.downUrlLocation and
 * then starts the task. doInBackground stores any redirect target there, checks the status,
 * streams the body to savePath, and returns either the path or null. errorMsg is written in the
 * background and read in onPostExecute, so a null result is paired with the last message set, or
 * the generic default.
 */
package com.game.sdk.ui.asyTask;

import android.content.Context;
import android.os.AsyncTask;

import com.game.sdk.SDKAppService;
import com.game.sdk.util.LogUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件到指定路径，进度(0-100)、成功、失败都在主线程回调。
 * 遇到未自动跟随的重定向(如 http -> https)时，把 Location 存到 SDKAppService.downUrlLocation 并回调失败，
 * 由调用方用新地址重试。
 */
public class HttpDownloadAsyncTask extends AsyncTask<String, Integer, String> {

	private static final String TAG = "-----HttpDownloadAsyncTask-----";

	public static boolean downloading = false;

	public interface CallBack {
		void updateProgress(int progress);

		void onSuccess(String result);

		void onError(String msg);
	}

	private final CallBack callBack;
	private final String savePath;
	/**
	 * Default text for failures that set no message of their own, such as an exception caught in
	 * doInBackground.
	 */
	private String errorMsg = "下载失败";

	private HttpDownloadAsyncTask(CallBack callBack, String savePath) {
		this.callBack = callBack;
		this.savePath = savePath;
	}

	/**
	 * @param savePath 完整的文件路径
	 */
	public static void download(CallBack callBack, String url, Context context, String savePath) {
		// Cleared before each run so a redirect left over from an earlier download is not read as
		// this one's.
		SDKAppService.downUrlLocation = "";
		LogUtil.getInstance(TAG).d("download url = " + url + " , savePath = " + savePath);
		// 不占用默认的串行线程，避免阻塞其他任务
		new HttpDownloadAsyncTask(callBack, savePath)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
	}

	@Override
	protected String doInBackground(String... params) {
		HttpURLConnection conn = null;
		File file = new File(savePath);
		try {
			URL url = new URL(params[0]);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			int responseCode = conn.getResponseCode();
			LogUtil.getInstance(TAG).d("responseCode = " + responseCode);
			// 3xx responses are not followed here. The Location value is resolved against the
			// request URL, so a relative value such as /f.apk becomes absolute before it is
			// stored.
			if (responseCode >= 300 && responseCode < 400) {
				String location = conn.getHeaderField("Location");
				if (location != null && !"".equals(location.trim())) {
					SDKAppService.downUrlLocation = new URL(url, location.trim()).toString();
					LogUtil.getInstance(TAG).d("downUrlLocation = " + SDKAppService.downUrlLocation);
				}
				errorMsg = "下载失败，下载地址已跳转";
				return null;
			}
			if (responseCode != HttpURLConnection.HTTP_OK) {
				errorMsg = "下载失败(" + responseCode + ")";
				return null;
			}
			// Missing parent folders are created, and a failed mkdirs ends the task before any
			// file is opened.
			File parent = file.getParentFile();
			if (parent != null && !parent.exists() && !parent.mkdirs()) {
				errorMsg = "下载失败，无法创建目录";
				return null;
			}
			// This is -1 when the server sends no length, and progress then jumps from the initial
			// 0 straight to the final 100.
			long total = conn.getContentLengthLong();
			long done = 0;
			int lastProgress = -1;
			publishProgress(0);
			InputStream in = conn.getInputStream();
			OutputStream out = new BufferedOutputStream(new FileOutputStream(file));
			try {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
					done += len;
					if (total > 0) {
						// Example: done 4096 of total 8192 gives 50. The value 100 is held back
						// here and is only published after the size check passes.
						int progress = (int) (done * 100 / total);
						if (progress != lastProgress && progress < 100) {
							lastProgress = progress;
							publishProgress(progress);
						}
					}
				}
			} finally {
				// Both streams are closed even if a read throws, and this happens before the
				// completeness check below.
				out.close();
				in.close();
			}
			// A body shorter than the announced length deletes the partial file, so no truncated
			// file is left at savePath.
			if (total > 0 && done != total) {
				file.delete();
				errorMsg = "下载失败，文件不完整";
				return null;
			}
			publishProgress(100);
			return savePath;
		} catch (Exception e) {
			// Any URL or I/O exception removes whatever was written and keeps the default
			// errorMsg.
			LogUtil.getInstance(TAG).d("下载失败 , " + e);
			file.delete();
			return null;
		} finally {
			// Runs on every exit path, including the early returns for redirects and bad status
			// codes.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		if (callBack != null) {
			callBack.updateProgress(values[0]);
		}
	}

	@Override
	protected void onPostExecute(String result) {
		// With no callback the result is dropped.
		if (callBack == null) {
			return;
		}
		if (result != null) {
			callBack.onSuccess(result);
		} else {
			callBack.onError(errorMsg);
		}
	}
}
