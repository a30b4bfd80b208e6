/*
 * Opens the password, phone and quick-registration screens directly and presses each one's login
 * button as its fields are filled in one at a time. Each press checks the toast for a missing or
 * malformed value, and the last press checks the toast for the server's refusal. In every test, no
 * NotifyLogin may reach Unity.
 */
package sdktest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.game.sdk.ui.mainUI.LoginPhoneActivity;
import com.game.sdk.ui.mainUI.LoginPwdActivity;
import com.game.sdk.ui.mainUI.LoginQuickActivity;
import com.game.sdk.util.Tip;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Rules of the login and registration screens: empty and malformed fields, the backend's refusals. */
public class LoginRulesTest extends SdkTestBase {

    @Test
    public void passwordScreenRefusesEmptyFieldsAndWrongPassword() {
        server.addAccount("rules01", "secret01", "", "");
        startGame();
        LoginPwdActivity pwd = Robolectric.buildActivity(LoginPwdActivity.class).setup().get();
        assertEquals(shown(Tip.USERNAME_EMPTY), toast(pwd, "btn_login"));
        type(pwd, "et_account", "rules01");
        assertEquals(shown(Tip.PASSWORD_EMPTY), toast(pwd, "btn_login"));
        type(pwd, "et_pwd", "wrong001");
        assertEquals(shown("密码错误"), toast(pwd, "btn_login"));
        assertNull(unity("NotifyLogin"));
    }

    @Test
    public void phoneScreenRefusesBadPhoneAndCodeAndWrongCode() {
        startGame();
        LoginPhoneActivity phone = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        assertEquals(shown(Tip.PHONE_EMPTY), toast(phone, "btn_login"));
        // 12800000001 has eleven digits but is still expected to be refused as a malformed phone
        // number.
        type(phone, "et_phone", "12800000001");
        assertEquals(shown(Tip.PHONE_FALSE), toast(phone, "btn_login"));
        type(phone, "et_phone", "13800000001");
        assertEquals(shown(Tip.SEND_CODE_EMPTY), toast(phone, "btn_login"));
        // A three-digit code is refused as too short; 0000 passes the length check and reaches the
        // server, which rejects it.
        type(phone, "et_vetify", "123");
        assertEquals(shown(Tip.SEND_CODE_LESS), toast(phone, "btn_login"));
        type(phone, "et_vetify", "0000");
        assertEquals(shown("验证码错误"), toast(phone, "btn_login"));
        assertNull(unity("NotifyLogin"));
    }

    @Test
    public void quickRegistrationRefusesEmptyAndTakenAccount() {
        server.addAccount("taken01", "secret01", "", "");
        startGame();
        LoginQuickActivity quick = Robolectric.buildActivity(LoginQuickActivity.class).setup().get();
        EditText account = (EditText) view(quick, "et_account");
        // The quick screen offers an account name by itself, so the test waits for it and then
        // clears it to test the empty case.
        waitFor("offered account", () -> account.length() > 0);
        account.setText("");
        assertEquals(shown(Tip.USERNAME_EMPTY), toast(quick, "btn_login"));
        // taken01 was added to the server above, so registering it again is refused.
        account.setText("taken01");
        assertEquals(shown("账号已存在"), toast(quick, "btn_login"));
        assertNull(unity("NotifyLogin"));
    }
}
