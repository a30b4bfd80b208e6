/*
 * Fetches the count of unread notices for the logged-in user and updates the red-dot badge. The
 * request carries game id, agent id and the uid from SDKAppService.yxfUserInfo, which must be set
 * before the task runs. Code 0 stores the count in SDKAppService.redNoticesCount and redraws the
 * badge, code 1001 triggers the offline callback, and any other code or a null result changes
 * nothing beyond closing the dialog.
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

import org.json.JSONException;
import org.json.JSONObject;

public class GetRedPointTask extends AsyncTask<Void, Void, ResultCode> {

	private static final String TAG = "-----GetRedPointTask-----";
	private Context mContext;
	private Activity mActivity;

	public GetRedPointTask(Context context, Activity activity) {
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
			jsonStr.put("userId", SDKAppService.yxfUserInfo.uid);
			LogUtil.getInstance(TAG).d("获取红点状态-----jsonStr = " + jsonStr);
			resultCode = GetDataImpl.getInstance(mContext).getRedPoint(jsonStr.toString());
			if (resultCode != null) {
				LogUtil.getInstance(TAG).d("获取红点状态-----code = " + resultCode.code);
				LogUtil.getInstance(TAG).d("获取红点状态-----msg = " + resultCode.message);
				LogUtil.getInstance(TAG).d("获取红点状态-----code.status = " + resultCode.status);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultCode;
	}

	@Override
	protected void onPostExecute(ResultCode result) {
		super.onPostExecute(result);

		try {
			DialogUtil.dismissDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (result != null) {
			switch (result.code) {
				case 0:
					// status must be a decimal integer string; Integer.parseInt throws
					// NumberFormatException otherwise, both here and on the next line.
					LogUtil.getInstance(TAG).d("获取红点状态 Integer.parseInt(code.status) : " + Integer.parseInt(result.status));
					SDKAppService.redNoticesCount = Integer.parseInt(result.status);
					YXFSDKManager.getInstance(mActivity).showRedPointView();
					break;
				case 1001:
					// Reads a static callback, which must be assigned before a 1001 response
					// arrives.
					YXFSDKManager.sOnOfflineCallBack.Finish();
					break;
				default:
					break;
			}
		}
	}
}
