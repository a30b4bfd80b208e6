/*
 * Adapts the YXF channel SDK to BasePlatform by forwarding each game call (login, role reports,
 * payment, logout, exit, lifecycle) to the YXFSDKManager singleton and turning the SDK's callback
 * into the game's listener. Role data reaches the SDK only through getRoleInfoInstance, which
 * fills blanks with a placeholder. Login needs NetHandle to turn the SDK token into a uid. Payment
 * first gets a signature from NetHandle.checkSign and reads the shared InitService.mUserInfoModel,
 * so that model must be filled before pay is called. The float button is shown on resume and
 * removed on stop.
 */
package com.dralato.release.platform;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.game.sdk.YXFSDKManager;
import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.OnLoginListener;
import com.game.sdk.domain.OnPayStatusChanged;
import com.game.sdk.domain.PayResult;
import com.game.sdk.domain.RoleInfo;
import com.game.sdk.domain.RolecallBack;
import com.game.sdk.domain.onRoleListener;
import com.game.sdk.util.Constants;
import com.dralato.release.ICallback;
import com.dralato.release.model.GameInfo;
import com.dralato.release.model.GamePayInfo;
import com.dralato.release.platform.yxf.NetHandle;
import com.dralato.release.platform.yxf.OnGetSign;
import com.dralato.release.service.CreateRoleService;
import com.dralato.release.service.ExitService;
import com.dralato.release.service.InitService;
import com.dralato.release.service.LevelUpdateService;
import com.dralato.release.service.LogOutService;
import com.dralato.release.service.LoginService;
import com.dralato.release.service.OrderGenerateService;
import com.dralato.release.service.SetGameInfoService;
import com.dralato.release.util.AJLog;
import com.dralato.release.util.SDKLog;
import com.dralato.release.util.SDKUtils;

import java.util.HashMap;

/**
 * YXF渠道对接类
 */
public class YXFPlatform extends BasePlatform {

    public final static String TAG = YXFPlatform.class.getSimpleName();

    /**
     * Placeholder sent to the SDK for any role field the game left null or empty, see
     * getRoleInfoInstance.
     */
    private final static String NO_VALUE = "-1";

    @Override
    public String getPlatformId() {
        // Fixed id that login passes to NetHandle.getuid alongside the app id and token.
        return "4";
    }

    @Override
    public void init(Activity activity, InitService.GameInitListener listener, ICallback iCallback) {
        super.init(activity, listener, iCallback);
        SDKLog.e(TAG, "Method->init");
        // Reports success at once; no channel SDK call happens during init.
        listener.initSuccess(false, null);
    }

    @Override
    public void login(Activity activity, final LoginService.GameLoginListener gameLoginListener) {
        //游戏调用登录接口后，执行渠道登录接口
        SDKLog.e(TAG, "Method->login");
        // mActivity is kept from the first non-null activity only, and loginSuccess reads it for
        // the app id, so later logins with another activity still use the first one.
        if (activity != null && mActivity == null) {
            mActivity = activity;
        }
        YXFSDKManager.getInstance(activity).showLogin(activity, true, new OnLoginListener() {
            @Override
            public void loginSuccess(LogincallBack bean) {
                //调用登录服务，进行登录，返回给游戏uid
                SDKLog.e(TAG, "Method->login->loginSuccess");
                String token = bean.udtoken;
                String yg_appid = SDKUtils.getAppId(mActivity);
                String platformIdString = getPlatformId();
                // The game listener is not called here; it is handed to NetHandle.getuid together
                // with the token, so the outcome of the uid lookup is left to that call.
                NetHandle.getuid(yg_appid, platformIdString, token, gameLoginListener);
            }

            @Override
            public void loginError(LoginErrorMsg bean) {
                //登录失败，返回给游戏登录失败
                SDKLog.e(TAG, "Method->login->loginError->" + bean.msg);
                // Failure text joins code and message with a dash, e.g. code 2 with msg "x" gives
                // "2-x".
                gameLoginListener.LoginFail(bean.code + "-" + bean.msg);
            }
        });
    }

