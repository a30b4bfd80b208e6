/*
 * Asks the server, off the main thread, to send a voice verification code to a phone number. Back
 * on the main thread it closes the shared loading dialog and acts on the ResultCode. A null
 * result, from a failed request or a JSON error, shows the network toast. Code 0 calls
 * listener.taskVoice, and any other code toasts the server's message.
 */
package com.game.sdk.ui.asyTask;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.game.sdk.domain.ResultCode;
import com.game.sdk.domain.SendVerifyListener;
import com.game.sdk.util.DialogUtil;
import com.game.sdk.util.GetDataImpl;
import com.game.sdk.util.LogUtil;
import com.game.sdk.util.Tip;
import com.game.sdk.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求语音验证码，成功后通知开始计时
 */
public class SendVoiceVerifyCodeTask extends AsyncTask<Void, Void, ResultCode> {

	private static final String TAG = "-----SendVoiceVerifyCodeTask-----";
	private Context mContext;
	private Activity mActivity;
	private String phone;
	private SendVerifyListener listener;

	public SendVoiceVerifyCodeTask(Context context, Activity activity, String phone, SendVerifyListener listener) {
		mContext = context;
		mActivity = activity;
		this.phone = phone;
		this.listener = listener;
	}

	@Override
	protected ResultCode doInBackground(Void... params) {
		ResultCode code = null;
		// The request body is {"mobile": phone}. A JSONException leaves code null, which
		// onPostExecute treats like a network failure.
		try {
			JSONObject jsonStr = new JSONObject();
			jsonStr.put("mobile", phone);
			LogUtil.getInstance(TAG).d("语音验证码------jsonStr = " + jsonStr);
			code = GetDataImpl.getInstance(mContext).sendVoiceVerifyCode(jsonStr.toString());
			if (code != null) {
				LogUtil.getInstance(TAG).d("语音验证码-----code = " + code.code);
				LogUtil.getInstance(TAG).d("语音验证码-----message = " + code.message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return code;
	}

	@Override
	protected void onPostExecute(ResultCode code) {
		super.onPostExecute(code);
		// The dialog is dismissed first so it goes away whatever the outcome.
		try {
			DialogUtil.dismissDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (code == null) {
			ToastUtils.showToast(mContext, Tip.NET_WORSE);
		} else if (code.code == 0) {
			if (listener != null) {
				listener.taskVoice();
			}
		} else {
			ToastUtils.showToast(mContext, code.message);
		}
	}
}
