/*
 * String constants naming SDK events: init and update finished, login, relogin, logout, pay
 * result, album pick and COS upload. Each value equals its field name, so the name itself can be
 * sent as the event type.
 */
package com.lantelin.sdk.android;

public class OneGameSDKEvent
{
    // 事件类型, 值与名字相同
    public static class EventType
    {
        public static final String AND_EVENT_INIT_FINISH = "AND_EVENT_INIT_FINISH";
        public static final String AND_EVENT_UPDATE_FINISH = "AND_EVENT_UPDATE_FINISH";
        public static final String AND_EVENT_LOGIN = "AND_EVENT_LOGIN";
        public static final String AND_EVENT_RELOGIN = "AND_EVENT_RELOGIN";
        public static final String AND_EVENT_LOGOUT = "AND_EVENT_LOGOUT";
        public static final String AND_EVENT_PAY_RESULT = "AND_EVENT_PAY_RESULT";
        public static final String AND_EVENT_ALBUM_PICK = "AND_EVENT_ALBUM_PICK";
        public static final String AND_EVENT_COS_UPLOAD = "AND_EVENT_COS_UPLOAD";
    }
}
