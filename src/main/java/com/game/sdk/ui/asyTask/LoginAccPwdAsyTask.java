/*
 * Logs in with an account name and password on a background thread, then decides on the UI thread
 * where the login flow goes next. doInBackground packs the credentials into JSON together with the
 * shared game, agent and device fields from SDKAppService, and passes it to GetDataImpl.pwdLogin.
 * onPostExecute reads the returned ResultCode: a YES ismobile answer leads to the yxf user list
 * and any other answer to the game user list, where one user continues straight on and several
 * open a selection screen. An automatic login that fails, or that does not find the stored game
 * user id, clears isAutomatic and goes back to LoginPhoneActivity.
 */
package com.game.sdk.ui.asyTask;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.game.sdk.SDKAppService;
import com.game.sdk.domain.ResultCode;
import com.game.sdk.ui.mainUI.LoginGameSeleAccActivity;
import com.game.sdk.ui.mainUI.LoginPhoneActivity;
import com.game.sdk.ui.mainUI.LoginYxfSeleAccActivity;
import com.game.sdk.util.Constants;
import com.game.sdk.util.DialogUtil;
import com.game.sdk.util.GetDataImpl;
import com.game.sdk.util.LogUtil;
import com.game.sdk.util.Tip;
import com.game.sdk.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginAccPwdAsyTask extends AsyncTask<Void, Void, ResultCode> {
    private final static String TAG = "-----LoginAccPwdAsyTask-----";
    /**
     * Used as the context for the request, the toasts, the started screens and the follow-up
     * tasks.
     */
    private Activity acTivity;
    /**
     * account and password are the credentials sent to the server and handed to GetMemkeyAsyTask;
     * acc and pwd below are only forwarded to the selection screens through setSameIntentData.
     */
    private String account;
    private String password;
    /**
     * A value of 3 sends any non-empty game user list straight to GetMemkeyAsyTask with its flag
     * set to true, skipping the single/many and automatic checks; it is also passed on as the
     * "type" extra.
     */
    private int type;
    /**
     * phone and ccode are handed unchanged to GetMemkeyAsyTask, to the selection screens as
     * "phone" and "code", and to the task started again for a single yxf user.
     */
    private String phone;
    private String ccode;
    private String acc;
    private String pwd;

    public LoginAccPwdAsyTask(String account, String password, Activity acTivity, int type, String phone, String code, String acc, String pwd) {
        this.account = account;
        this.password = password;
        this.acTivity = acTivity;
        this.type = type;
        this.phone = phone;
        ccode = code;
        this.acc = acc;
        this.pwd = pwd;
    }

    @Override
    protected ResultCode doInBackground(Void... params) {
        // Stays null if building the JSON throws, which onPostExecute handles the same way as a
        // failed request.
        ResultCode resultCode = null;
        try {
            JSONObject jsonStr = new JSONObject();
            jsonStr.put("username", account);
            jsonStr.put("password", password);
            jsonStr.put("gameid", SDKAppService.gameid);
            jsonStr.put("agent", SDKAppService.agentid);
            jsonStr.put("device", "2");
            jsonStr.put("imeil", SDKAppService.dm.imeil);//IMEIL 唯一机器码
            jsonStr.put("deviceinfo", SDKAppService.dm.deviceinfo);//设备系统型号，系统版本
            jsonStr.put("version", Constants.SDK_VERSION_CODE);
            LogUtil.getInstance(TAG).d("账号密码登录-----username = " + account);

            resultCode = GetDataImpl.getInstance(acTivity).pwdLogin(jsonStr.toString());
            if (resultCode != null) {
                LogUtil.getInstance(TAG).d("账号密码登录-----code = " + resultCode.code);
                LogUtil.getInstance(TAG).d("账号密码登录-----msg = " + resultCode.message);
                LogUtil.getInstance(TAG).d("账号密码登录-----ismobile = " + resultCode.ismobile);//ismobile YES 是  NO 不是
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return resultCode;
    }

    @Override
    protected void onPostExecute(ResultCode result) {
        super.onPostExecute(result);
        // The dismiss is wrapped so that an exception from closing the dialog cannot stop the
        // routing below.
        try {
            DialogUtil.dismissDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (result == null) {
            if (SDKAppService.isAutomatic) {
                // The flag is cleared before the phone login screen opens, so later requests run
                // as a manual login.
                SDKAppService.isAutomatic = false;
                //跳回手机号码登录
                Intent login_int = new Intent(acTivity, LoginPhoneActivity.class);
                login_int.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                acTivity.startActivity(login_int);
            } else {
                ToastUtils.showToast(acTivity, Tip.NET_WORSE);
            }
        } else {
            if (result.code == 0) {
                if ("YES".equals(result.ismobile)) {//游戏饭账号数据
                    if (result.yxfUserList != null && result.yxfUserList.size() > 0) {
                        if (result.yxfUserList.size() == 1) {//只有一个用户，执行登录
                            // With one yxf user the login is repeated using that user's own
                            // username and password, keeping type, phone, code, acc and pwd, so
                            // the second response goes through this same routing.
                            new LoginAccPwdAsyTask(result.yxfUserList.get(0).username, result.yxfUserList.get(0).password, acTivity, type, phone, ccode,
                                    acc, pwd).execute();
                        } else {
                            //跳到选择游戏账号或密码界面
                            Intent intent = new Intent(acTivity, LoginYxfSeleAccActivity.class);
                            // ResultCode is passed whole, so the selection screen receives the
                            // user list it has to show.
                            intent.putExtra("ResultCode", result);
                            intent.putExtra("type", type);
                            setSameIntentData(intent);//相同部分的传值
                            acTivity.startActivity(intent);
                            // Finishing here removes the login screen from the back stack under
                            // the selection screen.
                            acTivity.finish();
                        }

                    } else {
                        ToastUtils.showToast(acTivity, "游戏饭账号列表没有数据");
                    }
                } else {//游戏账户数据
                    if (result.gameUserList != null && result.gameUserList.size() > 0) {
                        if (type == 3) {
                            if (acTivity != null) {
                                new GetMemkeyAsyTask(acTivity, result, phone, ccode, account, password, true).execute();
                            }
                        } else {
                            // Single user: a manual login goes straight to GetMemkeyAsyTask, while
                            // an automatic login first requires the stored game user id to be that
                            // user.
                            if (result.gameUserList.size() == 1) {//只有一个游戏用户，执行登录
                                if (acTivity != null) {
                                    if (SDKAppService.isAutomatic) {//自动登录
                                        // isInList also stores the matching game user and
                                        // result.yxfUserInfo in SDKAppService, so they are set
                                        // before GetMemkeyAsyTask starts.
                                        if (isInList(result)) {//需要当前游戏用户在列表中
                                            //获取密钥登录
                                            new GetMemkeyAsyTask(acTivity, result, phone, ccode, account, password, false).execute();

                                        } else {
                                            SDKAppService.isAutomatic = false;
                                            //跳回手机号码登录
                                            Intent login_int = new Intent(acTivity, LoginPhoneActivity.class);
                                            login_int.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            acTivity.startActivity(login_int);
                                        }
                                    } else {
                                        //获取密钥登录
                                        new GetMemkeyAsyTask(acTivity, result, phone, ccode, account, password, false).execute();
                                    }
                                }

                            } else {
                                //跳到选择游戏账号界面
                                if (acTivity != null) {
                                    // Several users: an automatic login skips the selection screen
                                    // when the stored game user id is among them, the same check
                                    // as in the single-user case.
                                    if (SDKAppService.isAutomatic) {//自动登录
                                        if (isInList(result)) {//需要当前游戏用户在列表中
                                            //获取密钥登录
                                            new GetMemkeyAsyTask(acTivity, result, phone, ccode, account, password, false).execute();

                                        } else {
                                            SDKAppService.isAutomatic = false;
                                            //跳回手机号码登录
                                            Intent login_int = new Intent(acTivity, LoginPhoneActivity.class);
                                            login_int.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            acTivity.startActivity(login_int);
                                        }
                                    } else {//手动登录
                                        //直接跳到选择游戏账号界面
                                        Intent intent = new Intent(acTivity, LoginGameSeleAccActivity.class);
                                        intent.putExtra("ResultCode", result);
                                        intent.putExtra("type", type);
                                        setSameIntentData(intent);//相同部分的传值
                                        acTivity.startActivity(intent);
                                        acTivity.finish();
                                    }
                                }

                            }
                        }

                    } else {
                        ToastUtils.showToast(acTivity, "游戏账号列表没有数据");
                    }
                }


            } else {
                // Any non-zero code: an automatic login falls back to phone login without a toast,
                // while a manual login shows the server's message.
                if (SDKAppService.isAutomatic) {
                    SDKAppService.isAutomatic = false;
                    //跳回手机号码登录
                    Intent login_int = new Intent(acTivity, LoginPhoneActivity.class);
                    login_int.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    acTivity.startActivity(login_int);
                } else {
                    ToastUtils.showToast(acTivity, result.message);
                }
            }

        }


    }

    /**
     * Returns true at the first game user whose gameUserid equals SDKAppService.gameUserid; with
     * ids "a","b" and a stored "b", the loop stops at index 1 after copying that entry and
     * result.yxfUserInfo into SDKAppService. With no match nothing is changed and false is
     * returned. Callers have already checked that gameUserList is non-null.
     */
    private boolean isInList(ResultCode result) {
        boolean found = false;//不存在有效游戏用户
        for (int x = 0; x < result.gameUserList.size(); x++) {
            if (result.gameUserList.get(x).gameUserid.equals(SDKAppService.gameUserid)) {
                SDKAppService.gameUserInfo = result.gameUserList.get(x);
                SDKAppService.yxfUserInfo = result.yxfUserInfo;
                found = true;//有有效游戏用户
                break;
            }
        }
        return found;
    }


    /**
     * Adds the four values every selection screen receives, under the keys "phone", "code", "acc"
     * and "pwd", next to the caller's "ResultCode" and "type".
     */
    private void setSameIntentData(Intent intent) {
        intent.putExtra("phone", phone);
        intent.putExtra("code", ccode);
        intent.putExtra("acc", acc);
        intent.putExtra("pwd", pwd);
    }

}
