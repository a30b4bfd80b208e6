/*
 * Connects the game's generic SDK calls to QuickSDK: it starts the SDK, passes Activity lifecycle
 * events on to it, and handles login, logout, payment, role reporting and exit. initSDK must run
 * first, because it stores the context as appActivity, which every later QuickSDK call uses.
 * Login, payment and SDK init are posted to the main looper, so callers on other threads return at
 * once. Role data is parsed into the inherited userInfo holder, which SetPlayerInfo and SendInfo
 * both overwrite on each call.
 */
package com.lantelin.sdk.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class OneGameSDKBonjour extends OneGameSDKBaseBonjour
{
    /**
     * Set only by initSDK; appActivity is the same object cast to Activity, so a non-Activity
     * context throws ClassCastException there.
     */
    public Context appContext;
    public Activity appActivity;
    /**
     * Counts posted login attempts for logging; it is incremented on the main thread inside
     * SdkLogin's runnable.
     */
    private int loginCount=0;
    public  boolean isLoginFinished=false;//登录SDK成功
    /**
     * Set true in initSDK before the posted Sdk.init has run, so it marks that initSDK was called,
     * not that QuickSDK finished starting.
     */
    public boolean isInitFinished=false;//初始化SDK成功

    protected static boolean isAccessTokenValid = true;
    protected String mAccessToken = null;
    public OneGameSDKBonjour()
    {
        // Stores the most recently constructed instance in the inherited mInstance.
        mInstance = this;
    }

    @Override
    public void initSDK(Context app,String _in_Data)
    {
        appContext = app;
        appActivity = (Activity) appContext;

        // The notify setup runs only while the inherited isInit flag is false and then sets it, so
        // repeated initSDK calls skip it.
        if (!isInit)
        {
            OneGameSDKLogger.i("error init do again");
            new OneGameSDKNotify_QUICK(appActivity).Init();
            isInit = true;
        }

        OneGameSDKLogger.d("initSDK");

        isInitFinished=true;//初始化成功

        // onCreate is called directly, while init is posted, so onCreate always reaches QuickSDK
        // before init does.
        Sdk.getInstance().onCreate(appActivity);
        SdkInit();
    }

    @Override
    public void onResume(){
        OneGameSDKLogger.d("onResume");
        // The lifecycle forwarders below all pass appActivity, so they depend on initSDK having
        // run.
        Sdk.getInstance().onResume(appActivity);
    }
    @Override
    public void onPause() {
        OneGameSDKLogger.d("onPause");
        Sdk.getInstance().onPause(appActivity);
    }

    @Override
    public  void onStart() {
        Sdk.getInstance().onStart(appActivity);
    }

    @Override
    public  void onStop() {
        Sdk.getInstance().onStop(appActivity);
    }

    @Override
    public void onRestart() {
        Sdk.getInstance().onRestart(appActivity);
    }
    @Override
    public void onDestroy() {
        OneGameSDKLogger.d("destory");
        Sdk.getInstance().onDestroy(appActivity);
    }
    @Override
    public void onNewIntent(Intent intent)
    {
        // Unlike the other forwarders, this one passes only the intent and no Activity.
        Sdk.getInstance().onNewIntent(intent);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Sdk.getInstance().onActivityResult(appActivity, requestCode, resultCode, data);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
    @Override
    public String getUserFriends(Context app,String _in_Data){
        return "";
    };

    @Override
    public void ShowPersonCenter(Context app) {
    };
    public void HidePersonCenter(Context app) {
    };
    public void ShowToolBar(final Context app){

    };
    @Override
    public void HideToolBar(Context app){
    };

    @Override
    public void SwitchAccount(Context app) {
    };

    @Override
    public void ShowInvite(Context app,String _in_Data){

    };
    @Override
    public void ShowShare(Context app,String _in_Data)
    {

    };

    @Override
    public void ShowLogin(Context app, boolean ignoreState) {
        OneGameSDKLogger.d("ShowLogin");
        // The base class handles ShowLogin first, then the QuickSDK login is queued on the main
        // thread.
        super.ShowLogin(app,ignoreState);
        SdkLogin();
    };
    @Override
    public void ShowLogout(Context app) {
        OneGameSDKLogger.d("ShowLogout");
        doSdkLogout();
    };

    public void PayItemByData(Context app,OneGameSDKData.PayInfoData pay_info_data){
        //请必须传入gameRole
        GameRoleInfo gameRole = new GameRoleInfo();
        String serverID = pay_info_data.GetData("server_id");//角色所在的服务器ID 必传
        String serverName = pay_info_data.GetData("server_name");//角色所在的服务器名称 必传
        String roleName = pay_info_data.GetData("role_name");//角色名称 必传
        String roleID = pay_info_data.GetData("role_id");//角色ID 必传
        String roleLevel = pay_info_data.GetData("role_level");//游戏角色等级
        String vip = pay_info_data.GetData("vip_level");//vip等级
        String balance = pay_info_data.GetData("saved_balance");//用户游戏币余额 必传
        String partyName = pay_info_data.GetData("party_name");//帮派名称
        gameRole.setServerID(serverID);
        gameRole.setServerName(serverName);
        gameRole.setGameRoleName(roleName);
        gameRole.setGameRoleID(roleID);
        gameRole.setGameUserLevel(roleLevel);
        gameRole.setVipLevel(vip);
        gameRole.setGameBalance(balance);
        gameRole.setPartyName(partyName);

        //生成唯一标识订单号参数请必传
        String orderNo= pay_info_data.GetData("cpOrderId");

        //请必须传入orderInfo
        OrderInfo order = new OrderInfo();
        // Each order is for a single unit; the amount below is the total.
        order.setCount(1);
        //商品名	金额/100元	商品id	订单号（生成唯一标识订单号参数请必传）	后续扩展参数（非必传）
        order.setCpOrderID(orderNo);//订单号必传
        order.setGoodsName(pay_info_data.GetData("productName"));//商品名称 必传
        // The incoming amount is in hundredths and is divided by 100, and the int cast drops any
        // fraction: 1200 gives 12, and 1250 also gives 12.
        order.setAmount((int)(pay_info_data.GetInt("amount")/100.0f));//订单金额(以元为单位)
        order.setGoodsID(pay_info_data.GetData("sellId"));//商品ID

        //CP扩展参数（非必传）
        String extras = "";
        // The CP extras sent to QuickSDK are always an empty string.
        order.setExtrasParams(extras);

        // Runs on the main thread because PayItem posts it there; any exception thrown here goes
        // to PayItem's catch block.
        Payment.getInstance().pay(appActivity,order , gameRole);
    };


    @Override
    public String PayItem(final Context app, String _in_Data){

        // The order data is parsed on the caller's thread before posting, so the runnable works on
        // an already built object.
        final OneGameSDKData.PayInfoData pay_info_data = new OneGameSDKData.PayInfoData();

        pay_info_data.StringToData(_in_Data);

        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    PayItemByData(app,pay_info_data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Returns "success" as soon as the payment is queued, before QuickSDK is even called;
        // payment failures never reach this return value.
        return "success";
    };

    @Override
    public String ExchangeItem(final Context app, String _in_Data)
    {
        // Exchanges use the same QuickSDK payment flow as purchases.
        return PayItem(app,_in_Data);
    };

    @Override
    public int LoginState(Context app)
    {
        // Always reports 0, whatever the real login state is.
        return 0;
    };

    @Override
    public void SetPlayerInfo(Context app,String _in_Data)
    {
        OneGameSDKLogger.d("SetPlayerInfo");

        try
        {
            // Overwrites the shared userInfo, which SendInfo reads again afterwards.
            userInfo.StringToData(_in_Data);
            OneGameSDKLogger.d("_in_data:"+_in_Data);
            OneGameSDKLogger.d("userInfo:"+userInfo.DataToString());
            GameRoleInfo gameRole = new GameRoleInfo();
            String serverID  = userInfo.GetData("server_id");          //角色所在的服务器ID 必传
            // The server name is read from "zone_name" here, while PayItemByData and SendInfo read
            // "server_name".
            String serverName = userInfo.GetData("zone_name");        //角色所在的服务器名 必传
            String roleName = userInfo.GetData("role_name");          //角色名称 必传
            String roleID = userInfo.GetData("role_id");              //角色ID 必传
            String gameBalance = userInfo.GetData("saved_balance");    //游戏币 必传
            String vip = userInfo.GetData("vip_level");                //vip等级
            String roleLevel = userInfo.GetData("role_level");           //游戏角色等级
            String partyName = userInfo.GetData("party_name");          //帮派/工会/联盟
            String roletime = userInfo.GetData("role_create_time");     //角色创建时间
            // Fields the game does not supply get fixed placeholder values: "0" for numeric IDs
            // and the power field, and empty strings for text.
            String partyId = "0";        //帮派ID
            String gameRoleGender = "";  //角色性别
            String gameRolePower = "0";  //战力
            String partyRoleId = "";     //工会ID
            String partyRoleName = "";   //工会名称
            String gameProfessionId = "0"; //职业Id
            String profession = "";      //职业名称
            String friendlist = "";      //角色关系列表
            gameRole.setServerID(serverID);
            gameRole.setServerName(serverName);
            gameRole.setGameRoleName(roleName);
            gameRole.setGameRoleID(roleID);
            gameRole.setGameBalance(gameBalance);
            gameRole.setVipLevel(vip);
            gameRole.setGameUserLevel(roleLevel);
            gameRole.setPartyName(partyName);
            gameRole.setRoleCreateTime(roletime);

            gameRole.setPartyId(partyId);
            gameRole.setGameRoleGender(gameRoleGender);
            gameRole.setGameRolePower(gameRolePower);
            gameRole.setPartyRoleId(partyRoleId);
            gameRole.setPartyRoleName(partyRoleName);
            gameRole.setProfessionId(gameProfessionId);
            gameRole.setProfession(profession);
            gameRole.setFriendlist(friendlist);
            // Only "createRole" passes true as the third argument; "enterGame" and "levelUp" send
            // the same role data with false.
            if (userInfo.GetData("data_type").equals("enterGame"))
            {
                //a.游戏开始(角色进入游戏时)
                User.getInstance().setGameRoleInfo(appActivity, gameRole, false);
            }


            else if (userInfo.GetData("data_type").equals("createRole"))
            {
                // b.角色创建(角色创建完成时)
                OneGameSDKLogger.e("创建角色时的角色信息");
                User.getInstance().setGameRoleInfo(appActivity, gameRole,  true);
            }


            else if (userInfo.GetData("data_type").equals("levelUp"))
            {
                //c.角色升级(角色升级时角色信息)
                User.getInstance().setGameRoleInfo(appActivity, gameRole, false);
            }

            else
            {
                // Any other data_type is logged, and nothing is sent to QuickSDK.
                OneGameSDKLogger.e("datatype error:提交的数据不合法");
            }

        }

        catch (Exception e)
        {
            // Parsing or SDK errors are logged and swallowed, so callers get no failure signal.
            OneGameSDKLogger.e("上传用户信息:"+e.getMessage());
        }

    };

    @Override
    public void SendInfo(Context app,String _in_Data){

        // The actual QuickSDK role report happens in this call; the rest of SendInfo parses the
        // same string again and only logs.
        SetPlayerInfo(app,_in_Data);
        OneGameSDKLogger.d("SendInfo:"+_in_Data);

        try
        {
            userInfo.StringToData(_in_Data);
            String userId       = userInfo.GetData("user_id");        //用户的ID 必传
            String roleId       = userInfo.GetData("role_id");        //角色ID
            String roleName     = userInfo.GetData("role_name");      //角色名称

            String lv           = userInfo.GetData("role_level");     //用户等级
            String gsid         = userInfo.GetData("server_id");      //游戏区服的ID
            String gamezone     = userInfo.GetData("server_name");    //游戏区服名字
            String balance      = userInfo.GetData("saved_balance");  //游戏币余额
            String vip          = userInfo.GetData("vip_level");      //vip等级

            String partyName = "";      //帮派/工会联盟
            // partyName stays "" unless the parsed party_name is non-empty.
            if (!userInfo.GetData("party_name").isEmpty())
                partyName = userInfo.GetData("party_name"); //帮派/工会联盟

            // The data_type branches here only choose a log message; unlike SetPlayerInfo, nothing
            // is sent.
            if (userInfo.GetData("data_type").equals("enterGame"))
            {
                //a.游戏开始(角色进入游戏时)
                OneGameSDKLogger.d("进入游戏时的角色信息");
            }
            else if (userInfo.GetData("data_type").equals("createRole"))
            {
                // b.角色创建(角色创建完成时)
                OneGameSDKLogger.d("创建角色时的角色信息");
            }
            else if (userInfo.GetData("data_type").equals("levelUp"))
            {
                //c.角色升级(角色升级时角色信息)
                OneGameSDKLogger.d("角色升级时角色信息");
            }
            else
            {
                OneGameSDKLogger.d("datatype error:提交的数据不合法");
            }

        }
        catch (Exception e)
        {
            OneGameSDKLogger.e("上传用户信息:"+e.getMessage());
        }

    };


    /**
     * Returns true only when the context's current configuration orientation is
     * ORIENTATION_LANDSCAPE; a null context gives false.
     */
    protected boolean getLandscape(Context app) {
        boolean result = false;
        if (app == null) {
            return false;
        }
        int ori = app.getResources().getConfiguration().orientation;
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            result = true;
        }
        return result;
    }
    @Override
    public boolean ExitGame(final Context app)
    {
        OneGameSDKLogger.d("执行ExitGame方法");
        // If the channel shows its own exit screen, exit is called directly; otherwise the game
        // shows a confirm dialog and calls exit only on the positive button.
        if (QuickSDK.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(appActivity);// 显示渠道自己的退出界面
        } else { //游戏显示自己的退出框
            new AlertDialog.Builder(appActivity)
                    .setTitle("退出")
                    .setMessage("是否退出游戏?")
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {//添加选择按钮并注册监听
                                public void onClick(
                                        DialogInterface dialog,
                                        int i)
                                {
                                    //执行SDK退出功能
                                    Sdk.getInstance().exit(appActivity);
                                }

                            }
                    )
                    .setNegativeButton(
                            "取消", null)
                    .show();
        };
        // Returns true on both branches, before the user has answered any dialog.
        return true;
    }

    private void SdkInit() {

        // Posting makes Sdk.init run on the UI thread even when initSDK is called from another
        // thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Sdk.getInstance().init(appActivity);

            }
        });

    }

    private void SdkLogin() {

        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {

                    // Each attempt that reaches the main thread is counted, including repeated
                    // ShowLogin calls.
                    loginCount++;
                    OneGameSDKLogger.d("i:"+loginCount);
                    // Exceptions from the login call are printed and not passed back to
                    // ShowLogin's caller.
                    doSdkLogin(true);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * The isShowSwitchBtn argument is not passed on; QuickSDK's login gets only the activity.
     */
    protected void doSdkLogin(boolean isShowSwitchBtn) {
        User.getInstance().login(appActivity);
    }

    protected void doSdkLogout() {
        // Logout runs on the caller's thread, unlike login, which is posted to the main thread.
        User.getInstance().logout(appActivity);
    }
}
