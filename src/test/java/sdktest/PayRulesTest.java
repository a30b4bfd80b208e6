/*
 * Calls YXFSDKManager.showPay directly with a parameter map and checks the toast shown for each
 * refusal, first before any login and then after one. order builds a complete map of string
 * values. pay drains the activities started earlier, calls showPay, then checks that no newly
 * started activity carried the ispay flag.
 */
package sdktest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.game.sdk.YXFSDKManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/** Pay parameter checks of YXFSDKManager.showPay as YXFPlatform calls it: login, missing values, money. */
public class PayRulesTest extends SdkTestBase {

    @Test
    public void payRefusesWithoutLoginMissingValueAndNonNumericMoney() throws Exception {
        startGame();
        assertEquals("-[  请先登录！  ]-", pay(order("6")));
        login("payer01");
        HashMap<String, Object> noUser = order("6");
        noUser.remove("uId");
        assertEquals("-[  支付参数缺少用户ID  ]-", pay(noUser));
        // A decimal amount such as "6.5" is refused with the same message as a non-numeric one.
        assertEquals("-[  请输入金额,金额为数字  ]-", pay(order("6.5")));
    }

    private static HashMap<String, Object> order(String money) {
        HashMap<String, Object> map = new HashMap<>();
        String[][] values = { { "roleId", "r1" }, { "money", money }, { "serverId", "s1" }, { "productName", "60钻石" },
                { "productDesc", "p60" }, { "attach", "order1" }, { "sign", "abc123" }, { "uId", "710001" } };
        for (String[] kv : values) {
            map.put(kv[0], kv[1]);
        }
        return map;
    }

    /** Calls showPay, returns its toast and checks that no pay page opened. */
    private String pay(HashMap<String, Object> params) {
        // This first call throws away activities started before this pay, so the later check sees
        // only what showPay itself started.
        payPageOpened();
        ShadowToast.reset();
        YXFSDKManager.getInstance(game).showPay(game, params);
        idle();
        assertFalse(payPageOpened());
        return ShadowToast.getTextOfLatestToast();
    }

    private static boolean payPageOpened() {
        boolean opened = false;
        Intent next;
        // getNextStartedActivity removes each intent it returns, so the loop empties the queue and
        // reports true if any intent had ispay set.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            opened |= next.getBooleanExtra("ispay", false);
        }
        return opened;
    }
}
