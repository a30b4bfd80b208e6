package sdktest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.game.sdk.util.MResource;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** After login, stop hides the float ball and resume shows it again. */
public class LifecycleTest extends SdkTestBase {

    @Test
    public void stopHidesAndResumeShowsTheFloatBall() throws Exception {
        login("life01");
        // onStop hides the float ball.
        sdk.onStop();
        idle();
        assertFalse(floatBallShown());
        sdk.onResume();
        idle();
        assertTrue(floatBallShown());

        // after a logout the game's Activity is destroyed: the next one's login shows the ball in its own window
        sdk.ShowLogout(game);
        // Waits for the logout to reach Unity before the old Activity is destroyed.
        waitForUnity("NotifyLogout");
        gameScreen.pause().stop().destroy();
        login("life02");
        waitFor("float ball of the new game", this::floatBallShown);
    }

    private boolean floatBallShown() {
        ShadowWindowManagerImpl windows = Shadow.extract(game.getSystemService(Context.WINDOW_SERVICE));
        int id = MResource.getIdentifier(game, "id", "iv_float");
        for (View v : windows.getViews()) {
            // Only a window of the current game Activity counts, so a leftover ball of a destroyed
            // one does not.
            if (v.findViewById(id) != null && v.getContext() == game) {
                return true;
            }
        }
        return false;
    }
}
