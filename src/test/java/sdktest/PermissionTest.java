/*
 * Grants storage access before init, so the PermissonActivity that startGame leads to requests
 * only the still-missing phone-state and camera permissions. Answering that request with one grant
 * and one denial finishes the screen. A second screen built with an empty needRequest list
 * requests nothing and finishes at once.
 */
package sdktest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.game.sdk.ui.mainUI.PermissonActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.util.ArrayList;

/** The SDK's init opens PermissonActivity for the missing permissions; it asks and closes. */
public class PermissionTest extends SdkTestBase {

    @Test
    public void asksForWhatIsMissingAndClosesOnceAnswered() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        startGame();
        PermissonActivity screen = nextScreen(PermissonActivity.class);
        PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        String[] missing = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA};
        assertArrayEquals(missing, asked.requestedPermissions);
        assertFalse(screen.isFinishing());
        // One grant and one denial still count as an answer, and the screen finishes after it.
        screen.onRequestPermissionsResult(asked.requestCode, missing,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(screen.isFinishing());

        // The screen reads its permission list from the needRequest extra; an empty list covers
        // the case where nothing is missing.
        Intent none = new Intent().putStringArrayListExtra("needRequest", new ArrayList<String>());
        PermissonActivity empty = Robolectric.buildActivity(PermissonActivity.class, none).setup().get();
        assertNull(shadowOf(empty).getLastRequestedPermission());
        assertTrue(empty.isFinishing());
    }
}
