/*
 * Holds one account record as public string fields that ResultCode's parsers fill key by key, with
 * "" for absent keys. Being Serializable, a record can travel whole, and toString prints every
 * field for logging.
 */
package com.game.sdk.domain;

import java.io.Serializable;

import org.json.JSONObject;

public class YxfUserInfo implements JsonParseInterface, Serializable {

    private static final String TAG = "-----YxfUserInfo-----";

    /**
     * Filled from the server key "id".
     */
    public String uid;
    public String email;  //e-mail地址
    public String flag;//是否已经绑定
    public String gameid; //对应gameID
    public String memkey; //Memkey校验码
    public String mobile;//手机号
    public String nickname;//用户昵称
    public String password;//用户登录密码
    public String username;//用户名
    /**
     * In ResultCode only pwdResult's userInfo record sets this; other parsers leave it null.
     */
    public String headImg; //用户头像地址
    /**
     * None of the ResultCode parsers set gameUsername or gameUserid, so they stay null after those
     * parsers.
     */
    public String gameUsername; //游戏昵称
    public String gameUserid; //游戏用户id

    /**
     * Prints all twelve fields, with unset ones appearing as null.
     */
    @Override
    public String toString() {
        return "YxfUserInfo{" +
                "uid='" + uid + '\'' +
                ", email='" + email + '\'' +
                ", flag='" + flag + '\'' +
                ", gameid='" + gameid + '\'' +
                ", memkey='" + memkey + '\'' +
                ", mobile='" + mobile + '\'' +
                ", nickname='" + nickname + '\'' +
                ", password='" + password + '\'' +
                ", username='" + username + '\'' +
                ", headImg='" + headImg + '\'' +
                ", gameUsername='" + gameUsername + '\'' +
                ", gameUserid='" + gameUserid + '\'' +
                '}';
    }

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


}
