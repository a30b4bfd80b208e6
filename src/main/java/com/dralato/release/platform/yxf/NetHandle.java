/*
 * Makes the SDK's two server calls: exchanging a channel login token for a user, and fetching a
 * payment sign. Each public call starts a new thread and builds a JSON body. The thread sends the
 * body through the blocking doRequest and posts the outcome to the main thread through a shared
 * Handler. A reply counts as success only when its code is 0; getuid also needs a data object. Any
 * other reply, or any exception, ends in the failure callback with the server's message or a
 * default text.
 */
package com.dralato.release.platform.yxf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dralato.release.model.UserInfoModel;
import com.dralato.release.service.InitService;
import com.dralato.release.service.LoginService;
import com.dralato.release.util.SDKLog;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 聚合层服务端请求：子线程请求，主线程回调
 */
public class NetHandle {

    private static final String TAG = "NetHandle";

    /**
     * Read from the yy.api.url system property, with a built-in default. Paths such as
     * "user/getuid" are appended directly, so the value must end with a slash.
     */
    private static final String BASE_URL = System.getProperty("yy.api.url", "https://sdkapi.dralato.example/");

    /**
     * Shared by both requests, so every listener and OnGetSign call runs on the UI thread.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    /** 用渠道登录 token 换取聚合层用户 */
    public static void getuid(final String appId, final String pid, final String token, final LoginService.GameLoginListener listener) {
        // A new thread per call, with no queue or cancellation, so overlapping logins each post
        // their own result.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Default text used when the reply has no message or the request throws.
                String message = "登录失败";
                try {
                    JSONObject body = new JSONObject();
                    body.put("appId", appId);
                    body.put("pid", pid);
                    body.put("token", token);
                    JSONObject json = doRequest(BASE_URL + "user/getuid", body);
                    // Read before the code check, so a server failure message reaches LoginFail.
                    message = json.optString("message", message);
                    JSONObject data = json.optJSONObject("data");
                    // A missing code counts as -1, a failure. {"code":0} with no data also fails,
                    // with the server message.
                    if (json.optInt("code", -1) == 0 && data != null) {
                        final UserInfoModel model = new UserInfoModel();
                        // appId and pid fall back to the values sent. id, userName and token
                        // default to "" when absent.
                        model.appId = data.optString("appId", appId);
                        model.pid = data.optString("pid", pid);
                        model.id = data.optString("id");
                        model.userName = data.optString("userName");
                        model.token = data.optString("token");
                        sHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Stored on the main thread before the listener runs, so the
                                // listener already sees the new user.
                                InitService.mUserInfoModel = model;
                                listener.LoginSuccess(model);
                            }
                        });
                        // Returning here skips the failure post below; without it both callbacks
                        // would fire.
                        return;
                    }
                } catch (Exception e) {
                    // Network errors, HTTP errors and malformed JSON all land here and fall
                    // through to LoginFail.
                    SDKLog.e(TAG, "getuid " + e);
                }
                final String msg = message;
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.LoginFail(msg);
                    }
                });
            }
        }).start();
    }

    /** 获取支付签名，主线程回调：成功 onGetSign.get(sign)，失败 onGetSign.fail(message) */
    public static void checkSign(Context context, final String appId, final String pid, final String roleId, final String money,
                                 final String serverId, final String orderId, final String uId, final OnGetSign onGetSign) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String message = "获取支付签名失败";
                try {
                    JSONObject body = new JSONObject();
                    body.put("appId", appId);
                    body.put("pid", pid);
                    body.put("roleId", roleId);
                    body.put("money", money);
                    body.put("serverId", serverId);
                    body.put("orderId", orderId);
                    body.put("uId", uId);
                    JSONObject json = doRequest(BASE_URL + "pay/checkSign", body);
                    // Only the code is checked; a missing sign arrives as "".
                    if (json.optInt("code", -1) == 0) {
                        final String sign = json.optString("sign");
                        sHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                onGetSign.get(sign);
                            }
                        });
                        return;
                    }
                    // Unlike getuid, the server message is read only on this failure path.
                    message = json.optString("message", message);
                    SDKLog.e(TAG, "checkSign fail " + message);
                } catch (Exception e) {
                    SDKLog.e(TAG, "checkSign " + e);
                }
                final String msg = message;
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onGetSign.fail(msg);
                    }
                });
            }
        }).start();
    }

    /**
     * Sends body as a UTF-8 JSON POST with 30-second connect and read timeouts and reads the whole
     * reply into memory. For an error HTTP status, getInputStream throws, so the caller takes its
     * failure path. The connection is always disconnected in finally.
     */
    private static JSONObject doRequest(String mUrl, JSONObject body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            OutputStream os = conn.getOutputStream();
            os.write(body.toString().getBytes("UTF-8"));
            os.flush();
            os.close();
            InputStream inputStream = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // read returns -1 at end of stream; each chunk is copied only up to len bytes.
            while ((len = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            inputStream.close();
            // The reply must be a JSON object; anything else throws JSONException to the caller.
            return new JSONObject(out.toString("UTF-8"));
        } finally {
            conn.disconnect();
        }
    }
}
