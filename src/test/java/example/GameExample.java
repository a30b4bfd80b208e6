/*
 * A Robolectric test that plays the Unity game. It starts BackendServer, calls useAsBackend, and
 * sets UnityPlayer.currentActivity to a plain Activity. It then drives initSDK, start, resume and
 * login, and polls for a started activity whose class name contains Login. When one appears, it
 * builds that activity and prints whether its window is shown.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lantelin.sdk.android.OneGameSDKBonjour;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.BackendServer;

/**
 * Plays the Unity game's part against the backend stand-in on this machine.
 * Run: mvn -q test -Dtest=GameExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void play() throws Exception {
        BackendServer server = BackendServer.start();
        server.useAsBackend();
        System.out.println("backend stand-in: " + server.yxfBaseUrl() + " , " + server.releaseBaseUrl());

        // the game's own Activity, as Unity holds it
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // Must be set before the SDK is constructed, because the base constructor reads meta-data
        // through this activity.
        UnityPlayer.currentActivity = game;

        OneGameSDKBonjour sdk = new OneGameSDKBonjour();
        sdk.initSDK(game, "");
        sdk.onStart();
        sdk.onResume();
        sdk.ShowLogin(game, false);

        Intent screen = null;
        // Up to 300 rounds, each idling the main looper for 100 ms and sleeping 20 ms in real time
        // so background threads can make progress. The loop stops once a Login screen has been
        // seen.
        for (int i = 0; i < 300 && screen == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            Intent next;
            // Drains every queued activity start and prints each one. The last one whose name
            // contains Login is kept.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                System.out.println("SDK opened screen: " + next.getComponent().getClassName());
                if (next.getComponent().getClassName().contains("Login")) {
                    screen = next;
                }
            }
        }
        if (screen != null) {
            // Loads the component class and launches it with the captured intent, so it gets the
            // same extras.
            Activity login = Robolectric.buildActivity(Activity.class.getClassLoader()
                    .loadClass(screen.getComponent().getClassName()).asSubclass(Activity.class), screen).setup().get();
            System.out.println("login screen is up: " + login.getClass().getSimpleName() + ", focused window: "
                    + login.getWindow().getDecorView().isShown());
        }
        server.stop();
    }
}
