/*
 * Central SDK facade: it is built once from the game's Activity, and that activity becomes the
 * shared static context for every later call. Building the instance starts the SDK service, loads
 * or collects device data, wires the shake gesture, asks for missing runtime permissions and, the
 * first time only, copies saved accounts into the newer user store. Login results flow through
 * saveLoginSuccessData into LoginSuccess, which either opens an identity or animation dialog or
 * marks the session logged in, shows the float view and starts a five-minute heartbeat. Much state
 * lives in static fields of SDKAppService and in the "config" SharedPreferences file, which init,
 * initDM, saveDmInfo, tipSave and the login paths all read or write. LoginOut undoes that state
 * and clears the singleton, so the next getInstance runs the whole start-up again.
 */
package com.game.sdk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.game.sdk.db.impl.NewUserLoginInfodao;
import com.game.sdk.db.impl.UserLoginInfodao;
import com.game.sdk.domain.DesDeclaration;
import com.game.sdk.domain.DeviceMsg;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.OnLoginListener;
import com.game.sdk.domain.OnOfflineCallBack;
import com.game.sdk.domain.OnPayStatusChanged;
import com.game.sdk.domain.ResultCode;
import com.game.sdk.domain.RoleInfo;
import com.game.sdk.domain.RoleResult;
import com.game.sdk.domain.RolecallBack;
import com.game.sdk.domain.SendVerifyListener;
import com.game.sdk.domain.YxfUserInfo;
import com.game.sdk.domain.onRoleListener;
import com.game.sdk.download.DownloadM;
import com.game.sdk.ui.asyTask.GetLatestVersionTask;
import com.game.sdk.ui.asyTask.GetRedPointTask;
import com.game.sdk.ui.asyTask.GetVoucherTask;
import com.game.sdk.ui.asyTask.LoginAccPwdAsyTask;
import com.game.sdk.ui.asyTask.UploadClickDataTask;
import com.game.sdk.ui.dialog.ShowBodyIdentityDialog;
import com.game.sdk.ui.dialog.ShowDownApkDialog;
import com.game.sdk.ui.dialog.ShowLoginAnimDialog;
import com.game.sdk.ui.dialog.ShowVertifyDialog;
import com.game.sdk.ui.dialog.ShowVertifyVoiceDialog;
import com.game.sdk.ui.dialog.ShowVoucherAnimDialog;
import com.game.sdk.ui.floatView.FloatManager;
import com.game.sdk.ui.mainUI.FloatWebActivity;
import com.game.sdk.ui.mainUI.GetInfoActivity;
import com.game.sdk.ui.mainUI.LoginPhoneActivity;
import com.game.sdk.ui.mainUI.PermissonActivity;
import com.game.sdk.util.Constants;
import com.game.sdk.util.DialogUtil;
import com.game.sdk.util.DimensionUtil;
import com.game.sdk.util.GetDataImpl;
import com.game.sdk.util.JSUtils;
import com.game.sdk.util.LogUtil;
import com.game.sdk.util.LogcatHelper;
import com.game.sdk.util.MResource;
import com.game.sdk.util.NetworkImpl;
import com.game.sdk.util.ShakeListener;
import com.game.sdk.util.ThreadPoolManager;
import com.game.sdk.util.Tip;
import com.game.sdk.util.ToastUtils;
import com.game.sdk.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 唯一入口除了Application方法调用(isLandscape)
 * 
 */

public class YXFSDKManager {

	private static final String TAG = "-----YXFSDKManager-----";

	/**
	 * Mirrors the "is_show_float_tip" preference: init loads it, and the tip dialog's "don't show
	 * again" action sets it false and saves it through tipSave.
	 */
	public static boolean is_show_float_tip = true;

	/**
	 * Kept static so the shake handler can close a tip dialog that showTip opened earlier.
	 */
	private static Dialog tip_dialog;

	/** 用于Activity初始化判断横竖屏 */
	private static boolean isLandscape;

	/** 用于横竖屏判断，Activity比较方便 */
	private static Activity acontext;

	/** 此处采用单例模式,保证用户不会重复实例化类对象 */
	private static YXFSDKManager instance;

	/**
	 * Held statically so other parts of the SDK can reach it without the instance;
	 * setOnPayStatusChanged is the only writer here.
	 */
	public static OnPayStatusChanged sOnPayStatusChanged;

	/**
	 * 唯一的，此实例保证下载的时候不会重复实例化类对象
	 */
	private static DownloadM mDownloadM;

	/**
	 * 用于单点登录接口
	 */
	public static OnOfflineCallBack sOnOfflineCallBack = new OnOfflineCallBack() {

		@Override
		public void Finish() {
			// Runs when the session goes offline; getInstance(acontext) rebuilds the singleton if
			// LoginOut already cleared it, which reruns init before logging out again.
			Log.d("-----YXFSDKManager-----","Finish() called");
			// 直接调用YXFSDKManager的登出接口
			JSUtils.LoginOutDialog(acontext);
			YXFSDKManager.getInstance(acontext).LoginOut(false);
		}

	};

	/** 权限请求集合 */
	private static ArrayList<String> needRequest;

	/**
	 * 权限请求列表，android 6.0及以上需要在运行时请求
	 * 请求声明的权限列表:写外部存储，电话权限（获取imei,唯一标示用），相机
	 */
	private static String[] permissions = {
			"android.permission.WRITE_EXTERNAL_STORAGE",
			"android.permission.READ_PHONE_STATE",
			"android.permission.CAMERA",
	};

	/** 发送心跳标记 */
	public static boolean send = true;

	/**
	 * Static handler created with the class, used by getRoleInfo to push debug text out of its
	 * background thread.
	 */
	private static Handler mHandler = new Handler();

	/**
	 * Created in init and stopped and nulled by LoginOut, so after a logout shakes do nothing
	 * until a new instance is built.
	 */
	public ShakeListener mShakeListener = null;

	/** 此构造方法防止用户在接口未开放的情况下调用接口 */
	private YXFSDKManager(Activity context) {
		// The only place acontext is set, so the activity passed to the first getInstance after
		// construction serves every method that uses acontext until LoginOut clears the instance.
		acontext = context;
		LogUtil.getInstance(TAG).d("初始化");
		// 开启service
		init();
	}

