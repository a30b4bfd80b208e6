/*
 * Logs in, opens FloatWebActivity on a user-centre URL and takes the object registered as the ix
 * JavaScript interface on its wx WebView, then calls its methods as a page would. It checks the
 * base data JSON against the logged-in account and the clipboard copy with its toast. It then
 * covers the customer-service types: a phone dial, QQ before and after its package is installed,
 * and a WeChat copy. Last come the exit confirmation dialog and onCloseView finishing the page.
 * Calls that show UI are run from a separate thread through onBridgeThread.
 */
package sdktest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import com.game.sdk.ui.mainUI.FloatWebActivity;
import com.game.sdk.ui.weight.IX;
import com.game.sdk.util.Tip;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The user centre page's JS bridge IX. */
public class BridgeTest extends SdkTestBase {

    @Test
    public void bridgeGivesBaseDataCopiesOpensCustomerServiceAndCloses() throws Exception {
        String userId = server.addAccount("bridge01", "secret01", "", "");
        login("bridge01");
        Intent centre = new Intent().putExtra("url", "https://sdk.example/oauth").putExtra("isCenter", "false");
        FloatWebActivity page = Robolectric.buildActivity(FloatWebActivity.class, centre).setup().get();
        IX ix = (IX) shadowOf((WebView) view(page, "wx")).getJavascriptInterface("ix");

        JSONObject base = new JSONObject(ix.getBaseData());
        assertEquals(userId, base.getString("userId"));
        assertEquals("bridge01", base.getString("username"));
        assertEquals("1001", base.getString("gameid"));
        // The token is issued by the server, so only its presence is checked.
        assertTrue(base.getString("token").length() > 0);

        onBridgeThread(() -> ix.onClipboard("GIFT-123"));
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("GIFT-123", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // Toast texts are expected wrapped as -[ text ]-, with two spaces on each side.
        assertEquals("-[  " + Tip.COPY_SUCC + "  ]-", ShadowToast.getTextOfLatestToast());

        ix.onCustomerService("{\"type\":\"phone\",\"value\":\"4008001234\"}");
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
        ix.onCustomerService("{\"type\":\"qq\",\"value\":\"800123\"}");
        // With no QQ package installed, a QQ request only shows a toast and starts no activity.
        assertEquals("-[  请先安装手机QQ  ]-", ShadowToast.getTextOfLatestToast());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Installing a package named com.tencent.mobileqq in the shadow package manager is enough
        // for the next QQ request to start the chat intent.
        shadowOf(page.getPackageManager()).installPackage(qq);
        ix.onCustomerService("{\"type\":\"qq\",\"value\":\"800123\"}");
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString()
                .startsWith("mqqwpa://im/chat?chat_type=wpa&uin=800123"));
        ix.onCustomerService("{\"type\":\"wechat\",\"value\":\"yxf_kefu\"}");
        // The WeChat request replaces GIFT-123 on the clipboard with the id, and its toast still
        // asks for WeChat, which is not installed here.
        assertEquals("yxf_kefu", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("-[  微信号已复制，请先安装手机微信  ]-", ShadowToast.getTextOfLatestToast());

        onBridgeThread(() -> ix.exitGame("确定退出游戏？"));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit != null && exit.isShowing());
        assertEquals("确定退出游戏？", shadowOf(exit).getMessage().toString());

        ix.onCloseView();
        assertTrue(page.isFinishing());
    }

    /** A page's call arrives on the script's bridge thread, not the main thread. */
    private static void onBridgeThread(Runnable call) throws InterruptedException {
        // Joining before idle() ensures the call has finished posting its work before the main
        // looper is run to carry it out.
        Thread bridge = new Thread(call);
        bridge.start();
        bridge.join();
        idle();
    }
}
