/*
 * Bridges QuickSDK callbacks into the game's event pipeline. Init registers QuickSDK listeners for
 * logout, account switch, init, login, exit and payment. Each listener either forwards a result to
 * OneGameSDKEventManager or calls this object's own methods. Login data is written into the
 * userInfo object held by OneGameSDKBonjour and then sent as a string. Init must run before
 * QuickSDK reports a login, because the login listener reaches this object through the static
 * Instance(), which stays null until Init sets it.
 */
package com.lantelin.sdk.android;

import android.app.Activity;

import com.quicksdk.Extend;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

public class OneGameSDKNotify_QUICK {

	/**
	 * Assigned only in Init, so Instance() returns null before Init has run.
	 */
	private static OneGameSDKNotify_QUICK mInstance = null;
	/**
	 * Used only by the exit listener to finish the activity.
	 */
	private Activity appActivity = null;

	public static OneGameSDKNotify_QUICK Instance()
	{
		return mInstance;
	}

	public OneGameSDKNotify_QUICK(Activity activity)
	{
		appActivity = activity;
	}

	/**
	 * Writes into the shared userInfo object rather than a copy, so the name and token stay set
	 * for later Logout and reLogin events, which send the same object.
	 */
	public void sendToken(String userID, String sess)
	{
		OneGameSDKLogger.i("login success intent extra:" + userID + " " + sess);

		OneGameSDKData.UserInfoData userData = OneGameSDKBonjour.Instance().userInfo;
		userData.SetData("user_name", userID);
		userData.SetData("user_token", sess);
		userData.CopyAtt(OneGameSDKBonjour.Instance().platform, "cp_id");
		userData.CopyAtt(OneGameSDKBonjour.Instance().platform, "sdk_name");
		userData.CopyAtt(OneGameSDKBonjour.Instance().platform, "platform");

		OneGameSDKEventManager.Instance().SendEvent(OneGameSDKEvent.EventType.AND_EVENT_LOGIN, "NotifyLogin", userData.DataToString(), OneGameSDKBonjour.Instance().platform.GetData("platform") );
	}

