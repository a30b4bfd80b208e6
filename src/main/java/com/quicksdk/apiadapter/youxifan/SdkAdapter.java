/*
 * Bridges YYReleaseSDK and QuickSDK. One ICallback instance is given to the release SDK for init,
 * pay and exit, and it turns each result into QuickSDK notifier calls or UserAdapter calls. The
 * current Activity is remembered from ActivityAdapter.onCreate or init, because the login path
 * needs one and the callback does not supply it. The shared GameInfo is passed to exit, and
 * PayAdapter uses it when a pay call has no role.
 */
package com.quicksdk.apiadapter.youxifan;

import android.app.Activity;
import android.util.Log;

import com.dralato.release.ICallback;
import com.dralato.release.YYReleaseSDK;
import com.dralato.release.model.GameInfo;
import com.dralato.release.model.UserInfoModel;
import com.quicksdk.QuickSDK;
import com.quicksdk.ex.ExUtils;

public class SdkAdapter {

	private String tag = ActivityAdapter.logTag;

	/** ICallback 的方法不带 Activity，这里记住当前的 */
	private Activity activity;

	/**
	 * getGameInfo returns this same object, so changes made through it are what exit and role-less
	 * payments send.
	 */
	private final GameInfo gameInfo = new GameInfo();

	public static SdkAdapter getInstance() {
		return AdapterHolder.instance;
	}

	private static final class AdapterHolder {
		static SdkAdapter instance = new SdkAdapter();

		private AdapterHolder() {
		}
	}

	void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void init(Activity activity) {
		Log.d(tag, "init");
		this.activity = activity;
		YYReleaseSDK.getInstance().sdkInit(activity, callback);
	}

	public void exit(Activity activity) {
		Log.d(tag, "exit");
		YYReleaseSDK.getInstance().onSdkExit(activity, gameInfo, callback);
	}

	public boolean isHasExitDialog() {
		// Reports that this adapter shows no exit dialog of its own.
		return false;
	}

	public ICallback getCallback() {
		return callback;
	}

	public GameInfo getGameInfo() {
		return gameInfo;
	}

	public static void printThrowableInfo(Throwable t) {
		ExUtils.printThrowableInfo(t);
	}

	/**
	 * Built together with the singleton. Its methods read activity when they are called, so a
	 * later setActivity or init is picked up.
	 */
	private final ICallback callback = new ICallback() {
		@Override
		public void initSuccess() {
			Log.d(tag, "init success");
			// Each QuickSDK notifier may be unset, so every one is null-checked before use.
			if (QuickSDK.getInstance().getInitNotifier() != null) {
				QuickSDK.getInstance().getInitNotifier().onSuccess();
			}
		}

		@Override
		public void loginSuccess(UserInfoModel model) {
			// 登录后第一次角色上报为进入游戏
			UserAdapter.getInstance().roleStep = 1;
			// Uses the activity remembered by setActivity or init, which is null if neither has
			// run.
			UserAdapter.getInstance().loginSuccessed(activity, model.id,
					model.userName, model.token);
		}

		@Override
		public void loginCancel() {
			UserAdapter.getInstance().loginCanceled();
		}

		@Override
		public void createRoleSuccess() {
			Log.d(tag, "createRole success");
		}

		@Override
		public void setGameInfoSuccess() {
			Log.d(tag, "setGameInfo success");
		}

		@Override
		public void logoutSuccess() {
			UserAdapter.getInstance().logoutSuccessed();
		}

		@Override
		public void paySuccess(String orderId) {
			Log.d(tag, "pay success " + orderId);
			if (QuickSDK.getInstance().getPayNotifier() != null) {
				// Pairs the release SDK's order id with the cp order id and extras saved by the
				// latest PayAdapter.pay call.
				QuickSDK.getInstance().getPayNotifier().onSuccess(orderId,
						PayAdapter.getInstance().cpOrderId,
						PayAdapter.getInstance().extrasParams);
			}
		}

		@Override
		public void payCancel(String orderId) {
			Log.d(tag, "pay cancel " + orderId);
			if (QuickSDK.getInstance().getPayNotifier() != null) {
				QuickSDK.getInstance().getPayNotifier().onCancel(orderId);
			}
		}

		@Override
		public void exitSuccess() {
			if (QuickSDK.getInstance().getExitNotifier() != null) {
				QuickSDK.getInstance().getExitNotifier().onSuccess();
			}
		}

		@Override
		public void onError(int type, String msg) {
			Log.e(tag, "onError " + type + " " + msg);
			// A null message is passed on as "".
			String content = msg == null ? "" : msg;
			// Init, pay and exit errors go to QuickSDK's notifiers when they are set, and login
			// and logout errors go to UserAdapter. Any other type is only logged.
			switch (type) {
			case INIT:
				if (QuickSDK.getInstance().getInitNotifier() != null) {
					QuickSDK.getInstance().getInitNotifier().onFailed(content, "");
				}
				break;
			case LOGIN:
				UserAdapter.getInstance().loginFailed(content);
				break;
			case LOGOUT:
				UserAdapter.getInstance().logoutFailed(content);
				break;
			case PAY:
				if (QuickSDK.getInstance().getPayNotifier() != null) {
					// onError carries no order, so the saved cp order id identifies the failed
					// payment.
					QuickSDK.getInstance().getPayNotifier().onFailed(
							PayAdapter.getInstance().cpOrderId, content, "");
				}
				break;
			case EXIT:
				if (QuickSDK.getInstance().getExitNotifier() != null) {
					QuickSDK.getInstance().getExitNotifier().onFailed(content, "");
				}
				break;
			default:
				break;
			}
		}
	};
}
