/*
 * Lets the user pick one of several accounts carried in a ResultCode and log in with it. onCreate
 * sets the orientation from the SDK-wide landscape setting and inflates the layout. initView then
 * fills the picker with usernames, and initData copies phone, code, acc and pwd from the launching
 * intent. The picker listener keeps username and password in step with the chosen name, and the
 * login button passes them, with the copied extras and the type flag, to LoginAccPwdAsyTask.
 * Closing or going back reopens LoginPhoneActivity for type 1 or LoginPwdActivity for type 2 with
 * the same extras, then finishes.
 */
package com.game.sdk.ui.mainUI;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import com.game.sdk.YXFSDKManager;
import com.game.sdk.domain.ResultCode;
import com.game.sdk.ui.asyTask.LoginAccPwdAsyTask;
import com.game.sdk.ui.weight.NumberPickerView;
import com.game.sdk.util.DialogUtil;
import com.game.sdk.util.LogUtil;
import com.game.sdk.util.MResource;
import com.game.sdk.util.NetworkImpl;
import com.game.sdk.util.Tip;
import com.game.sdk.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class LoginYxfSeleAccActivity extends Activity implements OnClickListener {
	private NumberPickerView picker;
	/**
	 * Login result read from the intent; its yxfUserList supplies both the picker labels and the
	 * credentials that are sent.
	 */
	private ResultCode resultCode;
	private Activity instance;
	private Button btn_login;
	private ImageView iv_finish;
	/**
	 * Credentials of the currently selected account: they start as the first list entry and are
	 * overwritten whenever the picker value changes.
	 */
	private String username, password;
	private static final String TAG = "-----LoginPhoneActivity-----";
	/**
	 * Selects both the login mode given to the task and the screen that backFather opens. Only 1
	 * and 2 are handled; any other value starts no task and opens no screen.
	 */
	private int type;
	private String phone, code, acc, pwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Orientation follows the SDK manager's landscape flag, using the sensor variant so the
		// screen can still flip within that orientation.
		if (YXFSDKManager.getInstance(LoginYxfSeleAccActivity.this).isLandscape()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}

		// The layout is resolved by name at runtime through MResource, and every view id below is
		// found the same way.
		setContentView(MResource.getIdentifier(this, "layout",
				"yxf_activity_login_sele_acc"));
		// instance is the Context for all later resource lookups and is the activity handed to the
		// login task.
		instance = this;
		YXFSDKManager.getInstance(LoginYxfSeleAccActivity.this).getWindow(
				LoginYxfSeleAccActivity.this, 20);
		initView();
		initData();
	}

	private void initView() {
		iv_finish = (ImageView) findViewById(MResource.getIdentifier(instance,
				"id", "iv_finish"));
		picker = (NumberPickerView) findViewById(MResource.getIdentifier(
				instance, "id", "picker"));
		btn_login = (Button) findViewById(MResource.getIdentifier(instance,
				"id", "btn_login"));
		iv_finish.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		// Falls back to 1, the phone-login path, when the extra is absent.
		type = getIntent().getIntExtra("type", 1);

		resultCode = (ResultCode) getIntent().getSerializableExtra("ResultCode");
		// Preselects the first account to match picker.setSelection(0). This expects yxfUserList
		// to hold at least one entry, since get(0) throws on an empty list.
		username = resultCode.yxfUserList.get(0).username;
		password = resultCode.yxfUserList.get(0).password;

		List<String> data = new ArrayList<>();
		for (int i = 0; i < resultCode.yxfUserList.size(); i++) {
			data.add(resultCode.yxfUserList.get(i).username);
		}

		// Labels keep list order, so picker position i shows the username of yxfUserList entry i.
		Object displayValues[] = data.toArray(new Object[data.size()]);

		picker.setSelection(0);
		picker.setSelector(displayValues);
		picker.setListener(new NumberPickerView.OnValueChanged() {

			@Override
			public void onValueChanged(int position, Object value) {
				String text = value + "";
				LogUtil.getInstance(TAG).d("LoginYxfSeleAccActivity-----text = " + text);
				// The shown value is mapped back to an account by matching the username, not by
				// position. The first equal entry wins, and when nothing matches the index stays
				// 0. For example, with users a, b, c, picking "b" gives userIndex 1.
				int userIndex = 0;
				for (int i = 0; i < resultCode.yxfUserList.size(); i++) {
					if (resultCode.yxfUserList.get(i).username.equals(text)) {
						userIndex = i;
						break;
					}
				}
				LogUtil.getInstance(TAG).d("LoginYxfSeleAccActivity-----position = " + userIndex);
				LogUtil.getInstance(TAG).d("LoginYxfSeleAccActivity-----username = " + resultCode.yxfUserList.get(userIndex).username);
				username = resultCode.yxfUserList.get(userIndex).username;
				password = resultCode.yxfUserList.get(userIndex).password;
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
			// Closing is refused while offline: a toast is shown and the activity stays open.
			if (!NetworkImpl.isNetWorkConneted(instance)) {
				ToastUtils.showToast(instance, Tip.NET_WORSE);
				return;
			}
			backFather();
		} else if (v.getId() == MResource.getIdentifier(instance, "id",
				"btn_login")) {
			// The dialog appears before the task starts. The two branches differ only in the mode
			// argument, which always equals type.
			DialogUtil.showDialog(instance, "正在登录...");
			if (type == 1) {
				new LoginAccPwdAsyTask(username, password, instance, 1, phone,
						code, acc, pwd).execute();
			} else if (type == 2) {
				new LoginAccPwdAsyTask(username, password, instance, 2, phone,
						code, acc, pwd).execute();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		backFather();
	}

	/**
	 * Starts the previous login screen again with the four saved extras, then finishes this
	 * activity even when type matches neither branch.
	 */
	private void backFather() {
		if (type == 1) {
			Intent intent = new Intent(instance, LoginPhoneActivity.class);
			setSameIntentData(intent);
			startActivity(intent);
		} else if (type == 2) {
			Intent intent = new Intent(instance, LoginPwdActivity.class);
			setSameIntentData(intent);
			startActivity(intent);
		}
		finish();
	}

	/**
	 * Passes the values received in initData back, so the earlier screen gets the same phone,
	 * code, account and password it sent.
	 */
	private void setSameIntentData(Intent intent) {
		intent.putExtra("phone", phone);
		intent.putExtra("code", code);
		intent.putExtra("acc", acc);
		intent.putExtra("pwd", pwd);
	}
}
