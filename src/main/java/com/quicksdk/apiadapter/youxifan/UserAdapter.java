/*
 * Bridges QuickSDK's user calls to YYReleaseSDK. Login, logout and role calls are forwarded to
 * YYReleaseSDK together with the callback that SdkAdapter holds. The outcome methods
 * (loginSuccessed, logoutFailed, switchAccountCanceled and the others) are called from outside to
 * pass results on to QuickSDK's login, logout and switch-account notifiers. The shared userInfo
 * field is set on a successful login or account switch and cleared on logout. Every notifier call
 * is guarded by a null check, so results are dropped when no notifier is registered.
 */
package com.quicksdk.apiadapter.youxifan;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;
import com.dralato.release.YYReleaseSDK;
import com.dralato.release.model.GameInfo;

public class UserAdapter implements IUserAdapter {

	/**
	 * Uses the same log tag as ActivityAdapter, so output from both classes can be filtered
	 * together.
	 */
	private String tag = ActivityAdapter.logTag;

	/**
	 * Null until a login or account switch succeeds, and set back to null by logoutSuccessed.
	 */
	private UserInfo userInfo = null;

	@Override
	public UserInfo getUserInfo(Activity activity) {
		return this.userInfo;
	}

	/**
	 * Lazily created singleton: the holder class is initialised only on the first call, and the
	 * JVM makes that initialisation thread-safe.
	 */
	public static UserAdapter getInstance() {
		return AdapterHolder.instance;
	}

	private static final class AdapterHolder {
		static UserAdapter instance = new UserAdapter();

		private AdapterHolder() {
		}
	}

	@Override
	public void login(final Activity activity) {
		Log.d(tag, "login");
		try {
			YYReleaseSDK.getInstance().sdkLogin(activity,
					SdkAdapter.getInstance().getCallback());
		} catch (Exception ex) {
			// Any exception raised while starting the channel login is reported and turned into a
			// login failure, so the game still receives a callback.
			ExCollector.reportError(ex, ExNode.LOGIN);
			this.loginFailed(ex);
		}
	}

	public void loginCanceled() {
		Log.d(tag, "login canceled");
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier().onCancel();
		}
	}

	/**
	 * A null content is passed on as an empty string, so this overload never hands null to the
	 * notifier.
	 */
	public void loginFailed(String content) {
		Log.e(tag, "login failed content\uff1a" + content);
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK
					.getInstance()
					.getLoginNotifier()
					.onFailed(content == null ? "" : content, "");
		}
	}

	public void loginFailed(Throwable t) {
		Log.e(tag, "login failed");
		SdkAdapter.printThrowableInfo(t);
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			// Unlike the String overload, the message is passed as it is and may be null when the
			// throwable has none.
			QuickSDK.getInstance().getLoginNotifier()
					.onFailed(t.getMessage(), "");
		}
	}

	public void loginSuccessed(final Activity activity, String uid,
			String userName, String token) {
		Log.d(tag, "login successed");

		// Records the channel's uid, name and token, then leaves the final verification to
		// Connect.login, which reports through the login notifier.
		this.userInfo = new UserInfo();
		this.userInfo.setUID(uid);
		this.userInfo.setUserName(userName);
		this.userInfo.setToken(token);
		Connect.getInstance().login(activity, this.userInfo,
				QuickSDK.getInstance().getLoginNotifier());
	}

	@Override
	public void logout(final Activity activity) {
		Log.d(tag, "logout");
		try {
			YYReleaseSDK.getInstance().onSdkLogOut(activity,
					SdkAdapter.getInstance().getGameInfo(),
					SdkAdapter.getInstance().getCallback());
		} catch (Exception ex) {
			ExCollector.reportError(ex, ExNode.LOGOUT);
			this.logoutFailed(ex);
		}
	}

	public void logoutFailed(String content) {
		Log.e(tag, "logout failed content\uff1a" + content);
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier()
					.onFailed(content == null ? "" : content, "");
		}
	}

	public void logoutFailed(Throwable t) {
		Log.e(tag, "logout failed");
		SdkAdapter.printThrowableInfo(t);
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier()
					.onFailed(t.getMessage(), "");
		}
	}

	public void logoutSuccessed() {
		Log.d(tag, "logout successed");

		// Cleared before the notifier runs, so a getUserInfo call made from onSuccess already
		// returns null.
		this.userInfo = null;

		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier().onSuccess();
		}
	}

	@Override
	public void setGameRoleInfo(final Activity activity,
			final GameRoleInfo info, final boolean isCreate) {
		Log.d(tag, "setGameRoleInfo");
		CheckGameRoleInfo.setGameRoleInfo(info);
		// The work runs on the UI thread and overwrites the fields of the one GameInfo object held
		// by SdkAdapter, so the most recent call's values are the ones sent.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameInfo gameInfo = SdkAdapter.getInstance().getGameInfo();
				boolean isempty = TextUtils.isEmpty(info.getGameRoleID());
				// An empty or null role ID is sent as "0"; for example, a role ID of "" gives
				// roleId "0".
				String roleId = "0";
				if (!isempty) {
					roleId = info.getGameRoleID();
				}
				gameInfo.setRoleId(roleId);
				gameInfo.setRoleLevel(info.getGameRoleLevel());
				gameInfo.setRoleName(info.getGameRoleName());
				// Both the zone ID and the server ID are filled from the server ID.
				gameInfo.setZoneId(info.getServerID());
				gameInfo.setZoneName(info.getServerName());
				gameInfo.setServerId(info.getServerID());
				// isCreate chooses createRole; otherwise roleStep chooses between the full
				// game-info report and a level update.
				if (isCreate) {
					YYReleaseSDK.getInstance().createRole(activity, gameInfo,
							SdkAdapter.getInstance().getCallback());
				} else {
					// Game info is reported once at step 1, later calls only report level updates
					if (roleStep == 1) {
						YYReleaseSDK.getInstance().setGameInfo(activity,
								gameInfo, true,
								SdkAdapter.getInstance().getCallback());
						roleStep++;
					}
					if (roleStep > 1) {
						YYReleaseSDK.getInstance().levelUpdate(activity,
								gameInfo);
					}
				}
			}
		});
	}
	
	/**
	 * Role report stage: a value of 1 triggers setGameInfo and is then raised to 2, so the same
	 * call and all later ones go on to levelUpdate.
	 */
	protected int roleStep = 0;

	public void switchAccountCanceled() {
		Log.d(tag, "switchAccount canceled");
		if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
			QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
		}
	}

	public void switchAccountFailed(String content) {
		Log.e(tag, "switchAccount failed content\uff1a" + content);
		if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
			QuickSDK
					.getInstance()
					.getSwitchAccountNotifier()
					.onFailed(content == null ? "" : content, "");
		}
	}

	/**
	 * Same as loginSuccessed, but Connect reports the outcome to the switch-account notifier.
	 */
	public void switchAccountSuccessed(final Activity activity, String uid,
			String userName, String token) {
		Log.d(tag, "switchAccount successed");

		this.userInfo = new UserInfo();
		this.userInfo.setUID(uid);
		this.userInfo.setUserName(userName);
		this.userInfo.setToken(token);

		Connect.getInstance().login(activity, this.userInfo,
				QuickSDK.getInstance().getSwitchAccountNotifier());
	}

}
