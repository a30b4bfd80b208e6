// Stand-in for the Unity player (outside code): the game's current Activity and the message channel to Unity.
// Each message is printed on one line and kept in `messages` for whoever plays the Unity side.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {
    public static Activity currentActivity;

    /** every message sent, as {object, method, message} */
    public static final List<String[]> messages = Collections.synchronizedList(new ArrayList<String[]>());

    /**
     * Unity delivers this as a call to method on the GameObject named object, but this stub only
     * prints and records it, so nothing is called.
     */
    public static void UnitySendMessage(String object, String method, String message) {
        System.out.println("UnitySendMessage " + object + "." + method + " " + message);
        messages.add(new String[] {object, method, message});
    }
}
