/*
 * Email recovery step: shows the account and its email, and on request asks the server to send a
 * recovery mail. initData shows rl_in_title_three when no email is on record, otherwise
 * rl_in_title_one filled with the username and email. Tapping btn_login shows a progress dialog
 * and runs a task that posts email and username as JSON to GetDataImpl.ForGetPasByEmail. A code 0
 * reply reaches mHandler, which swaps rl_in_title_one for rl_in_title_two. btn_login_result opens
 * LoginPwdActivity when online, and close or back returns to ForgetPwdChooseActivity with all
 * three extras.
 */
package com.game.sdk.ui.mainUI;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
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
import com.game.sdk.util.NetworkImpl;
import com.game.sdk.util.Tip;
import com.game.sdk.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点击忘记密码后显示，邮件忘记密码
 */
public class ForgetPwdEmailActivity extends Activity implements
		android.view.View.OnClickListener {
	private static final String TAG = "-----ForgetPwdActivity-----";
	private Activity instance;
	/**
	 * Copied from the extras in initData, read by the send task, and passed back unchanged when
	 * returning to the choose screen.
	 */
	private String username, mobile, email;

	private ImageView iv_finish;// 关闭
	private TextView tv_pwd_email_name_value, tv_pwd_email_add_value,
			tv_pwd_email_result;//用户名、邮箱地址、忘记邮件密码说明
	/**
	 * btn_login starts the email request; btn_login_result leads to LoginPwdActivity.
	 */
	private Button btn_login, btn_login_result;
	private RelativeLayout rl_in_title_one, rl_in_title_two, rl_in_title_three;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (YXFSDKManager.getInstance(this).isLandscape()) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
		setContentView(MResource.getIdentifier(ForgetPwdEmailActivity.this,
				"layout", "yxf_activity_forget_chose_pwd_email"));
		instance = ForgetPwdEmailActivity.this;
		//管理Dialog窗口
		YXFSDKManager.getInstance(instance).getWindow(instance, 20);
		// initData changes panel visibility and fills the text views, so the views must already be
		// looked up by initView.
		initView();
		initData();
		initOnClick();
	}

	/**
	 * 注册按钮点击事件监听
	 */
	private void initOnClick() {
		iv_finish.setOnClickListener(this);
		btn_login_result.setOnClickListener(this);
		btn_login.setOnClickListener(this);
	}

	/**
	 * 初始化信息
	 */
	private void initData() {
		Intent intent = getIntent();
		username = intent.getStringExtra("username");
		mobile = intent.getStringExtra("mobile");
		email = intent.getStringExtra("email");
		// For example, an email of null or "" leaves only rl_in_title_three visible.
		// rl_in_title_two is hidden in both branches and is shown only after a successful send.
		if (email == null || "".equals(email)) {
			rl_in_title_one.setVisibility(View.GONE);
			rl_in_title_two.setVisibility(View.GONE);
			rl_in_title_three.setVisibility(View.VISIBLE);
		} else {
			rl_in_title_one.setVisibility(View.VISIBLE);
			rl_in_title_two.setVisibility(View.GONE);
			rl_in_title_three.setVisibility(View.GONE);
			// The username and email views are filled only when an email exists, since their panel
			// is hidden otherwise.
			tv_pwd_email_name_value.setText(username);
			tv_pwd_email_add_value.setText(email);

		}
	}

	/**
	 * 管理一些控件 关闭、提示内容、用户名、邮箱地址、发送按钮、返回登录按钮
	 */
	private void initView() {
		// 关闭
		iv_finish = (ImageView) this.findViewById(MResource.getIdentifier(
				instance, "id", "iv_finish"));
		// 提示内容
		rl_in_title_three = (RelativeLayout) this.findViewById(MResource
				.getIdentifier(instance, "id", "rl_in_title_three"));
		rl_in_title_two = (RelativeLayout) this.findViewById(MResource
				.getIdentifier(instance, "id", "rl_in_title_two"));
		rl_in_title_one = (RelativeLayout) this.findViewById(MResource
				.getIdentifier(instance, "id", "rl_in_title_one"));
		tv_pwd_email_name_value = (TextView) this.findViewById(MResource
				.getIdentifier(instance, "id", "tv_pwd_email_name_value"));
		tv_pwd_email_add_value = (TextView) this.findViewById(MResource
				.getIdentifier(instance, "id", "tv_pwd_email_add_value"));
		tv_pwd_email_result = (TextView) this.findViewById(MResource
				.getIdentifier(instance, "id", "tv_pwd_email_result"));
		btn_login = (Button) this.findViewById(MResource.getIdentifier(
				instance, "id", "btn_login"));
		btn_login_result = (Button) this.findViewById(MResource.getIdentifier(
				instance, "id", "btn_login_result"));
	}

	@Override
	public void onClick(View v) {
		// All three extras are sent back so the choose screen can offer both recovery methods
		// again.
		if (v.getId() == MResource.getIdentifier(instance, "id", "iv_finish")) {
			Intent intent = new Intent(instance, ForgetPwdChooseActivity.class);
			intent.putExtra("username", username);
			intent.putExtra("mobile", mobile);
			intent.putExtra("email", email);
			instance.startActivity(intent);
			finish();
		} else if (v.getId() == MResource.getIdentifier(instance, "id",
				"btn_login_result")) {
			// 判断网络是否连接
			if (!NetworkImpl.isNetWorkConneted(instance)) {
				ToastUtils.showToast(ForgetPwdEmailActivity.this,
						Tip.NET_WORSE);
				return;
			}else {
				Intent intent = new Intent(instance,
						LoginPwdActivity.class);
				startActivity(intent);
				finish();
			}
		} else if (v.getId() == MResource.getIdentifier(instance, "id",
				"btn_login")) {
			// There is no network check here; if the task returns null, it reports Tip.NET_WORSE
			// itself.
			SDKAppService.click_submitEmail++;
			// 设置ProgressDialog
			DialogUtil.showDialog(instance, "正在发送...");
			// Started from the click handler. The task reads the activity's email and username
			// fields when it runs.
			new ForGetPasAsyTask().execute();
		}
	}

	private class ForGetPasAsyTask extends AsyncTask<Void, Void, ResultCode> {

		public ForGetPasAsyTask() {
		}

		@Override
		protected ResultCode doInBackground(Void... params) {
			// Stays null if building the JSON throws or the call returns nothing, which
			// onPostExecute reports as a network problem.
			ResultCode resultCode = null;
			try {
				JSONObject object = new JSONObject();
				object.put("email", email);
				object.put("username", username);
				LogUtil.getInstance(TAG).d("通过邮件找回密码-----object = " + object);
				resultCode = GetDataImpl.getInstance(instance)
						.ForGetPasByEmail(object.toString());
				if (resultCode != null) {
					LogUtil.getInstance(TAG).d(
							"通过邮件找回密码-----code = " + resultCode.code);
					LogUtil.getInstance(TAG).d(
							"通过邮件找回密码-----msg = " + resultCode.message);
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
			} else {
				// The server message is shown before the code is checked, so it appears on both
				// success and failure unless DialogUtil.flag is set.
				if (!DialogUtil.flag) {
					ToastUtils.showToast(instance, result.message);
				}
				// Only code 0 changes the screen; any other code leaves the current panel in place
				// after the toast.
				if (result.code == 0) {
					Message msg = new Message();
					msg.what = 0;
					msg.obj = result;
					mHandler.sendMessage(msg);

				} 
			}
		}
	}

	/**
	 * Case 0 hides the panel with the account details and shows rl_in_title_two; rl_in_title_three
	 * is not touched.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				rl_in_title_one.setVisibility(View.GONE);
				rl_in_title_two.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}

	};

	@Override
	public void onBackPressed() {
		// After super finishes this screen, the choose screen is started with the same three
		// extras as the close button.
		super.onBackPressed();
		Intent intent = new Intent(instance, ForgetPwdChooseActivity.class);
		intent.putExtra("username", username);
		intent.putExtra("mobile", mobile);
		intent.putExtra("email", email);
		instance.startActivity(intent);
		finish();
	}
}
