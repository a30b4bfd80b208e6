/*
 * Holds a game-side user id, user name and game id, and can be serialized and printed through
 * toString. Of its JsonParseInterface methods, getShotName and buildJson return null and parseJson
 * leaves the fields unchanged, so the fields are set by direct assignment.
 */
package com.game.sdk.domain;

import java.io.Serializable;

import org.json.JSONObject;

public class GameUserInfo implements JsonParseInterface, Serializable {
    private static final String TAG = "-----YxfUserInfo-----";

    public String gameUserid;

    public String gameUsername;

    public String gameid;

    @Override
    public String toString() {
        return "GameUserInfo{" +
                "gameUserid='" + gameUserid + '\'' +
                ", gameUsername='" + gameUsername + '\'' +
                ", gameid='" + gameid + '\'' +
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
    public void parseJson(JSONObject jsonObject) {

    }

}
