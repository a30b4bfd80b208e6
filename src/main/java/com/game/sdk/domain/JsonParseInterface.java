/*
 * Contract for objects that build and parse their own JSON, plus getShotName.
 */
package com.game.sdk.domain;

import org.json.JSONObject;

/**
 * JSON解析接口
 */
public interface JsonParseInterface {

	String getShotName();

	JSONObject buildJson();

	void parseJson(JSONObject json);

}
