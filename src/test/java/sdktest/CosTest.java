/*
 * Calls the static CosService entry points the way Unity would. CreateCredentialProvider sets
 * temporary credentials with a start and an expiry time, and Upload sends a file to a key in the
 * bucket. Each upload ends with one NotifyExtraFunction message whose result is success or failed.
 * The test reads stored objects back from a folder under the app's files directory, built from the
 * bucket name and the key.
 */
package sdktest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lantelin.sdk.plugins.cos.CosService;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The COS upload plug-in that Unity calls. */
public class CosTest extends SdkTestBase {

    private static final String BUCKET = "game-1250000000";

    @Test
    public void uploadCopiesFileAndNotifiesSuccess() throws Exception {
        startGame();
        File src = File.createTempFile("upload", ".txt", game.getCacheDir());
        Files.write(src.toPath(), "hello cos".getBytes(StandardCharsets.UTF_8));
        JSONObject done = upload(0, src.getPath(), "dir/a.txt");
        assertEquals("success", done.getString("result"));
        assertEquals("AND_EVENT_COS_UPLOAD", done.getString("event_type"));
        // The desc text carries the key, so the destination is checked in the message as well as
        // on disk.
        assertTrue(done.getString("desc").contains("key=dir/a.txt"));
        assertEquals("hello cos", new String(Files.readAllBytes(object("dir/a.txt").toPath()), StandardCharsets.UTF_8));
    }

    // Rules: a missing file and credentials not valid yet fail; Cancel stops a running upload.
    @Test
    public void missingFileOrInvalidCredentialsFailAndCancelStopsUpload() throws Exception {
        startGame();
        assertEquals("failed", upload(0, new File(game.getCacheDir(), "none.txt").getPath(), "dir/b.txt")
                .getString("result"));
        File big = new File(game.getCacheDir(), "big.bin");
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            // 512L << 20 is 536,870,912 bytes, large enough that the upload is still running when
            // Cancel is called on the next line.
            f.setLength(512L << 20);
        }
        // This Upload reuses the credentials from the earlier upload call, which became valid a
        // minute before it.
        CosService.Upload(big.getPath(), "dir/big.bin");
        CosService.Cancel();
        assertEquals("failed", new JSONObject(waitForUnity("NotifyExtraFunction")).getString("result"));
        assertFalse(object("dir/big.bin").exists());
        // A startDelay of 600 sets the credential start time to now + 540 seconds, so the
        // credentials are not yet valid when the upload begins.
        assertEquals("failed", upload(600, big.getPath(), "dir/c.bin").getString("result"));
        assertFalse(object("dir/c.bin").exists());
    }

    private JSONObject upload(long startDelay, String src, String cosPath) throws Exception {
        // Times are in whole seconds. The start is back-dated 60 seconds, so a zero delay gives
        // credentials that are already valid and last for an hour.
        long now = System.currentTimeMillis() / 1000;
        CosService.CreateCredentialProvider("1250000000", "ap-guangzhou", BUCKET, "sid", "skey", "token",
                now - 60 + startDelay, now + 3600);
        // Cleared after the credentials are set, so the wait returns this upload's message.
        UnityPlayer.messages.clear();
        CosService.Upload(src, cosPath);
        return new JSONObject(waitForUnity("NotifyExtraFunction"));
    }

    private File object(String cosPath) {
        return new File(game.getFilesDir(), "cos/" + BUCKET + "/" + cosPath);
    }
}
