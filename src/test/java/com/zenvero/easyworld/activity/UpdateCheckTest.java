/*
 * Checks how LoadingActivity reacts when the server publishes version 13 while the installed
 * version code is 12. setUp sets up permissions, the package's versionCode and the first-open
 * flag. upgradeDialog publishes an update status, builds the activity, waits for its dialog and
 * checks that no screen has started yet. One test puts off an optional update and expects the
 * login screen. The other accepts a forced update, expects DownloadService and no screen, then
 * runs the service and expects an install intent for the downloaded APK.
 */
package com.zenvero.easyworld.activity;

import static com.zenvero.easyworld.TestServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.zenvero.easyworld.Constants;
import com.zenvero.easyworld.TestServer;
import com.zenvero.easyworld.activity.start.RegisterLoginActivity;
import com.zenvero.easyworld.service.DownloadService;
import com.zenvero.easyworld.util.AppUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The update check at the start, when the installed version (12) is older than the latest (13). */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Edits the PackageInfo held by the shadow package manager, so the app reports versionCode
        // 12, one below the 13 the tests publish.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 12;
        // Set before any activity is built, so LoadingActivity starts with the first-open flag
        // already false.
        AppUtil.setFirstOpenToAppPreferences(app, false);
    }

    @After
    public void tearDown() {
        // Publishes status 2 for version 13 again, whatever status the test used, so the next test
        // starts from the same server state.
        TestServer.server().publishVersion(13, 2);
    }

    private LoadingActivity activity;

    /**
     * status goes out with version 13: the tests use 2 for an update that can be put off and 1 for
     * a forced one.
     */
    private AlertDialog upgradeDialog(int status) {
        TestServer.server().publishVersion(13, status);
        activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // The dialog follows an asynchronous version check, so the looper runs until a dialog
        // exists.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // peek leaves the queue intact; no screen may start while the dialog waits for an answer.
        assertNull(shadowOf(app).peekNextStartedActivity());
        return dialog;
    }

    @Test
    public void optionalUpdateCanBePutOff() {
        upgradeDialog(2).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The work done on the negative click is posted, so the main looper must idle before the
        // next screen is queued.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RegisterLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void upgradeDownloadsTheApkAndAForcedOneDoesNotEnterTheApp() throws Exception {
        upgradeDialog(1).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        // A forced update starts only the download and finishes LoadingActivity, so the user never
        // reaches the app.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(activity.isFinishing());

        // The service is built from the very Intent the app sent, so it downloads the file named
        // in that Intent's extras.
        DownloadService service = Robolectric.buildService(DownloadService.class, download).create().get();
        // create() does not deliver the Intent, so onStartCommand is called by hand, with start id
        // 1 for this first start.
        service.onStartCommand(download, 0, 1);
        // The file is in the app's external Downloads directory, under the name the app put in
        // Constants.DOWNLOAD_NAME.
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), download.getStringExtra(Constants.DOWNLOAD_NAME));
        // The download finishes off the main thread, so the test waits until the service starts
        // the installer.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The text is decoded as UTF-8 only to check that the downloaded file is not empty.
        assertTrue(new String(Files.readAllBytes(apk.toPath()), "UTF-8").length() > 0);
    }
}