	public void Init()
	{
		// Set before the listeners are registered so that the login listener's Instance() call
		// resolves to this object.
		mInstance = this;
		// The init-finish and update-finish events are sent right away, without waiting for
		// QuickSDK; the InitNotifier registered below has empty callbacks.
		OneGameSDKEventManager.Instance().SendEvent(OneGameSDKEvent.EventType.AND_EVENT_INIT_FINISH, "NotifyInitFinish", OneGameSDKBonjour.Instance().platform.DataToString(), OneGameSDKBonjour.Instance().platform.GetData("platform") );
		OneGameSDKEventManager.Instance().SendEvent(OneGameSDKEvent.EventType.AND_EVENT_UPDATE_FINISH, "NotifyUpdateFinish", OneGameSDKBonjour.Instance().platform.DataToString(), OneGameSDKBonjour.Instance().platform.GetData("platform") );

		//注销
		QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
			@Override
			public void onSuccess(){
				// Logout and a successful account switch both end in Logout, so the game gets the
				// same NotifyLogout event for either.
				Logout();
			}
			@Override
			public void onFailed(String code, String msg) {
			}
		});

		//切换账号(若当前游戏有账号系统，请收到该通知后，退出当前已登录的账号，让用户重新登录)
		QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
			@Override
			public void onCancel() {
				// Do nothing
			}

			@Override
			public void onSuccess(UserInfo userInfo) {
				Logout();
			}

			@Override
			public void onFailed(String code, String msg) {
				// Do nothing
			}
		});


		//初始化
		QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
			@Override
			public void onSuccess() {
			}
			@Override
			public void onFailed(String code, String msg) {
			}
		});


		// 登录
		QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
			@Override
			public void onCancel() {
			}
			@Override
			public void onSuccess(UserInfo info) {
				// The user name is the channel type and the UID joined by "|". For example,
				// channel type "9" and UID "abc" give "9|abc".
				OneGameSDKNotify_QUICK.Instance().sendToken(Extend.getInstance().getChannelType()+"|"+info.getUID(), info.getToken());
			}
			@Override
			public void onFailed(String code, String msg) {
			}
		});


		//退出游戏通知
		QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
			@Override
			public void onSuccess() {
				//退出游戏
				Logout();
				appActivity.finish();
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
			@Override
			public void onFailed(String code, String msg) {
			}
		});


		//支付
		QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
			@Override
			public void onSuccess(String orderId, String cpOrderId, String extrasParams) {
				OneGameSDKData.PayResultData payData = new OneGameSDKData.PayResultData();
				OneGameSDKLogger.d("支付结果回调成功");
				// Pay results are coded as "1" for success, "0" for failure and "-1" for cancel,
				// each with a reason string. Order IDs and QuickSDK's message are not put in the
				// payload. Results go through SendUintyEvent, which takes no platform argument.
				payData.SetData("pay_result", "1");//成功
				payData.SetData("pay_result_reason", "PAY_SUCCESS");
				OneGameSDKEventManager.Instance().SendUintyEvent("NotifyPayResult", payData.DataToString());
			}

			@Override
			public void onFailed(String orderId, String message, String code) {
				OneGameSDKData.PayResultData payData = new OneGameSDKData.PayResultData();
				OneGameSDKLogger.d("支付失败");
				payData.SetData("pay_result", "0"); // 失败
				payData.SetData("pay_result_reason", "PAY_FAIL");
				OneGameSDKEventManager.Instance().SendUintyEvent("NotifyPayResult", payData.DataToString());
			}

			@Override
			public void onCancel(String orderId) {
				OneGameSDKData.PayResultData payData = new OneGameSDKData.PayResultData();
				OneGameSDKLogger.d("支付取消");
				payData.SetData("pay_result", "-1");//取消
				payData.SetData("pay_result_reason", "PAY_CANCEL");
				OneGameSDKEventManager.Instance().SendUintyEvent("NotifyPayResult", payData.DataToString());
			}
		});
	}

	/**
	 * Does not call QuickSDK; it forwards inPayInfo unchanged as a NotifyPayResult event tagged
	 * with the platform value.
	 */
	public void Pay(String inPayInfo)
	{
		OneGameSDKLogger.i("pay");
		OneGameSDKEventManager.Instance().SendEvent(OneGameSDKEvent.EventType.AND_EVENT_PAY_RESULT, "NotifyPayResult", inPayInfo, OneGameSDKBonjour.Instance().platform.GetData("platform") );
	}

	public void Logout()
	{
		OneGameSDKLogger.i("user sdk logout");
		OneGameSDKEventManager.Instance().SendEvent(OneGameSDKEvent.EventType.AND_EVENT_LOGOUT, "NotifyLogout", OneGameSDKBonjour.Instance().userInfo.DataToString(), OneGameSDKBonjour.Instance().platform.GetData("platform") );
	}

        /**
         * Replaces only user_token, so user_name keeps the value from the last sendToken call.
         */
        public void reLogin(String sess)
	{
		OneGameSDKLogger.i("user sdk reLogin");
		
		OneGameSDKLogger.i("login success intent extra:"  + sess);

		OneGameSDKData.UserInfoData userData = OneGameSDKBonjour.Instance().userInfo;
		userData.SetData("user_token", sess);
		userData.CopyAtt(OneGameSDKBonjour.Instance().platform, "cp_id");
		userData.CopyAtt(OneGameSDKBonjour.Instance().platform, "sdk_name");
		userData.CopyAtt(OneGameSDKBonjour.Instance().platform, "platform");

		OneGameSDKEventManager.Instance().SendEvent(OneGameSDKEvent.EventType.AND_EVENT_RELOGIN, "NotifyRelogin", userData.DataToString(), OneGameSDKBonjour.Instance().platform.GetData("platform") );
	    
		OneGameSDKLogger.i("user sdk reLogin2");
	}
}