    @Override
    public void showFloat(Activity activity) {
        //登录完成后调用，调用显示悬浮按钮方法，该方法不需要参数
        SDKLog.e(TAG, "Method->showFloat");
        YXFSDKManager.getInstance(activity).showFloatView();
    }

    @Override
    public void logOut(Activity activity, LogOutService.GameLogoutListener listener, com.dralato.release.model.GameInfo gameInfo) {
        //游戏登出后调用，直接调用登出方法
        SDKLog.e(TAG, "Method->logOut");
        // Built to match logoutStyle's signature; the type 1 path does not read it.
        RoleInfo roleInfo = getRoleInfoInstance(gameInfo);
        // Type 1 calls LoginOut(false) and reports success to the game right away, without waiting
        // on the SDK.
        logoutStyle(1, activity, listener, null, roleInfo);
    }


    @Override
    public void levelUpdate(final Activity activity, com.dralato.release.model.GameInfo gameInfo, final LevelUpdateService.LevelUpdateListener listener) {
        SDKLog.e(TAG, "Method->levelUpdate 角色升级");
        RoleInfo roleInfo = getRoleInfoInstance(gameInfo);
        // Reports the level-up through the SDK's role interface with TYPE_LEVEL_UP; the game
        // listener gets success or failure from the SDK callback, with no reason passed on
        // failure.
        YXFSDKManager.getInstance(activity).getRoleInfo(activity, roleInfo, Constants.TYPE_LEVEL_UP, new onRoleListener() {

            @Override
            public void onSuccess(RolecallBack bean) {
                SDKLog.e(TAG, "Method->levelUpdate 角色升级 succ");
                listener.LevelUpdateSuccess();
            }

            @Override
            public void onError(RolecallBack bean) {
                SDKLog.e(TAG, "Method->levelUpdate 角色升级 error");
                listener.LevelUpdateFail();
            }
        });
    }

    /**
     * Type chooses the path: 1 is game logout (LoginOut(false), then the logout listener), 2 is
     * exit (LoginOut(true), then the exit listener), and any other value, such as the 0 from
     * onDestory, only logs. The listener for the chosen path is called without a null check;
     * roleInfo is not read.
     */
    private void logoutStyle(int type, Activity context, LogOutService.GameLogoutListener logoutListener, ExitService.GameExitListener exitListener, RoleInfo roleInfo) {
        SDKLog.e(TAG, "Method->logoutStyle " + type);
        if (type == 1) {
            YXFSDKManager.getInstance(context).LoginOut(false);
            logoutListener.logoutSuccess();
        } else if (type == 2) {
            YXFSDKManager.getInstance(context).LoginOut(true);
            exitListener.onSuccess();
        }
    }

    @Override
    public void exit(final Activity activity, final ExitService.GameExitListener listener, com.dralato.release.model.GameInfo gameInfo) {
        //游戏需要直接退出游戏时调用此方法
        SDKLog.e(TAG, "Method->exit ");
        RoleInfo roleInfo = getRoleInfoInstance(gameInfo);

        // The exit report's callbacks only log; nothing waits for them.
        YXFSDKManager.getInstance(activity).getRoleInfo(activity, roleInfo, Constants.TYPE_EXIT_GAME, new onRoleListener() {
            @Override
            public void onSuccess(RolecallBack rolecallBack) {
                SDKLog.e(TAG, "Method->exit succ");
            }

            @Override
            public void onError(RolecallBack rolecallBack) {
                SDKLog.e(TAG, "Method->exit error");
            }
        });
        // Runs right after the report is sent, so the game's exit listener fires whether or not
        // the SDK accepted the exit report.
        logoutStyle(2, activity, null, listener, roleInfo);
    }

