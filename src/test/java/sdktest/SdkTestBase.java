package sdktest;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.game.sdk.ui.dialog.ShowBodyIdentityDialog;
import com.game.sdk.ui.mainUI.LoginPhoneActivity;
import com.game.sdk.ui.mainUI.LoginPwdActivity;
import com.game.sdk.util.MResource;
import com.lantelin.sdk.android.OneGameSDKBonjour;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Runs the SDK as the game and the user do: the backend stand-in on loopback, the game's Activity as
 * UnityPlayer.currentActivity, screens built as the SDK starts them. Each test class runs in its own JVM
 * (surefire reuseForks=false), so the SDK's static state starts fresh per class.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    protected static BackendServer server;
    protected ActivityController<Activity> gameScreen;
    protected Activity game;
    protected OneGameSDKBonjour sdk;

    @BeforeClass
    public static void startBackend() {
        server = BackendServer.start();
        server.useAsBackend();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Before
    public void clearUnity() {
        // messages is static and outlives a test. Clearing it lets unity() see only this test's
        // messages.
        UnityPlayer.messages.clear();
    }

    /** The game's Activity and the SDK, started as Unity starts them. */
    protected OneGameSDKBonjour startGame() {
        gameScreen = Robolectric.buildActivity(Activity.class).setup();
        game = gameScreen.get();
        // Set before the SDK is created and started, so the game Activity is in place from the
        // SDK's first call.
        UnityPlayer.currentActivity = game;
        sdk = new OneGameSDKBonjour();
        // Called in the game's lifecycle order: init, then onStart, then onResume.
        sdk.initSDK(game, "");
        sdk.onStart();
        sdk.onResume();
        // Runs the main-thread work posted during start, such as opening the permission screen.
        idle();
        return sdk;
    }

    /**
     * Starts the game and logs in on LoginPwdActivity with a new account (password "secret01"), closing the
     * real-name dialog of a first login; returns NotifyLogin's data.
     */
    protected JSONObject login(String account) throws Exception {
        // Every account made here is new, so the real-name dialog always comes. It is closed
        // without being filled.
        click(realNameDialog(account), "iv_finish");
        return new JSONObject(waitForUnity("NotifyLogin"));
    }

    /** The same login up to the real-name dialog that a first login brings. */
    protected ShowBodyIdentityDialog realNameDialog(String account) {
        server.addAccount(account, "secret01", "", "");
        startGame();
        sdk.ShowLogin(game, false);
        // The login flow opens on LoginPhoneActivity. ll_pwd_back switches to password login.
        click(nextScreen(LoginPhoneActivity.class), "ll_pwd_back");
        LoginPwdActivity pwd = nextScreen(LoginPwdActivity.class);
        type(pwd, "et_account", account);
        type(pwd, "et_pwd", "secret01");
        click(pwd, "btn_login");
        return dialog(ShowBodyIdentityDialog.class);
    }

    /** Runs what is due on the main thread and lets 100 ms pass. */
    protected static void idle() {
        // idleFor also advances Robolectric's clock, so posts delayed up to 100 ms run too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Idles the main thread (background work runs for real) until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // The limit is 20 s of real time, because background work such as requests to the server
        // runs on real threads.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            idle();
            try {
                // Gives background threads time between main-thread idles.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until the SDK starts a screen of this class (other screens are passed over) and builds it. */
    protected static <T extends Activity> T nextScreen(Class<T> type) {
        Intent[] found = new Intent[1];
        waitFor(type.getSimpleName(), () -> {
            Intent next;
            // Started intents are consumed here, so a screen skipped now cannot be found by a
            // later call.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent().getClassName().equals(type.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    /** The last message that reached Unity under this method, or null. */
    protected static String unity(String method) {
        // Read under the list's lock because background work may append while this scans. Entry
        // [1] is the method and [2] the data.
        synchronized (UnityPlayer.messages) {
            // Newest first, so a repeated method returns its latest message.
            for (int i = UnityPlayer.messages.size() - 1; i >= 0; i--) {
                if (method.equals(UnityPlayer.messages.get(i)[1])) {
                    return UnityPlayer.messages.get(i)[2];
                }
            }
        }
        return null;
    }

    protected static String waitForUnity(String method) {
        waitFor(method, () -> unity(method) != null);
        return unity(method);
    }

    /** The view with this id name in an Activity, a dialog or a view. */
    protected static View view(Object screen, String id) {
        if (screen instanceof View) {
            View v = (View) screen;
            // Ids are resolved by name at runtime, so the string must match the layout's id name.
            return v.findViewById(MResource.getIdentifier(v.getContext(), "id", id));
        }
        if (screen instanceof Dialog) {
            Dialog d = (Dialog) screen;
            return d.findViewById(MResource.getIdentifier(d.getContext(), "id", id));
        }
        Activity a = (Activity) screen;
        return a.findViewById(MResource.getIdentifier(a, "id", id));
    }

    protected static void type(Object screen, String id, String text) {
        ((EditText) view(screen, id)).setText(text);
    }

    protected static void click(Object screen, String id) {
        view(screen, id).performClick();
    }

    /** A message as ToastUtils shows it. */
    protected static String shown(String message) {
        return "-[  " + message + "  ]-";
    }

    /** Waits until ToastUtils shows this message. */
    protected static void waitForToast(String message) {
        // Only the latest toast is compared. An older matching toast does not count.
        waitFor(message, () -> shown(message).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Clicks the button and returns the toast that it brings. */
    protected static String toast(Object screen, String button) {
        // Reset so that a toast from an earlier click is not taken as this one.
        ShadowToast.reset();
        click(screen, button);
        waitFor("toast", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the latest dialog shown is of this class. */
    @SuppressWarnings("unchecked")
    protected static <T extends Dialog> T dialog(Class<T> type) {
        // The dialog must be of the class and still showing, so a dismissed dialog of this class
        // does not match.
        waitFor(type.getSimpleName(), () -> type.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing());
        return (T) ShadowDialog.getLatestDialog();
    }
}
