package sdktest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.game.sdk.ui.dialog.ShowBodyIdentityDialog;
import com.game.sdk.ui.mainUI.LoginPhoneActivity;
import com.game.sdk.ui.mainUI.LoginPwdActivity;

import org.json.JSONObject;
import org.junit.Test;

/** Job 2: login with account and password. */
public class LoginPwdTest extends SdkTestBase {

    @Test
    public void passwordLoginSendsChannelUserAndTokenToUnity() throws Exception {
        server.addAccount("player01", "secret01", "13800000001", "p1@example.com");
        startGame();
        sdk.ShowLogin(game, false);
        LoginPhoneActivity phone = nextScreen(LoginPhoneActivity.class);
        click(phone, "ll_pwd_back");
        LoginPwdActivity pwd = nextScreen(LoginPwdActivity.class);
        type(pwd, "et_account", "player01");
        type(pwd, "et_pwd", "secret01");
        click(pwd, "btn_login");

        // first login: the real-name dialog comes up, closable; closing it goes on with the login
        click(dialog(ShowBodyIdentityDialog.class), "iv_finish");

        JSONObject login = new JSONObject(waitForUnity("NotifyLogin"));
        assertTrue(login.getString("user_name").matches("\\d+\\|7\\d+"));
        assertTrue(login.getString("user_token").length() > 0);
        assertEquals("quick", login.getString("platform"));
    }
}
