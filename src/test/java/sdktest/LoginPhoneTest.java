/*
 * Adds a phone account, opens the phone login screen through ShowLogin and requests an SMS code,
 * checking that the button turns into a seconds countdown. After the looper is advanced 61 seconds
 * the button shows the resend text. The resend goes through the verify dialog's voice option,
 * which restarts the countdown. The code the server last issued for the number is then typed in,
 * and the resulting NotifyLogin is checked.
 */
package sdktest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.game.sdk.ui.dialog.ShowBodyIdentityDialog;
import com.game.sdk.ui.dialog.ShowVertifyDialog;
import com.game.sdk.ui.dialog.ShowVertifyVoiceDialog;
import com.game.sdk.ui.mainUI.LoginPhoneActivity;

import org.json.JSONObject;
import org.junit.Test;

import java.time.Duration;

/** Login with phone and code on LoginPhoneActivity; a resend by voice restarts the countdown. */
public class LoginPhoneTest extends SdkTestBase {

    @Test
    public void phoneCodeLoginWithSmsThenVoiceCode() throws Exception {
        String id = server.addAccount("phone01", "secret01", "13800000001", "");
        startGame();
        sdk.ShowLogin(game, false);
        LoginPhoneActivity phone = nextScreen(LoginPhoneActivity.class);
        type(phone, "et_phone", "13800000001");
        click(phone, "bt_vetify");
        TextView button = (TextView) view(phone, "bt_vetify");
        waitFor("SMS countdown", () -> button.getText().toString().matches("\\d+s"));
        // Advances the main looper 61 seconds in one step, so the countdown can run out without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新发送", button.getText().toString());
        click(phone, "bt_vetify");
        click(dialog(ShowVertifyDialog.class), "btn_voice");
        click(dialog(ShowVertifyVoiceDialog.class), "btn_yes");
        waitFor("voice countdown", () -> button.getText().toString().matches("\\d+s"));
        type(phone, "et_vetify", server.lastCode("13800000001"));
        click(phone, "btn_login");
        click(dialog(ShowBodyIdentityDialog.class), "iv_finish");
        JSONObject login = new JSONObject(waitForUnity("NotifyLogin"));
        // The user_name is "1|7" followed by the server's account id, the same form the other
        // login tests expect.
        assertEquals("1|7" + id, login.getString("user_name"));
        assertTrue(login.getString("user_token").length() > 0);
    }
}
