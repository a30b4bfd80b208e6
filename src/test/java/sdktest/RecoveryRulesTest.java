/*
 * Builds each recovery screen directly, with the intent extras it reads, instead of walking there
 * from the login screen, and checks the toast that each button click brings. shown wraps a message
 * the way ToastUtils displays it. Expected texts come from Tip constants for the checks made on
 * the screen and from backend messages for the refusals the server sends.
 */
package sdktest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.game.sdk.ui.mainUI.ForgetPwdActivity;
import com.game.sdk.ui.mainUI.ForgetPwdEmailActivity;
import com.game.sdk.ui.mainUI.ForgetPwdPhoneActivity;
import com.game.sdk.util.Tip;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Rules of the password recovery screens: empty and short fields, the backend's refusals. */
public class RecoveryRulesTest extends SdkTestBase {

    @Test
    public void accountLookupRefusesEmptyAndUnknownAccount() {
        startGame();
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        assertEquals(shown(Tip.USERNAME_EMPTY), toast(forget, "submit"));
        type(forget, "username", "nobody01");
        // An unknown account passes the local check, and the backend's refusal message becomes the
        // toast.
        assertEquals(shown("账号不存在"), toast(forget, "submit"));
        idle();
        // The lookup screen stays open after the refusal.
        assertFalse(forget.isFinishing());
    }

    @Test
    public void phoneResetRefusesEmptyPasswordAndBadOrWrongCode() {
        server.addAccount("lost01", "secret01", "13800000002", "");
        startGame();
        Intent intent = new Intent().putExtra("username", "lost01").putExtra("mobile", "13800000002");
        ForgetPwdPhoneActivity reset = Robolectric.buildActivity(ForgetPwdPhoneActivity.class, intent).setup().get();
        // The checks fire in a fixed order: empty password first, then empty code, then a
        // two-digit code, then a wrong code refused by the backend.
        assertEquals(shown(Tip.PASSWORD_EMPTY), toast(reset, "btn_login"));
        type(reset, "et_pwd", "newpass01");
        assertEquals(shown(Tip.SEND_CODE_EMPTY), toast(reset, "btn_login"));
        type(reset, "et_vetify", "12");
        assertEquals(shown(Tip.SEND_CODE_LESS), toast(reset, "btn_login"));
        type(reset, "et_vetify", "0000");
        assertEquals(shown("验证码错误"), toast(reset, "btn_login"));
    }

    @Test
    public void emailResetRefusesAnotherAddress() {
        server.addAccount("lost02", "secret01", "", "lost02@mail.example");
        startGame();
        Intent intent = new Intent().putExtra("username", "lost02").putExtra("email", "other@mail.example");
        ForgetPwdEmailActivity reset = Robolectric.buildActivity(ForgetPwdEmailActivity.class, intent).setup().get();
        assertEquals(shown("邮箱与账号不匹配"), toast(reset, "btn_login"));
        idle();
        // After the address mismatch, the second title section stays hidden.
        assertEquals(View.GONE, view(reset, "rl_in_title_two").getVisibility());
    }
}
