/*
 * Resets a password through an SMS code sent for the account's bound phone. The username, mobile
 * and email arrive as intent extras. The user requests a code, then submits the code with a new
 * password. Two AsyncTasks do the network calls in the background and, in onPostExecute, close the
 * shared progress dialog, show a toast and update the views. The submit button is enabled only
 * while the code field holds exactly four characters and the trimmed password is longer than five,
 * and watchers on both fields recheck this on every edit. A 60-second countdown is built in
 * initView, started only after a successful send, and cancelled in onDestroy.
 */
package com.game.sdk.ui.mainUI;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.sdk.SDKAppService;
import com.game.sdk.YXFSDKManager;
import com.game.sdk.domain.ResultCode;
import com.game.sdk.util.DialogUtil;
import com.game.sdk.util.GetDataImpl;
import com.game.sdk.util.LogUtil;
import com.game.sdk.util.MResource;
import com.game.sdk.util.Tip;
import com.game.sdk.util.ToastUtils;
import com.game.sdk.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdPhoneActivity extends Activity implements View.OnClickListener {

	private static final String TAG = "-----ForgetPwdActivity-----";

	private Activity instance;
	private EditText et_vetify;
	private Button bt_vetify;
	private ImageView iv_finish;
	private TextView tv_pwd_phone_title;
	private RelativeLayout rl_in_title_two;
	private EditText et_pwd;
	private CountDownTimer cdt;
	private RelativeLayout rl_in_title_one;
	private Button btn_login;
	private String username;   //传递过来的用户名
	private String mobile;     //传递过来的绑定手机号
	private String email;      //传递过来的绑定邮箱

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 判断当前手机横竖屏状态
		if (YXFSDKManager.getInstance(this).isLandscape()) {
			// 设置为横屏
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			// 设置为竖屏
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
		// The layout and every view id come from MResource by type and name rather than from R
		// constants, and setContentView must run before initView because findViewById looks inside
		// this inflated layout.
		setContentView(MResource.getIdentifier(this, "layout", "yxf_activity_forget_chose_pwd_phone"));
		instance = this;
		YXFSDKManager.getInstance(instance).getWindow(instance, 20);
		// initView must come first, since initData and initOnClick both use the views it assigns.
		initView();
		initData();
		initOnClick();

	}

	// 点击事件
	private void initOnClick() {
		iv_finish.setOnClickListener(this);
		bt_vetify.setOnClickListener(this);
		btn_login.setOnClickListener(this);
	}

	private void initData() {
		Intent intent = getIntent();
		username = intent.getStringExtra("username");
		mobile = intent.getStringExtra("mobile");
		email = intent.getStringExtra("email");

		// A non-empty mobile shows the first title block with the number passed through
		// Util.SpiltPhone; a null or empty mobile shows the second block and leaves the title text
		// unset.
		if (mobile != null && (!"".equals(mobile))) {
			rl_in_title_one.setVisibility(View.VISIBLE);
			rl_in_title_two.setVisibility(View.GONE);
			tv_pwd_phone_title.setText("已向" + Util.SpiltPhone(mobile) + "发送验证码，请注意查收");
		} else {
			rl_in_title_one.setVisibility(View.GONE);
			rl_in_title_two.setVisibility(View.VISIBLE);

		}
	}

	private void initView() {
		iv_finish = (ImageView) findViewById(MResource.getIdentifier(instance, "id", "iv_finish"));
		tv_pwd_phone_title = (TextView) findViewById(MResource.getIdentifier(instance, "id", "tv_pwd_phone_title"));
		rl_in_title_two = (RelativeLayout) findViewById(MResource
				.getIdentifier(instance, "id", "rl_in_title_two"));
		rl_in_title_one = (RelativeLayout) findViewById(MResource
				.getIdentifier(instance, "id", "rl_in_title_one"));
		et_vetify = (EditText) findViewById(MResource.getIdentifier(instance, "id", "et_vetify"));
		et_pwd = (EditText) findViewById(MResource.getIdentifier(instance, "id", "et_pwd"));
		bt_vetify = (Button) findViewById(MResource.getIdentifier(instance, "id", "bt_vetify"));
		btn_login = (Button) findViewById(MResource.getIdentifier(instance, "id", "btn_login"));
		// This only builds the timer; it starts counting when sendcodeAsyTask gets code 0.
		dealTimeCount();
		listenEditext();
	}
	
	private void dealTimeCount() {
		// The timer runs 60000 ms with 1000 ms ticks, and integer division drives the label:
		// millisUntilFinished 42500 shows "42s".
		cdt = new CountDownTimer(60000, 1000) {
			@Override
            public void onTick(long millisUntilFinished) {
				// Unclickable is set again on every tick, so the button stays blocked for the
				// whole countdown; onFinish restores it with the resend text and the green
				// background.
				bt_vetify.setClickable(false);
				bt_vetify.setText(millisUntilFinished / 1000 + "s");
			}
			@Override
            public void onFinish() {
				bt_vetify.setClickable(true);
				bt_vetify.setText("重新发送");
				bt_vetify.setBackgroundResource(MResource.getIdentifier(instance, "drawable", "yxf_bt_in_green"));
			}
		};
	}
	private void listenEditext() {

		et_pwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!("".equals(s.toString()))) {

					// For example, code "1234" with password "abc123" (six characters after
					// trimming) enables submit, while "abc12" or a three-character code disables
					// it.
					if (et_vetify.getText().toString().length() == 4 && (s.toString().trim().length() > 5)) {
						sameStepRed();
					} else {
						sameStep();
					}

				} else {
					sameStep();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		et_vetify.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// This mirrors the password watcher, so submit is rechecked whichever field
				// changes; the code length is checked untrimmed and the password length trimmed.
				if (!("".equals(s.toString())) && s.toString().length() == 4 && (et_pwd.getText().toString().trim().length() > 5)) {
					sameStepRed();
				} else {
					sameStep();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	/**
	 * Enabled look of the submit button; sameStep below is its disabled counterpart.
	 */
	private void sameStepRed() {
		btn_login.setEnabled(true);
		btn_login.setBackgroundResource(MResource.getIdentifier(instance, "drawable", "yxf_lin_shape_red"));
		btn_login.setTextColor(Color.parseColor("#35280B"));
	}

	private void sameStep() {
		btn_login.setEnabled(false);
		btn_login.setBackgroundResource(MResource.getIdentifier(instance, "drawable", "yxf_bt_in_gray"));
		btn_login.setTextColor(Color.parseColor("#FFFFFF"));
	}

	@Override
	public void onClick(View v) {
		// Ids are looked up by name again on each click and compared with the clicked view.
		if (v.getId() == MResource.getIdentifier(instance, "id", "iv_finish")) {
			Intent intent = new Intent(instance, ForgetPwdChooseActivity.class);
			intent.putExtra("username", username);
			intent.putExtra("mobile", mobile);
			intent.putExtra("email", email);
			instance.startActivity(intent);
			finish();

		} else if (v.getId() == MResource.getIdentifier(instance, "id", "bt_vetify")) {
			//弹出提示框 提示正在发送
			DialogUtil.showDialog(instance, Tip.SEND_CODE);
			// The dialog opened above is closed in the task's onPostExecute, on success or
			// failure.
			new sendcodeAsyTask().execute();
		} else if (v.getId() == MResource.getIdentifier(instance, "id", "btn_login")) {
			// The counter goes up on every press, before validation, so rejected attempts are
			// counted too.
			SDKAppService.click_submitMobile++;
			//密码不能为空
			String pwd = et_pwd.getText().toString().trim();
			// The watchers already gate the button, but these checks still toast a reason, focus
			// the field at fault and return before any request is made.
			if(TextUtils.isEmpty(pwd)){
				ToastUtils.showToast(this, Tip.PASSWORD_EMPTY);
				et_pwd.requestFocus();
				return;
			}
			
			//验证码
			String vetify = et_vetify.getText().toString().trim();
			if(TextUtils.isEmpty(vetify)){
				ToastUtils.showToast(this, Tip.SEND_CODE_EMPTY);
				et_vetify.requestFocus();
				return;
			}
			if(vetify.length()!= 4){
				ToastUtils.showToast(this, Tip.SEND_CODE_LESS);
				et_vetify.requestFocus();
				return;
			}
			DialogUtil.showDialog(instance, "正在修改...");
			//通过手机号找回 密码 请求提交
			new ForGetPasAsyTask(pwd, vetify).execute();
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The choose screen is opened again with the same three extras, matching the close-icon
		// path in onClick.
		Intent intent = new Intent(instance, ForgetPwdChooseActivity.class);
		intent.putExtra("username", username);
		intent.putExtra("mobile", mobile);
		intent.putExtra("email", email);
		instance.startActivity(intent);
		finish();
	}

	/**
	 * 手机号重置密码 向服务器发起请求
	 */
	private class ForGetPasAsyTask extends AsyncTask<Void, Void, ResultCode>{

		String pwd ; 
		String vertify ;
		/**
		 * Password and code are captured on the UI thread, so doInBackground never reads the
		 * EditTexts.
		 */
		public ForGetPasAsyTask(String pwd,String vertify){
			this.pwd = pwd;
			this.vertify = vertify;
		}
		@Override
		protected ResultCode doInBackground(Void... params) {
			// The result stays null if building the JSON throws or if ForGetPasByPhone returns
			// null, and onPostExecute shows both as a network-failure toast.
			ResultCode resultCode = null;
			try {
				JSONObject object = new JSONObject();
				object.put("mobile", mobile);
				object.put("username", username);
				object.put("code", vertify);
				// 密码在打印日志之后再放入，避免写进日志
				LogUtil.getInstance(TAG).d("通过手机号找回密码-----object = " + object);
				object.put("password", pwd);
				resultCode = GetDataImpl.getInstance(instance).ForGetPasByPhone(object.toString());
				if(resultCode != null){
					LogUtil.getInstance(TAG).d("通过手机号找回密码-----code = " + resultCode.code);
					LogUtil.getInstance(TAG).d("通过手机号找回密码-----msg = " + resultCode.message);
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
				// A failure while closing the dialog is only printed, so the result handling below
				// still runs.
				DialogUtil.dismissDialog();
			} catch (Exception e) {

				e.printStackTrace();
			}
			if(result == null){
				ToastUtils.showToast(instance, Tip.NET_WORSE);
			}else{
				//处理返回码
				if(result.code == 0){
					//密码修改成功
					ToastUtils.showToast(instance, Tip.PASSWORD_RESET_SUCC);
					
					// After code 0, the login screen opens 2000 ms later so the success toast can
					// be read first; isFinishing skips this if the activity is already closing.
					final Handler handler = new Handler();
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							if (isFinishing()) {
								return;
							}
							try {
								Intent intent = new Intent(instance,LoginPwdActivity.class);
								startActivity(intent);
								finish();
							} catch (Exception e) {
								e.printStackTrace();
							}
							
						}
					}, 2000);
					
				}else{
					//提示服务器返回的错误提示
					if(!DialogUtil.flag){
						// The server's message is shown only while DialogUtil.flag is false.
						ToastUtils.showToast(instance, result.message);
					}
				}
			}
		}
		
	}
	private class sendcodeAsyTask extends AsyncTask<Void, Void, ResultCode> {

		public sendcodeAsyTask() {
		}

		@Override
		protected ResultCode doInBackground(Void... params) {
			ResultCode resultCode = null;
			try {
				JSONObject jsonStr = new JSONObject();
				// The request carries only the username, not the mobile number.
				jsonStr.put("username", username);
				LogUtil.getInstance(TAG).d("手机获取验证码------jsonStr = " + jsonStr);
				resultCode = GetDataImpl.getInstance(instance).getPwdSms(jsonStr.toString());
				if(resultCode != null){
					LogUtil.getInstance(TAG).d("手机获取验证码-----code = " + resultCode.code);
					LogUtil.getInstance(TAG).d("手机获取验证码-----message = " + resultCode.message);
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
				ToastUtils.showToast(instance, Tip.NET_WORSE);
			} else {
				// The server message is toasted for any non-null result, success or not, when the
				// flag allows it; only code 0 reveals the title, starts the countdown and greys
				// the button.
				if (!DialogUtil.flag) {
					ToastUtils.showToast(instance, result.message);
				}
				if (result.code == 0) {
					// 发送成功
					tv_pwd_phone_title.setVisibility(View.VISIBLE);
					cdt.start();
					bt_vetify.setBackgroundResource(MResource.getIdentifier(instance, "drawable", "yxf_bt_in_gray"));
				}
			}
		}
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops pending ticks that would otherwise touch bt_vetify after the activity
		// is destroyed.
		if(cdt != null){
			cdt.cancel();
		}
	}
}
