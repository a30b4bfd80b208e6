/*
 * Delivers results to Unity by calling UnitySendMessage on the scene object named OneGameSDK, with
 * a method name and a data string. SendEvent only logs the event type and platform name; it
 * forwards just the method and data.
 */
package com.lantelin.sdk.android;

import com.unity3d.player.UnityPlayer;

public class OneGameSDKEventManager
{
    // Unity 场景里接收消息的对象
    public static final String UNITY_RECEIVER = "OneGameSDK";

    private static OneGameSDKEventManager mInstance = new OneGameSDKEventManager();

    public static OneGameSDKEventManager Instance()
    {
        return mInstance;
    }

    public void SendEvent(String eventType, String unityMethod, String data, String platformName)
    {
        OneGameSDKLogger.d("SendEvent " + eventType + " platform:" + platformName);
        SendUintyEvent(unityMethod, data);
    }

    public void SendUintyEvent(String unityMethod, String data)
    {
        UnityPlayer.UnitySendMessage(UNITY_RECEIVER, unityMethod, data);
    }
}
