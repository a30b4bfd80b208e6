/*
 * Fetches a memkey for the chosen game account after login and then routes to the next screen.
 * doInBackground takes the game user from SDKAppService when isAutomatic is set, otherwise from
 * the first entry of the passed-in ResultCode's game user list, and adds that ResultCode's
 * platform uid. onPostExecute writes the returned memkey into the passed-in ResultCode, then
 * either opens the quick-login result screen or saves the login. Failures during automatic login
 * clear isAutomatic and fall back to the phone login screen; otherwise a toast is shown.
 */
package com.game.sdk.ui.asyTask;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.game.sdk.SDKAppService;
import com.game.sdk.YXFSDKManager;
import com.game.sdk.domain.ResultCode;
import com.game.sdk.ui.mainUI.LoginPhoneActivity;
import com.game.sdk.ui.mainUI.LoginQuickResultActivity;
import com.game.sdk.util.DialogUtil;
import com.game.sdk.util.GetDataImpl;
import com.game.sdk.util.LogUtil;
import com.game.sdk.util.Tip;
import com.game.sdk.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取memkey
 *
 */
public class GetMemkeyAsyTask extends AsyncTask<Void, Void, ResultCode> {

	private static final String TAG = "-----GetMemkeyAsyTask-----";
	/**
	 * The login result this task completes; its yxfUserInfo receives the memkey, and its
	 * gameUserList must hold at least one entry unless isAutomatic is set.
	 */
	private ResultCode resultCode;
	private Activity acTivity;
	private String phone;
	private String ccode;
	private String account;
	private String password;
	/**
	 * Selects the quick-login result screen instead of saving the login directly.
	 */
	private boolean isQuickResult = false;

	public GetMemkeyAsyTask(Activity acTivity, ResultCode resultCode, String phone, String ccode, String account,
							String password, boolean isQuickResult) {
		this.acTivity = acTivity;
		this.resultCode = resultCode;
		this.phone = phone;
		this.ccode = ccode;
		this.account = account;
		this.password = password;
		this.isQuickResult = isQuickResult;
	}

	@Override
	protected ResultCode doInBackground(Void... params) {
		// This local shadows the field; the field is reached through this.resultCode below.
		ResultCode resultCode = null;
		try {
			JSONObject jsonStr = new JSONObject();
			if (SDKAppService.isAutomatic) {
				jsonStr.put("gameUserid", SDKAppService.gameUserInfo.gameUserid);
				jsonStr.put("gameUsername", SDKAppService.gameUserInfo.gameUsername);
			} else {
				jsonStr.put("gameUserid", this.resultCode.gameUserList.get(0).gameUserid);
				jsonStr.put("gameUsername", this.resultCode.gameUserList.get(0).gameUsername);
			}
			jsonStr.put("userId", this.resultCode.yxfUserInfo.uid);
			LogUtil.getInstance(TAG).d("获取memkey-----jsonStr = " + jsonStr);
			resultCode = GetDataImpl.getInstance(acTivity).getMemkey(jsonStr.toString());
			if (resultCode != null) {
				LogUtil.getInstance(TAG).d("获取memkey-----code = " + resultCode.code);
				LogUtil.getInstance(TAG).d("获取memkey-----msg = " + resultCode.message);
				// Only whether a memkey came back is logged, never its value.
				LogUtil.getInstance(TAG).d("获取memkey-----code.memkey = " + (resultCode.memkey == null ? "null" : "***"));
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
			// Clearing the global flag makes the next attempt take the manual branch, reading the
			// user from its ResultCode.
			if (SDKAppService.isAutomatic) {
				SDKAppService.isAutomatic = false;
				Intent login_int = new Intent(acTivity, LoginPhoneActivity.class);
				login_int.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				acTivity.startActivity(login_int);
			} else {
				ToastUtils.showToast(acTivity, Tip.NET_WORSE);
			}
		} else {
			switch (result.code) {
				case 0:
					// Written into the caller's ResultCode before it is put into the intent below,
					// so the extra carries the memkey.
					this.resultCode.yxfUserInfo.memkey = result.memkey;
					LogUtil.getInstance(TAG).d("获取memkey-----resultCode.yxfUserInfo.memkey = " + (resultCode.yxfUserInfo.memkey == null ? "null" : "***"));
					String closeStatus = result.mCloseStatus;
					// Credentials and the ResultCode are forwarded as extras, and this activity
					// finishes so back does not return to it.
					if (isQuickResult) {
						Intent intent = new Intent(acTivity, LoginQuickResultActivity.class);
						intent.putExtra("acc", this.account);
						intent.putExtra("pwd", this.password);
						intent.putExtra("code", this.ccode);
						intent.putExtra("phone", this.phone);
						intent.putExtra("ResultCode", this.resultCode);
						intent.putExtra("closeStatus", closeStatus);
						acTivity.startActivity(intent);
						acTivity.finish();
					} else {
						String popupStatus = result.mPopupStatus;
						// In manual login the globals are filled from the first game user and the
						// activity finishes; in automatic login the globals are left as they are
						// and the activity stays open.
						if (!SDKAppService.isAutomatic) {
							SDKAppService.gameUserInfo = this.resultCode.gameUserList.get(0);
							SDKAppService.yxfUserInfo = this.resultCode.yxfUserInfo;
							YXFSDKManager.go_saveLoginSuccessData(acTivity, popupStatus, closeStatus);
							acTivity.finish();
						} else {
							YXFSDKManager.go_saveLoginSuccessData(acTivity, popupStatus, closeStatus);
						}
					}
					break;
				default:
					if (SDKAppService.isAutomatic) {
						SDKAppService.isAutomatic = false;
						Intent login_int = new Intent(acTivity, LoginPhoneActivity.class);
						login_int.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						acTivity.startActivity(login_int);
					} else {
						// The server's own message is shown on failure outside automatic login.
						ToastUtils.showToast(acTivity, result.message);
					}
					break;
			}
		}
	}
}
