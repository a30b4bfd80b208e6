/*
 * Logs a user in with a phone number and a four-digit SMS code. onCreate sets the orientation and
 * installs fallback login and verify-code listeners. initView then wires the views and builds the
 * countdown, and initData restores intent extras and loads saved accounts from the local database
 * on background threads. Text watchers recolour and enable the send-code and login buttons as the
 * phone and code become valid. Login sends the number and code through UserLoginAccountAsyTask:
 * one returned account is logged in directly through LoginAccPwdAsyTask, and several open an
 * account-picker screen. A shared 60-second CountDownTimer locks the send button after a code goes
 * out.
 */
package com.game.sdk.ui.mainUI;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.sdk.SDKAppService;
import com.game.sdk.YXFSDKManager;
import com.game.sdk.db.impl.NewUserLoginInfodao;
import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.OnLoginListener;
import com.game.sdk.domain.ResultCode;
import com.game.sdk.domain.SendVerifyListener;
import com.game.sdk.domain.YxfUserInfo;
import com.game.sdk.ui.asyTask.LoginAccPwdAsyTask;
import com.game.sdk.ui.asyTask.SendVoiceVerifyCodeTask;
import com.game.sdk.ui.weight.MyMaxHeightListView;
import com.game.sdk.util.DialogUtil;
import com.game.sdk.util.DimensionUtil;
import com.game.sdk.util.GetDataImpl;
import com.game.sdk.util.LogUtil;
import com.game.sdk.util.MResource;
import com.game.sdk.util.NetworkImpl;
import com.game.sdk.util.Tip;
import com.game.sdk.util.ToastUtils;
import com.game.sdk.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机验证码登录
 */
public class LoginPhoneActivity extends Activity implements OnClickListener {

