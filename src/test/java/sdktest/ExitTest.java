/*
 * Logs in, asks the SDK to exit and presses the positive button of the dialog that appears. Before
 * the press it installs a SecurityManager that records the code passed to System.exit and throws
 * instead, so the test process survives. It then checks that the code was 0 and that the game
 * Activity is finishing.
 */
package sdktest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.security.Permission;

/** The game's exit dialog (QuickSDK shows none of its own) ends the process. */
public class ExitTest extends SdkTestBase {

    @Test
    public void exitDialogEndsTheProcess() throws Exception {
        login("leave02");
        assertTrue(sdk.ExitGame(game));
        AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        Integer[] status = new Integer[1];
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(old);
        }
        assertEquals(Integer.valueOf(0), status[0]);
        assertTrue(game.isFinishing());
    }
}
