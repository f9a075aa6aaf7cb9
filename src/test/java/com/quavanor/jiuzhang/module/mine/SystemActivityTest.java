/*
 * Checks the settings screen's cache and update rows for a logged-in user reached from the main
 * activity. The cache test writes a file into the cache directory so the size row has something to
 * show, then clears it. The update test first sees the installed version match the server's. It
 * then lowers the installed version so the server's is newer, follows the dialog's download and
 * checks the install intent and the downloaded file.
 */
package com.quavanor.jiuzhang.module.mine;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.quavanor.jiuzhang.AppRun;
import com.quavanor.jiuzhang.AppSession;
import com.quavanor.jiuzhang.AppTestBase;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.ui.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SystemActivityTest extends AppTestBase {

    /** Settings shows the cache size and clears it, and shows the version 2.0.8. */
    @Test
    public void cacheIsClearedAndVersionShown() throws Exception {
        MainActivity main = AppSession.main("13800000058");
        File cached = new File(main.getCacheDir(), "cached.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 3 KB of zeros, so the size row shows a KB value rather than 0.
            out.write(new byte[3 * 1024]);
        }
        SystemActivity system = AppSession.feature(main, 10, SystemActivity.class);
        assertTrue(AppSession.text(system, R.id.tv_clear).endsWith("KB"));
        assertEquals("2.0.8", AppSession.text(system, R.id.tv_update));
        system.findViewById(R.id.ll_clear).performClick();
        assertEquals("0", AppSession.text(system, R.id.tv_clear));
        assertFalse(cached.exists());
    }

    /** The update row says when the app is current; with a newer version on the server it downloads it and hands it to the installer. */
    @Test
    public void updateIsCheckedDownloadedAndInstalled() throws Exception {
        MainActivity main = AppSession.main("13800000057");
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front, since the download below writes under external storage.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SystemActivity system = AppSession.feature(main, 10, SystemActivity.class);
        system.findViewById(R.id.ll_update).performClick();
        assertTrue(AppRun.until(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast())));

        // an older install of the app
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.0.7";
        system.findViewById(R.id.ll_update).performClick();
        // Polling for the update button tells the update dialog apart from any earlier dialog.
        assertTrue(AppRun.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_update) != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("2.0.8", ((TextView) dialog.findViewById(R.id.tv_version)).getText().toString());
        dialog.findViewById(R.id.btn_update).performClick();
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent it found. Each poll takes one
        // started activity, so any start that is not ACTION_VIEW is dropped until the install
        // intent appears.
        assertTrue(AppRun.until(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(started[0].getAction())));
        Intent install = started[0];
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is handed out through the app's FileProvider authority. Its last path segment
        // names the file under update_apk in the external files directory.
        assertEquals("com.quavanor.jiuzhang.fileprovider", install.getData().getAuthority());
        File apk = new File(app.getExternalFilesDir(null), "update_apk/" + install.getData().getLastPathSegment());
        // A length of 64 KB is what a finished download of the server's package is expected to
        // have.
        assertEquals(64 * 1024, apk.length());
    }
}
