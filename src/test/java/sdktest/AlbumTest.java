/*
 * Opens AlbumActivity with a target folder and a 1:1 aspect and catches the ACTION_PICK intent it
 * starts. It then feeds a result back and reads the JSON that reaches Unity through
 * NotifyExtraFunction. Three results are tried in turn: a real file URI, an OK result with no
 * data, and a cancel. A stub media provider is registered first, so the activity's media-store
 * inserts have a provider that answers them.
 */
package sdktest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.lantelin.sdk.plugins.album.AlbumActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;

/** The album pick sends the file path to Unity, "" on a failed pick and "-1" on cancel. */
public class AlbumTest extends SdkTestBase {

    @Test
    public void pickSendsPathFailureEmptyCancelMinusOne() throws Exception {
        startGame();
        // This runs before any pick, so every media-store insert the activity makes gets back a
        // URI ending in 1 and nothing is stored.
        mediaStoreIgnoringData();
        File photo = File.createTempFile("photo", ".jpg", game.getCacheDir());
        JSONObject ok = pick(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(photo.getPath(), ok.getString("filePath"));
        assertEquals("AND_EVENT_ALBUM_PICK", ok.getString("event_type"));
        assertEquals("", pick(Activity.RESULT_OK, null).getString("filePath"));
        assertEquals("-1", pick(Activity.RESULT_CANCELED, null).getString("filePath"));
    }

    private JSONObject pick(int resultCode, Intent data) throws Exception {
        // Cleared so the wait below returns this pick's message rather than one left over from an
        // earlier pick.
        UnityPlayer.messages.clear();
        Intent start = new Intent().putExtra("path", game.getCacheDir().getPath())
                .putExtra("aspectX", 1).putExtra("aspectY", 1);
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, start).setup().get();
        Intent picker = shadowOf(album).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        // Hands the result to the activity as if the picker had returned it; the activity is then
        // expected to finish itself.
        shadowOf(album).receiveResult(picker, resultCode, data);
        assertTrue(album.isFinishing());
        return new JSONObject(waitForUnity("NotifyExtraFunction"));
    }

    private static void mediaStoreIgnoringData() {
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            // insert is the only method that returns a usable value; a query gets a null cursor
            // and the other methods change nothing.
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return Uri.withAppendedPath(u, "1"); }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
    }
}
