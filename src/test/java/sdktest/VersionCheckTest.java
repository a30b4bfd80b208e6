package sdktest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.game.sdk.ui.dialog.ShowDownApkDialog;
import com.game.sdk.ui.dialog.ShowDowningDialog;
import com.game.sdk.util.Constants;
import com.quicksdk.download.ApkDownloader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Job 12: the update offer, the APK download with its progress dialog, and QuickSDK's ApkDownloader. */
public class VersionCheckTest extends SdkTestBase {

    @Test
    public void updateOfferDownloadsApkWithProgressAndApkDownloaderReports() throws Exception {
        String url = server.yxfBaseUrl().replace("sdkapi/", "files/update.apk");
        server.offerUpdate("2", "0");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        startGame();
        sdk.ShowLogin(game, false);
        click(dialog(ShowDownApkDialog.class), "btn_yes");
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(url.getBytes())));
        File apk = new File(Constants.FILE_PATH_DOWN + md5 + ".apk");
        waitFor("install intent", () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && "application/vnd.android.package-archive".equals(next.getType());
        });
        assertEquals(4096, apk.length());
        Dialog progress = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ShowDowningDialog)
                .findFirst().orElseThrow(AssertionError::new);
        assertFalse(progress.isShowing());

        List<Integer> messages = new CopyOnWriteArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper(), m -> messages.add(m.what));
        ApkDownloader downloader = new ApkDownloader(game, handler);
        downloader.beginDownload(url, "update.apk");
        waitFor("ApkDownloader done", () -> messages.contains(5));
        assertEquals(2, (int) messages.get(0));
        assertTrue(messages.contains(3));
        assertEquals(4, downloader.getTotalKb());
        File got = new File(downloader.createDownloadDir(), "update.apk");
        assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(got.toPath()));
    }
}
