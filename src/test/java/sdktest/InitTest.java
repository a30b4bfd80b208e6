package sdktest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.lantelin.sdk.android.OneGameSDKBonjour;
import com.quicksdk.QuickSDK;
import com.quicksdk.notifier.InitNotifier;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 1: initSDK tells Unity init and update are done, and the SDK's init runs down to YXFPlatform. */
public class InitTest extends SdkTestBase {

    @Test
    public void initSdkNotifiesUnityAndInitsThePlatform() throws Exception {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = game;
        sdk = new OneGameSDKBonjour();
        sdk.initSDK(game, "");
        boolean[] done = new boolean[1];
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onFailed(String code, String msg) {
                fail("init failed: " + code);
            }
        });
        waitFor("InitNotifier.onSuccess", () -> done[0]);
        JSONObject platform = new JSONObject(unity("NotifyInitFinish"));
        assertEquals("quick", platform.getString("platform"));
        assertEquals("1", platform.getString("cp_id"));
        assertEquals("youxifan", platform.getString("sdk_name"));
        assertEquals(platform.toString(), new JSONObject(unity("NotifyUpdateFinish")).toString());
    }
}
