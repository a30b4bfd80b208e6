/*
 * Logs in, waits for the float ball to show a red point of 1, taps it to open the user centre, and
 * checks that the ball hides while the centre is open and returns on resume. It then drags the
 * ball to the bottom middle of the screen, which removes it and shows the hide-tip dialog. Finally
 * it revokes the server's sessions and advances the main looper 300 seconds, so the heartbeat
 * finds the session gone, logs out and shows the login-expired dialog.
 */
package sdktest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.game.sdk.SDKAppService;
import com.game.sdk.ui.mainUI.FloatWebActivity;
import com.game.sdk.util.DimensionUtil;
import com.game.sdk.util.MResource;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

/** The float ball (user centre, hide tip), the red point heartbeat and the forced logout on 1001. */
@Config(qualifiers = "xhdpi")
public class FloatTest extends SdkTestBase {

    @Test
    public void floatBallRedPointAndForcedLogout() throws Exception {
        login("floater01");
        waitFor("red point 1", () -> ball() != null && "1".equals(((TextView) in(ball(), "infor_count")).getText()));
        assertEquals(View.VISIBLE, in(ball(), "infor_ll").getVisibility());
        in(ball(), "ll_fuck").performClick();
        idle();
        Intent centre = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FloatWebActivity.class.getName(), centre.getComponent().getClassName());
        assertEquals("false", centre.getStringExtra("isCenter"));
        assertNull(ball());
        // Running the centre page through its whole lifecycle, followed by onResume, puts the game
        // back in front so the ball can return.
        Robolectric.buildActivity(FloatWebActivity.class, centre).setup().pause().stop().destroy();
        sdk.onResume();
        idle();
        // For the drop point, w / 2, h - 50 lies in the middle, 50 pixels above the bottom edge of
        // the size DimensionUtil reports.
        int w = DimensionUtil.getWidth(game), h = DimensionUtil.getHeight(game);
        View handle = in(ball(), "ll_fuck");
        touch(handle, MotionEvent.ACTION_DOWN, 10, 10);
        touch(handle, MotionEvent.ACTION_MOVE, w / 2, h - 50);
        touch(handle, MotionEvent.ACTION_UP, w / 2, h - 50);
        idle();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertNotNull("hide tip dialog", view(tip, "tv_tip_none"));
        assertNull(ball());
        tip.dismiss();
        server.revokeSessions();
        // Advances the looper clock by 300 seconds in one step, so the scheduled heartbeat runs
        // without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
        waitFor("forced logout", () -> !SDKAppService.isLogin);
        waitFor("logout dialog", () -> ShadowDialog.getLatestDialog().isShowing()
                && "登陆失效".equals(((TextView) view(ShadowDialog.getLatestDialog(), "tv_tip_title")).getText()));
    }

    private View ball() {
        ShadowWindowManagerImpl wm = Shadow.extract(game.getSystemService(Context.WINDOW_SERVICE));
        for (View v : wm.getViews()) {
            // A window counts as the ball if it contains an ll_fuck view; null means no ball is
            // shown.
            if (in(v, "ll_fuck") != null) {
                return v;
            }
        }
        return null;
    }

    private View in(View root, String id) {
        return root.findViewById(MResource.getIdentifier(game, "id", id));
    }

    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, since only the positions matter to these
        // gestures.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }
}