	/**
	 * Start-up order matters: initDM must fill SDKAppService.dm before anything that sends device
	 * fields, such as getRoleInfo, and the tip flag is read before showTip can use it.
	 */
	public void init() {

		// The same service is stopped in LoginOut, so each new instance starts it again.
		Intent intent_service = new Intent(acontext, SDKAppService.class);
		acontext.startService(intent_service);
		// 开启log记录
		LogcatHelper.getInstance(acontext).start();

		SharedPreferences sp = acontext.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		// Defaults to true, so the tip shows until the user turns it off.
		is_show_float_tip = sp.getBoolean("is_show_float_tip", true);
		// 设备信息
		initDM();
		// 渠道和游戏id
		Util.getGameAndAppId(acontext);
		LogUtil.getInstance(TAG).d("初始化-----appid = " + SDKAppService.appid);
		LogUtil.getInstance(TAG).d(
				"初始化-----agentid = " + SDKAppService.agentid);
		LogUtil.getInstance(TAG).d("初始化-----gameid = " + SDKAppService.gameid);
		// 摇一摇功能
		mShakeListener = new ShakeListener(acontext);
		// A shake closes any open tip dialog and, when a user is logged in, shows the float view
		// again after it was hidden.
		mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
			@Override
			public void onShake() {
				LogUtil.getInstance(TAG).d("摇一摇功能监听");

				// Closing the tip first keeps it from staying over the float view that is about to
				// show.
				if (tip_dialog != null && tip_dialog.isShowing()) {
					tip_dialog.dismiss();
				}

				LogUtil.getInstance(TAG).d(
						"摇一摇功能监听-----isLogin = " + SDKAppService.isLogin);
				if (SDKAppService.isLogin) {
					LogUtil.getInstance(TAG).d("-----摇一摇功能-----");
					// 有此前提条件必已初始化
					showFloatView();
				}
			}
		});
		
		// The key value, iv and k are copied into SDKAppService statics once here, so code
		// elsewhere can read them without a DesDeclaration of its own.
		SDKAppService.desDeclaration = new DesDeclaration();
   	 SDKAppService.keyValue = SDKAppService.desDeclaration.getKeyValue();
   	 SDKAppService.iv = SDKAppService.desDeclaration.getIv();
   	 SDKAppService.k = SDKAppService.desDeclaration.getK();
		
		
		// The permission check runs on a plain thread and starts PermissonActivity from there; on
		// API levels below 23 (M) nothing is checked, because those permissions are granted at
		// install time.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					needRequest = new ArrayList<String>();
					for (String str : permissions) {
						if (ActivityCompat.checkSelfPermission(acontext, str) != PackageManager.PERMISSION_GRANTED) {
							// 如果没有授予该权限，就去提示用户请求
							needRequest.add(str);
						}
					}
					LogUtil.getInstance(TAG).d("needRequest = "+needRequest.toString());
					// Only permissions that are not yet granted are handed over, so when all three
					// are already granted no activity opens.
					if (needRequest != null && needRequest.size() > 0) {
						Intent intent = new Intent(acontext, PermissonActivity.class);
						intent.putStringArrayListExtra("needRequest", needRequest);
						acontext.startActivity(intent);
					}

				}

			}
		}).start();
		
		//转移数据库
		SharedPreferences sp_set = acontext.getSharedPreferences("config",Context.MODE_PRIVATE);
		 boolean isFir_Inst = sp_set.getBoolean("isfir_inst",true);
		 // The flag defaults to true and is committed as false before the migration starts, so the
		 // copy runs at most once for as long as the preference survives, even if the copy itself
		 // throws.
		 if (isFir_Inst) {
			 SharedPreferences.Editor editor = sp_set.edit();
             editor.putBoolean("isfir_inst", false);
             editor.commit();
             
             moveSqliteUserList();
		}

	}

	
	/**
	 * Reads the old user table on a background thread and writes into the new one in onPostExecute
	 * on the UI thread; if the read throws, the result is null and nothing is copied.
	 */
	private void moveSqliteUserList() {
		new AsyncTask<Void, Void, List<YxfUserInfo>>() {
			
			@Override
			protected List<YxfUserInfo> doInBackground(Void... params) {
				List<YxfUserInfo> results = null;
				try {
					results = UserLoginInfodao.getInstance(acontext)
							.getUserLoginInfo();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return results;
			}

			// A null or empty list ends here with no writes.
			protected void onPostExecute(List<YxfUserInfo> result) {
				if (null != result && result.size() > 0) {
					for (int i = 0; i < result.size(); i++) {
						// Rows with an empty username or password are skipped, since they could
						// not be used for a later account-and-password login.
						if(result.get(i).username != null  && !TextUtils.isEmpty(result.get(i).username)){
							if (result.get(i).password != null  && !TextUtils.isEmpty(result.get(i).password)) {
								// Only the username and password move over; the uid, token,
								// nickname, flag, mobile and game fields are stored as empty
								// strings.
								NewUserLoginInfodao
								.getInstance(acontext)
								.saveUserLoginInfo(
										"",
										"",
										"",
										"",
										"", result.get(i).username,
										result.get(i).password,
										 "",
										"");
							}
						}
					}
				}

				super.onPostExecute(result);
			}

		}.execute();

		
	}

	/**
	 * 获取设备信息
	 */
	private void initDM() {
		// Device data is collected from the system once, saved by saveDmInfo, and read from
		// preferences on later launches; "isFirstSaveDM" is false until that save, despite its
		// name.
		SharedPreferences sp = acontext.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		LogUtil.getInstance(TAG).d(
				"isFirstSaveDM = "
						+ sp.getBoolean("isFirstSaveDM", false));
		DeviceMsg dm = new DeviceMsg();

		// This branch is the first run, where nothing has been saved yet.
		if (!sp.getBoolean("isFirstSaveDM", false)) {
			try{
				TelephonyManager tm = (TelephonyManager) acontext
				.getSystemService(Context.TELEPHONY_SERVICE);

				// A blank device id falls back to the current time in milliseconds, which gives
				// each install a value that is hard to repeat.
				String imei = tm.getDeviceId();
				// 如果imei 有效
				if (!TextUtils.isEmpty(imei)) {
					dm.imeil = tm.getDeviceId();
				} else {
					// 用系统时间作为唯一标识
					String time = String.valueOf(System.currentTimeMillis());
					dm.imeil = time;
				}
				// Written as phone number, "||", "android" and the OS release; Java string joining
				// turns a null phone number into the text "null", e.g. "null||android9".
				dm.deviceinfo = tm.getLine1Number() + "||" + "android"
						+ android.os.Build.VERSION.RELEASE;
				// 获取ua
				dm.userua = Util.getUserUa(acontext);
				dm.mac = NetworkImpl.getLocalMacAddressFromWifiInfo(acontext);
				dm.android_id = Settings.Secure.getString(acontext
						.getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID);
			}catch(Exception e){
				// Any failure while reading telephony data lands here: the id becomes the
				// timestamp and the phone-number part is left empty, while the other fields are
				// still gathered.
				String time = String.valueOf(System.currentTimeMillis());
				dm.imeil = time;
				dm.deviceinfo = "" + "||" + "android"
						+ android.os.Build.VERSION.RELEASE;
				// 获取ua
				dm.userua = Util.getUserUa(acontext);
				dm.mac = NetworkImpl.getLocalMacAddressFromWifiInfo(acontext);
				dm.android_id = Settings.Secure.getString(acontext
						.getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID);
				LogUtil.getInstance(TAG).d("相关权限尚未开启" + dm.toString());
			}

			// A blank or null id is replaced with the value from GetDataImpl.getIMEI before it is
			// stored or used.
			if(null != dm.imeil && "".equals(dm.imeil.trim())){
				dm.imeil = GetDataImpl.getInstance(acontext).getIMEI(acontext);
			}
			
			if(null == dm.imeil){
				dm.imeil = GetDataImpl.getInstance(acontext).getIMEI(acontext);
			}
			// SDKAppService.dm is the copy other code reads; it is set before saving so it is
			// ready even if the save fails.
			SDKAppService.dm = dm;
			LogUtil.getInstance(TAG).d("首次获取设备信息 = " + dm.toString());
			// 保存设备信息
			saveDmInfo(dm);
		} else {
			LogUtil.getInstance(TAG).d(
					"imeil = " + sp.getString("imeil", ""));
			LogUtil.getInstance(TAG).d(
					"deviceinfo = "
							+ sp.getString("deviceinfo", ""));
			LogUtil.getInstance(TAG).d(
					"userua = " + sp.getString("userua", ""));
			LogUtil.getInstance(TAG).d("mac = " + sp.getString("mac", ""));
			LogUtil.getInstance(TAG).d(
					"android_id = " + sp.getString("android_id", ""));

			// Each saved field defaults to "" when missing, so the blank-id check below still
			// calls getIMEI if the saved id was lost.
			dm.imeil = sp.getString("imeil", "");
			dm.deviceinfo = sp.getString("deviceinfo", "");
			dm.userua = sp.getString("userua", "");
			dm.mac = sp.getString("mac", "");
			dm.android_id = sp.getString("android_id", "");
			
			if(null != dm.imeil && "".equals(dm.imeil.trim())){
				dm.imeil = GetDataImpl.getInstance(acontext).getIMEI(acontext);
			}
			
			if(null == dm.imeil){
				dm.imeil = GetDataImpl.getInstance(acontext).getIMEI(acontext);
			}
			LogUtil.getInstance(TAG).d("imeil = " + dm.imeil);
			SDKAppService.dm = dm;
			LogUtil.getInstance(TAG).d(
					"从SharePreferences中设备信息 = " + dm.toString());
		}
	}

	/**
	 * 保存设备信息
	 *
	 * @param dm
	 */
	public void saveDmInfo(DeviceMsg dm) {
		// Writes the five fields under the same keys initDM reads, then sets "isFirstSaveDM" so
		// later launches take the saved-data branch; commit writes synchronously on the calling
		// thread.
		LogUtil.getInstance(TAG).d("保存设备信息");
		SharedPreferences sp = acontext.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("imeil", dm.imeil);
		editor.putString("android_id", dm.android_id);
		editor.putString("deviceinfo", dm.deviceinfo);
		editor.putString("mac", dm.mac);
		editor.putString("userua", dm.userua);
		editor.putBoolean("isFirstSaveDM", true);
		editor.commit();
	}

	/**
	 * 获取实例
	 *
	 * @param context
	 * @return YXFSDKManager对象
	 */
	public synchronized static YXFSDKManager getInstance(Activity context) {
		// Lazy, synchronized singleton: the context counts only when the instance is null; later
		// calls return the existing instance and ignore their argument.
		LogUtil.getInstance(TAG).d("-----getInstance-----");

		// The off-main-thread check only logs and does not stop creation.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			LogUtil.getInstance(TAG).d("实例化失败,未在主线程调用");
		}

		if (instance == null) {
			LogUtil.getInstance(TAG).d("null == instance");
			instance = new YXFSDKManager(context);
		}

		return instance;

	}
	
	/**
	   * 保存登录成功的帐号信息并通知登录结果
	   */
	  public void saveLoginSuccessData(Activity mActivity,int type,String canClose,boolean isQuick) {
	    
	   		// The callback is built from the game account in SDKAppService.gameUserInfo, while the
	   		// stored row uses SDKAppService.yxfUserInfo; both must be filled before this is
	   		// called.
	   		LogincallBack loginCallback = new LogincallBack();
	   		loginCallback.username = SDKAppService.gameUserInfo.gameUsername;
	   		loginCallback.userId = SDKAppService.gameUserInfo.gameUserid;
	   		loginCallback.udtoken = SDKAppService.yxfUserInfo.memkey;
	     

	     // Rows are keyed by username: an existing row is deleted and inserted again with the new
	     // data, so each username keeps one row.
	     if (!NewUserLoginInfodao.getInstance(mActivity).findUserLoginInfoByName(SDKAppService.yxfUserInfo.username)) {
	       LogUtil.getInstance(TAG).d("没有该帐号信息");
	       // 数据库不存在此用户信息，则新增
	       NewUserLoginInfodao.getInstance(mActivity).saveUserLoginInfo(
	           SDKAppService.yxfUserInfo.uid,
	           SDKAppService.yxfUserInfo.memkey,
	           SDKAppService.yxfUserInfo.nickname,
	           SDKAppService.yxfUserInfo.flag,
	           SDKAppService.yxfUserInfo.mobile,
	           SDKAppService.yxfUserInfo.username,
	           SDKAppService.yxfUserInfo.password,
	           SDKAppService.gameUserInfo.gameUsername,
	           SDKAppService.gameUserInfo.gameUserid);
	     } else {
	       LogUtil.getInstance(TAG).d("有该帐号信息");
	       // 数据库已存在，则先删除该记录，再新增
	       NewUserLoginInfodao.getInstance(mActivity).deleteUserLoginByName(SDKAppService.yxfUserInfo.username);
	       NewUserLoginInfodao.getInstance(mActivity).saveUserLoginInfo(SDKAppService.yxfUserInfo.uid,
	           SDKAppService.yxfUserInfo.memkey, SDKAppService.yxfUserInfo.nickname,
	           SDKAppService.yxfUserInfo.flag,SDKAppService.yxfUserInfo.mobile, 
	           SDKAppService.yxfUserInfo.username,
	           SDKAppService.yxfUserInfo.password, SDKAppService.gameUserInfo.gameUsername,SDKAppService.gameUserInfo.gameUserid);
	     }
	     
	     
	     
	     // Only "0" makes the dialog non-closable; "1", null and any other text leave it closable.
	     boolean canCLose = true;
	     if (TextUtils.equals("0", canClose)) {
	       canCLose = false;
	     }
	     if (TextUtils.equals("1", canClose)) {
	       canCLose = true;
	     }
	     // Goes through getInstance rather than this, so if the singleton was cleared it is
	     // rebuilt from mActivity.
	     YXFSDKManager.getInstance(mActivity).LoginSuccess(mActivity, type, loginCallback,canCLose,isQuick);
	     
	  }

  /**
   * 接口（登录成功后通知游戏方）
   *
   * @param mActivity
   * @param type
   *          3 身份认证, 2 登录动画, 其他 直接登录成功
   * @param loginCallback
   * @param canClose
   * @param isQuick
   */
	public void LoginSuccess(Activity mActivity,int type,LogincallBack loginCallback,boolean canClose,boolean isQuick) {
		// 回调接口
		
		SDKAppService.logincallBack = loginCallback;
		
		// The login callback is stored first so every branch can reach it. Type 3 opens identity
		// verification and type 2 the login animation; neither sets isLogin here. Any other type
		// finishes the login at once.
		if (type == 3) {//身份认证
			
			// On a non-quick login that needs identity checks, auto login is switched off so the
			// next showUiLogin opens the login screen instead of reusing the saved account.
			if (!isQuick) {
				SharedPreferences sp = mActivity.getSharedPreferences("config",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putBoolean("is_auto_login", false);//关闭自动登录
				editor.commit();
			}
			
			showIdentityDialog(canClose);
			
		}else if(type == 2){
			showLoginAnimDialog();
		} else {
			// 显示浮标，发送心跳
			SDKAppService.isLogin = true;
			// The float view only shows on an activity that is not finishing, but isLogin is set
			// anyway.
			if (!mActivity.isFinishing()) {
				LogUtil.getInstance(TAG).d("-----LoginSuccess-------");
				showFloatView();
			}

			// 判断handler是否已经用过
			if (heartbeatHandler != null && heartbeatRunnable != null) {
				// Clears any heartbeat pending on the handler before a new run starts, so a second
				// login does not leave two delayed loops on that handler.
				heartbeatHandler.removeCallbacks(heartbeatRunnable);
			}
			// The first heartbeat runs on the pool; it then reschedules itself on heartbeatHandler
			// every five minutes.
			ThreadPoolManager.getInstance().addTask(heartbeatRunnable);
			// 请求代金券
			if (acontext != null) {
				// Vouchers are requested once per completed login and need the shared activity.
				new GetVoucherTask(acontext, acontext).execute();
			}
		}
	}

  /**
   * 接口 显示sdk登录界面
   *
   * @param context
   * @param isShowQuikLogin
   * @param loginlist
   */
	public void showLogin(Context context, boolean isShowQuikLogin,OnLoginListener loginlist) {

		// With no network only a toast appears; the float view and listener stay unchanged.
		if (!NetworkImpl.isNetWorkConneted(context)) {
			ToastUtils.showToast(acontext, Tip.NET_WORSE);
		} else {

			// Only logs when called off the main thread and goes on.
			if (Looper.myLooper() != Looper.getMainLooper()) {
				LogUtil.getInstance(TAG).d("实例化失败,未在主线程调用");
			}
			// 移除浮标，避免误点击
			removeFloatView();
			
			// The listener is held statically on LoginPhoneActivity because the login screen is
			// started later with an Intent and cannot get it as an argument.
			LoginPhoneActivity.loginListener = loginlist;
			// Starts the version check from the shared activity, not from the context argument.
			new GetLatestVersionTask(acontext, acontext).execute();

		}

	}
	
	/**
	 * 显示登录界面，开启自动登录时使用本地最后登录的帐号
	 */
	public void showUiLogin() {
		// Auto login defaults to true; LoginSuccess turns it off for non-quick identity checks.
		boolean is_auto_login = acontext.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("is_auto_login", true);
		if (is_auto_login) {
			// Auto login tries the last saved account and falls back to the login screen if none
			// is usable.
			getSqliteUser();
		}else {
			Intent login_int = new Intent(acontext, LoginPhoneActivity.class);
			login_int.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			acontext.startActivity(login_int);
		}
	
            
          }

  /**
   * Loads the last saved user on a background thread; any exception there gives null, which leads
   * to the login screen.
   */
  private void getSqliteUser() {
  	
  	new AsyncTask<Void, Void, YxfUserInfo>() {

    	@Override
    	protected YxfUserInfo doInBackground(Void... params) {
    		
    		YxfUserInfo results = null;
    		
    		try {
    			results = NewUserLoginInfodao.getInstance(acontext)
    					.getUserInfoLast();
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		
    		return results;
    	}
    	
    	protected void onPostExecute(YxfUserInfo result) {
              
              // Both username and password must be non-empty; otherwise the login screen opens
              // with FLAG_ACTIVITY_NEW_TASK.
              if (null != result && !TextUtils.isEmpty(result.username) && !TextUtils.isEmpty(result.password)) {
                SDKAppService.isAutomatic = true;
                SDKAppService.gameUsername = result.gameUsername;
                SDKAppService.gameUserid = result.gameUserid;
                // The saved game account is set in SDKAppService before the request, so the login
                // that follows can use it.
                new LoginAccPwdAsyTask(result.username, result.password, acontext,2,result.mobile, "",result.username,
                		                    result.password).execute();
              }else {
              	Intent login_int = new Intent(acontext, LoginPhoneActivity.class);
              	login_int.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              	acontext.startActivity(login_int);
              	
              }
              super.onPostExecute(result);
    				}
    			}.execute();
  	}
  	
  

  /**
   * 接口(游戏方调用账号登出)
   */
  public void LoginOut(boolean isReallyOut) {

    // 移除浮标避免误点击
    removeFloatView();

    // Stops the shake gesture, so a later shake cannot show the float view again for a user who
    // logged out.
    if (mShakeListener != null) {
      mShakeListener.stop();
      mShakeListener = null;
    }

    // Stops the log recording that init started.
    LogcatHelper.getInstance(acontext).stop();

    // Set false only after removeFloatView above, because removeFloatView acts only while isLogin
    // is true.
    SDKAppService.isLogin = false;

    LogUtil.getInstance(TAG).d("移除Service");
    Intent intent = new Intent(acontext, SDKAppService.class);
    // Stops the service started in init; a new instance starts it again.
    acontext.stopService(intent);

    // 移除handler
    if (heartbeatHandler != null && heartbeatRunnable != null) {
      // Removes a pending heartbeat so the five-minute loop stops after logout.
      heartbeatHandler.removeCallbacks(heartbeatRunnable);
    }

    // Clearing the singleton makes the next getInstance build a new instance and rerun init, and
    // its activity becomes the new acontext.
    instance = null;

    // A real exit finishes the shared activity and ends the process; a plain logout leaves the
    // game running.
    if (isReallyOut) {
      acontext.finish();
      System.exit(0);
    }

  }

  /**
   * 接口 提交游戏用户角色信息
   *
   * @param context
   * @param info
   * @param tracking_id
   * @param roleListener
   */
  public void getRoleInfo(final Context context, final RoleInfo info,
      final int tracking_id, final onRoleListener roleListener) {

    // info must not be null, since it is logged before any check. The request runs in the
    // background and the listener is called on the UI thread.
    LogUtil.getInstance(TAG).d("获取用户角色信息");
    LogUtil.getInstance(TAG).d("info = " + info.toString());
    LogUtil.getInstance(TAG).d("tracking_id = " + tracking_id);
    new AsyncTask<Void, Void, ResultCode>() {

      @Override
      protected ResultCode doInBackground(Void... params) {
        ResultCode code = null;
        try {
          final JSONObject jsonObject = new JSONObject();
          jsonObject.put("gameid", SDKAppService.gameid);
          // The uid is sent only while logged in; otherwise userid is an empty string.
          if (SDKAppService.isLogin) {
            jsonObject.put("userid", SDKAppService.yxfUserInfo.uid);
          } else {
            jsonObject.put("userid", "");
          }
          jsonObject.put("trackingId", tracking_id);
          jsonObject.put("roleid", info.getRoleID());
          jsonObject.put("rolename", info.getRoleName());
          jsonObject.put("serverid", info.getServerID());
          jsonObject.put("servername", info.getServerName());
          jsonObject.put("level", info.getRoleLevel());
          jsonObject.put("vipLevel", info.getRoleVIP());
          jsonObject.put("imeil", SDKAppService.dm.imeil);
          jsonObject.put("mac", SDKAppService.dm.mac);
          jsonObject.put("androidId", SDKAppService.dm.android_id);
          jsonObject.put("params", Constants.SDK_VERSION_CODE);
          // Unlike userid, the username is read from SDKAppService.yxfUserInfo whether or not a
          // user is logged in.
          jsonObject.put("username", SDKAppService.yxfUserInfo.username);
          LogUtil.getInstance(TAG).d(
              "获取用户角色信息-----jsonObject = " + jsonObject.toString());
          
          // The JSON is built off the UI thread, so the debug text goes to GetInfoActivity through
          // the main handler.
          mHandler.post(new Runnable() {
            
            @Override
            public void run() {
              GetInfoActivity.setInfo("提交用户角色信息-----jsonObject = \n"+jsonObject.toString());
            }
          });
          
          // A JSONException above skips the request and returns null, the same as a failed
          // request.
          code = GetDataImpl.getInstance(context).getUserGameInfo(
              jsonObject.toString());
          if (code != null) {
            LogUtil.getInstance(TAG).d("获取用户角色信息-----code = " + code.code);
            LogUtil.getInstance(TAG).d("获取用户角色信息-----msg = " + code.message);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
        return code;
      }

      @Override
      protected void onPostExecute(ResultCode code) {
        // A null result, from a network failure or a JSON error, only shows a toast, and neither
        // listener method is called.
        if (null == code) {
          ToastUtils.showToast(acontext, Tip.NET_WORSE);
        } else {
          // When DialogUtil.flag is set, codes other than 0 and 1 are only logged; e.g. code 2
          // with the flag set calls no listener, while code 2 without it calls onError.
          if (DialogUtil.flag && code.code != 0 && code.code != 1) {
            LogUtil.getInstance(TAG).d(Tip.NET_WORSE + ",提交角色信息失败");
          } else {
            super.onPostExecute(code);
            RoleResult result = new RoleResult();
            result.setCode(code.code);
            result.setMsg(code.message);
            GetInfoActivity.setInfo(result);

            RolecallBack rolecallBack = new RolecallBack();
            rolecallBack.code = code.code;
            rolecallBack.msg = code.message;
            // Only code 0 counts as success; code 1 reaches onError.
            if (code.code == 0) {
              roleListener.onSuccess(rolecallBack);
            } else {
              roleListener.onError(rolecallBack);
            }
          }
        }
      }
    }.execute();
  }

  /**
   * 接口（游戏方调用渠道支付)
   *
   * @param context
   * @param params
   */
  public void showPay(final Context context, HashMap<String, Object> params) {
    // Null context or params returns at once, with no toast.
    if (context == null) {
      Log.e("djh_p", "context==null");
      return;
    }
    if (params == null) {
      Log.e("djh_p", "params==null");
      return;
    }
    // Values are read by these exact keys and cast to String; a missing key gives null, which
    // checkPayParam and the later checks receive.
    String roleid = (String) params.get("roleId");

    String money = (String) params.get("money");

    String serverid = (String) params.get("serverId");

    String productname = (String) params.get("productName");

    String productdesc = (String) params.get("productDesc");

    String attach = (String) params.get("attach");

    String sign = (String) params.get("sign");

    String uid = (String) params.get("uId");

    // Delegates to the private overload, which does all checks and opens the payment page.
    showPay(context, roleid, money, serverid, productname, productdesc, attach, sign, uid);

  }

  private void showPay(final Context context, String roleid, String money, String serverid,
      String productname, String productdesc, String attach, String sign,
      String uid) {
    Log.e("djh_p", "" + roleid + "," + money + "," + serverid + "," + productname + "," + productdesc + "," + attach + "," + sign + "," + uid);
    if (!NetworkImpl.isNetWorkConneted(context)) {
      ToastUtils.showToast(acontext, Tip.NET_WORSE);

    } else {
      // Payment needs a logged-in session; otherwise only a toast appears.
      if (!SDKAppService.isLogin) {
        ToastUtils.showToast(acontext, "请先登录！");
      } else {
        // Util.checkPayParam decides first; when it returns false nothing more happens here.
        boolean b = Util.checkPayParam(context, roleid, money, serverid,
            productname, productdesc, attach ,sign ,uid);
        if (b) {
          // Money must be digits only: "100" passes, while "10.5" or "-5" fall through to the
          // toast.
          if (money != null && !"".equals(money) &&
              money.matches("[0-9]+")) {
            if (!TextUtils.isEmpty(productname)
                && productname != null) {
              // Each '*' becomes '-' in the path parts, e.g. a role id "a*b" is sent as "a-b";
              // money is already digits, and sign and uid are left as they are.
              String s_roleid = roleid.replace("*", "-");
              String s_serverid = serverid.replace("*", "-");
              String s_productname = productname.replace("*", "-");
              String s_productdesc = productdesc.replace("*", "-");
              
              // The page address is built from path parts in a fixed order: server, role, money,
              // attach, product name, product description, sign and uid.
              String url = "https://sdk4.paysdk.example/cp/" + s_serverid
              + "/" + s_roleid + "/" + money + "/"
              + attach.replace("*", "-") + "/"
              + s_productname + "/"
              + s_productdesc
              +"/"+sign
              +"/"+uid;
              
              // The web activity opens in payment mode, centred, with FLAG_ACTIVITY_NEW_TASK so a
              // non-Activity context can start it.
              Intent intent = new Intent(context,
                  FloatWebActivity.class);
              intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              intent.putExtra("url", url);
              intent.putExtra("ispay", true);
              intent.putExtra("isCenter", "true");
              intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              context.startActivity(intent);

              // 移除浮标避免误点击
              removeFloatView();
            } else {
              ToastUtils.showToast(acontext, "请输入商品名称");
            }

          } else {
            ToastUtils.showToast(acontext, "请输入金额,金额为数字");
          }
        }

      }
    }
  }
  
  
  /**
   * 显示红点
   */
  public void showRedPointView() {
    // Does anything only when logged in and the shared activity is not finishing; calling it off
    // the main thread is only logged.
    LogUtil.getInstance(TAG).d("------红点启动------");
    LogUtil.getInstance(TAG).d("红点启动-----isLogin = " + SDKAppService.isLogin);
    LogUtil.getInstance(TAG).d(
        "acontext.isFinishing = " + acontext.isFinishing());
    if (Looper.myLooper() != Looper.getMainLooper()) {
      LogUtil.getInstance(TAG).d("显示红点失败,未在主线程调用");
    }
    if (SDKAppService.isLogin) {
      if (!acontext.isFinishing()) {
        FloatManager.getInstance(acontext).showRedPointView();
      }
    }
  }


  /**
   * 显示浮标
   */
  public void showFloatView() {
    // Shows the float view only for a logged-in user on a live activity.
    LogUtil.getInstance(TAG).d("------浮点启动------");
    LogUtil.getInstance(TAG).d("浮点启动-----isLogin = " + SDKAppService.isLogin);
    LogUtil.getInstance(TAG).d(
        "acontext.isFinishing = " + acontext.isFinishing());
    if (Looper.myLooper() != Looper.getMainLooper()) {
      LogUtil.getInstance(TAG).d("显示浮标失败,未在主线程调用");
    }
    if (SDKAppService.isLogin) {
      if (!acontext.isFinishing()) {
        FloatManager.getInstance(acontext).showFloatView();
      }
      // Turning send on lets the heartbeat start its red-point and click-upload tasks again.
      send = true;
    }
  }

  /**
   * 移除浮标
   */
  public void removeFloatView() {
    // Has effect only while logged in, which is why LoginOut calls it before clearing isLogin.
    LogUtil.getInstance(TAG).d("------浮点隐藏------");
    LogUtil.getInstance(TAG).d("浮点隐藏-----isLogin = " + SDKAppService.isLogin);
    LogUtil.getInstance(TAG).d(
        "acontext.isFinishing = " + acontext.isFinishing());
    if (Looper.myLooper() != Looper.getMainLooper()) {
      LogUtil.getInstance(TAG).d("隐藏浮标失败,未在主线程调用");
    }
    if (SDKAppService.isLogin) {
      if (!acontext.isFinishing()) {
        FloatManager.getInstance(acontext).removeFloatView();
      }
      // With send false the heartbeat keeps rescheduling itself but starts no tasks.
      send = false;
    }
  }

  /**
   * 供游戏用户判断横竖屏
   */
  public boolean isLandscape() {
    // If reading the screen size throws, the previous value stays, which starts as false.
    try {
      isLandscape = DimensionUtil.getWidth(acontext) > DimensionUtil
          .getHeight(acontext);
    } catch (Exception e) {
      LogUtil.getInstance(TAG).d("isLandscap Exception ==" + e.getMessage());
    }

    LogUtil.getInstance(TAG).d("isLandscape==" + isLandscape);
    return isLandscape;
  }

  /**
   * 设置Window 宽与高 布局时调用
   */
  public void getWindow(Activity instance, int distance) {
    // Sizes a window to a 307 dp square, shrinking a side only when the screen is smaller than
    // that.
    Window window = instance.getWindow();

    WindowManager.LayoutParams layoutParams = window.getAttributes();
    layoutParams.width = DimensionUtil
        .dip2px(instance, 307);
    layoutParams.height = DimensionUtil.dip2px(instance,
        307);

    // For example, if dip2px gives 614 for 307 and the screen is 600 wide, with distance
    // converting to 40, the width becomes 560; the height is handled the same way on its own.
    if (DimensionUtil.getWidth(instance) < DimensionUtil.dip2px(instance,
        307)) {
      layoutParams.width = DimensionUtil.getWidth(instance)
          - DimensionUtil.dip2px(instance, distance);
    }
    if (DimensionUtil.getHeight(instance) < DimensionUtil.dip2px(instance,
        307)) {
      layoutParams.height = DimensionUtil.getHeight(instance)
          - DimensionUtil.dip2px(instance, distance);
    }

    layoutParams.gravity = Gravity.CENTER;
    window.setAttributes(layoutParams);
  }

  /**
   * 设置Window 宽与高 布局时调用
   */
  public void getHoldWindow(Activity instance) {
    // Makes the window fill the full measured screen width and height.
    Window window = instance.getWindow();

    WindowManager.LayoutParams layoutParams = window.getAttributes();
    layoutParams.width = DimensionUtil.getWidth(instance);
    layoutParams.height = DimensionUtil.getHeight(instance);
    window.setAttributes(layoutParams);
  }

  /**
   * 游戏币dialog 特殊情况 横屏靠左竖屏靠下
   *
   * @param instance
   */
  public void getWebWindow(Activity instance) {
    // Makes a square window whose side is the shorter screen edge.
    Window window = instance.getWindow();

    WindowManager.LayoutParams layoutParams = window.getAttributes();
    // In portrait it sits at the bottom with side equal to the width (1080x1920 gives 1080x1080);
    // in landscape it sits at the left with side equal to the height.
    if (DimensionUtil.getWidth(instance) < DimensionUtil.getHeight(instance)) {
      layoutParams.gravity = Gravity.BOTTOM;
      layoutParams.width = DimensionUtil.getWidth(instance);
      layoutParams.height = DimensionUtil.getWidth(instance);
    } else {
      layoutParams.gravity = Gravity.LEFT;
      layoutParams.width = DimensionUtil.getHeight(instance);
      layoutParams.height = DimensionUtil.getHeight(instance);
    }
    window.setAttributes(layoutParams);
  }

  /**
   * 设置Dialog Window 宽与高 布局时调用
   */
  public void getDialogWindow(Dialog dialog, int distance) {
    // Same rule as getWindow but applied to a dialog and measured against the shared activity
    // rather than the dialog's own context.
    Window window = dialog.getWindow();

    WindowManager.LayoutParams layoutParams = window.getAttributes();
    layoutParams.width = DimensionUtil
        .dip2px(acontext, 307);
    layoutParams.height = DimensionUtil.dip2px(acontext,
        307);

    if (DimensionUtil.getWidth(acontext) < DimensionUtil.dip2px(acontext,
        307)) {
      layoutParams.width = DimensionUtil.getWidth(acontext)
          - DimensionUtil.dip2px(acontext, distance);
    }
    if (DimensionUtil.getHeight(acontext) < DimensionUtil.dip2px(acontext,
        307)) {
      layoutParams.height = DimensionUtil.getHeight(acontext)
          - DimensionUtil.dip2px(acontext, distance);
    }

    layoutParams.gravity = Gravity.CENTER;
    window.setAttributes(layoutParams);
  }

  /**
   * 发送心跳
   */
  Handler heartbeatHandler = new Handler();
  /**
   * Toggled on each heartbeat run, so click data is uploaded on every second run.
   */
  boolean check = false;
  /**
   * Runs first on the thread pool and then reposts itself on heartbeatHandler, the handler built
   * with the instance, so it keeps going until LoginOut or LoginSuccess removes it.
   */
  Runnable heartbeatRunnable = new Runnable() {

    public void run() {

      LogUtil.getInstance(TAG).d("heartbeatRunnable SDKAppService.isLogin : " + SDKAppService.isLogin);
      LogUtil.getInstance(TAG).d("heartbeatRunnable SDKAppService.isDoingJob : " + SDKAppService.isDoingJob);
      // send is turned on by showFloatView and off by removeFloatView, so no tasks start while the
      // float view is hidden.
      if (send) {
        if (SDKAppService.isLogin && SDKAppService.isDoingJob
            && acontext != null) {
          new GetRedPointTask(acontext, acontext).execute();
        }

        // check starts false, so the first run skips the upload, the second uploads, the third
        // skips, and so on, as long as JSUtils.checkDataCanUpdate agrees.
        if (check && SDKAppService.isLogin && acontext != null
            && JSUtils.checkDataCanUpdate()) {
          new UploadClickDataTask(acontext, acontext).execute();
        }
      }
      // Toggles even when send is false, so pauses can shift which run uploads.
      check = !check ? true : false;

      // Reschedules every 300 * 1000 ms, which is five minutes.
      heartbeatHandler.postDelayed(this, 300 * 1000);
    }
  };

  public void showTip() {

    // Builds and shows the tip dialog only while the tip preference is on; the static tip_dialog
    // reference is replaced each time.
    LogUtil.getInstance(TAG).d("showTip-----is_show_float_tip = " + is_show_float_tip);
    if (is_show_float_tip) {

      tip_dialog = new Dialog(acontext, MResource.getIdentifier(acontext, "style", "YXFcustomDialog"));

      View gift_view = LayoutInflater.from(acontext).inflate(MResource.getIdentifier(acontext, "layout", "yxf_float_tip_hide_dialog"), null);

      Button btn_cancel = (Button) gift_view.findViewById(MResource.getIdentifier(acontext, "id", "btn_cancel"));
      TextView tv_tip_none = (TextView) gift_view.findViewById(MResource.getIdentifier(acontext, "id", "tv_tip_none"));

      btn_cancel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          tip_dialog.dismiss();
        }
      });

      // The "none" option turns the tip off in memory and in preferences, so later launches also
      // skip it.
      tv_tip_none.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          is_show_float_tip = false;
          tipSave(acontext, is_show_float_tip);
          tip_dialog.dismiss();

        }
      });

      // Neither touching outside nor Back closes the tip; only its two views do.
      tip_dialog.setCanceledOnTouchOutside(false);
      tip_dialog.setCancelable(false);
      tip_dialog.setContentView(gift_view);

      tip_dialog.show();

    }
  }


  /**
   * Writes the tip flag that init reads back at start-up.
   */
  private void tipSave(Context context, boolean show) {
    SharedPreferences sp = context.getSharedPreferences("config",Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sp.edit();
    editor.putBoolean("is_show_float_tip", show);
    editor.commit();
  }

  /**
   * Stores a separate "is_show_float_order" flag in the same preferences file.
   */
  public void orderSave(Context context, boolean show) {
    SharedPreferences sp = context.getSharedPreferences("config",Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sp.edit();
    editor.putBoolean("is_show_float_order", show);
    editor.commit();
  }

  @TargetApi(3)
  public void focusEt(EditText et) {
    // Turns on focus in both modes before asking for it, since requestFocus does nothing for a
    // view that cannot take focus.
    et.setFocusable(true);
    et.setFocusableInTouchMode(true);
    et.requestFocus();
  }

  public void showIdentityDialog(final boolean canClose) {

    // Hops to a pool thread and then back to the shared activity's UI thread, where the dialog is
    // built and shown.
    ThreadPoolManager.getInstance().addTask(new Runnable() {
      @Override
      public void run() {

        // 1 means closable and 0 means not; the dialog and the key handler below both use it.
        final int shut = canClose ? 0x01 : 0x00;

        acontext.runOnUiThread(new Runnable() {

          @Override
          public void run() {

            final ShowBodyIdentityDialog showIdentityDialog = new ShowBodyIdentityDialog(
                MResource.getIdentifier(acontext, "style", "YXFcustomDialog"), shut, acontext);

            showIdentityDialog.show();
            showIdentityDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
              @Override
              public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // A first Back press passes through to the default handling when closable and is
                // consumed otherwise; other keys and repeats always pass through.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                  if (shut == 0x01) {
                    return false;
                  } else {
                    return true;
                  }
                } else {
                  return false;
                }
              }
            });

          }
        });

      }
    });

  }

  public void showLoginAnimDialog() {

    // Same thread hop as the identity dialog, then the animation dialog is shown pinned to the top
    // of the screen.
    ThreadPoolManager.getInstance().addTask(new Runnable() {
      @Override
      public void run() {

        acontext.runOnUiThread(new Runnable() {

          @Override
          public void run() {
            ShowLoginAnimDialog showLoginAnimDialog = new ShowLoginAnimDialog(acontext,
                MResource.getIdentifier(acontext, "style", "YXFcustomDialog"), acontext);
            // Gravity is set on the window before show so the dialog first appears at the top.
            showLoginAnimDialog.getWindow().setGravity(Gravity.TOP);
            showLoginAnimDialog.show();
            showLoginAnimDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
              @Override
              public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // A first Back press is consumed, so the user cannot close the animation with
                // Back.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                  return true;
                } else {
                  return false;
                }
              }
            });

          }
        });

      }
    });

  }

  public void showVertifyDialog(final SendVerifyListener sendVerifyListener, final Activity act) {

    // Uses the passed activity rather than the shared one for both the UI-thread hop and the
    // dialog context.
    ThreadPoolManager.getInstance().addTask(new Runnable() {
      @Override
      public void run() {

        act.runOnUiThread(new Runnable() {

          @Override
          public void run() {
            // The dialog is centred and a first Back press is consumed, so it closes only through
            // its own controls.
            ShowVertifyDialog showVertifyDialog = new ShowVertifyDialog(
                act,
                MResource.getIdentifier(act, "style", "YXFcustomDialog"), 0, act, sendVerifyListener);
            showVertifyDialog.getWindow().setGravity(Gravity.CENTER);
            showVertifyDialog.show();
            showVertifyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
              @Override
              public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                  return true;
                } else {
                  return false;
                }
              }
            });
          }
        });
      }
    });

  }
  public void showVertifyVoiceDialog(final SendVerifyListener sendVerifyListener, final Activity act) {

    // Same pattern as showVertifyDialog, with the voice dialog class and the same listener passed
    // through.
    ThreadPoolManager.getInstance().addTask(new Runnable() {
      @Override
      public void run() {

        act.runOnUiThread(new Runnable() {

          @Override
          public void run() {
            ShowVertifyVoiceDialog showVertifyVoiceDialog = new ShowVertifyVoiceDialog(
                act,
                MResource.getIdentifier(act, "style", "YXFcustomDialog"), 0, act, sendVerifyListener);
            showVertifyVoiceDialog.getWindow().setGravity(Gravity.CENTER);
            showVertifyVoiceDialog.show();
            showVertifyVoiceDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
              @Override
              public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                  return true;
                } else {
                  return false;
                }
              }
            });
          }
        });
      }
    });

  }
  public void showDownApkDialog(final Activity act, final String url, final String method) {

    // Shows the download dialog on the given activity's UI thread, passing url and method through
    // unchanged; a first Back press is consumed.
    ThreadPoolManager.getInstance().addTask(new Runnable() {
      @Override
      public void run() {

        act.runOnUiThread(new Runnable() {

          @Override
          public void run() {
            ShowDownApkDialog showDownApkDialog = new ShowDownApkDialog(
                act,
                MResource.getIdentifier(act, "style", "YXFcustomDialog"), 0, act, url, method);
            showDownApkDialog.getWindow().setGravity(Gravity.CENTER);
            showDownApkDialog.show();
            showDownApkDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
              @Override
              public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                  return true;
                } else {
                  return false;
                }
              }
            });
          }
        });
      }
    });

  }

  public void showVoucherAnimDialog(final String title, final String imgUrl, final String msgId,final String linkUrl) {

    // Shows the voucher dialog at the top of the shared activity, passing the four texts through;
    // a first Back press is consumed.
    ThreadPoolManager.getInstance().addTask(new Runnable() {
      @Override
      public void run() {

        acontext.runOnUiThread(new Runnable() {

          @Override
          public void run() {
            ShowVoucherAnimDialog showVoucherAnimDialog = new ShowVoucherAnimDialog(acontext,
                MResource.getIdentifier(acontext, "style", "YXFcustomDialog"), acontext,title,imgUrl,msgId,linkUrl);
            showVoucherAnimDialog.getWindow().setGravity(Gravity.TOP);
            showVoucherAnimDialog.show();
            showVoucherAnimDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
              @Override
              public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                  return true;
                } else {
                  return false;
                }
              }
            });
          }
        });
      }
    });

  }


  /**
   * Static, so it can be set before any instance exists.
   */
  public static void setOnPayStatusChanged(OnPayStatusChanged onPayStatusChanged) {
    sOnPayStatusChanged = onPayStatusChanged;
  }

  /**
   * 首次需要使用此方法
   *
   * @param context
   */
  public static void setmDownloadM(Context context) {
    // Created once from the application context, so the downloader does not hold an activity;
    // later calls keep the first instance.
    if (null == mDownloadM) {
      mDownloadM = new DownloadM(context.getApplicationContext());
    }
  }

  /**
   * 提供远程更新下载的方法 使用前必须调用{@link #setmDownloadM}方法
   *
   * @param url       数据源地址URL
   * @param fileName  本地保存文件名
   * @param title     下载标题
   * @return id
   */
  public static long Download(String url, String fileName, String title) {
    // Returns -1 until setmDownloadM has run; otherwise it returns the downloader's id.
    if (null != mDownloadM) {
      return mDownloadM.goDown(url, fileName, title);
    }else{
      return -1;
    }

  }

  @Deprecated
  public void showPay(Context context, String roleid, String money,
      String serverid, String productname, String productdesc,
      String attach) {
    // Kept only so older callers still compile: it logs and shows a toast and never starts a
    // payment.
    Log.e("-----YXFSDKManager-----", "此支付方法已经过时,请使用新的方法");
    if (context != null) {
      ToastUtils.showToast(context, "此支付方法已经过时,请使用新的方法");
    }
  }

  public static Activity getAcontext() {
    // Null until the first instance is built; it keeps the last activity set even after LoginOut
    // clears the instance.
    return acontext;
  }

  /**
   * 检查当前版本号，是否更新等操作
   * @param activity
   */
  public static void checkVer(Activity activity){
    // Runs the version check on the given activity and does nothing for null.
    if (activity != null) {
      new GetLatestVersionTask(activity, activity).execute();
    }
  }

  public static void go_saveLoginSuccessData(Activity activity,String status,String closeStatus){
    // Status "1" leads to identity verification (type 3) and any other value to the login
    // animation (type 2); isQuick is false, so type 3 also switches off auto login.
    if (TextUtils.equals("1", status)) {
    	YXFSDKManager.getInstance(activity).saveLoginSuccessData(activity, 3, closeStatus, false);
    }else {
    	YXFSDKManager.getInstance(activity).saveLoginSuccessData(activity, 2,closeStatus,false);
    }
  }
}