	private static final String TAG = "-----LoginPhoneActivity-----";
	/**
	 * The activity itself, used as the Context for every helper call and by the inner listeners,
	 * tasks and adapter.
	 */
	private Activity instance;
	private EditText et_phone;// 存储手机号
	private EditText et_vetify;// 验证码
	/**
	 * acc and pwd are never shown here; they arrive as extras and are passed on by
	 * setSameIntentData, so the other login screens get them back.
	 */
	private String acc;// 账号
	private String pwd;// 密码
	private ImageView iv_userselect;// 下拉图标
	private ImageView iv_del;// 清除
	private Button bt_vetify;// 获取验证码
	private Button btn_login;// 登录
	private TextView tv_protocol;// 协议
	private LinearLayout ll_pwd_back;// 返回账号登录
	private LinearLayout ll_quick_back;// 返回快速注册
	private PopupWindow pw_select_user;// 用户
	/**
	 * Saved accounts that have a non-empty mobile, one entry per number; it feeds the dropdown and
	 * decides whether iv_userselect is shown.
	 */
	private List<YxfUserInfo> userList = new ArrayList<YxfUserInfo>();// 用户列表
	private PwAdapter pw_adapter;
	/**
	 * Static, so it is shared by all instances. onCreate only assigns a logging default when it is
	 * still null, which keeps a listener set from outside before launch. It receives the error
	 * sent on back press.
	 */
	public static OnLoginListener loginListener;// 错误和成功结果回调
	/**
	 * Built by dealTimeCount during initView. taskVoice and a successful sendcodeAsyTask both call
	 * start on it, so it must exist before either runs.
	 */
	private CountDownTimer cdt;
	/**
	 * Links the verify dialogs to this screen: clickVoice opens the voice dialog, clickSms resends
	 * by SMS, yesVoice requests a voice code and taskVoice starts the countdown.
	 */
	private SendVerifyListener sendVerifyListener;
	private RelativeLayout rl_username;
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK setting picks sensor landscape or sensor portrait for this screen.
		if (YXFSDKManager.getInstance(LoginPhoneActivity.this).isLandscape()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
		setContentView(MResource.getIdentifier(this, "layout",
				"yxf_activity_login_phone"));

		instance = LoginPhoneActivity.this;
		YXFSDKManager.getInstance(instance).getWindow(instance, 20);

		// Logging-only callbacks, used when no caller supplied a listener.
		if (loginListener == null) {
			loginListener = new OnLoginListener() {

				@Override
				public void loginSuccess(LogincallBack logincallback) {
					LogUtil.getInstance(TAG).d(
							"登录成功 = " + logincallback.toString());

				}

				@Override
				public void loginError(LoginErrorMsg errorMsg) {
					LogUtil.getInstance(TAG)
							.d("登录失败 = " + errorMsg.toString());
				}
			};
		}
		
		if (sendVerifyListener == null) {
			sendVerifyListener = new SendVerifyListener() {
				
				@Override
				public void clickVoice() {
					YXFSDKManager.getInstance(instance).showVertifyVoiceDialog(sendVerifyListener, instance);
				}
				
				@Override
				public void clickSms() {
					sendSms();
				}

				// 点击了语音验证码--请求语音验证码
				@Override
				public void yesVoice() {
					// Same checks as sendSms: the field must not be empty, must pass
					// Util.isPhoneRule and must have exactly 11 characters.
					String verPhone = et_phone.getText().toString().trim();

					if (TextUtils.isEmpty(verPhone)) {
						ToastUtils.showToast(instance, Tip.PHONE_EMPTY);
						et_phone.requestFocus();
					} else if (!Util.isPhoneRule(verPhone) || verPhone.length() != 11) {
						ToastUtils.showToast(instance, Tip.PHONE_FALSE);
						et_phone.requestFocus();
					} else {
						DialogUtil.showDialog(instance, Tip.SEND_CODE);
						// The listener is handed to the task so that taskVoice can start the
						// countdown once the voice code has been issued.
						new SendVoiceVerifyCodeTask(instance, instance, verPhone, sendVerifyListener).execute();
					}
				}
				
				// 语音验证码展示后--开始计时
				@Override
				public void taskVoice() {
					// Relies on cdt from dealTimeCount. initView runs later in onCreate, but
					// before any dialog can call this.
					cdt.start();
					bt_vetify.setBackgroundResource(MResource.getIdentifier(instance,"drawable","yxf_bt_in_gray"));
				}
			};
		}

		// initView must come first: initData writes into the fields, and its async loads touch
		// iv_userselect.
		initView();
		initData();
	}

	private void initView() {
		et_phone = (EditText) findViewById(MResource.getIdentifier(instance,"id", "et_phone"));
		et_vetify = (EditText) findViewById(MResource.getIdentifier(instance,"id", "et_vetify"));
		iv_userselect = (ImageView) findViewById(MResource.getIdentifier(instance,"id", "iv_userselect"));
		iv_del = (ImageView) findViewById(MResource.getIdentifier(instance,"id", "iv_del"));
		bt_vetify = (Button) findViewById(MResource.getIdentifier(instance,"id", "bt_vetify"));
		btn_login = (Button) findViewById(MResource.getIdentifier(instance,"id", "btn_login"));
		ll_pwd_back = (LinearLayout) findViewById(MResource.getIdentifier(instance,"id", "ll_pwd_back"));
		ll_quick_back = (LinearLayout) findViewById(MResource.getIdentifier(instance,"id", "ll_quick_back"));
		rl_username = (RelativeLayout) findViewById(MResource.getIdentifier(instance,"id", "rl_username"));
		tv_protocol = (TextView) findViewById(MResource.getIdentifier(instance,"id", "tv_protocol"));
		// The protocol label is shown underlined; tapping it opens FloatWebActivity in onClick.
		tv_protocol.setText(Html.fromHtml("<u>游戏fan平台用户服务协议</u>"));

		iv_userselect.setOnClickListener(this);
		iv_del.setOnClickListener(this);
		bt_vetify.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		ll_pwd_back.setOnClickListener(this);
		ll_quick_back.setOnClickListener(this);
		tv_protocol.setOnClickListener(this);

		// The timer is built before the watchers are attached, so the button colours they check
		// are already in place.
		dealTimeCount();
		listenEditext();

	}

