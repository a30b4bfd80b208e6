/*
 * Logs in, reports the role with enterGame, then calls PayItem and catches the pay page by its
 * ispay extra, building it as a FloatWebActivity from that intent. The first order checks the page
 * URL, which carries role, amount and a signature, then closes the page unpaid. The second order
 * reports a paid status through IX. The third runs with the backend down. Each case reads the
 * NotifyPayResult that reaches Unity, and the message list is cleared between cases so that the
 * latest result belongs to the current order.
 */
package sdktest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.game.sdk.ui.mainUI.FloatWebActivity;
import com.game.sdk.ui.weight.IX;
import com.game.sdk.util.JSUtils;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** PayItem opens the signed pay page; closing it unpaid sends "not paid", a paid order sends success. */
public class PayTest extends SdkTestBase {

    @Test
    public void payPageIsSignedAndReportsCancelOrPaid() throws Exception {
        // Prefixing 7 to the id returned by addAccount forms the uId that the test sends inside
        // user_id and expects in the pay URL.
        String uId = "7" + server.addAccount("payer01", "secret01", "", "");
        login("payer01");
        JSONObject role = new JSONObject().put("data_type", "enterGame").put("server_id", "s3").put("server_name", "三区")
                .put("zone_name", "三区").put("role_id", "r88").put("role_name", "剑客").put("role_level", "9")
                .put("vip_level", "1").put("saved_balance", "0").put("party_name", "").put("user_id", "1|" + uId);
        sdk.SendInfo(game, role.toString());
        // The test waits for the backend to record the enterGame report before it starts any pay.
        waitFor("enterGame report", () -> server.roleReports().size() > 0);
        ActivityController<FloatWebActivity> page = pay(role, "cp1001");
        // The expected signature covers uId, role id, amount, order id and server id in that
        // order, keyed by the backend's sign key; the order's amount 600 appears as 6 here and in
        // the URL.
        String sign = JSUtils.sign(uId, "r88", "6", "cp1001", "s3", server.signKey());
        assertEquals("https://sdk4.paysdk.example/cp/s3/r88/6/cp1001/60钻石/p60/" + sign + "/" + uId,
                page.getIntent().getStringExtra("url"));
        // With no paid status reported, clicking iv_wx and then tearing the page down leads to the
        // cancel result with pay_result -1.
        click(page.get(), "iv_wx");
        page.pause().stop().destroy();
        JSONObject cancel = new JSONObject(waitForUnity("NotifyPayResult"));
        assertEquals("-1", cancel.getString("pay_result"));
        assertEquals("PAY_CANCEL", cancel.getString("pay_result_reason"));
        UnityPlayer.messages.clear();
        page = pay(role, "cp1002");
        // A status of "0" for cp1002 reported through IX yields PAY_SUCCESS with pay_result 1.
        new IX(page.get()).onPayStatusChange("cp1002", "0");
        JSONObject paid = new JSONObject(waitForUnity("NotifyPayResult"));
        assertEquals("1", paid.getString("pay_result"));
        assertEquals("PAY_SUCCESS", paid.getString("pay_result_reason"));
        page.pause().stop().destroy();
        idle();
        // Destroying the page after a paid status adds no second message, so only the success
        // result reached Unity.
        assertEquals(1, UnityPlayer.messages.size());

        // the sign request fails (the server is down): Unity hears that the pay failed
        server.setDown(true);
        UnityPlayer.messages.clear();
        sdk.PayItem(game, new JSONObject(role.toString()).put("cpOrderId", "cp1003").put("productName", "60钻石")
                .put("amount", 600).put("sellId", "p60").toString());
        JSONObject failed = new JSONObject(waitForUnity("NotifyPayResult"));
        assertEquals("0", failed.getString("pay_result"));
        assertEquals("PAY_FAIL", failed.getString("pay_result_reason"));
    }

    private ActivityController<FloatWebActivity> pay(JSONObject role, String cpOrderId) throws Exception {
        JSONObject order = new JSONObject(role.toString()).put("cpOrderId", cpOrderId).put("productName", "60钻石")
                .put("amount", 600).put("sellId", "p60");
        sdk.PayItem(game, order.toString());
        Intent[] found = new Intent[1];
        waitFor("pay page", () -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getBooleanExtra("ispay", false)) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        // found[0] holds the first started intent whose ispay extra is true; the loop consumes and
        // skips other started activities.
        return Robolectric.buildActivity(FloatWebActivity.class, found[0]).setup();
    }
}
