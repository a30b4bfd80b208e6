/*
 * Fixed configuration for the SDK: server endpoint URLs formed by appending paths to one base
 * address, preference key names, a permission request code, event type codes for in-game data,
 * orientation codes, a download directory under external storage, and resource type names for
 * lookups by name. Because LINK is a compile-time constant, every endpoint built from it is also a
 * constant expression and gets inlined into callers, so changing the base address needs callers
 * recompiled too.
 */
package com.game.sdk.util;

import android.os.Environment;

/**
 * @detail 配置信息
 */
public class Constants {
    /**
     * 服务器正式路径
     */
    public static final String LINK = "https://sdkapiv2.gamesdk.example";
    /**
     * webView路径
     */
    public static final String WEBVIEWURL = "https://sdk4.gamesdk.example";
    public static final String PWDLOGIN = LINK + "/sdkapi/members/loginNAndP";//账号密码登录接口
    public static final String GETMEMKEY = LINK + "/sdkapi/members/loginGame";//获取key接口
    public static final String PWDCHECKACC = LINK + "/sdkapi/members/getMember";//根据手机号获取账号的信息接口

    public static final String PWDBYPHONE = LINK + "/sdkapi/password/findByMobile";//手机密码找回
    public static final String GETPWDVERTIFY = LINK + "/sdkapi/password/sendSMS";//手机验证码

    public static final String PWDBYEMAIL = LINK + "/sdkapi/password/findByEmail"; //邮箱修改密码
    public static final String CLICKDATA = LINK + "/sdkapi/statistics/sdkData";//点击数据上传
    public static final String QUICKLOGIN = LINK + "/sdkapi/members/regMembers";//快速登录接口

    public static final String GAMEINFO = LINK + "/sdkapi/members/addRoleInfo";//角色信息上传
    public static final String GETVERTIFY = LINK + "/sdkapi/members/sendSMS";//发送手机验证码
    public static final String PHONELOGIN = LINK + "/sdkapi/members/loginMobile";//手机登录接口
    /**
     * Plain key strings, not URLs; unlike the endpoints they are not built from LINK.
     */
    public static final String ISAUTOLOGIN = "is_auto_login";
    /**
     * Integer tag for the phone-state permission request; the result callback identifies its own
     * request by comparing against this value.
     */
    public static final int REQUEST_CODE_READ_PHONE_STATE = 24;
    public static final String SDK_VERSION_CODE = "5.0";
    public static final String QUICKACCOUNTPWD= LINK +"/sdkapi/members/newMembers";
    public static final String CONFIG = "config";
    public static final String UPLOADAVATAR = LINK + "/sdkapi/members/updateImg";
    public static final String ISSHOWFLOATTIP = "is_show_float_tip";
    public static final String ISFIR_INST = "isfir_inst";
    public static final String SUBMITIDENTITY = LINK + "/sdkapi/members/nameAuth";
    public static final String SENDVOICEVERIFY = LINK + "/sdkapi/members/sendVoiceVerifyCode";
    public static final String GETVOUCHER = LINK + "/sdkapi/proclamation/getVoucher";
    public static final String LATESTVERSION = LINK + "/sdkapi/proclamation/getLatestVersion";
    public static final String ISSHOWFLOATORDER = "is_show_float_order";
    public static final String REDPOINT = LINK +"/sdkapi/redPoint/getRedPointStatus";
    public static final String ADDREADRECORD = LINK +"/sdkapi/proclamation/addReadRecord";

    //是否是测试版本
    public static final boolean isTest = false;


    /**
     * 存储卡路径
     */
    public static final String FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * FILE_PATH is read from Environment when the class loads, not at compile time; the trailing
     * slash lets callers append a file name directly.
     */
    public static final String FILE_PATH_DOWN = FILE_PATH + "/yxFan/down_apk/";


    //提交游戏内数据类型
    /**
     * 创建角色
     */
    public static final int TYPE_CREATE_ROLE = 1;
    /**
     * 选择区服
     */
    public static final int TYPE_SELECT_SERVER = 2;
    /**
     * 进入游戏
     */
    public static final int TYPE_ENTER_GAME = 3;
    /**
     * 等级提升
     */
    public static final int TYPE_LEVEL_UP = 4;
    /**
     * 退出游戏
     */
    public static final int TYPE_EXIT_GAME = 5;

    /**
     * Values 6 to 8 continue the event type sequence that ends at TYPE_EXIT_GAME = 5.
     */
    public static final int TYPE_LOGIN_SUCCESS = 6;
    public static final int TYPE_REGISTER_SUCCESS = 7;
    public static final int TYPE_INIT_SUCCESS = 8;

    /**
     * 横竖屏
     * 横屏
     */
    public static final int ORIENTATION_LANDSPACE = 6;
    /**
     * The orientation codes 6 and 7 equal TYPE_LOGIN_SUCCESS and TYPE_REGISTER_SUCCESS, so a bare
     * int cannot tell the two groups apart.
     */
    public static final int ORIENTATION_PORTRAIT = 7;

    /**
     * Resource type names and a dialog style name; they match the literal strings JSUtils passes
     * to MResource.getIdentifier.
     */
    public final class Resouce {
        public static final String LAYOUT = "layout";
        public static final String DRAWABLE = "drawable";
        public static final String ID = "id";
        public static final String STYLE = "style";
        public static final String ANIM = "anim";
        public static final String STYLE_NAME = "YXFcustomDialog";
    }
}
