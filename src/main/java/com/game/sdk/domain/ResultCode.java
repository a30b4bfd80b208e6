/*
 * Turns the SDK server's JSON replies for account lookup, SMS, password, quick login, avatar,
 * login key, red point, version check and notices into plain public fields. The caller picks the
 * method that matches the request, hands it the reply, then reads code, message and whatever else
 * that method fills on the same instance. Each reply method reads code the same way: a missing or
 * JSON-null code becomes 1, otherwise the server's integer. String fields fall back to an empty
 * string. Nested account or game-user records become YxfUserInfo and GameUserInfo objects, and
 * only when code is 0. A JSONException is printed and ends parsing, keeping whatever was assigned
 * before it.
 */
package com.game.sdk.domain;

import android.util.Log;

import com.game.sdk.util.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are overwritten in place and never cleared, so if one instance parses a second reply, any
 * value the second method does not touch stays from the first.
 */
public class ResultCode implements JsonParseInterface, Serializable {

    private static final String TAG = "-----ResultCode-----";

    /**
     * 0表示正常返回响应，字段缺失时为1
     */
    public int code;

    /**
     * 错误提示信息
     */
    public String message;

    /**
     * 邮箱
     */
    public String email;

    /**
     * 手机号
     */
    public String mobile;

    /**
     * 用户名
     */
    public String username;

    /**
     * 用户登录密码
     */
    public String password;

    /**
     * 会员id
     */
    public String id;

    /**
     * 修改后用户头像
     */
    public String image;

    //昵称 邮箱 手机号
    public YxfUserInfo yxfUserInfo;
    //昵称+邮箱 密码 手机号
    public List<YxfUserInfo> yxfUserList;
    //游戏ID+游戏用户ID+游戏用户名
    public List<GameUserInfo> gameUserList;
    /**
     * Set by pwdResult; the exact string "YES" selects the account-list branch, and anything else,
     * including "" when the key is absent, selects the game-user branch.
     */
    public String ismobile;
    //弹窗或者关闭状态
    public String mCloseStatus;
    /**
     * Filled by getMemkey through opt plus string concatenation, so a missing key or JSON null
     * yields the text "null" rather than "".
     */
    public String mPopupStatus;

    /**
     * Login key from getMemkey; account records carry their own memkey in YxfUserInfo.
     */
    public String memkey;
    //红点标记
    public String status;
    /**
     * latestVersion, method and url are set only by getLatestVersion.
     */
    public String latestVersion;
    public String method;
    public String url;

    /**
     * content, title, linkUrl and imageUrl are set only by getVoucher, which also overwrites id.
     */
    public String content;
    public String title;
    public String linkUrl;
    public String imageUrl;

    @Override
    public String getShotName() {
        return null;
    }

    @Override
    public JSONObject buildJson() {
        return null;
    }

    @Override
    public void parseJson(JSONObject json) {

    }

