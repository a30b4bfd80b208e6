/*
 * Asks the server whether a newer game build exists and either offers the APK download or moves on
 * to the login screen. doInBackground sends the game id, agent id and installed version code;
 * onPostExecute runs on the UI thread, closes the progress dialog and picks the next screen. Every
 * outcome other than code 0 with a non-empty url, including a null result, leads to showUiLogin.
 */
package com.game.sdk.ui.asyTask;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.game.sdk.SDKAppService;
import com.game.sdk.YXFSDKManager;
import com.game.sdk.domain.ResultCode;
import com.game.sdk.util.DialogUtil;
import com.game.sdk.util.GetDataImpl;
import com.game.sdk.util.LogUtil;
import com.game.sdk.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class GetLatestVersionTask extends AsyncTask<Void, Void, ResultCode> {

	private static final String TAG = "-----GetLatestVersionTask-----";
	private Context mContext;
	private Activity mActivity;

	public GetLatestVersionTask(Context context, Activity activity) {
		mContext = context;
		mActivity = activity;
	}

	@Override
	protected ResultCode doInBackground(Void... params) {
		ResultCode resultCode = null;
		try {
			JSONObject jsonStr = new JSONObject();
			jsonStr.put("gameid", SDKAppService.gameid);
			jsonStr.put("agent", SDKAppService.agentid);
			String vCode = Util.getVersionCode(mContext);
			LogUtil.getInstance(TAG).d("获取游戏最新版本-----vCode = " + vCode);
			jsonStr.put("currentVersion", vCode);
			LogUtil.getInstance(TAG).d("获取游戏最新版本-----jsonStr = " + jsonStr);
			resultCode = GetDataImpl.getInstance(mContext).getLatestVersion(jsonStr.toString());
			if (resultCode != null) {
				LogUtil.getInstance(TAG).d("获取游戏最新版本-----code = " + resultCode.code);
				LogUtil.getInstance(TAG).d("获取游戏最新版本-----msg = " + resultCode.message);
				LogUtil.getInstance(TAG).d("获取游戏最新版本-----code.latestVersion = " + resultCode.latestVersion);
				LogUtil.getInstance(TAG).d("获取游戏最新版本-----code.method = " + resultCode.method);
				LogUtil.getInstance(TAG).d("获取游戏最新版本-----code.url = " + resultCode.url);
			}
		} catch (JSONException e) {
			// A JSONException while building the body skips the request and leaves resultCode
			// null, which onPostExecute treats as going to login.
			e.printStackTrace();
		}
		return resultCode;
	}

	@Override
	protected void onPostExecute(ResultCode result) {
		super.onPostExecute(result);

		try {
			// Any exception from dismissing is printed and ignored so the navigation below still
			// runs.
			DialogUtil.dismissDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (result == null) {
			YXFSDKManager.getInstance(mActivity).showUiLogin();
		} else {
			switch (result.code) {
				case 0:
					// A null or empty url means there is no update to offer, so login continues as
					// normal.
					if (result.url == null || "".equals(result.url)) {
						YXFSDKManager.getInstance(mActivity).showUiLogin();
					} else {
						// The server's method value is passed through unchanged to the download
						// dialog.
						YXFSDKManager.getInstance(mActivity).showDownApkDialog(mActivity, result.url, result.method);
					}
					break;
				default:
					YXFSDKManager.getInstance(mActivity).showUiLogin();
					break;
			}
		}
	}
}
