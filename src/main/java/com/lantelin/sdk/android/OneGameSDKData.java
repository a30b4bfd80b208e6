/*
 * A string-to-string map that is converted to and from a flat JSON object and keeps keys in
 * insertion order. Reads never return null: a missing key reads as "", and text that is not an
 * integer reads as 0 through GetInt. The nested subclasses only label what each map is for;
 * ExtraData presets event_type.
 */
package com.lantelin.sdk.android;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

// 字符串键值表, 与 Unity 之间以扁平 JSON 对象传递
public class OneGameSDKData
{
    private final Map<String, String> data = new LinkedHashMap<String, String>();

    public void StringToData(String json)
    {
        // Cleared before parsing, so null or malformed JSON leaves the map empty instead of
        // holding old values.
        data.clear();
        try
        {
            JSONObject obj = new JSONObject(json);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext())
            {
                String key = keys.next();
                // Numbers, booleans and nested values are all stored as their text form.
                data.put(key, obj.optString(key));
            }
        }
        catch (Exception e)
        {
            OneGameSDKLogger.e("StringToData bad json: " + json);
        }
    }

    public String DataToString()
    {
        // Every value is written as a string, so {"a":1} read in comes back out as {"a":"1"}.
        return new JSONObject(data).toString();
    }

    public String GetData(String key)
    {
        String value = data.get(key);
        return value == null ? "" : value;
    }

    public int GetInt(String key)
    {
        try
        {
            // Surrounding spaces are allowed, so " 42 " gives 42. A missing key, empty text,
            // non-numeric text or a number out of int range gives 0.
            return Integer.parseInt(GetData(key).trim());
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    public void SetData(String key, String value)
    {
        // A null value is stored as "", which GetData cannot tell apart from an empty value.
        data.put(key, value == null ? "" : value);
    }

    public void CopyAtt(OneGameSDKData src, String key)
    {
        SetData(key, src.GetData(key));
    }

    public static class UserInfoData extends OneGameSDKData
    {
    }

    public static class PayInfoData extends OneGameSDKData
    {
    }

    public static class PayResultData extends OneGameSDKData
    {
    }

    // 渠道设置: platform, cp_id, sdk_name
    public static class PlatformData extends OneGameSDKData
    {
    }

    // 插件结果, event_type 让 Unity 区分相册与上传
    public static class ExtraData extends OneGameSDKData
    {
        public ExtraData(String eventType)
        {
            SetData("event_type", eventType);
        }
    }
}
