/*
 * Logs in, fills the role fields of GetInfoActivity and presses the button for a tracking id. It
 * then checks the role report the server received and the result text shown on screen. A second
 * report is sent, and DialogUtil.flag is set while its response is pending, to check that the
 * result is still shown.
 */
package sdktest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.game.sdk.ui.mainUI.GetInfoActivity;
import com.game.sdk.util.DialogUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

/** GetInfoActivity submits a role report with the button's tracking id and shows it with the result. */
public class GetInfoTest extends SdkTestBase {

    @Test
    public void buttonSubmitsRoleReportAndShowsIt() throws Exception {
        String userId = server.addAccount("infotest01", "secret01", "", "");
        login("infotest01");
        GetInfoActivity info = Robolectric.buildActivity(GetInfoActivity.class).setup().get();
        type(info, "role_name", "Hero");
        type(info, "level", "12");
        type(info, "service_id", "s9");
        type(info, "service_name", "Nine");
        type(info, "vip", "3");
        type(info, "roleid", "r-77");
        // The button with id five sends trackingId 5, as checked against the stored report below.
        click(info, "five");
        TextView shown = (TextView) view(info, "info");
        waitFor("the result on screen", () -> shown.getText().toString().contains("返回结果"));
        Map<String, String> report = server.roleReports().stream()
                .filter(r -> "r-77".equals(r.get("roleid"))).findFirst().get();
        assertEquals("5", report.get("trackingId"));
        assertEquals(userId, report.get("userid"));
        assertEquals("Hero|12|s9|Nine|3", report.get("rolename") + "|" + report.get("level") + "|"
                + report.get("serverid") + "|" + report.get("servername") + "|" + report.get("vipLevel"));
        String text = shown.getText().toString();
        assertTrue(text, text.contains("\"roleid\":\"r-77\"") && text.contains("\"trackingId\":5"));
        assertTrue(text, text.contains("code=0"));

        // a success still shows when another request fails meanwhile and sets DialogUtil.flag
        type(info, "roleid", "r-78");
        click(info, "one");
        // Polls until the server holds the r-78 report, then waits another half second, so the
        // flag is set after the request is already under way.
        while (server.roleReports().stream().noneMatch(r -> "r-78".equals(r.get("roleid")))) {
            Thread.sleep(10);
        }
        Thread.sleep(500);
        DialogUtil.flag = true;
        waitFor("the second result on screen", () -> shown.getText().toString().contains("返回结果"));
        assertTrue(shown.getText().toString().contains("code=0"));
    }
}
