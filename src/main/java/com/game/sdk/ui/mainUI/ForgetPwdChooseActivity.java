/*
 * Second recovery step: the user chooses phone or email recovery for the account found in
 * ForgetPwdActivity. It reads username, mobile and email from the launching intent. On a choice it
 * increments the matching SDKAppService counter and forwards all three values unchanged to
 * ForgetPwdPhoneActivity or ForgetPwdEmailActivity, then finishes. Closing or pressing back
 * reopens ForgetPwdActivity with only the username, which prefills its input.
 */
package com.game.sdk.ui.mainUI;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.game.sdk.SDKAppService;
import com.game.sdk.YXFSDKManager;
import com.game.sdk.util.LogUtil;
import com.game.sdk.util.MResource;

/**
 * 点击忘记密码后，选择找回密码的方式
 */
public class ForgetPwdChooseActivity extends Activity implements
		android.view.View.OnClickListener {
	private static final String TAG = "-----ForgetPwdChooseActivity-----";
	private Activity instance;
	/**
	 * These are filled in initData straight from the extras and forwarded without checks, so any
	 * of them may be null or "".
	 */
	private String username,mobile,email;
	
	private ImageView iv_finish;//关闭
	private RelativeLayout rl_phone,rl_email;//手机、邮箱

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (YXFSDKManager.getInstance(this).isLandscape()) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
		setContentView(MResource.getIdentifier(ForgetPwdChooseActivity.this, "layout", "yxf_activity_forget_chose_pwd_chose"));
		instance = ForgetPwdChooseActivity.this;
		//管理Dialog窗口
		YXFSDKManager.getInstance(instance).getWindow(instance, 20);
		// initView has to come first so that initOnClick finds the views it attaches listeners to.
		initView();
		initData();
		initOnClick();
	}

	/**
	 * 注册按钮点击事件监听
	 */
	private void initOnClick() {
		iv_finish.setOnClickListener(this);
		rl_phone.setOnClickListener(this);
		rl_email.setOnClickListener(this);
	}
	/**
	 * 将上一界面传递过来的信息赋值对象，为后续的操作赋预存
	 */
	private void initData() {
		Intent intent = getIntent();
		// No values are checked here; the email screen decides for itself what a null or empty
		// email means.
		username = intent.getStringExtra("username");
		mobile = intent.getStringExtra("mobile");
		email = intent.getStringExtra("email");
		LogUtil.getInstance(TAG).d("忘记密码-----username = " + username);
		LogUtil.getInstance(TAG).d("忘记密码-----mobile = " + mobile);
		LogUtil.getInstance(TAG).d("忘记密码-----email = " + email);
	}

	/**
	 * 管理一些控件
	 * 关闭、手机、邮箱
	 */
	private void initView() {
		//关闭
		iv_finish = (ImageView) this.findViewById(MResource.getIdentifier(instance, "id", "iv_finish"));
		//手机、邮箱
		rl_phone = (RelativeLayout) this.findViewById(MResource.getIdentifier(instance, "id", "rl_phone"));
		rl_email = (RelativeLayout) this.findViewById(MResource.getIdentifier(instance, "id", "rl_email"));
	}

	@Override
	public void onClick(View v) {
		// Closing goes back one step by starting ForgetPwdActivity, passing the username so the
		// field is filled again.
		if (v.getId() == MResource.getIdentifier(instance, "id", "iv_finish")){
			Intent intent = new Intent(instance, ForgetPwdActivity.class);
			intent.putExtra("username", username);
			startActivity(intent);
			finish();
		}else if (v.getId() == MResource.getIdentifier(instance, "id", "rl_phone")) {
			// The counter is incremented before navigating. Both choices finish this screen, so
			// returning to it depends on the next screen starting it again.
			SDKAppService.click_findByMobile++;
			Intent intent = new Intent(instance,
					ForgetPwdPhoneActivity.class);
			intent.putExtra("username", username);
			intent.putExtra("mobile", mobile);
			intent.putExtra("email", email);
			startActivity(intent);
			finish();
		}else if (v.getId() == MResource.getIdentifier(instance, "id", "rl_email")) {
			SDKAppService.click_findByEmail++;
			Intent intent = new Intent(instance,
					ForgetPwdEmailActivity.class);
			intent.putExtra("username", username);
			intent.putExtra("mobile", mobile);
			intent.putExtra("email", email);
			startActivity(intent);
			finish();
		}
	}
	@Override
	public void onBackPressed() {
		// After super finishes this screen, ForgetPwdActivity is started again with the same
		// username extra as the close button.
		super.onBackPressed();
		Intent intent = new Intent(instance, ForgetPwdActivity.class);
		intent.putExtra("username", username);
		startActivity(intent);
		finish();
	}
}