    @Override
    public void pay(final Activity context, final com.dralato.release.model.GamePayInfo payInfo, final String orderId, final com.dralato.release.model.GameInfo model, String notifyUrl, OrderGenerateService.OrderGenerateListener listener) {
        //充值金额
        SDKLog.e(TAG, "Method->pay " + payInfo.toString() + " " + model.toString() + " " + notifyUrl + " " + orderId);

        // 分
        final String money = String.valueOf((Integer.valueOf(payInfo.getMoney()) / 100));
        // Order data is signed first; the pay page opens only in get() with the returned sign,
        // while fail() passes the message straight to the game. appId, pid and id come from the
        // shared InitService.mUserInfoModel. money is payInfo's fen amount divided by 100 into
        // yuan with integer division, e.g. "600" becomes "6"; a non-numeric amount makes
        // Integer.valueOf throw before any request.
        NetHandle.checkSign(context, InitService.mUserInfoModel.appId, InitService.mUserInfoModel.pid, model.getRoleId()
                , money, model.getServerId(), orderId, InitService.mUserInfoModel.id, new OnGetSign() {
            @Override
            public void get(String sign) {
                HashMap<String, Object> payParamMap = new HashMap<>();
                payParamMap.put("roleId", model.getRoleId());
                //元
                payParamMap.put("money", money);
                payParamMap.put("serverId", model.getServerId());
                payParamMap.put("productName", payInfo.getProductName());
                // 合作商系统中商品ID
                payParamMap.put("productDesc", payInfo.getProductId());
                // Our order id travels in attach and is also the id handed back to the game on
                // success and cancel.
                payParamMap.put("attach", orderId);
                payParamMap.put("sign", sign);
                payParamMap.put("uId", InitService.mUserInfoModel.id);
                // Registered just before showPay opens the page; it replaces any listener left by
                // an earlier payment.
                YXFSDKManager.setOnPayStatusChanged(new OnPayStatusChanged() {
                    @Override
                    public synchronized void onPayStatusChanged(PayResult payResult) {
                        //只回调本次支付的第一个结果：1 已支付，0 未支付关闭页面，其余失败
                        if (YXFSDKManager.sOnPayStatusChanged != this) {
                            return;
                        }
                        YXFSDKManager.setOnPayStatusChanged(null);
                        if (payResult.status == 1) {
                            listener.onSuccess(orderId);
                        } else if (payResult.status == 0) {
                            listener.onCancel(orderId);
                        } else {
                            listener.onFail("支付失败:" + payResult.status);
                        }
                    }
                });
                YXFSDKManager.getInstance(context).showPay(context, payParamMap);
            }

            @Override
            public void fail(String message) {
                listener.onFail(message);
            }
        });
    }

    @Override
    public void createRole(final Activity activity, com.dralato.release.model.GameInfo gameInfo, final CreateRoleService.CreateRoleListener listener) {
        //创建角色
        SDKLog.e(TAG, "Method->createRole " + gameInfo.toString());
        RoleInfo roleInfo = getRoleInfoInstance(gameInfo);
        // Same pattern as setGameInfo but with TYPE_CREATE_ROLE; on error the SDK message is
        // forwarded to the game.
        YXFSDKManager.getInstance(activity).getRoleInfo(activity, roleInfo, Constants.TYPE_CREATE_ROLE, new onRoleListener() {

            @Override
            public void onSuccess(RolecallBack bean) {
                SDKLog.e(TAG, "Method->createRole succ");
                listener.onSuccess();
            }

            @Override
            public void onError(RolecallBack bean) {
                SDKLog.e(TAG, "Method->createRole error");
                listener.onFail(bean.msg);
            }
        });
    }

    /**
     * Copies the game's role data into an SDK RoleInfo; TextUtils.isEmpty treats null and ""
     * alike, so either becomes "-1". The game's zone name fills the SDK's server name.
     */
    private RoleInfo getRoleInfoInstance(com.dralato.release.model.GameInfo gameInfo) {
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRoleName(TextUtils.isEmpty(gameInfo.getRoleName()) ? NO_VALUE : gameInfo.getRoleName());
        roleInfo.setRoleVIP(TextUtils.isEmpty(gameInfo.getVipLevel()) ? NO_VALUE : gameInfo.getVipLevel());
        roleInfo.setRoleLevel(TextUtils.isEmpty(gameInfo.getRoleLevel()) ? NO_VALUE : gameInfo.getRoleLevel());
        roleInfo.setServerID(TextUtils.isEmpty(gameInfo.getServerId()) ? NO_VALUE : gameInfo.getServerId());
        roleInfo.setServerName(TextUtils.isEmpty(gameInfo.getZoneName()) ? NO_VALUE : gameInfo.getZoneName());
        roleInfo.setRoleID(TextUtils.isEmpty(gameInfo.getRoleId()) ? NO_VALUE : gameInfo.getRoleId());
        SDKLog.e("GameInfo_RoleInfo", gameInfo.toString() + "\n\n" + roleInfo.toString());
        return roleInfo;
    }

