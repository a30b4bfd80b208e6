/*
 * Posts JSON request bodies to server endpoints and turns each reply into a ResultCode, and also
 * downloads and installs update APKs and builds a device identifier. Each public request method
 * follows the same path: doRequest sends the body, then the reply is parsed by the ResultCode
 * method matching that endpoint. Every request method updates the shared static DialogUtil.flag,
 * and doRequest reads SDKAppService login state, user info, game id and agent id. The download
 * path chains downloadAPK, the progress dialog, installNormal and, on failure, a browser fallback
 * or a retry with SDKAppService.downUrlLocation.
 */
package com.game.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.game.sdk.SDKAppService;
import com.game.sdk.domain.ResultCode;
import com.game.sdk.ui.asyTask.HttpDownloadAsyncTask;
import com.game.sdk.ui.dialog.ShowDowningDialog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 获取服务端数据
 */
public class GetDataImpl {
	private static final String TAG = "-----GetDataImpl-----";
	private static GetDataImpl getdataImpl;
	/**
	 * Static and kept across getInstance calls: it is set by the first construction and afterwards
	 * only filled in if it is still null, so a later caller's context never replaces the first
	 * one.
	 */
	private static Context ctx;
	/**
	 * Created lazily on the first progress update and kept on the singleton, so every later
	 * download reuses the same dialog.
	 */
	ShowDowningDialog downloadProgress;

	/**
	 * Read once when the class loads, using the system property if it is set and the built-in
	 * address otherwise; every endpoint constant below is concatenated from it at that moment, so
	 * changing the property later has no effect.
	 */
	private static final String BASE_URL = System.getProperty("yxf.api.url", "https://sdkapi.gamecenter.example/sdkapi/");
	private static final String FORGETPAS_ACCOUNT_URL = BASE_URL + "members/getMember";
	private static final String SEND_SMS = BASE_URL + "members/sendSMS";
	private static final String GET_PWD_SMS = BASE_URL + "password/sendSMS";
	private static final String LOGINGAME = BASE_URL + "members/loginGame";
	private static final String PHONE_LOGIN_URL = BASE_URL + "members/loginMobile";
	private static final String PWD_LOGIN_URL = BASE_URL + "members/loginNAndP";
	private static final String REG_URL = BASE_URL + "members/regMembers";
	private static final String QUICK_REGISTER = BASE_URL + "members/newMembers";
	private static final String FINDBYMOBILR_URL = BASE_URL + "password/findByMobile";
	private static final String FINDBYEMAIL_URL = BASE_URL + "password/findByEmail";
	private static final String NAMEAUTH = BASE_URL + "members/nameAuth";
	private static final String ADD_ROLE = BASE_URL + "members/addRoleInfo";
	private static final String GET_REDPOINT_URL = BASE_URL + "redPoint/getRedPointStatus";
	private static final String GETLATESTVERSION_URL = BASE_URL + "proclamation/getLatestVersion";
	private static final String UPLOAD_CLICK_DATA = BASE_URL + "statistics/sdkData";
	private static final String SEND_VOICE_VERIFY_CODE = BASE_URL + "members/sendVoiceVerifyCode";
	private static final String GET_VOUCHER = BASE_URL + "proclamation/getVoucher";
	private static final String ADD_READ_RECORD = BASE_URL + "proclamation/addReadRecord";
	
	/*
	 * 单例获取本类实例
	 */
	private GetDataImpl(Context context) {
		ctx = context;
	}

	/**
	 * The first call creates the single instance; later calls return it without using their
	 * context unless the stored context is null.
	 */
	public static GetDataImpl getInstance(Context context) {
		if (getdataImpl == null) {
			getdataImpl = new GetDataImpl(context);
		}
		if (ctx == null) {
			ctx = context;
		}
		return getdataImpl;
	}

