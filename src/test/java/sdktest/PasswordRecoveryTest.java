package sdktest;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.game.sdk.ui.mainUI.ForgetChoseActivity;
import com.game.sdk.ui.mainUI.ForgetPwdActivity;
import com.game.sdk.ui.mainUI.ForgetPwdChooseActivity;
import com.game.sdk.ui.mainUI.ForgetPwdEmailActivity;
import com.game.sdk.ui.mainUI.ForgetPwdPhoneActivity;
import com.game.sdk.ui.mainUI.LoginPhoneActivity;
import com.game.sdk.ui.mainUI.LoginPwdActivity;

import org.junit.Test;

/** Password recovery by phone code, then by e-mail. */
public class PasswordRecoveryTest extends SdkTestBase {

    @Test
    public void phoneCodeSetsNewPasswordThenMailResetsIt() {
        server.addAccount("forget01", "secret01", "13800000006", "forget01@example.com");
        startGame();
        sdk.ShowLogin(game, false);
        click(nextScreen(LoginPhoneActivity.class), "ll_pwd_back");
        ForgetPwdPhoneActivity phone = open(choose("forget01"), "rl_phone", ForgetPwdPhoneActivity.class);
        click(phone, "bt_vetify");
        // The code is sent in the background, so the test polls the backend until it holds one for
        // this number before typing it.
        waitFor("SMS code", () -> server.lastCode("13800000006") != null);
        type(phone, "et_vetify", server.lastCode("13800000006"));
        type(phone, "et_pwd", "newpass01");
        click(phone, "btn_login");
        waitForToast("密码修改成功");
        assertEquals("newpass01", server.passwordOf("forget01"));
        click(open(choose("forget01"), "rl_email", ForgetPwdEmailActivity.class), "btn_login");
        waitForToast("重置密码邮件已发送，请查收");
        // The e-mail reset replaces the password that was set by phone with one of eight
        // characters; only its length is checked.
        assertEquals(8, server.passwordOf("forget01").length());
    }

    private static ForgetPwdChooseActivity choose(String account) {
        click(nextScreen(LoginPwdActivity.class), "bt_forget");
        ForgetPwdActivity form = open(nextScreen(ForgetChoseActivity.class), "rl_forget_pwd", ForgetPwdActivity.class);
        type(form, "username", account);
        return open(form, "submit", ForgetPwdChooseActivity.class);
    }

    private static <T extends Activity> T open(Activity from, String id, Class<T> type) {
        click(from, id);
        return nextScreen(type);
    }
}