	private void initData() {
		sp = instance.getSharedPreferences("config", Context.MODE_PRIVATE);
		String phone = getIntent().getStringExtra("phone");
		String code = getIntent().getStringExtra("code");
		acc = getIntent().getStringExtra("acc");
		pwd = getIntent().getStringExtra("pwd");

		// setText fires the text watchers, so restored phone and code values recolour the buttons
		// straight away.
		et_phone.setText(phone);
		et_vetify.setText(code);

		// getSqliteUser only fills the phone field if it is still empty, so a number passed in the
		// intent takes precedence.
		getSqliteUser();
		getSqliteUserList();
	}

	// 开始计时
	private void dealTimeCount() {
		// Counts 60000 ms in 1000 ms steps. The label shows the whole seconds left, for example
		// 42500 ms / 1000 gives "42s".
		cdt = new CountDownTimer(60000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				// Clickability is cleared on every tick, so taps during the countdown do nothing.
				bt_vetify.setClickable(false);
				bt_vetify.setText(millisUntilFinished / 1000 + "s");
			}

			@Override
			public void onFinish() {
				bt_vetify.setClickable(true);
				String verPhone = et_phone.getText().toString().trim();
				// Once the timer ends, a valid number gets the green "重新发送" label, which onClick
				// routes to the SMS/voice choice dialog. Otherwise the button goes back to the
				// grey initial label.
				if (Util.isPhoneRule(verPhone) && verPhone.length() == 11) {
					bt_vetify.setText("重新发送");
					bt_vetify.setBackgroundResource(MResource.getIdentifier(instance,"drawable", "yxf_bt_in_green"));
				} else {
					bt_vetify.setText("获取验证码");
					bt_vetify.setBackgroundResource(MResource.getIdentifier(instance,"drawable", "yxf_bt_in_gray"));
				}
			}
		};
	}

	// 边输入边判断
	private void listenEditext() {

		// The clear icon shows only while the field is focused and has text. The dropdown arrow
		// shows when the field loses focus and saved accounts exist.
		et_phone.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// 输入框状态改变
				if (hasFocus) {
					if(!"".equals(et_phone.getText().toString().trim())){
						iv_del.setVisibility(View.VISIBLE);
						iv_userselect.setVisibility(View.INVISIBLE);
					}
				} else {
					iv_del.setVisibility(View.INVISIBLE);
					if (userList.size() > 0) {
						iv_userselect.setVisibility(View.VISIBLE);
					}
				}
			}
		});

		et_phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Non-empty input swaps the clear icon and the dropdown arrow according to focus,
				// then checks whether the number is valid.
				if (!"".equals(s.toString())) {
					// 输入框状态改变
					if(et_phone.isFocused()){
						iv_del.setVisibility(View.VISIBLE);
						iv_userselect.setVisibility(View.INVISIBLE);
					}else{
						iv_del.setVisibility(View.INVISIBLE);
						if (userList.size() > 0) {
							iv_userselect.setVisibility(View.VISIBLE);
						}
					}
					
					if ( Util.isPhoneRule(s.toString()) && s.toString().length() == 11 ) {
						// Only the initial label contains "获取". During the countdown ("42s") or
						// after it ("重新发送") the background is left as it is.
						if (bt_vetify.getText().toString().contains("获取")) {
							bt_vetify.setBackgroundResource(MResource.getIdentifier(instance,"drawable", "yxf_bt_in_green"));
						}
						// Login is enabled only when a four-character code is already entered.
						if (et_vetify.getText().toString().length() == 4) {
							sameStepRed();
						}
					}else{
						// An invalid or partial number greys the send button (if it is idle) and
						// disables login.
						sameStep();
					}
				} else {
					iv_del.setVisibility(View.INVISIBLE);
					if (userList.size() > 0) {
						iv_userselect.setVisibility(View.VISIBLE);
					}
					sameStep();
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

		
		et_vetify.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// This watcher only recolours. Login is enabled through sameStepRed and disabled
				// only by sameStep from the phone watcher, so onClick checks both fields again
				// before logging in.
				if (!"".equals(s.toString())) {
					
					if ( Util.isPhoneRule(et_phone.getText().toString()) && et_phone.getText().toString().length() == 11 
							&& s.toString().length() == 4) {
						sameStepRed();
					}else{
						sameStepGray();
					}
				}else{
					sameStepGray();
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
	
	// 变色
	private void sameStepRed(){
		// Marks login as ready: red background, dark text, enabled.
		btn_login.setBackgroundResource(MResource.getIdentifier(instance,"drawable", "yxf_lin_shape_red"));
		btn_login.setTextColor(Color.parseColor("#35280B"));
		btn_login.setEnabled(true);
	}
	
	/**
	 * Greys the send button only while it still shows the initial label, then greys and disables
	 * login.
	 */
	private void sameStep(){
		if (bt_vetify.getText().toString().contains("获取")) {
			bt_vetify.setBackgroundResource(MResource.getIdentifier(instance,"drawable", "yxf_bt_in_gray"));
		}
		sameStepGray();
		btn_login.setEnabled(false);
	}
	
	/**
	 * Restores the grey look without changing the enabled state.
	 */
	private void sameStepGray(){
		btn_login.setBackgroundResource(MResource.getIdentifier(instance,"drawable", "yxf_bt_in_gray"));
		btn_login.setTextColor(Color.parseColor("#FFFFFF"));
	}
	
	@Override
	public void onClick(View v) {
		// Views are matched by comparing their ids with ids resolved at runtime through MResource,
		// because this class does not use generated R constants.
		if (v.getId() == MResource.getIdentifier(instance, "id", "iv_del")) {// 清除
			et_phone.setText("");
			et_vetify.setText("");
		} else if (v.getId() == MResource.getIdentifier(instance, "id","iv_userselect")) {// 下拉显示
			// 选取用户
			if (userList.size() > 0) {
				// Hides the keyboard from both fields so it does not cover the dropdown.
				InputMethodManager imm = (InputMethodManager) instance.getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(et_phone.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(et_vetify.getWindowToken(), 0);

				rl_username.setBackgroundResource(MResource.getIdentifier(instance,"drawable", "yxf_bg_in_edt_whi_yel"));
				userSelect();
			}
		} else if (v.getId() == MResource.getIdentifier(instance, "id",
				"bt_vetify")) {// 获取验证码
			// onFinish set this label, so a resend offers the SMS/voice dialog instead of sending
			// an SMS directly.
			if ( "重新发送".equals(bt_vetify.getText())) {
				YXFSDKManager.getInstance(instance).showVertifyDialog(sendVerifyListener, instance );
			}else{
				sendSms();
			}
		} else if (v.getId() == MResource.getIdentifier(instance, "id", "ll_quick_back")) {	// 返回快速注册
			// Counts the tap before the network check, so taps made while offline are counted too.
			SDKAppService.click_register++;
			if (!NetworkImpl.isNetWorkConneted(instance)) {
				ToastUtils.showToast(instance, Tip.NET_WORSE);
			} else {
				Intent intent = new Intent(instance, LoginQuickActivity.class);
				// The other screens receive the current phone, code, acc and pwd, and this screen
				// closes.
				intent.putExtra("type", 1);
				setSameIntentData(intent);
				startActivity(intent);
				finish();
			}

		} else if (v.getId() == MResource.getIdentifier(instance, "id", "ll_pwd_back")) { // 返回游戏fan账号登录
			if (!NetworkImpl.isNetWorkConneted(instance)) {
				ToastUtils.showToast(instance, Tip.NET_WORSE);
			} else {
				Intent intent = new Intent(instance, LoginPwdActivity.class);
				setSameIntentData(intent);
				startActivity(intent);
				finish();
			}
		} else if (v.getId() == MResource.getIdentifier(instance, "id", "btn_login")) {// 登录
			// Checks run in order, phone before code. For example, a 10-digit number stops at
			// PHONE_FALSE, and a 3-character code stops at SEND_CODE_LESS.
			SDKAppService.click_loginMbile++;
			String surPhone = et_phone.getText().toString().trim();
			if (TextUtils.isEmpty(surPhone)) {
				ToastUtils.showToast(this, Tip.PHONE_EMPTY);
				et_phone.requestFocus();
			} else if (!Util.isPhoneRule(surPhone) || surPhone.length() != 11) {
				ToastUtils.showToast(this, Tip.PHONE_FALSE);
				et_phone.requestFocus();
			} else {
				String vetify = et_vetify.getText().toString().trim();
				if (TextUtils.isEmpty(vetify)) {
					ToastUtils.showToast(this, Tip.SEND_CODE_EMPTY);
					et_vetify.requestFocus();
				} else if (vetify.length() != 4) {
					ToastUtils.showToast(this, Tip.SEND_CODE_LESS);
					et_vetify.requestFocus();
				} else {
					// 手机号码登录
					DialogUtil.showDialog(instance, "正在登录...");
					// The progress dialog opened just above is dismissed in the task's
					// onPostExecute.
					new UserLoginAccountAsyTask(surPhone, vetify).execute();// 短信登录的接口--输入验证码
				}
			}

		} else if (v.getId() == MResource.getIdentifier(instance, "id", "tv_protocol")) {
			if (!NetworkImpl.isNetWorkConneted(instance)) {
				ToastUtils.showToast(instance, Tip.NET_WORSE);
			} else {
				Intent intent = new Intent(instance, FloatWebActivity.class);
				// The protocol page is opened in a new task; this screen stays open.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("url", "http://hybrid.platform.example/#/potocol");
				intent.putExtra("isCenter", "protocol");
				instance.startActivity(intent);
			}
		}
	}

	/**
	 * Shared by the send button and the dialog's clickSms. The dialog it shows is dismissed by
	 * sendcodeAsyTask.
	 */
	private void sendSms() {
		String verPhone = et_phone.getText().toString().trim();

		if (TextUtils.isEmpty(verPhone)) {
			ToastUtils.showToast(instance, Tip.PHONE_EMPTY);
			et_phone.requestFocus();
		} else if (!Util.isPhoneRule(verPhone) || verPhone.length() != 11) {
			ToastUtils.showToast(instance, Tip.PHONE_FALSE);
			et_phone.requestFocus();
		} else {
			DialogUtil.showDialog(instance, Tip.SEND_CODE);
			new sendcodeAsyTask(verPhone).execute();
		}
	}

	/**
	 * Writes the same extra keys that initData reads, so the login screens hand phone, code, acc
	 * and pwd back and forth.
	 */
	private void setSameIntentData(Intent intent) {
		intent.putExtra("phone", et_phone.getText().toString().trim());
		intent.putExtra("code", et_vetify.getText().toString().trim());
		intent.putExtra("acc", acc);
		intent.putExtra("pwd", pwd);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the ticks so they cannot update the button after the activity is destroyed.
		if (cdt != null) {
			cdt.cancel();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Back is reported to the shared listener as error code 1.
		LoginErrorMsg errorMsg = new LoginErrorMsg(1, "点击了返回键");
		loginListener.loginError(errorMsg);
		finish();
	}

	/**
	 * 获取最后一个登录后的账号信息
	 */
	private void getSqliteUser() {
		// Reads the last logged-in account off the UI thread. Any exception is printed and gives a
		// null result.
		new AsyncTask<Void, Void, YxfUserInfo>() {

			@Override
			protected YxfUserInfo doInBackground(Void... params) {
				YxfUserInfo userInfo = null;
				try {
					userInfo = NewUserLoginInfodao.getInstance(instance).getUserInfoLast();
					return userInfo;
				} catch (Exception e) {
					e.printStackTrace();
				}
				return userInfo;
			}

			@Override
			protected void onPostExecute(YxfUserInfo result) {
				// Fills the number only if the field is still empty and the saved account has a
				// mobile.
				if (result != null && !TextUtils.isEmpty(result.mobile) && et_phone.length() == 0) {
					et_phone.setText(result.mobile);
					LogUtil.getInstance(TAG).d("是否快速登录 = " + SDKAppService.isAutomatic);
					if (SDKAppService.isAutomatic) {// 快速登录
					}
				}
				super.onPostExecute(result);
			}
		}.execute();
	}

	/**
	 * 获取登录过的账号信息列表
	 */
	private void getSqliteUserList() {

		// Loads every saved account in the background. Exceptions give null, which leaves userList
		// empty.
		new AsyncTask<Void, Void, List<YxfUserInfo>>() {

			@Override
			protected List<YxfUserInfo> doInBackground(Void... params) {
				List<YxfUserInfo> userLs = null;
				try {
					userLs = NewUserLoginInfodao.getInstance(instance).getUserLoginInfo();
					return userLs;
				} catch (Exception e) {
					e.printStackTrace();
				}
				return userLs;
			}

			@Override
			protected void onPostExecute(List<YxfUserInfo> result) {
				// Removes duplicate numbers in order. For example, mobiles [A, B, A, ""] give
				// userList [A, B]: the empty one is skipped and the second A is found by the inner
				// loop.
				if (result != null && result.size() > 0) {
					for (int i = 0; i < result.size(); i++) {

						if (result.get(i).mobile != null && !TextUtils.isEmpty(result.get(i).mobile)) {
							// A fresh copy of each kept record is added, not the DAO's object.
							YxfUserInfo ulinfo = new YxfUserInfo();
							ulinfo.uid = result.get(i).uid;
							ulinfo.memkey = result.get(i).memkey;
							ulinfo.nickname = result.get(i).nickname;
							ulinfo.flag = result.get(i).flag;
							ulinfo.mobile = result.get(i).mobile;
							ulinfo.username = result.get(i).username;
							ulinfo.password = result.get(i).password;

							if (i == 0) {
								userList.add(ulinfo);
							} else {
								boolean isNewMobile = true;
								for (int j = 0; j < userList.size(); j++) {
									// Entries are added only when their mobile is non-empty, so
									// equals is never called on a null receiver here.
									if (userList.get(j).mobile.equals(result.get(i).mobile)) {
										isNewMobile = false;
									}
								}
								if (isNewMobile) {
									userList.add(ulinfo);
								}
							}
						}
						// Shows the arrow as soon as at least one number has been collected.
						if (userList.size() > 0) {
							iv_userselect.setVisibility(View.VISIBLE);
						}
					}
				}
				super.onPostExecute(result);
			}
		}.execute();

	}

	// 显示手机号选择下拉框
	private void userSelect() {
		// The popup and adapter are built on the first open. Later opens only refresh the adapter,
		// because userList may have changed.
		if (pw_adapter == null) {
			pw_adapter = new PwAdapter();
		}

		// Uses the phone field's current width so the popup lines up under it. It is read at tap
		// time, after layout.
		int pwidth = et_phone.getWidth();
		int pheight = WindowManager.LayoutParams.WRAP_CONTENT;
		if (pw_select_user == null) {
			View view = LayoutInflater.from(instance).inflate(MResource.getIdentifier(instance, "layout", "yxf_edit_list"), null);
			MyMaxHeightListView lv_pw = (MyMaxHeightListView) view.findViewById(MResource.getIdentifier(instance, "id", "lv_pw"));
			// Caps the list at 120 dp; longer lists scroll.
			lv_pw.setListViewHeight(DimensionUtil.dip2px(instance, 120));
			lv_pw.setCacheColorHint(0);
			lv_pw.setAdapter(pw_adapter);
			lv_pw.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapterview, View view,
						int position, long row) {
					// Picking a number closes the popup and sets the field, which runs the phone
					// watcher.
					pw_select_user.dismiss();
					String phone = userList.get(position).mobile;
					et_phone.setText(phone);
				}
			});
			pw_select_user = new PopupWindow(view, pwidth, pheight, true);
			// Transparent background, so only the list content is visible.
			pw_select_user.setBackgroundDrawable(new ColorDrawable(0x00000000));
			pw_select_user.setContentView(view);
			pw_select_user.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					// Restores the arrow icon and field background that onClick and userSelect
					// switched to the open state.
					iv_userselect.setImageResource(MResource.getIdentifier(instance, "drawable", "yxf_down_arrow"));
					rl_username.setBackgroundResource(MResource.getIdentifier(instance, "drawable", "yxf_bt_in_edt_whi"));
				}
			});
		} else {
			pw_adapter.notifyDataSetChanged();
		}
		// Anchored under the phone field and pulled up 6 pixels.
		pw_select_user.showAsDropDown(et_phone, 0, -6);
		iv_userselect.setImageResource(MResource.getIdentifier(instance,"drawable", "yxf_down_up"));
	}

	/**
	 * Reads userList directly, so the row position is the index into it.
	 */
	private class PwAdapter extends BaseAdapter {
		private ImageView iv_delete;

		public int getCount() {
			return userList.size();
		}

		public Object getItem(int position) {
			return userList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(instance).inflate(MResource.getIdentifier(instance, "layout","yxf_edit_list_item"), null);
			}
			TextView tv = (TextView) convertView.findViewById(MResource.getIdentifier(instance, "id", "tv_username"));
			// iv_delete is reassigned on each getView call. Each click listener keeps its own
			// final position.
			iv_delete = (ImageView) convertView.findViewById(MResource.getIdentifier(instance, "id", "ib_delete"));
			iv_delete.setOnClickListener(new OnClickListener() {

				public void onClick(View view) {

					// If the number being deleted is the one in the field, both fields are cleared
					// as well.
					if (et_phone.getText().toString().trim().equals(userList.get(position).mobile)) {
						et_phone.setText("");
						et_vetify.setText("");
					}
					// Deletes the DAO record by username first, then the list entry, then
					// refreshes the rows.
					NewUserLoginInfodao.getInstance(instance).deleteUserLoginByName(userList.get(position).username);
					userList.remove(position);
					if (pw_adapter != null) {
						pw_adapter.notifyDataSetChanged();
					}
					// When the last number is removed, the arrow is hidden and the popup is
					// closed.
					if (userList.size() <= 0) {
						iv_userselect.setVisibility(View.INVISIBLE);
						pw_select_user.dismiss();
					}
				}
			});

			tv.setText(userList.get(position).mobile);
			return convertView;
		}
	}

	// 手机验证码登录
	public class UserLoginAccountAsyTask extends
			AsyncTask<Void, Void, ResultCode> {

		private String vertify;
		private String mobile;

		public UserLoginAccountAsyTask(String mobile, String vertify) {
			this.mobile = mobile;
			this.vertify = vertify;
		}

		@Override
		protected ResultCode doInBackground(Void... arg0) {
			// Stays null if building the JSON fails or phoneLogin returns nothing; onPostExecute
			// shows that as NET_WORSE.
			ResultCode code = null;
			try {
				JSONObject jsonStr = new JSONObject();
				jsonStr.put("mobile", mobile); // 手机号
				jsonStr.put("code", vertify);	// 验证码
				jsonStr.put("device", "2");	   // 设备号
				jsonStr.put("agent", SDKAppService.agentid); // 代理号
				jsonStr.put("imeil", SDKAppService.dm.imeil); // 序列id
				jsonStr.put("deviceinfo", SDKAppService.dm.deviceinfo); // 设备信息
				jsonStr.put("gameid", SDKAppService.gameid); // 游戏id

				LogUtil.getInstance(TAG).d("手机验证码登录-----mobile = " + mobile);

				// The request body is the JSON string with the phone, the code and the SDK's
				// agent, device and game fields.
				code = GetDataImpl.getInstance(instance).phoneLogin(jsonStr.toString()); // 手机号登录接口

				if (code != null) {
					LogUtil.getInstance(TAG).d("手机验证码登录-----code = " + code.code);
					LogUtil.getInstance(TAG).d("手机验证码登录-----msg = "+ code.message);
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
				// Closes the "正在登录..." dialog opened in onClick. Any exception from it is caught
				// so the result is still handled.
				DialogUtil.dismissDialog();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (code == null) {
				ToastUtils.showToast(instance, Tip.NET_WORSE);
			} else if (code.code == 0) {
				if (code.yxfUserList != null && code.yxfUserList.size() > 0) {
					if (code.yxfUserList.size() == 1) {
						// With exactly one linked account, it logs in with that account's stored
						// username and password. The current fields and acc/pwd are passed along,
						// and type is 1.
						new LoginAccPwdAsyTask(code.yxfUserList.get(0).username, 
								code.yxfUserList.get(0).password, 
								instance, 1, 
								et_phone.getText().toString().trim(), 
								et_vetify.getText().toString().trim(), 
								acc, pwd).execute(); // 账号密码登录接口
						
					} else {
						// With several accounts, the picker screen gets the whole ResultCode as an
						// extra, so it must be Serializable or Parcelable. This screen then
						// closes.
						Intent intent = new Intent(instance,LoginYxfSeleAccActivity.class);
						intent.putExtra("ResultCode", code);
						intent.putExtra("type", 1);
						setSameIntentData(intent);
						startActivity(intent); // 转到账号选择页面
						finish();
					}

				} else {
					// Success but no linked accounts: only a toast is shown, and the user stays
					// here.
					ToastUtils.showToast(instance, "游戏饭账号列表没有数据");
				}
			} else {
				ToastUtils.showToast(instance, code.message);
			}
		}

	}

	// 获取验证码
	private class sendcodeAsyTask extends AsyncTask<Void, Void, ResultCode> {
		String usertelephone = "";

		public sendcodeAsyTask(String usertelephone) {
			this.usertelephone = usertelephone;
		}

		@Override
		protected ResultCode doInBackground(Void... arg0) {
			ResultCode code = null;
			try {
				JSONObject jsonStr = new JSONObject();
				jsonStr.put("mobile", usertelephone);
				LogUtil.getInstance(TAG).d("手机获取验证码------jsonStr = " + jsonStr);
				code = GetDataImpl.getInstance(instance).getMobileSms(jsonStr.toString());
				if (code != null) {
					LogUtil.getInstance(TAG).d("手机获取验证码-----code = " + code.code);
					LogUtil.getInstance(TAG).d("手机获取验证码-----message = " + code.message);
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
				// Closes the Tip.SEND_CODE dialog opened by sendSms.
				DialogUtil.dismissDialog();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (code == null) {
				ToastUtils.showToast(instance, Tip.NET_WORSE);
			} else {
				// The server message is shown unless DialogUtil.flag is set.
				if (!DialogUtil.flag) {
					ToastUtils.showToast(instance, code.message);
				}
				if (code.code == 0) {
					// Only a successful send starts the 60 s countdown and greys the button. A
					// failed send leaves it clickable.
					cdt.start();
					bt_vetify.setBackgroundResource(MResource.getIdentifier(instance,"drawable", "yxf_bt_in_gray"));
				}
			}
		}
	}

}
