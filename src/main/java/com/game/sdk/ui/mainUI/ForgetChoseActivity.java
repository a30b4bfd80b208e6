/*
 * Offers three account-recovery choices plus a close button. Resetting the password opens
 * ForgetPwdActivity. Forgetting the account, or both account and password, opens QQ customer
 * service through KeFuUtil.initQQ. Close and back both return to LoginPwdActivity. Orientation
 * follows the SDK landscape flag, the window is sized through YXFSDKManager.getWindow, and each
 * recovery choice increments its own static counter in SDKAppService.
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
import com.game.sdk.util.KeFuUtil;
import com.game.sdk.util.MResource;
import com.game.sdk.util.NetworkImpl;
import com.game.sdk.util.Tip;
import com.game.sdk.util.ToastUtils;

/**
 * 选择找回密码方式
 * 
 */
public class ForgetChoseActivity extends Activity implements View.OnClickListener {
	private final static String TAG = "-----LoginPhoneActivity-----";

	private Activity instance;


	private ImageView iv_finish;
	private RelativeLayout rl_forget_pwd,rl_forget_acc,rl_forget_pwd_acc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (YXFSDKManager.getInstance(this).isLandscape()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
		setContentView(MResource.getIdentifier(this, "layout",
				"yxf_activity_forget_chose"));
		instance = this;
		// Runs after setContentView so the window size applies to the inflated layout.
		YXFSDKManager.getInstance(instance).getWindow(instance, 20);
		initView();
		initData();
	}

	private void initView() {
		iv_finish = (ImageView) findViewById(MResource.getIdentifier(instance,
				"id", "iv_finish"));
		rl_forget_pwd = (RelativeLayout) findViewById(MResource.getIdentifier(instance,
				"id", "rl_forget_pwd"));
		rl_forget_acc = (RelativeLayout) findViewById(MResource.getIdentifier(instance,
				"id", "rl_forget_acc"));
		rl_forget_pwd_acc = (RelativeLayout) findViewById(MResource.getIdentifier(instance,
				"id", "rl_forget_pwd_acc"));

		iv_finish.setOnClickListener(this);
		rl_forget_pwd.setOnClickListener(this);
		rl_forget_acc.setOnClickListener(this);
		rl_forget_pwd_acc.setOnClickListener(this);


	}

	private void initData() {
		

	}

	@Override
	public void onClick(View v) {
		// Close goes back to password login only when a network is connected; otherwise it shows
		// Tip.NET_WORSE and this screen stays open.
		if (v.getId() == MResource.getIdentifier(instance, "id", "iv_finish")) {
			if (!NetworkImpl.isNetWorkConneted(instance)) {
				ToastUtils.showToast(instance, Tip.NET_WORSE);
				return;
			}
			Intent intent = new Intent(instance, LoginPwdActivity.class);
			startActivity(intent);
			finish();
		} else if (v.getId() == MResource.getIdentifier(instance,
				"id", "rl_forget_pwd")) {
			// The counter is incremented before the network check, so taps with no connection are
			// still counted.
			SDKAppService.click_forgetPass++;
			if (!NetworkImpl.isNetWorkConneted(instance)) {
				ToastUtils.showToast(instance, Tip.NET_WORSE);
				return;
			}
			Intent intent = new Intent(instance, ForgetPwdActivity.class);
			startActivity(intent);
			finish();
		}else if (v.getId() == MResource.getIdentifier(instance,
				"id", "rl_forget_acc")) {
			// The QQ choices skip the network check and leave this screen open.
			SDKAppService.click_forgetName++;
			openQQ();
		}else if (v.getId() == MResource.getIdentifier(instance,
				"id", "rl_forget_pwd_acc")) {
			SDKAppService.click_forgetPassAndName++;
			openQQ();
		}
	}

	private void openQQ(){
		KeFuUtil.initQQ(instance, "800000000");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Back always reopens the password login screen, without the network check the close
		// button does.
		Intent intent = new Intent(instance, LoginPwdActivity.class);
		instance.startActivity(intent);
		finish();
	}

}