    @Override
    public void setGameInfo(final Activity activity, com.dralato.release.model.GameInfo gameInfo, final SetGameInfoService.SetGameInfoListener listener) {
        //登录成功后，设置角色信息方法
        SDKLog.e(TAG, "Method->setGameInfo ");
        RoleInfo roleInfo = getRoleInfoInstance(gameInfo);

        // Reports entering the game with TYPE_ENTER_GAME and maps the SDK callback to the game
        // listener, forwarding the SDK message on error.
        YXFSDKManager.getInstance(activity).getRoleInfo(activity, roleInfo, Constants.TYPE_ENTER_GAME, new onRoleListener() {
            @Override
            public void onSuccess(RolecallBack rolecallBack) {
                SDKLog.e(TAG, "Method->setGameInfo succ");
                listener.onSuccess();
            }

            @Override
            public void onError(RolecallBack rolecallBack) {
                SDKLog.e(TAG, "Method->setGameInfo error");
                listener.onFail(rolecallBack.msg);
            }
        });
    }


    @Override
    public void onCreate(Activity activity) {
        //合作商聚合sdk，activity的onCreate方法
        super.onCreate(activity);
        AJLog.setAPP(activity);

    }

    @Override
    public void onStart(Activity activity) {
        //合作商聚合sdk，activity的onStart方法
        super.onStart(activity);
        SDKLog.e(TAG, "Method->onStart ");
    }

    @Override
    public void onResume(Activity activity) {
        //合作商聚合sdk，activity的onResume方法
        super.onResume(activity);
        SDKLog.e(TAG, "Method->onResume ");
        // Pairs with onStop, which removes the float button again.
        YXFSDKManager.getInstance(activity).showFloatView();
    }

    @Override
    public void onPause(Activity activity) {
        //合作商聚合sdk，activity的onPause方法
        super.onPause(activity);
        SDKLog.e(TAG, "Method->onPause ");
    }

    @Override
    public void onStop(Activity activity) {
        //合作商聚合sdk，activity的onStop方法
        super.onStop(activity);
        SDKLog.e(TAG, "Method->onStop ");
        YXFSDKManager.getInstance(activity).removeFloatView();
    }

    @Override
    public void onDestory(Activity activity) {
        //合作商聚合sdk，activity的onDestory方法
        super.onDestory(activity);
        SDKLog.e(TAG, "Method->onDestory ");
        RoleInfo roleInfo = new RoleInfo();
        // Passes type 0, which logoutStyle ignores apart from logging, so destroying the activity
        // does not log the player out of the SDK.
        logoutStyle(0, activity, null, null, roleInfo);
    }

    @Override
    public void onNewIntent(Intent intent) {
        //合作商聚合sdk，activity的onNewIntent方法
        super.onNewIntent(intent);
        SDKLog.e(TAG, "Method->onNewIntent ");
    }

    @Override
    public void onRestart(Activity activity) {
        //合作商聚合sdk，activity的onRestart方法
        super.onRestart(activity);
        SDKLog.e(TAG, "Method->onRestart ");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //合作商聚合sdk，activity的onActivityResult方法
        super.onActivityResult(requestCode, resultCode, data);
        SDKLog.e(TAG, "Method->onActivityResult ");
    }

    @Override
    public void showWinFloat(Activity activity) {
        //显示悬浮按钮
        super.showWinFloat(activity);
        SDKLog.e(TAG, "Method->showWinFloat ");
        // Same SDK call as showFloat and onResume.
        YXFSDKManager.getInstance(activity).showFloatView();
    }

    @Override
    public void hideWinFloat(Activity activity) {
        //隐藏悬浮按钮
        super.hideWinFloat(activity);
        SDKLog.e(TAG, "Method->hideWinFloat ");
        YXFSDKManager.getInstance(activity).removeFloatView();
    }
}
