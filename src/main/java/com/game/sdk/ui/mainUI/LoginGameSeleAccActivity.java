/*
 * Lets the user pick one game account from the ResultCode passed in by the launching screen, then
 * requests a memkey for that account and finishes login. initView fills the picker and keeps the
 * current pick in a static field, and initData keeps the phone, code, acc and pwd extras so that
 * leaving can hand them back to the previous login screen. Pressing login copies the pick into
 * SDKAppService static fields, which the background task reads to build its request. On success
 * the returned memkey is stored before the login data is saved.
 */
package com.game.sdk.ui.mainUI;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import com.game.sdk.SDKAppService;
import com.game.sdk.YXFSDKManager;
import com.game.sdk.domain.GameUserInfo;
import com.game.sdk.domain.ResultCode;
import com.game.sdk.ui.weight.NumberThreePickerView;
import com.game.sdk.ui.weight.NumberThreePickerView.OnValueChanged;
import com.game.sdk.util.DialogUtil;
import com.game.sdk.util.GetDataImpl;
import com.game.sdk.util.LogUtil;
import com.game.sdk.util.MResource;
import com.game.sdk.util.Tip;
import com.game.sdk.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginGameSeleAccActivity extends Activity implements OnClickListener {
	private static final String TAG = "-----LoginPhoneActivity-----";
	private Activity instance;
	private String phone;
	private String code;
	private String acc;
	private String pwd;
	
	private int type;
	private ResultCode resultCode;
	
	private ImageView iv_finish;
	private NumberThreePickerView picker;
	private Button btn_login;
	/**
	 * Static, so it is shared by all instances of this screen; it starts as the first account and
	 * the picker listener replaces it.
	 */
	private static GameUserInfo gameUserInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(YXFSDKManager.getInstance(this).isLandscape())
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		setContentView(MResource.getIdentifier(this, "layout", "yxf_activity_login_game_sele_acc"));
		instance = this;
		YXFSDKManager.getInstance(instance).getWindow(instance, 20);
		initView();
		initData();
	}

	private void initView() {
		iv_finish = (ImageView)findViewById(MResource.getIdentifier(instance, "id", "iv_finish"));
		picker = (NumberThreePickerView)findViewById(MResource.getIdentifier(instance, "id", "picker"));
		btn_login = (Button)findViewById(MResource.getIdentifier(instance, "id", "btn_login"));

		
		iv_finish.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		
		// Defaults to 1, which makes backFather return to LoginPhoneActivity.
		type = getIntent().getIntExtra("type", 1);
		resultCode = (ResultCode)getIntent().getSerializableExtra("ResultCode");
		// The ResultCode extra must be present and its gameUserList non-empty, or this line
		// throws.
		gameUserInfo = resultCode.gameUserList.get(0);
		List<String> data = new ArrayList<String>();
		for(int i = 0; i < resultCode.gameUserList.size(); i++) {
			// The listener below rebuilds this same label to find which account a picker value
			// belongs to, so both prefixes must stay identical.
			data.add("游戏号:" + resultCode.gameUserList.get(i).gameUsername);
		}
		
        Object [] array = data.toArray(new Object [data.size()]);

        picker.setSelection(0);
        picker.setSelector(array);
        picker.setListener(new OnValueChanged() {
            @Override
            public void onValueChanged(int posi, Object val) {
            	String text = "" + val;
            	LogUtil.getInstance(TAG).d("LoginGameSeleAccActivity-----text = " + text);
            	// The picker reports a label, not a list index, so the index is found by matching
            	// labels. With no match it stays 0 and the first account is used. With duplicate
            	// usernames the first matching entry wins.
            	int position = 0;
            	for(int i = 0; i < resultCode.gameUserList.size(); i++) {
            		String dealText = "游戏号:" + resultCode.gameUserList.get(i).gameUsername;
            		LogUtil.getInstance(TAG).d("LoginGameSeleAccActivity-----dealText = " + dealText);
            		if(dealText.equals(text)){
            			position = i;
            			break;
            		}
            	}
            	LogUtil.getInstance(TAG).d("LoginGameSeleAccActivity-----position = " + position);
            	LogUtil.getInstance(TAG).d("LoginGameSeleAccActivity-----gameUsername = " + resultCode.gameUserList.get(position).gameUsername);
            	LogUtil.getInstance(TAG).d("LoginGameSeleAccActivity-----gameUserid = " + resultCode.gameUserList.get(position).gameUserid);
            	gameUserInfo = resultCode.gameUserList.get(position);
            }
        });
			
	}

	private void initData() {
		phone = getIntent().getStringExtra("phone");
		code = getIntent().getStringExtra("code");
		acc = getIntent().getStringExtra("acc");
		pwd = getIntent().getStringExtra("pwd");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == MResource.getIdentifier(instance, "id", "iv_finish")) {
			backFather();
		}
		else if(v.getId() == MResource.getIdentifier(instance, "id", "btn_login")){
			SaveDate();
		}
	}

	private void SaveDate() {
		if (!instance.isFinishing()) {
			// Disabled so that repeated taps cannot start several memkey requests. It is
			// re-enabled only when the request fails.
			btn_login.setEnabled(false);
			
			// These must be set before execute, because doInBackground reads the account and uid
			// from SDKAppService, not from this activity.
			SDKAppService.gameUserInfo = gameUserInfo;
			SDKAppService.yxfUserInfo = resultCode.yxfUserInfo;
			
			new AccGetMemkeyAsyTask().execute();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed already finishes this activity. backFather then opens the previous
		// login screen and calls finish again.
		super.onBackPressed();
		backFather();
	}

	private void backFather() {
		// Type 1 returns to phone login and types 2 and 3 return to password login. Any other type
		// just closes this screen.
		if (type == 1) {
			Intent intent = new Intent(instance, LoginPhoneActivity.class);
			setSameIntentData(intent);
			startActivity(intent);
		} else if (type == 2 || type == 3) {
			Intent intent = new Intent(instance, LoginPwdActivity.class);
			setSameIntentData(intent);
			startActivity(intent);
		}
		finish();
	}
	
	private void setSameIntentData(Intent intent) {
		intent.putExtra("phone", phone);
		intent.putExtra("code", code);
		intent.putExtra("acc", acc);
		intent.putExtra("pwd", pwd);
	}

	/**
	 * 获取memkey异步任务
	 */
	public class AccGetMemkeyAsyTask extends AsyncTask<Void, Void, ResultCode> {

		@Override
		protected ResultCode doInBackground(Void... params) {
			JSONObject jsonStr;
			// Stays null if building the JSON throws or getMemkey returns null. onPostExecute
			// treats null as a network failure.
			ResultCode code = null;
			try {
				jsonStr = new JSONObject();
				jsonStr.put("gameUserid", SDKAppService.gameUserInfo.gameUserid);
				
				jsonStr.put("gameUsername", SDKAppService.gameUserInfo.gameUsername);
				jsonStr.put("userId", SDKAppService.yxfUserInfo.uid);
				LogUtil.getInstance(TAG).d("获取memkey-----jsonStr = " + jsonStr);

				code = GetDataImpl.getInstance(instance).getMemkey(jsonStr.toString());
				if (code != null) {
					LogUtil.getInstance(TAG).d("获取memkey-----code = " + code.code);
					LogUtil.getInstance(TAG).d("获取memkey-----msg = " + code.message);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return code;
		}

		@Override
		protected void onPostExecute(ResultCode code) {
			super.onPostExecute(code);
			try {
				// Exceptions from dismissing the dialog are caught so that the result is still
				// handled.
				DialogUtil.dismissDialog();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (code == null) {
				btn_login.setEnabled(true);
				ToastUtils.showToast(instance, Tip.NET_WORSE);
			} else {
				// A code of 0 means success. Any other code shows the server's message and lets
				// the user try again.
				if (code.code == 0) {
					String popupStatus = code.mPopupStatus;
					String closeStatus = code.mCloseStatus;
					
					// The memkey is stored on the shared user info before go_saveLoginSuccessData
					// runs, so the saved login data includes it.
					SDKAppService.yxfUserInfo.memkey = code.memkey;
					
					YXFSDKManager.go_saveLoginSuccessData(instance, popupStatus, closeStatus);
					finish();
				} else {
					btn_login.setEnabled(true);
					ToastUtils.showToast(instance, code.message);
				}
			}
		}
	}
}
