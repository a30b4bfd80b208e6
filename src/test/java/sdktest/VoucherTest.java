/*
 * Logs in by password through the SDK screens against the backend and closes the identity dialog.
 * It then expects the voucher popup to show the notice title, clicks the popup, and checks that
 * the notice page opens and the backend records a read for that notice and user. Finally it
 * confirms that the game still receives its login callback.
 */
package sdktest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.game.sdk.ui.dialog.ShowBodyIdentityDialog;
import com.game.sdk.ui.dialog.ShowVoucherAnimDialog;
import com.game.sdk.ui.mainUI.FloatWebActivity;
import com.game.sdk.ui.mainUI.LoginPhoneActivity;
import com.game.sdk.ui.mainUI.LoginPwdActivity;

import org.junit.Test;

import java.util.Map;

/** The voucher popup after login shows the server's notice; clicking it opens it and records the read. */
public class VoucherTest extends SdkTestBase {

    @Test
    public void voucherPopupOpensNoticeAndRecordsRead() {
        // A new account with no mobile or email; the returned user id is later matched against the
        // read record's userid.
        String uid = server.addAccount("voucher01", "secret01", "", "");
        startGame();
        sdk.ShowLogin(game, false);
        // The phone-login screen comes first; ll_pwd_back switches to the password screen.
        click(nextScreen(LoginPhoneActivity.class), "ll_pwd_back");
        LoginPwdActivity pwd = nextScreen(LoginPwdActivity.class);
        type(pwd, "et_account", "voucher01");
        type(pwd, "et_pwd", "secret01");
        click(pwd, "btn_login");
        // The account has no real-name record, so the identity dialog appears first and must be
        // closed before the voucher popup.
        click(dialog(ShowBodyIdentityDialog.class), "iv_finish");
        ShowVoucherAnimDialog voucher = dialog(ShowVoucherAnimDialog.class);
        // The expected text is the notice's title, not its body text.
        assertEquals("新手福利", ((TextView) view(voucher, "tv_content")).getText().toString());
        click(voucher, "rl_voucher_anim");
        assertFalse(voucher.isShowing());
        FloatWebActivity notice = nextScreen(FloatWebActivity.class);
        // The page URL ends with the notice id, 1.
        assertTrue(notice.getIntent().getStringExtra("url").endsWith("/oauth/message/1"));
        // The read is posted in the background after the click, so it is polled for rather than
        // read at once.
        waitFor("read record", () -> !server.readRecords().isEmpty());
        Map<String, String> read = server.readRecords().get(0);
        assertEquals("1", read.get("prid"));
        assertEquals(uid, read.get("userid"));
        waitForUnity("NotifyLogin");
    }
}