	/**
	 * 找回密码账号查询
	 */
	public ResultCode ForGetPas(String jsonStr) {
		// Request methods below share this contract: null and DialogUtil.flag = true when
		// doRequest returns null, otherwise flag = false and a ResultCode filled by the endpoint's
		// parser.
		ResultCode result = null;
		LogUtil.getInstance(TAG).d("找回密码查询账号ForGetPas :" + FORGETPAS_ACCOUNT_URL);
		String response = doRequest(FORGETPAS_ACCOUNT_URL, jsonStr);
		if (response != null) {
			DialogUtil.flag = false;
			result = new ResultCode();
			// Logged before parsing, so this shows the code of a freshly constructed ResultCode,
			// not the server's value.
			LogUtil.getInstance(TAG).d("找回密码查询账号ForGetPas------result = " + result.code);
			try {
				JSONObject json = new JSONObject(response);
				result.ForGetJson(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			DialogUtil.flag = true;
		}
		return result;
	}

	/**
	 * 获取手机验证码
	 */
	public ResultCode getMobileSms(String jsonStr) {
		// Same flow as ForGetPas against the SMS endpoint; the full parsed JSON is logged before
		// ResultCode.getMobileSms reads it.
		ResultCode result = null;
		LogUtil.getInstance(TAG).d(SEND_SMS);
		String response = doRequest(SEND_SMS, jsonStr);
		if (response != null) {
			DialogUtil.flag = false;
			result = new ResultCode();
			try {
				JSONObject json = new JSONObject(response);
				LogUtil.getInstance(TAG).d(
						"手机获取验证码getMobileSms = " + json.toString());
				result.getMobileSms(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			DialogUtil.flag = true;
		}
		return result;
	}
	
	/**
	 * 获取修改密码验证码
	 */
	public ResultCode getPwdSms(String jsonStr) {
		// Identical to getMobileSms except for the password SMS endpoint and the
		// ResultCode.getPwdSms parser.
		ResultCode result = null;
		LogUtil.getInstance(TAG).d(GET_PWD_SMS);
		String response = doRequest(GET_PWD_SMS, jsonStr);
		if (response != null) {
			DialogUtil.flag = false;
			result = new ResultCode();
			try {
				JSONObject json = new JSONObject(response);
				LogUtil.getInstance(TAG).d(
						"手机获取验证码getPwdSms = " + json.toString());
				result.getPwdSms(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			DialogUtil.flag = true;
		}
		return result;
	}

	/**
	 * 获取游戏服务器账号加密串
	 */
	public ResultCode getMemkey(String jsonStr) {
		// Same request flow; the reply is handed to ResultCode.getMemkey.
		ResultCode result = null;
		LogUtil.getInstance(TAG).d(LOGINGAME);
		String response = doRequest(LOGINGAME, jsonStr);
		if (response != null) {
			DialogUtil.flag = false;
			result = new ResultCode();
			try {
				JSONObject json = new JSONObject(response);
				LogUtil.getInstance(TAG).d("获取memkey = " + json.toString());
				result.getMemkey(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			DialogUtil.flag = true;
		}
		return result;
	}

	/**
	 * 手机验证码登录
	 */
	public ResultCode phoneLogin(String jsonStr) {
		// Same request flow; ResultCode.phoneVertifyResult interprets the login reply.
		ResultCode result = null;
		LogUtil.getInstance(TAG).d(PHONE_LOGIN_URL);
		String response = doRequest(PHONE_LOGIN_URL, jsonStr);
		if (response != null) {
			DialogUtil.flag = false;
			result = new ResultCode();
			try {
				JSONObject json = new JSONObject(response);
				LogUtil.getInstance(TAG).d(
						"手机验证码登录phoneLogin = " + json.toString());
				result.phoneVertifyResult(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			DialogUtil.flag = true;
		}
		return result;
	}

	/**
	 * 账号密码登录
	 */
	public ResultCode pwdLogin(String jsonStr) {
		// Same request flow; ResultCode.pwdResult interprets the login reply.
		ResultCode result = null;
		LogUtil.getInstance(TAG).d(PWD_LOGIN_URL);
		String response = doRequest(PWD_LOGIN_URL, jsonStr);
		if (response != null) {
			DialogUtil.flag = false;
			result = new ResultCode();
			try {
				JSONObject json = new JSONObject(response);
				LogUtil.getInstance(TAG).d(
						"账号密码登录pwdLogin = " + json.toString());
				result.pwdResult(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			DialogUtil.flag = true;
		}
		return result;
	}

	/**
	 * 快速注册登录
	 */
	public ResultCode quickLogin(String jsonStr) {
		// Posts to the registration endpoint, not the quick-register one, and parses with
		// ResultCode.quickResult.
		ResultCode result = null;
		LogUtil.getInstance(TAG).d(REG_URL);
		String response = doRequest(REG_URL, jsonStr);
		if (response != null) {
			DialogUtil.flag = false;
			result = new ResultCode();
			try {
				JSONObject json = new JSONObject(response);
				LogUtil.getInstance(TAG).d(
						"快速注册登录quickLogin = " + json.toString());
				result.quickResult(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			DialogUtil.flag = true;
		}
		return result;
	}

	/**
	 * 获取快速注册返回值
	 */
	public ResultCode quickAccountPwd(String jsonStr) {
		// Posts to the quick-register endpoint and parses with ResultCode.getQuickAccountPwd; the
		// log text is the same as in quickLogin.
		ResultCode result = null;
		LogUtil.getInstance(TAG).d(QUICK_REGISTER);
		String response = doRequest(QUICK_REGISTER, jsonStr);
		if (response != null) {
			DialogUtil.flag = false;
			result = new ResultCode();
			try {
				JSONObject json = new JSONObject(response);
				LogUtil.getInstance(TAG).d(
						"快速注册登录quickLogin = " + json.toString());
				result.getQuickAccountPwd(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			DialogUtil.flag = true;
		}
		return result;
	}

	/**
	 * Password recovery by phone: same flow, reply parsed by ResultCode.getPwdByPhone.
	 */
	public ResultCode ForGetPasByPhone(String jsonStr) {
		ResultCode result = null;
		LogUtil.getInstance(TAG).d("通过手机号找回密码ForGetPasByPhone :" + FINDBYMOBILR_URL);
		String response = doRequest(FINDBYMOBILR_URL, jsonStr);
		if (response != null) {
			DialogUtil.flag = false;
			result = new ResultCode();
			LogUtil.getInstance(TAG).d("通过手机号找回密码ForGetPasByPhone------result = " + result.code);
			try {
				JSONObject json = new JSONObject(response);
				result.getPwdByPhone(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			DialogUtil.flag = true;
		}
		return result;
	}
	
	/**
	 * Password recovery by email: same flow, reply parsed by ResultCode.getPwdByEmail.
	 */
	public ResultCode ForGetPasByEmail(String jsonStr) {
		ResultCode result = null;
		LogUtil.getInstance(TAG).d("通过邮件找回密码ForGetPasByEmail :" + FINDBYEMAIL_URL);
		String response = doRequest(FINDBYEMAIL_URL, jsonStr);
		if (response != null) {
			DialogUtil.flag = false;
			result = new ResultCode();
			LogUtil.getInstance(TAG).d("通过邮件找回密码ForGetPasByEmail------result = " + result.code);
			try {
				JSONObject json = new JSONObject(response);
				result.getPwdByEmail(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			DialogUtil.flag = true;
		}
		return result;
	}
	
	/**
	 * 提交实名认证
	 * @param jsonStr
	 * @return
	 */
	public ResultCode submitIdentity(String jsonStr) {
		// Same flow; ResultCode.submitIdentity parses the reply.
		ResultCode result = null;
		LogUtil.getInstance(TAG).d("实名验证接口submitIdentity :" + NAMEAUTH);
		String response = doRequest(NAMEAUTH, jsonStr);
		if (response != null) {
			DialogUtil.flag = false;
			result = new ResultCode();
			LogUtil.getInstance(TAG).d("实名验证接口submitIdentity------result = " + result.code);
			try {
				JSONObject json = new JSONObject(response);
				result.submitIdentity(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			DialogUtil.flag = true;
		}
		return result;
	}
	
	/**
	 * 创建角色上传角色信息
	 */
	public ResultCode getUserGameInfo(String jsonStr){
		// Despite the get prefix this posts role data; ResultCode.getUserGameInfo parses the
		// reply.
		ResultCode result = null;
		LogUtil.getInstance(TAG).d("上传角色信息getUserGameInfo :" + ADD_ROLE);
		String response = doRequest(ADD_ROLE, jsonStr);
		if (response != null) {
			DialogUtil.flag = false;
			result = new ResultCode();
			LogUtil.getInstance(TAG).d("上传角色信息getUserGameInfo------result = " + result.code);
			try {
				JSONObject json = new JSONObject(response);
				result.getUserGameInfo(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			DialogUtil.flag = true;
		}
		return result;
	}
	/**
	 * 获取红点状态
	 * @param jsonStr
	 * @return
	 */
	public ResultCode getRedPoint(String jsonStr) {
		// Same flow; ResultCode.getRedPoint parses the reply.
		ResultCode result = null;
		LogUtil.getInstance(TAG).d("获取红点状态getRedPoint :" + GET_REDPOINT_URL);
		String response = doRequest(GET_REDPOINT_URL, jsonStr);
		if (response != null) {
			DialogUtil.flag = false;
			result = new ResultCode();
			LogUtil.getInstance(TAG).d("获取红点状态getRedPoint------result = " + result.code);
			try {
				JSONObject json = new JSONObject(response);
				result.getRedPoint(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			DialogUtil.flag = true;
		}
		return result;
	}
	/**
	 * 获取游戏最新版本
	 * @param jsonStr
	 * @return
	 */
	public ResultCode getLatestVersion(String jsonStr) {
		// Same flow; ResultCode.getLatestVersion parses the reply.
		ResultCode result = null;
		LogUtil.getInstance(TAG).d("获取游戏最新版本getLatestVersion :" + GETLATESTVERSION_URL);
		String response = doRequest(GETLATESTVERSION_URL, jsonStr);
		if (response != null) {
			DialogUtil.flag = false;
			result = new ResultCode();
			LogUtil.getInstance(TAG).d("获取游戏最新版本getLatestVersion------result = " + result.code);
			try {
				JSONObject json = new JSONObject(response);
				result.getLatestVersion(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			DialogUtil.flag = true;
		}
		return result;
	}
	
	/**
	 * 埋点收集
	 * @param jsonStr
	 * @return
	 */
	public ResultCode uploadClickData(String jsonStr) {
		// Same flow; ResultCode.uploadClickData parses the reply.
		ResultCode result = null;
		LogUtil.getInstance(TAG).d("埋点收集uploadClickData :" + UPLOAD_CLICK_DATA);
		String response = doRequest(UPLOAD_CLICK_DATA, jsonStr);
		if (response != null) {
			DialogUtil.flag = false;
			result = new ResultCode();
			LogUtil.getInstance(TAG).d("埋点收集uploadClickData------result = " + result.code);
			try {
				JSONObject json = new JSONObject(response);
				result.uploadClickData(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			DialogUtil.flag = true;
		}
		return result;
	}
	/**
	 * 发送语音验证码
	 * @param jsonStr
	 * @return
	 */
	public ResultCode sendVoiceVerifyCode(String jsonStr) {
		// Same flow; ResultCode.sendVoiceVerifyCode parses the reply.
		ResultCode result = null;
		LogUtil.getInstance(TAG).d("发送语音验证码sendVoiceVerifyCode :" + SEND_VOICE_VERIFY_CODE);
		String response = doRequest(SEND_VOICE_VERIFY_CODE, jsonStr);
		if (response != null) {
			DialogUtil.flag = false;
			result = new ResultCode();
			LogUtil.getInstance(TAG).d("发送语音验证码sendVoiceVerifyCode------result = " + result.code);
			try {
				JSONObject json = new JSONObject(response);
				result.sendVoiceVerifyCode(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			DialogUtil.flag = true;
		}
		return result;
	}

	/** 代金券 **/
	public ResultCode getVoucher(String jsonStr) {
		// Same flow; ResultCode.getVoucher parses the reply.
		ResultCode result = null;
		LogUtil.getInstance(TAG).d("获取代金券信息getVoucher :" + GET_VOUCHER);
		String response = doRequest(GET_VOUCHER, jsonStr);
		if (response != null) {
			DialogUtil.flag = false;
			result = new ResultCode();
			LogUtil.getInstance(TAG).d("获取代金券信息getVoucher------result = " + result.code);
			try {
				JSONObject json = new JSONObject(response);
				result.getVoucher(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			DialogUtil.flag = true;
		}
		return result;
	}

	/**
	 * 添加消息阅读记录
	 * @param jsonStr
	 * @return
	 */
	public ResultCode addReadRecord(String jsonStr) {
		// Same flow; ResultCode.addReadRecord parses the reply.
		ResultCode result = null;
		LogUtil.getInstance(TAG).d("添加消息阅读记录addReadRecord :" + ADD_READ_RECORD);
		String response = doRequest(ADD_READ_RECORD, jsonStr);
		if (response != null) {
			DialogUtil.flag = false;
			result = new ResultCode();
			LogUtil.getInstance(TAG).d("添加消息阅读记录addReadRecord------result = " + result.code);
			try {
				JSONObject json = new JSONObject(response);
				result.addReadRecord(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			DialogUtil.flag = true;
		}
		return result;
	}

	/**
	 * doRequest
	 * 
	 * @param mUrl
	 *            网络请求的url
	 * @param str
	 *            网络请求的参数
	 * @return 返回网络请求的结果
	 */
	public String doRequest(String mUrl, String str) {
		LogUtil.getInstance(TAG).d("开始请求");
		HttpURLConnection conn = null;
		try {
			URL url = new URL(mUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json");
			// When logged in, the stored memkey and uid are sent as the token and userId headers
			// on every request.
			if (SDKAppService.isLogin) {
				conn.setRequestProperty("token",
						SDKAppService.yxfUserInfo.memkey);
				conn.setRequestProperty("userId",
						SDKAppService.yxfUserInfo.uid);
			}
			// A non-empty body must be a JSON object; gameid and agent are added to it, replacing
			// any keys of the same name. An empty body is posted unchanged without them, and a
			// body that is not JSON throws, which ends in a null return.
			if (!"".equals(str)) {
				JSONObject json = new JSONObject(str);
				json.put("gameid", SDKAppService.gameid);
				json.put("agent", SDKAppService.agentid);
				str = json.toString();
				LogUtil.getInstance(TAG).d("doRequest str : " + str);
			}

			// Both timeouts are 30 seconds; a timeout surfaces as an exception and therefore a
			// null result.
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);

			OutputStream os = conn.getOutputStream();
			// Encoded with the platform default charset, as is the reply decoded at 556.
			os.write(str.getBytes());
			os.flush();
			os.close();

			// For an HTTP error status HttpURLConnection throws here instead of returning a
			// stream, so error replies also end in null.
			InputStream inputStream = conn.getInputStream();
			if(inputStream == null){
				LogUtil.getInstance(TAG).d("没有输入流========");
				DialogUtil.flag = true;
				return null;
			}
			// If reading fails the helper returns null, and new String(null) then throws into the
			// catch below, giving null.
			byte[] resultData = getBytesByInputStream(inputStream);
			inputStream.close();
			conn.disconnect();
			return new String(resultData);
		} catch (Exception e) {
			LogUtil.getInstance(TAG).d("请求失败 , " + getStackElement(e));
		} finally {
			// Disconnects on the exception paths too; the success path has already disconnected at
			// 555.
			if (conn != null) {
				conn.disconnect();
			}
		}
		return null;
	}

	/**
	 * 根据链接下载安装包,失败时改用浏览器下载
	 * 
	 * @param url
	 *            文件链接
	 * @param name
	 *            安装包保存的路径
	 */
	public void downloadAPK(final String url, final String name,
			final Context context, final Activity activity) {
		// Set before starting and cleared in hidedownloadProgress, which both callbacks call
		// first.
		HttpDownloadAsyncTask.downloading = true;
		HttpDownloadAsyncTask.download(new HttpDownloadAsyncTask.CallBack() {
			@Override
			public void updateProgress(int progress) {
				downloadProgress(progress, context, activity);
			}

			@Override
			public void onSuccess(String result) {
				hidedownloadProgress();
				// Install errors, such as a file FileProvider cannot map, are caught here and fall
				// back to opening the original URL in a browser.
				try {
					installNormal(context, name);
				} catch (Exception e) {
					ToastUtils.showToast(context, "安装失败");
					useBrowserDownApk(context, url);
				}
			}

			@Override
			public void onError(String msg) {
				hidedownloadProgress();
				// With no alternate location the user sees the error and the browser opens the
				// original URL; otherwise the download restarts from downUrlLocation, and because
				// the retry re-enters this method, a later error takes this same branch again
				// while downUrlLocation stays non-empty.
				if("".equals(SDKAppService.downUrlLocation)){
					ToastUtils.showToast(context, msg);
					useBrowserDownApk(context, url);
				}else{
					downloadAPK(SDKAppService.downUrlLocation, name, context, activity);
				}
				
			}
		}, url, context, name);

	}

	/**
	 * Called for each progress update; it creates the dialog once, shows it if hidden and pushes
	 * the new value.
	 */
	protected void downloadProgress(int progress, Context context,
			Activity activity) {
		if (downloadProgress == null) {
			// The dialog style is looked up by resource name through MResource, using the
			// activity.
			downloadProgress = new ShowDowningDialog(
					context,
					MResource.getIdentifier(activity, "style",
							"YXFcustomDialog"), 0, activity);
			    downloadProgress.setOnKeyListener(new DialogInterface.OnKeyListener() {

		            @Override
		            public boolean onKey(DialogInterface dialog, int keyCode,
		                                 KeyEvent event) {
		                // Consuming the first back press means the user cannot dismiss the dialog
		                // with back while downloading; repeated key events with repeatCount above
		                // zero are passed on.
		                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

		                    return true;
		                }else {
		                	
		                    return false;
		                }
		            }
		        });
		}
		
		if (downloadProgress != null && !downloadProgress.isShowing()) {
			downloadProgress.show();
		}
		downloadProgress.setProgress(progress);

	}

	/**
	 * Resets progress to 0 before dismissing so the reused dialog starts empty on the next
	 * download.
	 */
	protected void hidedownloadProgress() {
		HttpDownloadAsyncTask.downloading = false;
		if (downloadProgress != null && downloadProgress.isShowing()) {
			downloadProgress.setProgress(0);
			downloadProgress.dismiss();
		}
	}

	/**
	 * 系统自带的浏览器下载安装
	 */
	public void useBrowserDownApk(final Context context, String siteUrl) {
		try {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");

			Uri content_url = Uri.parse(siteUrl);

			intent.setData(content_url);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Opens the package installer for the file at apkPath. FLAG_ACTIVITY_NEW_TASK allows starting
	 * it from a non-Activity context.
	 */
	public void installNormal(Context context,String apkPath){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(apkPath);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if(Build.VERSION.SDK_INT>=24) { //判读版本是否在7.0以上
            // From API 24 a file Uri cannot be shared with another app, so a content Uri is used;
            // the authority is the package name plus ".sdkinsapk" and must match a FileProvider
            // declared by the app, or this throws.
            Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".sdkinsapk", file); //在AndroidManifest中的android:authorities值
            // Lets the installer read the content Uri without holding storage permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else{
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

	/**
	 * Reads the whole stream into memory in 8 KB chunks until read reports end of stream; a
	 * 20000-byte reply takes reads of 8192, 8192 and 3616 bytes. Returns null if an IOException
	 * interrupts reading.
	 */
	private byte[] getBytesByInputStream(InputStream is) {
		byte[] bytes = null;
		BufferedInputStream bis = new BufferedInputStream(is);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		BufferedOutputStream bos = new BufferedOutputStream(baos);

		byte[] buffer = new byte[1024 * 8];
		int length = 0;
		try {
			while ((length = bis.read(buffer)) > 0) {
				bos.write(buffer, 0, length);
			}

			bos.flush();
			bytes = baos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				bos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				// Closing the buffered wrapper also closes the caller's stream.
				bis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bytes;
	}

	/**
	 * Renders the full stack trace as one string for logging; returns an empty string if that
	 * fails.
	 */
	public String getStackElement(Throwable ex) {
		String trace = "";
		try {
			StringWriter writer = new StringWriter();
			PrintWriter printWriter = new PrintWriter(writer);
			ex.printStackTrace(printWriter);
			trace = writer.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return trace;
	}

	/**
	 * Returns an empty string unless READ_PHONE_STATE is granted.
	 */
	public String getIMEI(Context context) {

		String imei = "";
		if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			final String tmDevice, tmSerial, androidId;
			// Prefixing with "" turns a null from the platform into the text "null", so hashCode
			// below never hits a null.
			tmDevice = "" + tm.getDeviceId();
			tmSerial = "" + tm.getSimSerialNumber();
			androidId = ""
					+ Settings.Secure.getString(
							context.getContentResolver(),
							Settings.Secure.ANDROID_ID);

			// The 128-bit UUID is built from hashes: the Android ID hash fills the high half, and
			// the device id hash shifted left by 32, ORed with the SIM serial hash, fills the low
			// half.
			UUID deviceUuid = new UUID(androidId.hashCode(),
					((long) tmDevice.hashCode() << 32)
							| tmSerial.hashCode());
			imei = !TextUtils.isEmpty(deviceUuid.toString()) ? deviceUuid.toString() : getIMEI2(context);
		}
		return imei;
	}

	/**
	 * Falls back through the device id, the system serial number and finally the Android ID,
	 * taking the first non-empty one, and returns its MD5 via CryptoHelper.
	 */
	private String getIMEI2(Context context) {
		String str;
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		str = tm.getDeviceId();
		if (TextUtils.isEmpty(str)) {
			str = getSerialNumber();
		}
		if (TextUtils.isEmpty(str)) {
			str = Settings.Secure.getString(
					context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}

		return CryptoHelper.encryptMD5(str.getBytes());
	}

	/**
	 * Reads the ro.serialno system property through reflection on the hidden SystemProperties
	 * class; get is static, so the receiver passed to invoke is ignored. Any reflection failure
	 * yields null.
	 */
	private String getSerialNumber() {
		String serial = null;
		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class);
			serial = (String) get.invoke(c, "ro.serialno");
		} catch (Exception e) {
		}
		return serial;
	}
	
}
