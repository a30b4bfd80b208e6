/*
 * Opens the real-name dialog that a first login brings and submits an empty form, then a 14-digit
 * id, then an 18-character id ending in letters, checking each refusal toast. Only the valid
 * 18-character id ending in X is stored by the backend, and NotifyLogin reaches Unity only after
 * that.
 */
package sdktest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.game.sdk.ui.dialog.ShowBodyIdentityDialog;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Map;

/** The real-name check dialog after a first login: its rejections, then a valid id. */
public class RealNameTest extends SdkTestBase {

    @Test
    public void dialogRefusesBadInputThenStoresValidIdAndLoginGoesOn() throws Exception {
        String uid = server.addAccount("realname01", "secret01", "", "");
        ShowBodyIdentityDialog check = realNameDialog("realname01");
        click(check, "btn_login");
        waitForToast("姓名和身份证号码不能为空");
        type(check, "username_edt", "张三");
        type(check, "identity_edt", "11010519491231");
        click(check, "btn_login");
        waitForToast("身份证长度不正确");
        type(check, "identity_edt", "1101051949123100AB");
        click(check, "btn_login");
        waitForToast("身份证号码格式不正确");
        assertTrue(check.isShowing());
        // After the three refusals the dialog is still open, the backend holds no real-name record
        // and no login has reached Unity.
        assertTrue(server.nameAuths().isEmpty() && unity("NotifyLogin") == null);
        type(check, "identity_edt", "11010519491231002X");
        click(check, "btn_login");
        waitForToast("实名认证成功");
        Map<String, String> auth = server.nameAuths().get(0);
        assertEquals(uid, auth.get("userId"));
        assertEquals("张三", auth.get("realName"));
        assertEquals("11010519491231002X", auth.get("cardNo"));
        assertTrue(new JSONObject(waitForUnity("NotifyLogin")).getString("user_name").startsWith("1|7"));
    }
}
