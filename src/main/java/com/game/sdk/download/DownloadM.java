/*
 * Queues an APK download with the system DownloadManager, waits for its completion broadcast and
 * then opens the package installer on the finished file. goDown creates the manager and a fresh
 * completion receiver, registers the receiver on the application context and enqueues the request.
 * onReceive unregisters the receiver through onDestroy, then resolves the file and launches
 * installation. The downing flag records whether a receiver is currently registered, and query
 * only logs progress using the manager that goDown created.
 */
package com.game.sdk.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.game.sdk.util.ToastUtils;

import java.io.File;

public class DownloadM {
	private DownloadManager manager;
	private Context mContext;
	private DownloadCompleteReceiver receiver;
	/**
	 * True between registering the receiver in goDown and unregistering it in onDestroy.
	 */
	private boolean downing = false;
	/**
	 * Id returned by enqueue for the latest request; it can be passed to query to log that
	 * download's progress.
	 */
	public long downloadId;

	public DownloadM(Context application) {
		this.mContext = application;
	}

	/**
	 * 下载
	 */
	public long goDown(String url, String apkName, String title) {

		manager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);

		// Unregisters any receiver left from an earlier call before it is replaced, so a repeat
		// call does not leave the old one registered.
		onDestroy();
		receiver = new DownloadCompleteReceiver();

		DownloadManager.Request down = new DownloadManager.Request(Uri.parse(url));

		// 设置允许使用的网络类型，这里是移动网络和wifi都可以
		down.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

		// 显示下载界面
		down.setVisibleInDownloadsUi(true);

		// 设置下载后文件存放的位置
		down.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkName + ".apk");

		// The request only names the target; the public Downloads directory is created here if
		// missing so the download has somewhere to write.
		File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		if (!file.exists()) file.mkdirs();

		// Concatenating with an empty string turns a null title into the text "null" instead of
		// passing null.
		down.setDescription("" + title);
		down.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

		// 设置文件类型
		down.setMimeType("application/vnd.android.package-archive");

		// 设置下载文件可以被系统的Media Scanner扫描到
		down.allowScanningByMediaScanner();

		Log.e("hongliang", "准备下载apk");

		downing = true;
		// Registered on the application context, so onDestroy must unregister on that same
		// context; registering before enqueue means the completion broadcast cannot arrive before
		// a receiver exists.
		mContext.getApplicationContext().registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

		downloadId = manager.enqueue(down);

		return downloadId;
	}

	/**
	 * Clears downing before unregistering, so a second call, or a call before any goDown, does
	 * nothing.
	 */
	public void onDestroy() {
		if (receiver != null) {
			if (downing) {
				downing = false;
				mContext.getApplicationContext().unregisterReceiver(receiver);
			}
		}
	}

	/**
	 * 查询当前进度
	 *
	 * @param id
	 */
	public void query(long id) {
		// Uses the manager created in goDown, so goDown must have run first.
		query(manager, id);
	}

	/**
	 * 查询下载的进度
	 *
	 * @param dm
	 * @param id
	 */
	private void query(DownloadManager dm, long id) {

		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(id);
		Cursor cursor = dm.query(query);
		// moveToFirst is false when no download has this id, and then nothing is logged.
		if (cursor != null && cursor.moveToFirst()) {
			int filenameIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
			int uriIndex = cursor.getColumnIndex(DownloadManager.COLUMN_URI);
			cursor.getString(filenameIndex);
			cursor.getString(uriIndex);

			int sizeIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
			int downloadIndex = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
			long size = cursor.getLong(sizeIndex);
			long downloaded = cursor.getLong(downloadIndex);
			// Float division, so a total of 0 gives NaN or Infinity instead of throwing; 512000 of
			// 1024000 bytes logs 0.5.
			float procs = (float) downloaded / size;
			Log.e("下载进度", " 文件总大小:" + size + " 已经下载:" + downloaded + "  比例" + procs);
		}
		if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * Inner class so it can reach manager and onDestroy of the enclosing instance.
	 */
	class DownloadCompleteReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
				// 获取下载任务的id
				long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
				// -1 is the fallback when the broadcast carries no id; queryDownloadedApk then
				// returns no file.
				Log.d("hongliang", "downId=" + downId);
				// Unregistering first means only the first completion broadcast after goDown is
				// handled.
				onDestroy();
				// getUriForDownloadedFile returns null for a download that did not succeed, and
				// installAPK then does nothing.
				installAPK(context, manager.getUriForDownloadedFile(downId), downId);
			}
		}

		/**
		 * 安装apk文件
		 */
		private void installAPK(Context context, Uri info, long downId) {

			if (info != null) {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");

				intent.addCategory("android.intent.category.DEFAULT");
				// A content URI cannot be checked on disk, so the local path is looked up
				// separately to confirm the file exists.
				File paths = queryDownloadedApk(downId, manager);
				if (paths != null && paths.exists()) {
					// 7.0 起不能把 file:// 交给其他应用，改用下载管理器的 content:// 地址
					intent.setDataAndType(Build.VERSION.SDK_INT >= 24 ? info : Uri.fromFile(paths), "application/vnd.android.package-archive");
					// Lets the installer read the content URI handed over on newer platforms.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					// resolveActivity is null when no app handles the intent; the user is then
					// told to install from the notification.
					if (intent.resolveActivity(context.getPackageManager()) != null) {
						Log.e("hongliang", "找到了安装的intent");
						// Needed because context is the receiver's context, not an Activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					} else {

						ToastUtils.showToast(context, "下载已完成，请在通知栏点击安装");
					}
				} else {
					ToastUtils.showToast(context, "安装文件不存在");
				}
			}
		}

		public File queryDownloadedApk(long downloadApkId, DownloadManager downloadManager) {
			File targetApkFile = null;
			// Filtering on STATUS_SUCCESSFUL yields no row for failed or running downloads, so
			// null comes back for those as well as for -1 or an empty local URI.
			if (downloadApkId != -1) {
				DownloadManager.Query query = new DownloadManager.Query();
				query.setFilterById(downloadApkId);
				query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
				Cursor cur = downloadManager.query(query);
				if (cur != null) {
					if (cur.moveToFirst()) {
						String uriString = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
						if (!TextUtils.isEmpty(uriString)) {
							targetApkFile = new File(Uri.parse(uriString).getPath());
						}
					}
					cur.close();
				}
			}
			return targetApkFile;
		}
	}
}
