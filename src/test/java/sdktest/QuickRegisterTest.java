/*
 * Opens quick registration from the login screen and reads the account and password it offers. It
 * then registers once while the backend is down and again once it is up. The result screen must
 * show that same pair, and the backend must store that password. After the real-name dialog is
 * closed, Unity receives NotifyLogin with a user_name of 1|7 followed by digits.
 */
package sdktest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.game.sdk.ui.dialog.ShowBodyIdentityDialog;
import com.game.sdk.ui.mainUI.LoginPhoneActivity;
import com.game.sdk.ui.mainUI.LoginQuickActivity;
import com.game.sdk.ui.mainUI.LoginQuickResultActivity;

import org.json.JSONObject;
import org.junit.Test;

/** Quick registration shows the new account on LoginQuickResultActivity and logs it in. */
public class QuickRegisterTest extends SdkTestBase {

    @Test
    public void quickRegistrationShowsTheAccountAndLogsIn() throws Exception {
        startGame();
        sdk.ShowLogin(game, false);
        click(nextScreen(LoginPhoneActivity.class), "ll_quick_back");
        LoginQuickActivity quick = nextScreen(LoginQuickActivity.class);
        // The offered account is filled in asynchronously, so the test waits until the field is no
        // longer empty.
        waitFor("offered account", () -> text(quick, "et_account").length() > 0);
        String account = text(quick, "et_account");
        String password = text(quick, "et_pwd");
        server.setDown(true);
        click(quick, "btn_login");
        // The failed request must re-enable the button; otherwise the second click below would do
        // nothing.
        waitFor("login button enabled after the failed request", () -> view(quick, "btn_login").isEnabled());
        server.setDown(false);
        click(quick, "btn_login");
        LoginQuickResultActivity result = nextScreen(LoginQuickResultActivity.class);
        assertEquals(account, text(result, "tv_pwd_email_name_value"));
        assertEquals(password, text(result, "tv_pwd_email_add_value"));
        assertEquals(password, server.passwordOf(account));
        click(result, "btn_login");
        click(dialog(ShowBodyIdentityDialog.class), "iv_finish");
        JSONObject login = new JSONObject(waitForUnity("NotifyLogin"));
        assertTrue(login.getString("user_name").matches("1\\|7\\d+"));
    }

    private static String text(Object screen, String id) {
        return ((TextView) view(screen, id)).getText().toString();
    }
}
