/*
 * Builds a bare game Activity, makes it Unity's current activity and calls initSDK, then registers
 * an InitNotifier and waits for onSuccess. It checks the NotifyInitFinish payload and that
 * NotifyUpdateFinish carried the same JSON. Finally it starts the service that init requested and
 * checks that it went to the foreground with a non-zero notification id and a notification whose
 * channel exists.
 */
package sdktest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.game.sdk.SDKAppService;
import com.lantelin.sdk.android.OneGameSDKBonjour;
import com.quicksdk.QuickSDK;
import com.quicksdk.notifier.InitNotifier;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** initSDK tells Unity init and update are done, and the SDK's init runs down to YXFPlatform. */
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
                // Failing here reports init's error code straight away instead of letting waitFor
                // time out.
                fail("init failed: " + code);
            }
        });
        waitFor("InitNotifier.onSuccess", () -> done[0]);
        JSONObject platform = new JSONObject(unity("NotifyInitFinish"));
        assertEquals("quick", platform.getString("platform"));
        assertEquals("1", platform.getString("cp_id"));
        assertEquals("youxifan", platform.getString("sdk_name"));
        // Comparing the two JSON strings checks that both messages carry the same fields with the
        // same values in the same order.
        assertEquals(platform.toString(), new JSONObject(unity("NotifyUpdateFinish")).toString());

        // the service that init starts goes to the foreground: Android refuses id 0 and a notification without a channel
        SDKAppService service = Robolectric.buildService(SDKAppService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1).get();
        assertNotEquals(0, shadowOf(service).getLastForegroundNotificationId());
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertNotNull(((NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotificationChannel(shown.getChannelId()));
    }
}
