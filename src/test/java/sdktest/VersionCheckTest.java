/*
 * Checks three paths that deliver the same APK. In the first, the backend offers an update, the
 * SDK's update dialog is accepted, and the SDK downloads the file into Constants.FILE_PATH_DOWN
 * under an MD5-of-URL name, then fires an install intent. In the second, QuickSDK's ApkDownloader
 * fetches the same URL, and its handler messages and bytes are checked against the first file. In
 * the third, IX.gotoDownload runs through Robolectric's shadow DownloadManager and must end in an
 * installer intent. The file from the first phase is the reference for the other two, so the
 * phases must run in this order.
 */
package sdktest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.game.sdk.ui.dialog.ShowDownApkDialog;
import com.game.sdk.ui.dialog.ShowDowningDialog;
import com.game.sdk.ui.weight.IX;
import com.game.sdk.util.Constants;
import com.quicksdk.download.ApkDownloader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The update offer, the APK download with its progress dialog, and QuickSDK's ApkDownloader. */
public class VersionCheckTest extends SdkTestBase {

    @Test
    public void updateOfferDownloadsApkWithProgressAndApkDownloaderReports() throws Exception {
        String url = server.yxfBaseUrl().replace("sdkapi/", "files/update.apk");
        server.offerUpdate("2", "0");
        // Granted before startGame, so the download into external storage finds the permission
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        startGame();
        sdk.ShowLogin(game, false);
        click(dialog(ShowDownApkDialog.class), "btn_yes");
        // Hex MD5 of the URL, zero-padded to 32 digits. BigInteger drops leading zero bytes, so a
        // digest starting 0x0a would give only 31 digits without %032x.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(url.getBytes())));
        File apk = new File(Constants.FILE_PATH_DOWN + md5 + ".apk");
        // getNextStartedActivity pops one started intent per call, so other activities are
        // consumed and skipped until the APK-typed one appears.
        waitFor("install intent", () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && "application/vnd.android.package-archive".equals(next.getType());
        });
        // Checked only after the install intent has been seen, so the write is complete by then;
        // 4096 is the size of the served file.
        assertEquals(4096, apk.length());
        // getShownDialogs keeps dialogs that were shown even after dismissal, so the progress
        // dialog can be found and asserted closed; orElseThrow fails if it never appeared.
        Dialog progress = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ShowDowningDialog)
                .findFirst().orElseThrow(AssertionError::new);
        assertFalse(progress.isShowing());

        // Copy-on-write lets the waitFor check read the list while the handler appends to it,
        // without a ConcurrentModificationException.
        List<Integer> messages = new CopyOnWriteArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper(), m -> messages.add(m.what));
        ApkDownloader downloader = new ApkDownloader(game, handler);
        downloader.beginDownload(url, "update.apk");
        // The expected sequence is 2 first, 3 at some point, and 5 as the finishing message that
        // ends the wait.
        waitFor("ApkDownloader done", () -> messages.contains(5));
        assertEquals(2, (int) messages.get(0));
        assertTrue(messages.contains(3));
        // 4096 bytes / 1024 = 4 KB.
        assertEquals(4, downloader.getTotalKb());
        // The file takes the name passed to beginDownload and must match the SDK's own download
        // byte for byte.
        File got = new File(downloader.createDownloadDir(), "update.apk");
        assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(got.toPath()));

        // the page's download (IX.gotoDownload): the finished APK goes to the installer as a content:// uri
        ComponentName installer = new ComponentName("com.android.packageinstaller", "InstallStart");
        // Both registrations are needed: without the activity and this filter, resolveActivity
        // below finds no installer and returns null.
        IntentFilter apkType = new IntentFilter(Intent.ACTION_VIEW);
        apkType.addCategory(Intent.CATEGORY_DEFAULT);
        apkType.addDataType("application/vnd.android.package-archive");
        shadowOf(game.getPackageManager()).addActivityIfNotPresent(installer);
        shadowOf(game.getPackageManager()).addIntentFilterForActivity(installer, apkType);
        // The returned DownloadManager id is the key for finding the queued request and for the
        // completion broadcast.
        long id = new IX(game).gotoDownload(url, "game2", "新版本");
        ShadowDownloadManager downloads = Shadow.extract(game.getSystemService(Context.DOWNLOAD_SERVICE));
        ShadowDownloadManager.ShadowRequest request = Shadow.extract(downloads.getRequest(id));
        // The shadow never downloads anything, so the test marks the request successful and writes
        // the bytes to its destination itself; mkdirs covers a missing folder.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        File downloaded = new File(request.getDestination().getPath());
        downloaded.getParentFile().mkdirs();
        Files.write(downloaded.toPath(), Files.readAllBytes(apk.toPath()));
        // This simulates the system's completion broadcast for this id; idle() then runs the main
        // looper so the receiver handles it.
        game.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("install intent", install);
        assertEquals(installer, install.resolveActivity(game.getPackageManager()));
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