    /**
     * Reads code, password, username and message with no check on code, so the empty-string
     * defaults also apply on error replies.
     */
    public void getQuickAccountPwd(JSONObject json) {
        try {

            // isNull is true for both an absent key and JSON null: {"message":"x"} gives code 1,
            // {"code":0} gives 0, and a non-numeric code makes getInt throw, leaving password,
            // username and message as they were.
            code = json.isNull("code") ? 1 : json.getInt("code");
            password = json.isNull("password") ? "" : json.getString("password");
            username = json.isNull("username") ? "" : json.getString("username");
            message = json.isNull("message") ? "" : json.getString("message");

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Logs the whole reply, then keeps only code and message.
     */
    public void getUserGameInfo(JSONObject json) {
        try {
            LogUtil.getInstance(TAG).d("getUserGameInfo--------- json = " + json);
            code = json.isNull("code") ? 1 : json.getInt("code");
            message = json.isNull("message") ? "" : json.getString("message");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 邮箱，手机号 搜索的账号
     *
     * @param json 返回json数据
     */
    public void ForGetJson(JSONObject json) {

        try {
            LogUtil.getInstance(TAG).d("ForGetJson--------- json = " + json);
            code = json.isNull("code") ? 1 : json.getInt("code");
            email = json.isNull("email") ? "" : json.getString("email");
            // The server key here is "userid", while getVoucher fills the same id field from "id".
            id = json.isNull("userid") ? "" : json.getString("userid");
            mobile = json.isNull("mobile") ? "" : json.getString("mobile");
            username = json.isNull("username") ? "" : json.getString("username");
            message = json.isNull("message") ? "" : json.getString("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reply to an SMS send; stores the server's status text and the phone number it echoes.
     */
    public void getMobileSms(JSONObject json) {
        try {
            code = json.isNull("code") ? 1 : json.getInt("code");
            message = json.isNull("message") ? "" : json.getString("message");//发送短信之后服务器返回
            mobile = json.isNull("mobile") ? "" : json.getString("mobile");//手机号

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as getMobileSms plus the username tied to that phone.
     */
    public void getPwdSms(JSONObject json) {
        try {
            code = json.isNull("code") ? 1 : json.getInt("code");
            message = json.isNull("message") ? "" : json.getString("message");//发送短信之后服务器返回
            mobile = json.isNull("mobile") ? "" : json.getString("mobile");//手机号
            username = json.isNull("username") ? "" : json.getString("username");//用户名

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * On code 0, turns the "data" array into a new yxfUserList, one YxfUserInfo per element; on
     * any other code the list is left as it was.
     */
    public void phoneVertifyResult(JSONObject json) {
        try {

            code = json.isNull("code") ? 1 : json.getInt("code");
            message = json.isNull("message") ? "" : json.getString("message");
            LogUtil.getInstance(TAG).d("phoneVertifyResult--------- json = " + json);

            if (code == 0) {

                // If "data" is absent this throws before the list is replaced, so yxfUserList
                // keeps its earlier value, or null on a fresh instance.
                JSONArray array = json.getJSONArray("data");
                // A fresh list per call keeps entries from accumulating across replies; since it
                // is assigned before the loop, a bad element mid-array leaves the entries added so
                // far.
                yxfUserList = new ArrayList<YxfUserInfo>();
                for (int i = 0; i < array.length(); i++) {

                    JSONObject jsonObject = array.getJSONObject(i);
                    YxfUserInfo yxfUserInfo = new YxfUserInfo();
                    yxfUserInfo.email = jsonObject.isNull("email") ? "" : jsonObject.getString("email");
                    yxfUserInfo.flag = jsonObject.isNull("flag") ? "" : jsonObject.getString("flag");
                    yxfUserInfo.gameid = jsonObject.isNull("gameid") ? "" : jsonObject.getString("gameid");
                    // The server's "id" is stored as uid.
                    yxfUserInfo.uid = jsonObject.isNull("id") ? "" : jsonObject.getString("id");
                    yxfUserInfo.memkey = jsonObject.isNull("memkey") ? "" : jsonObject.getString("memkey");
                    yxfUserInfo.mobile = jsonObject.isNull("mobile") ? "" : jsonObject.getString("mobile");
                    yxfUserInfo.nickname = jsonObject.isNull("nickname") ? "" : jsonObject.getString("nickname");
                    yxfUserInfo.password = jsonObject.isNull("password") ? "" : jsonObject.getString("password");
                    yxfUserInfo.username = jsonObject.isNull("username") ? "" : jsonObject.getString("username");

                    yxfUserList.add(yxfUserInfo);
                }
                for (int i = 0; i < yxfUserList.size(); i++) {

                    LogUtil.getInstance(TAG).d("phoneVertifyResult---id = " + yxfUserList.get(i).uid);
                    LogUtil.getInstance(TAG).d("phoneVertifyResult---yxfUserList = " + yxfUserList.get(i).username);

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * On code 0, reads the "data" object; only image is kept, and platform is just logged.
     */
    public void uploadAvatarResult(JSONObject json) {
        try {
            code = json.isNull("code") ? 1 : json.getInt("code");
            message = json.isNull("message") ? "" : json.getString("message");
            LogUtil.getInstance(TAG).d("uploadAvatarResult--------- json = " + json);
            if (code == 0) {

                JSONObject jsonObject = json.getJSONObject("data");

                image = jsonObject.isNull("image") ? "" : jsonObject.getString("image");
                String platform = jsonObject.isNull("platform") ? "" : jsonObject.getString("platform");

                LogUtil.getInstance(TAG).d("uploadAvatarResult---image = " + image);
                LogUtil.getInstance(TAG).d("uploadAvatarResult---platform = " + platform);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * On code 0, the ismobile flag picks one of two reply shapes: a phone-linked account list, or
     * game-user records plus one account record.
     */
    public void pwdResult(JSONObject json) {
        try {

            code = json.isNull("code") ? 1 : json.getInt("code");
            message = json.isNull("message") ? "" : json.getString("message");
            //是否手机
            ismobile = json.isNull("ismobile") ? "" : json.getString("ismobile");
            LogUtil.getInstance(TAG).d("pwdResult--------- json = " + json);
            if (code == 0) {

                // The literal is written first, so the check also works if ismobile were null; the
                // match is case-sensitive, so "yes" takes the else branch.
                if ("YES".equals(ismobile)) {

                    JSONArray array = json.getJSONArray("fanUserVoList");
                    yxfUserList = new ArrayList<YxfUserInfo>();
                    for (int i = 0; i < array.length(); i++) {

                        JSONObject jsonObject = array.getJSONObject(i);
                        // This local shadows the yxfUserInfo field, so this branch fills only
                        // yxfUserList and leaves the field unchanged.
                        YxfUserInfo yxfUserInfo = new YxfUserInfo();
                        yxfUserInfo.email = jsonObject.isNull("email") ? "" : jsonObject.getString("email");
                        yxfUserInfo.flag = jsonObject.isNull("flag") ? "" : jsonObject.getString("flag");
                        yxfUserInfo.gameid = jsonObject.isNull("gameid") ? "" : jsonObject.getString("gameid");
                        yxfUserInfo.uid = jsonObject.isNull("id") ? "" : jsonObject.getString("id");
                        yxfUserInfo.memkey = jsonObject.isNull("memkey") ? "" : jsonObject.getString("memkey");
                        yxfUserInfo.mobile = jsonObject.isNull("mobile") ? "" : jsonObject.getString("mobile");
                        yxfUserInfo.nickname = jsonObject.isNull("nickname") ? "" : jsonObject.getString("nickname");
                        yxfUserInfo.password = jsonObject.isNull("password") ? "" : jsonObject.getString("password");
                        yxfUserInfo.username = jsonObject.isNull("username") ? "" : jsonObject.getString("username");

                        yxfUserList.add(yxfUserInfo);
                    }
                    for (int i = 0; i < yxfUserList.size(); i++) {

                        LogUtil.getInstance(TAG).d("pwdResult---id = " + yxfUserList.get(i).uid);
                        LogUtil.getInstance(TAG).d("pwdResult---yxfUserList = " + yxfUserList.get(i).username);

                    }

                } else {

                    // If "gameUserVoList" is missing, the JSONException skips the userInfo parsing
                    // below as well.
                    JSONArray array = json.getJSONArray("gameUserVoList");
                    gameUserList = new ArrayList<GameUserInfo>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        GameUserInfo gameUserInfo = new GameUserInfo();
                        gameUserInfo.gameUserid = jsonObject.isNull("gameUserid") ? "" : jsonObject.getString("gameUserid");
                        gameUserInfo.gameUsername = jsonObject.isNull("gameUsername") ? "" : jsonObject.getString("gameUsername");
                        gameUserInfo.gameid = jsonObject.isNull("gameid") ? "" : jsonObject.getString("gameid");

                        gameUserList.add(gameUserInfo);

                    }

                    for (int i = 0; i < gameUserList.size(); i++) {
                        LogUtil.getInstance(TAG).d("pwdResult---gameUserList = " + gameUserList.get(i).gameUserid);
                        LogUtil.getInstance(TAG).d("pwdResult---gameUserList = " + gameUserList.get(i).gameUsername);

                    }

                    // Unlike the list branch, this record sets the yxfUserInfo field itself and
                    // includes headImg but no gameid.
                    JSONObject jsonObject = json.getJSONObject("userInfo");
                    yxfUserInfo = new YxfUserInfo();
                    yxfUserInfo.flag = jsonObject.isNull("flag") ? "" : jsonObject.getString("flag");
                    yxfUserInfo.mobile = jsonObject.isNull("mobile") ? "" : jsonObject.getString("mobile");
                    yxfUserInfo.email = jsonObject.isNull("email") ? "" : jsonObject.getString("email");
                    yxfUserInfo.password = jsonObject.isNull("password") ? "" : jsonObject.getString("password");
                    yxfUserInfo.username = jsonObject.isNull("username") ? "" : jsonObject.getString("username");
                    yxfUserInfo.nickname = jsonObject.isNull("nickname") ? "" : jsonObject.getString("nickname");
                    yxfUserInfo.headImg = jsonObject.isNull("headImg") ? "" : jsonObject.getString("headImg");
                    yxfUserInfo.uid = jsonObject.isNull("id") ? "" : jsonObject.getString("id");
                    yxfUserInfo.memkey = jsonObject.isNull("memkey") ? "" : jsonObject.getString("memkey");

                    LogUtil.getInstance(TAG).d("pwdResult---yxfUserInfo = " + yxfUserInfo.username);
                    LogUtil.getInstance(TAG).d("pwdResult---yxfUserInfo = " + yxfUserInfo.nickname);


                }


            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * On code 0, wraps the single "membersLoginVo" object into a one-element yxfUserList, so
     * callers read it the same way as the multi-account replies.
     */
    public void quickResult(JSONObject json) {
        try {

            code = json.isNull("code") ? 1 : json.getInt("code");
            message = json.isNull("message") ? "" : json.getString("message");
            LogUtil.getInstance(TAG).d("quickResult--------- json = " + json);
            if (code == 0) {

                JSONObject jsonObject = json.getJSONObject("membersLoginVo");
                // 快速登录只返回一个账号
                yxfUserList = new ArrayList<YxfUserInfo>();
                YxfUserInfo yxfUserInfo = new YxfUserInfo();
                yxfUserInfo.email = jsonObject.isNull("email") ? "" : jsonObject.getString("email");
                yxfUserInfo.flag = jsonObject.isNull("flag") ? "" : jsonObject.getString("flag");
                yxfUserInfo.gameid = jsonObject.isNull("gameid") ? "" : jsonObject.getString("gameid");
                yxfUserInfo.uid = jsonObject.isNull("id") ? "" : jsonObject.getString("id");
                yxfUserInfo.memkey = jsonObject.isNull("memkey") ? "" : jsonObject.getString("memkey");
                yxfUserInfo.mobile = jsonObject.isNull("mobile") ? "" : jsonObject.getString("mobile");
                yxfUserInfo.nickname = jsonObject.isNull("nickname") ? "" : jsonObject.getString("nickname");
                yxfUserInfo.password = jsonObject.isNull("password") ? "" : jsonObject.getString("password");
                yxfUserInfo.username = jsonObject.isNull("username") ? "" : jsonObject.getString("username");

                yxfUserList.add(yxfUserInfo);

                for (int i = 0; i < yxfUserList.size(); i++) {
                    LogUtil.getInstance(TAG).d("quickResult---yxfUserList = " + yxfUserList.get(i).username);
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only code and message are kept for the phone-based password reply.
     */
    public void getPwdByPhone(JSONObject json) {
        try {

            code = json.isNull("code") ? 1 : json.getInt("code");
            message = json.isNull("message") ? "" : json.getString("message");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same handling as getPwdByPhone for the email route.
     */
    public void getPwdByEmail(JSONObject json) {
        try {

            code = json.isNull("code") ? 1 : json.getInt("code");
            message = json.isNull("message") ? "" : json.getString("message");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores code and message from the identity submission reply.
     */
    public void submitIdentity(JSONObject json) {
        try {
            code = json.isNull("code") ? 1 : json.getInt("code");
            message = json.isNull("message") ? "" : json.getString("message");
            if (!json.isNull("cardNo")) {
                String cardNo = json.getString("cardNo");
            }
            if (!json.isNull("realName")) {
                String realName = json.getString("realName");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Popup and close status are read first with opt, which does not throw, so they are set even
     * when code or message parsing fails.
     */
    public void getMemkey(JSONObject json) {
        try {
            // Example: {"popupStatus":1} gives mPopupStatus "1" and, with closeStatus absent,
            // mCloseStatus "null".
            mPopupStatus = json.opt("popupStatus") + "";
            mCloseStatus = json.opt("closeStatus") + "";
            Log.e("mzzmzz", "popupStatus: " + mPopupStatus + "   closeStatus " + mCloseStatus);
            code = json.isNull("code") ? 1 : json.getInt("code");
            message = json.isNull("message") ? "" : json.getString("message");
            if (!json.isNull("gameUserid")) {
                String gameUserid = json.getString("gameUserid");
            }

            if (!json.isNull("gameUsername")) {
                String gameUsername = json.getString("gameUsername");
            }

            // An absent or null memkey leaves "", so callers can tell a missing key by an empty
            // string.
            memkey = json.isNull("memkey") ? "" : json.getString("memkey");

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores the red-point marker text in status alongside code and message.
     */
    public void getRedPoint(JSONObject json) {
        try {
            LogUtil.getInstance(TAG).d("getRedPoint--------- json = " + json);
            code = json.isNull("code") ? 1 : json.getInt("code");
            message = json.isNull("message") ? "" : json.getString("message");
            status = json.isNull("status") ? "" : json.getString("status");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reply to a click-data upload; only code and message are kept.
     */
    public void uploadClickData(JSONObject json) {

        try {
            LogUtil.getInstance(TAG).d("uploadClickData--------- json = " + json);
            code = json.isNull("code") ? 1 : json.getInt("code");
            message = json.isNull("message") ? "" : json.getString("message");//状态信息
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * No check on code: latestVersion, method and url are filled from whatever the reply holds, ""
     * when absent.
     */
    public void getLatestVersion(JSONObject json) {
        try {
            LogUtil.getInstance(TAG).d("getLatestVersion--------- json = " + json);
            code = json.isNull("code") ? 1 : json.getInt("code");
            latestVersion = json.isNull("latestVersion") ? "" : json.getString("latestVersion");
            message = json.isNull("message") ? "" : json.getString("message");//状态信息
            method = json.isNull("method") ? "" : json.getString("method");
            url = json.isNull("url") ? "" : json.getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reply to a voice verification code request; only code and message are kept.
     */
    public void sendVoiceVerifyCode(JSONObject json) {
        try {
            LogUtil.getInstance(TAG).d("sendVoiceVerifyCode--------- json = " + json);
            code = json.isNull("code") ? 1 : json.getInt("code");
            message = json.isNull("message") ? "" : json.getString("message");//状态信息
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the notice fields and id regardless of code, each defaulting to "" when absent.
     */
    public void getVoucher(JSONObject json) {
        try {
            LogUtil.getInstance(TAG).d("getVoucher--------- json = " + json);
            code = json.isNull("code") ? 1 : json.getInt("code");
            content = json.isNull("content") ? "" : json.getString("content");
            id = json.isNull("id") ? "" : json.getString("id");
            message = json.isNull("message") ? "" : json.getString("message");
            title = json.isNull("title") ? "" : json.getString("title");
            imageUrl = json.isNull("imageUrl") ? "" : json.getString("imageUrl");
            linkUrl = json.isNull("linkUrl") ? "" : json.getString("linkUrl");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reply to a read-record request; only code and message are kept.
     */
    public void addReadRecord(JSONObject json) {
        try {
            LogUtil.getInstance(TAG).d("addReadRecord--------- json = " + json);
            code = json.isNull("code") ? 1 : json.getInt("code");
            message = json.isNull("message") ? "" : json.getString("message");//状态信息
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
