/*
 * Collects a real name and ID-card number and submits them for identity verification, ending in
 * the SDK login-success flow. onCreate inflates the layout by resource name and binds widgets by
 * id, falling back to a scan of the view tree by type. Text watchers toggle the confirm button,
 * and shut decides whether the close icon shows and whether the dialog can be cancelled. Confirm
 * shows a progress dialog and starts a submitIdentity task, whose result either shows a toast or
 * calls loginSucc. The close icon, cancelling and a successful check all end in loginSucc, which
 * reports login success and dismisses.
 */
package com.game.sdk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.game.sdk.util.ThreadPoolManager;
import com.game.sdk.util.Tip;
import com.game.sdk.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowBodyIdentityDialog extends Dialog {

	ImageView iv_finish;
	EditText username_edt;
	EditText identity_edt;
	Button btn_login;
	private static final String TAG = "-----ShowBodyIdentityDialog-----";
	/**
	 * A value of 0 hides the close icon, makes the dialog non-cancelable and clears is_auto_login.
	 * Any other value shows the icon and allows cancelling by back key or by touching outside.
	 */
	public int shut = 0;
	Activity mAcontext;

	public ShowBodyIdentityDialog(int themeResId, int shut, Activity mcontext) {
		super(mcontext, themeResId);
		this.shut = shut;
		this.mAcontext = mcontext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With a null activity nothing is inflated and only a debug line is logged, so every
		// widget field stays null.
		if (mAcontext == null) {
			LogUtil.getInstance(TAG).d("身份认证-----ShowBodyIdentityDialog========= ");
		} else {
			View view = LayoutInflater.from(mAcontext).inflate(
					MResource.getIdentifier(mAcontext, "layout", "yxf_dialog_identity"), null);
			setContentView(view);
			
			YXFSDKManager.getInstance(mAcontext).getDialogWindow(this, 20);
			
			iv_finish = (ImageView) findViewById(MResource.getIdentifier(mAcontext, "id", "iv_finish"));
			username_edt = (EditText) findViewById(MResource.getIdentifier(mAcontext, "id", "username_edt"));
			identity_edt = (EditText) findViewById(MResource.getIdentifier(mAcontext, "id", "identity_edt"));
			btn_login = (Button) findViewById(MResource.getIdentifier(mAcontext, "id", "btn_login"));
			
			// 按id找不到控件时，从布局的子控件中按类型补上
			List<View> allChildViews = getAllChildViews(view);
			for (View m : allChildViews) {
				if (m instanceof Button) {
					if (btn_login == null) {
						btn_login = (Button) m;
						Log.e("ShowBodyIdentityDialog", "btn_login is null");
					}
				} else if (m instanceof ImageView) {
					if (iv_finish == null) {
						iv_finish = (ImageView) m;
						Log.e("ShowBodyIdentityDialog", "iv_finish is null");
					}
				}
			}
			
			listenEditext();
			// Cancelling counts as finishing, so login success is reported without verification.
			// In the shut != 0 branch this listener is replaced by an equivalent one.
			this.setOnCancelListener(new OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					loginSucc();
				}
			});
			if(iv_finish != null){
				if (shut == 0) {// 关闭右上角
					iv_finish.setVisibility(View.GONE);
				} else {
					iv_finish.setVisibility(View.VISIBLE);
				}
				// 右上角点击
				iv_finish.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						loginSucc();
					}
				});
			}
			
			// 确定点击
			if (btn_login != null) {
				btn_login.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						final String username = username_edt.getText().toString().trim();
						final String identity = identity_edt.getText().toString().trim();
						// The fields are trimmed before checking, and the ID must be at least 18
						// characters. A 15-character number shows the length toast and nothing is
						// sent, while a number longer than 18 passes.
						if (TextUtils.isEmpty(username) || TextUtils.isEmpty(identity)) {
							ToastUtils.showToast(mAcontext, "姓名和身份证号码不能为空");
							return;
						}
						if (identity.length() < 18) {
							ToastUtils.showToast(mAcontext, "身份证长度不正确");
						} else {
							DialogUtil.showDialog(mAcontext, "正在认证，请稍候...");
							// The pool thread only starts the task. The request itself runs in
							// doInBackground, and the progress dialog shown above is closed in
							// onPostExecute.
							ThreadPoolManager.getInstance().addTask(new Runnable() {
								
								@Override
								public void run() {
									new submitIdentity(username, identity).execute();
								}
							});
							
						}
					}
				});
			}
			
			// Each time the dialog is created with shut 0, is_auto_login in the "config"
			// preferences is set to false with a synchronous commit.
			if (shut == 0) {// 点击周围不可关闭
				this.setCancelable(false);
				SharedPreferences sp = mAcontext.getSharedPreferences("config", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putBoolean("is_auto_login", false);
				editor.commit();
			} else {// 点击外面可以关闭
				this.setCancelable(true);
				this.setCanceledOnTouchOutside(true);
				this.setOnCancelListener(new OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						loginSucc();
					}
				});
			}

		}
	}

	// 认证结束之后操作
	public void loginSucc() {
		// Passes 2 and the stored SDKAppService.logincallBack to LoginSuccess, then dismisses.
		// Calling dismiss does not fire the cancel listener, so this path runs once per exit.
		YXFSDKManager.getInstance(mAcontext).LoginSuccess(mAcontext,
				2, SDKAppService.logincallBack, true, false);
		dismiss();
	}

	// 监听两个输入框内容
	private void listenEditext() {
		username_edt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The button is enabled only when the new username is non-empty and the trimmed
				// identity has more than 17 characters, so 18 is the minimum. Because the username
				// is not trimmed here, a name made only of spaces still enables the button, but
				// the click handler's trimmed check rejects it.
				if (!"".equals(s.toString())
						&& !"".equals(identity_edt.getText().toString().trim())
						&& identity_edt.getText().toString().trim().length() > 17) {
					sameStepRed();
				} else {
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
		identity_edt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// This mirrors the username watcher, but here the identity is trimmed before its
				// length check and the username is not.
				if (!"".equals(s.toString())
						&& !"".equals(username_edt.getText().toString())
						&& s.toString().trim().length() > 17) {
					sameStepRed();
				} else {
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
	}

	// 点亮按钮
	private void sameStepRed() {
		// Enables the button and gives it the red background with dark text. sameStep reverses
		// this, using a gray background and white text. Both do nothing when no button was found.
		if (btn_login != null) {
			btn_login.setEnabled(true);
			btn_login.setBackgroundResource(MResource.getIdentifier(mAcontext, "drawable", "yxf_lin_shape_red"));
			btn_login.setTextColor(Color.parseColor("#35280B"));
		}
	}

	// 禁用按钮
	private void sameStep() {
		if (btn_login != null) {
			btn_login.setEnabled(false);
			btn_login.setBackgroundResource(MResource.getIdentifier(mAcontext, "drawable", "yxf_bt_in_gray"));
			btn_login.setTextColor(Color.parseColor("#FFFFFF"));
		}
	}
	
	/**
	 * Returns every descendant in depth-first preorder, without the root itself; a view that is
	 * not a ViewGroup gives an empty list. For example, a root holding A, which holds B, followed
	 * by C yields [A, B, C].
	 */
	public static List<View> getAllChildViews(View view) {
	       List<View> allchildren = new ArrayList<View>();
	       if (view instanceof ViewGroup) {
	           ViewGroup vp = (ViewGroup) view;
	           for (int i = 0; i < vp.getChildCount(); i++) {
	               View viewchild = vp.getChildAt(i);
	               allchildren.add(viewchild);
	               //再次 调用本身（递归）
	               allchildren.addAll(getAllChildViews(viewchild));
	           }
	       }
	       return allchildren;
	   }

	// 提交身份证认证请求
	private class submitIdentity extends AsyncTask<Void, Void, ResultCode> {
		String username;
		String identity;

		private submitIdentity(String username, String identity) {
			this.username = username;
			this.identity = identity;
		}

		@Override
		protected ResultCode doInBackground(Void... params) {
			JSONObject jsonObject;
			ResultCode resultCode = null;
			try {
				// The body holds the uid from SDKAppService.yxfUserInfo plus the ID number and
				// name. A JSONException leaves resultCode null, which onPostExecute treats as
				// failure.
				jsonObject = new JSONObject();
				jsonObject.put("userId", SDKAppService.yxfUserInfo.uid);
				jsonObject.put("cardNo", identity);
				jsonObject.put("realName", username);
				LogUtil.getInstance(TAG).d("jsonObject=" + jsonObject);
				resultCode = GetDataImpl.getInstance(mAcontext)
						.submitIdentity(jsonObject.toString());
				if (resultCode != null) {
					LogUtil.getInstance(TAG).d("身份认证" + "-----code = " + resultCode.code);
					LogUtil.getInstance(TAG).d("身份认证" + "-----msg = " + resultCode.message);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return resultCode;
		}

		@Override
		protected void onPostExecute(ResultCode resultCode) {
			super.onPostExecute(resultCode);
			try {
				// Any exception from closing the progress dialog is printed and ignored, so the
				// result below is still handled.
				DialogUtil.dismissDialog();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A null result gives a generic failure toast, and code 0 gives the success toast
			// followed by loginSucc. Any other code shows the server's message and leaves the
			// dialog open so the user can try again.
			if (resultCode == null) {
				ToastUtils.showToast(mAcontext, "认证失败，请稍后重试");
			} else {
				if (resultCode.code == 0) {
					ToastUtils.showToast(mAcontext, Tip.IDENTITY_SUCC);
					loginSucc();
				} else {
					ToastUtils.showToast(mAcontext, resultCode.message);
				}
			}
		}
	}
}
