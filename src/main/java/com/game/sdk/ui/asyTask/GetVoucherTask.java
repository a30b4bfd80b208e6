/*
 * Checks for a voucher to present after login. The request sends game id, agent id and the
 * logged-in user's name and uid from SDKAppService.yxfUserInfo. With code 0 the voucher dialog is
 * shown if the activity is still alive; a null result or any other code instead reports the login
 * as successful through LoginPhoneActivity's listener.
 */
package com.game.sdk.ui.asyTask;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.game.sdk.SDKAppService;
import com.game.sdk.YXFSDKManager;
import com.game.sdk.domain.ResultCode;
import com.game.sdk.ui.mainUI.LoginPhoneActivity;
import com.game.sdk.util.DialogUtil;
import com.game.sdk.util.GetDataImpl;
import com.game.sdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GetVoucherTask extends AsyncTask<Void, Void, ResultCode> {

	private static final String TAG = "-----GetVoucherTask-----";
	private Context mContext;
	private Activity mActivity;

	public GetVoucherTask(Context context, Activity activity) {
		mContext = context;
		mActivity = activity;
	}

	@Override
	protected ResultCode doInBackground(Void... params) {
		ResultCode resultCode = null;
		try {
			JSONObject jsonStr = new JSONObject();
			// JSON keys are case-sensitive; this request sends gameId, while the version and
			// red-point tasks send gameid.
			jsonStr.put("gameId", SDKAppService.gameid);
			jsonStr.put("agent", SDKAppService.agentid);
			jsonStr.put("username", SDKAppService.yxfUserInfo.username);
			jsonStr.put("userId", SDKAppService.yxfUserInfo.uid);
			LogUtil.getInstance(TAG).d("获取代金券信息-----jsonStr = " + jsonStr);
			resultCode = GetDataImpl.getInstance(mContext).getVoucher(jsonStr.toString());
			if (resultCode != null) {
				LogUtil.getInstance(TAG).d("获取代金券信息-----code = " + resultCode.code);
				LogUtil.getInstance(TAG).d("获取代金券信息-----message = " + resultCode.message);
				LogUtil.getInstance(TAG).d("获取代金券信息-----id = " + resultCode.id);
				LogUtil.getInstance(TAG).d("获取代金券信息-----content = " + resultCode.content);
				LogUtil.getInstance(TAG).d("获取代金券信息-----title = " + resultCode.title);
				LogUtil.getInstance(TAG).d("获取代金券信息-----imageUrl = " + resultCode.imageUrl);
				LogUtil.getInstance(TAG).d("获取代金券信息-----linkUrl = " + resultCode.linkUrl);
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

		if (result == null) {
			// Login completion is still reported when the voucher lookup fails, using the callback
			// stored in SDKAppService.logincallBack.
			LoginPhoneActivity.loginListener.loginSuccess(SDKAppService.logincallBack);
		} else {
			switch (result.code) {
				case 0:
					// A null or finishing activity skips the dialog, and in that case loginSuccess
					// is not called from here either.
					if (mActivity != null && !mActivity.isFinishing()) {
						YXFSDKManager.getInstance(mActivity).showVoucherAnimDialog(result.title, result.imageUrl, result.id, result.linkUrl);
					}
					break;
				default:
					LoginPhoneActivity.loginListener.loginSuccess(SDKAppService.logincallBack);
					break;
			}
		}
	}

}
