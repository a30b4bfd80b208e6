/*
 * Walks four routes into a login and checks the user_name that reaches Unity after each one. The
 * first is two accounts sharing a phone number, chosen on a scrolling picker. The second is a
 * second game account under one account, chosen after a failed request. The third is a saved
 * account picked from the password screen's drop-down list, and the fourth is automatic login once
 * the auto-login flag is set. Each manual route starts in pwdScreen, which logs out and steps from
 * the phone screen to the password screen, and ends in loginResult, which closes the identity
 * dialog and waits for NotifyLogin.
 */
package sdktest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.game.sdk.ui.dialog.ShowBodyIdentityDialog;
import com.game.sdk.ui.mainUI.LoginGameSeleAccActivity;
import com.game.sdk.ui.mainUI.LoginPhoneActivity;
import com.game.sdk.ui.mainUI.LoginPwdActivity;
import com.game.sdk.ui.mainUI.LoginYxfSeleAccActivity;
import com.game.sdk.ui.weight.IX;
import com.game.sdk.util.MResource;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Pick a phone's account, a game account, a saved account, then log in automatically with the last one. */
public class AutoLoginTest extends SdkTestBase {

    @Test
    public void pickAccountsThenLogInAutomaticallyWithTheLastSaved() throws Exception {
        // auto01's user_name is kept to compare against both the saved-list login and the
        // automatic login at the end.
        String first = login("auto01").getString("user_name");
        server.addAccount("bound01", "secret02", "13800000005", "");
        // bound01 and bound02 share a mobile number, so logging in with that number and the
        // password opens an account picker instead of logging straight in.
        String bound02 = server.addAccount("bound02", "secret02", "13800000005", "");
        LoginPwdActivity pwd = pwdScreen();
        type(pwd, "et_account", "13800000005");
        type(pwd, "et_pwd", "secret02");
        click(pwd, "btn_login");
        LoginYxfSeleAccActivity picker = nextScreen(LoginYxfSeleAccActivity.class);
        // A one-row drag moves the selection to the next account, which the check below expects to
        // be bound02.
        dragOneRowUp(view(picker, "picker"), 5);
        click(picker, "btn_login");
        assertEquals("1|7" + bound02, loginResult());

        String multi = server.addAccount("multi01", "secret02", "", "");
        // A second game account under multi01 makes its login open the game-account picker; the
        // expected name is the account id followed by 2.
        server.addGameAccount("multi01");
        LoginPwdActivity games = pwdScreen();
        type(games, "et_account", "multi01");
        type(games, "et_pwd", "secret02");
        click(games, "btn_login");
        LoginGameSeleAccActivity gamePicker = nextScreen(LoginGameSeleAccActivity.class);
        dragOneRowUp(view(gamePicker, "picker"), 3);
        // With the server down, the first press fails. The test waits for the button to be enabled
        // again before retrying, so the retry shows that a failed request does not leave the
        // picker unusable.
        server.setDown(true);
        click(gamePicker, "btn_login");
        waitFor("login button enabled after the failed request", () -> view(gamePicker, "btn_login").isEnabled());
        server.setDown(false);
        click(gamePicker, "btn_login");
        assertEquals("1|7" + multi + "2", loginResult());

        LoginPwdActivity saved = pwdScreen();
        // Waits until the password screen has filled in the most recent account, multi01, and its
        // drop-down list has opened.
        waitFor("saved accounts", () -> "multi01".equals(text(saved, "et_account")) && list(saved) != null);
        ListView list = list(saved);
        // Rows are found by username rather than by position, since the order depends on the
        // earlier logins; clicking auto01's row selects it for the login button.
        for (int i = 0; i < list.getCount(); i++) {
            if ("auto01".equals(text(list.getAdapter().getView(i, null, list), "tv_username"))) {
                list.performItemClick(null, i, i);
            }
        }
        click(saved, "btn_login");
        assertEquals(first, loginResult());

        // Once the auto-login flag is set, a fresh startGame and ShowLogin are expected to log in
        // auto01, the last account used, with no screen input.
        new IX(game).setAutoLogin("yes");
        sdk.ShowLogout(game);
        startGame();
        sdk.ShowLogin(game, false);
        assertEquals(first, loginResult());
    }

    private LoginPwdActivity pwdScreen() {
        sdk.ShowLogout(game);
        sdk.ShowLogin(game, false);
        click(nextScreen(LoginPhoneActivity.class), "ll_pwd_back");
        return nextScreen(LoginPwdActivity.class);
    }

    private String loginResult() throws Exception {
        UnityPlayer.messages.clear();
        // Every login here ends with the identity dialog, and closing it is the step after which
        // NotifyLogin is awaited.
        click(dialog(ShowBodyIdentityDialog.class), "iv_finish");
        return new JSONObject(waitForUnity("NotifyLogin")).getString("user_name");
    }

    private static String text(Object screen, String id) {
        return ((TextView) view(screen, id)).getText().toString();
    }

    private static ListView list(LoginPwdActivity screen) {
        click(screen, "iv_userselect");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Returns null when the popup is absent or hidden, so a waitFor around it retries the
        // click until the list is showing.
        return popup == null || !popup.isShowing() ? null
                : (ListView) popup.getContentView().findViewById(MResource.getIdentifier(screen, "id", "lv_pw"));
    }

    private static void dragOneRowUp(View picker, int rows) {
        waitFor("picker laid out", () -> picker.getHeight() > 0);
        // Row height is the picker's height divided by the given row count. For example, a
        // 500-pixel picker with 5 rows and a slop of 16 gives y values of 250, 233 and 133, and
        // the finger lifts at 133. The first move goes one pixel past the slop so the view starts
        // dragging, and the second move adds one row.
        int row = picker.getHeight() / rows, slop = ViewConfiguration.get(picker.getContext()).getScaledTouchSlop();
        float x = picker.getWidth() / 2f, y = picker.getHeight() / 2f;
        float[] ys = {y, y - slop - 1, y - slop - 1 - row, y - slop - 1 - row};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            // Events are spaced a second apart so the gesture reads as a slow drag rather than a
            // fling.
            picker.dispatchTouchEvent(MotionEvent.obtain(0, i * 1000L, actions[i], x, ys[i], 0));
        }
    }
}
