/*
 * First step of password recovery: the user types an account name, which is prefilled from a
 * non-empty "username" extra, and submits it. The name is sent as JSON to GetDataImpl.ForGetPas in
 * a background task. A reply with code 0 goes through mHandler, which opens
 * ForgetPwdChooseActivity with the username and the mobile and email the server returned, then
 * finishes this screen. Any other reply shows its message as a toast unless DialogUtil.flag is
 * set. Closing or pressing back opens ForgetChoseActivity instead of only leaving this screen.
 */
package com.game.sdk.ui.mainUI;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.game.sdk.SDKAppService;
import com.game.sdk.YXFSDKManager;
import com.game.sdk.domain.ResultCode;
import com.game.sdk.util.DialogUtil;
import com.game.sdk.util.GetDataImpl;
import com.game.sdk.util.LogUtil;
import com.game.sdk.util.MResource;
import com.game.sdk.util.NetworkImpl;
import com.game.sdk.util.ThreadPoolManager;
import com.game.sdk.util.Tip;
import com.game.sdk.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码填写帐号页面
 */

public class ForgetPwdActivity extends Activity implements
		android.view.View.OnClickListener {
	private static final String TAG = "-----ForgetPwdActivity-----";
	/**
	 * Assigned in onCreate before initView runs; every resource lookup, toast and intent in this
	 * class uses it as the context.
	 */
	private Activity instance;
	private ImageView iv_finish;
	private EditText username; // 输入账号
	private Button submit; // 提交按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The requested orientation follows the SDK's landscape setting, and the sensor variants
		// let the screen flip within that orientation.
		if (YXFSDKManager.getInstance(this).isLandscape()) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
		setContentView(MResource.getIdentifier(ForgetPwdActivity.this,
				"layout", "yxf_activity_forget_chose_pwd"));
		instance = ForgetPwdActivity.this;
		// 管理Dialog窗口
		YXFSDKManager.getInstance(instance).getWindow(instance, 20);
		// initView must run first, because initData and initOnClick both use the views it looks up
		// and would hit null fields otherwise.
		initView();
		initData();
		initOnClick();
	}

	/**
	 * 注册按钮点击事件监听
	 */
	private void initOnClick() {
		iv_finish.setOnClickListener(this);
		submit.setOnClickListener(this);
	}

	/**
	 * 初始化信息
	 */
	private void initData() {
		Intent intent = this.getIntent();
		if (intent != null) {
			String username_value = intent.getStringExtra("username");
			// Only a non-null, non-empty extra overwrites the field, so a missing username or ""
			// leaves the input blank.
			if ((username_value != null) && (!"".equals(username_value))) {
				username.setText(username_value);
			}
		}
	}

	/**
	 * 管理一些控件
	 * 	关闭、输入帐号输入框、提交按钮
	 */
	private void initView() {
		// 关闭
		iv_finish = (ImageView) this.findViewById(MResource.getIdentifier(
				instance, "id", "iv_finish"));
		// 输入账号输入框
		username = (EditText) this.findViewById(MResource.getIdentifier(
				instance, "id", "username"));
		// 提交按钮
		submit = (Button) this.findViewById(MResource.getIdentifier(instance,
				"id", "submit"));
		listenEditext();
	}

	/**
	 * 对于按钮的动态样式显示监听器
	 */
	private void listenEditext() {
		username.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// This only changes the styling: "ab" (under 3 characters) gets the gray button
				// and "abc" gets the red one. The button stays clickable either way, and onClick
				// only rejects an empty name.
				if ("".equals(s.toString()) || s.toString().length() < 3) {
					submit.setBackgroundResource(MResource.getIdentifier(
							instance, "drawable", "yxf_bt_in_gray"));
					submit.setTextColor(Color.parseColor("#FFFFFF"));
				} else {
					submit.setBackgroundResource(MResource.getIdentifier(
							instance, "drawable", "yxf_lin_shape_red"));
					submit.setTextColor(Color.parseColor("#35280B"));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == MResource.getIdentifier(instance, "id", "iv_finish")) {
			// Closing does more than finish: it starts ForgetChoseActivity first, the same as
			// onBackPressed.
			Intent intent = new Intent(instance, ForgetChoseActivity.class);
			instance.startActivity(intent);
			finish();
		} else if (v.getId() == MResource.getIdentifier(instance, "id",
				"submit")) {
			// The counter goes up on every tap, including taps that are then rejected for no
			// network or an empty name.
			SDKAppService.click_inputName++;
			// Trimming makes a name of only spaces count as empty in the check below.
			final String user = username.getText().toString().trim();

			// 判断网络是否连接
			if (!NetworkImpl.isNetWorkConneted(instance)) {
				ToastUtils.showToast(ForgetPwdActivity.this, Tip.NET_WORSE);
				return;
			}
			// 判断用户名是否为空
			if (TextUtils.isEmpty(user)) {
				ToastUtils.showToast(ForgetPwdActivity.this,
						Tip.USERNAME_EMPTY);
				return;
			}
			// 判断正确提示进度条，提交数据
			else {
				// 设置ProgressDialog
				DialogUtil.showDialog(ForgetPwdActivity.this, "正在查询，请稍候...");
				// The progress dialog is shown here, and onPostExecute dismisses it on every
				// outcome.
				ThreadPoolManager.getInstance().addTask(new Runnable() {
					public void run() {
						new ForGetPasAsyTask(user).execute();
					}
				});
			}
		}
	}

	/**
	 * 提交信息,获取是的哪种找回密码的方式,并将数据传递过去
	 */
	private class ForGetPasAsyTask extends AsyncTask<Void, Void, ResultCode> {
		String user;

		public ForGetPasAsyTask(String user) {
			this.user = user;
		}

		@Override
		protected ResultCode doInBackground(Void... params) {
			// Stays null if building the JSON throws or the call returns nothing; onPostExecute
			// treats null as a network failure.
			ResultCode resultCode = null;
			try {
				JSONObject object = new JSONObject();
				object.put("username", user);
				LogUtil.getInstance(TAG).d("找回密码查询账号-----object = " + object);
				resultCode = GetDataImpl.getInstance(instance).ForGetPas(
						object.toString());
				if (resultCode != null) {
					LogUtil.getInstance(TAG).d(
							"找回密码查询账号-----code = " + resultCode.code);
					LogUtil.getInstance(TAG).d(
							"找回密码查询账号-----mobile = " + resultCode.mobile);
					LogUtil.getInstance(TAG).d(
							"找回密码查询账号-----email = " + resultCode.email);
					LogUtil.getInstance(TAG).d(
							"找回密码查询账号-----msg = " + resultCode.message);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return resultCode;
		}

		@Override
		protected void onPostExecute(ResultCode result) {
			super.onPostExecute(result);
			// 取消提示框
			try {
				DialogUtil.dismissDialog();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 没有返回结果时提示网络错误
			if (result == null) {
				ToastUtils.showToast(instance, Tip.NET_WORSE);
				return;
			} else if (result.code == 0) {
				Message msg = new Message();
				msg.what = 0;
				msg.obj = result;
				mHandler.sendMessage(msg);

			} else if (!DialogUtil.flag) {
				ToastUtils.showToast(instance, result.message);
			}
		}

	}

	/**
	 * Case 0 is the only case handled, and it fires for a successful account lookup.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				ResultCode result = (ResultCode) msg.obj;
				Intent intent = new Intent(instance,
						ForgetPwdChooseActivity.class);
				// The name is read again from the input field at this point and trimmed the same
				// way as on submit.
				intent.putExtra("username",
						username.getText().toString().trim());
				// A null or empty mobile, and likewise email, is passed on as "", so the next
				// screens get "" rather than null.
				if (result.mobile == null || "".equals(result.mobile)) {
					intent.putExtra("mobile", "");
				} else {
					intent.putExtra("mobile", result.mobile);
				}
				if (result.email == null || "".equals(result.email)) {
					intent.putExtra("email", "");
				} else {
					intent.putExtra("email", result.email);
				}
				startActivity(intent);
				ForgetPwdActivity.this.finish();
				break;

			default:
				break;
			}
		}

	};

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this screen; ForgetChoseActivity is then started in its
		// place.
		super.onBackPressed();
		Intent intent = new Intent(instance, ForgetChoseActivity.class); 
		instance.startActivity(intent); 
		finish();
	}
}
