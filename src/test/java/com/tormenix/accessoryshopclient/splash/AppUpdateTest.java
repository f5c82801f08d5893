/*
 * Robolectric tests of the update check that SplashActivity makes at start. Before each test, the
 * server's upgrade_info setting announces version 51 with a log text and a download URL for a file
 * kept by the test server. The same step stores a guide version, grants storage permissions and
 * mounts external storage. Each test then sets the upgrade level, 2 or 1, and launches the splash.
 * The dialog helper polls for the latest showing dialog with a given title.
 */
package com.tormenix.accessoryshopclient.splash;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;

import com.brivivia.library.utils.Preference;
import com.google.gson.JsonObject;
import com.tormenix.accessoryshopclient.AppTestBase;
import com.tormenix.accessoryshopclient.WebInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppUpdateTest extends AppTestBase {

    /**
     * Name of the served package file, used both as the lookup key in the files table and as the
     * tail of the download URL.
     */
    private static final String PACKAGE = "accessoryshop-51.apk";

    @Before
    public void newVersionOnTheServer() {
        JsonObject upgrade = server.state().setting("upgrade_info").getAsJsonObject();
        upgrade.addProperty("latest", 51);
        upgrade.addProperty("upgrade_log", "修复若干问题");
        // The URL points at the test server, so the download reads the file stored under PACKAGE.
        upgrade.addProperty("download_url", server.url() + "files/" + PACKAGE);
        Preference.init(app());
        Preference.putInt("key_guide_line_version", 1);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void mustUpdateDownloadsThePackageAndHandsItToTheInstaller() throws Exception {
        // With upgrade set to 2, the first dialog's negative button is labelled "退出". The optional
        // test instead uses that button to move on.
        server.state().setting("upgrade_info").getAsJsonObject().addProperty("upgrade", 2);
        SplashActivity splash = launch(SplashActivity.class);
        AlertDialog ask = dialog("发现版本更新");
        assertEquals("退出", ask.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        click(ask.getButton(AlertDialog.BUTTON_POSITIVE));
        click(dialog("发现新版本").getButton(AlertDialog.BUTTON_POSITIVE));
        // A one-element array lets the anonymous Callable hand back the intent it polls for, since
        // locals it captures must be final.
        final Intent[] install = new Intent[1];
        waitUntil("the installer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                install[0] = nextIntent();
                return install[0] != null;
            }
        });
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The files table keeps the package as Base64. Comparing its decoded bytes with the file
        // at the intent's data path checks the full download.
        byte[] served = Base64.getDecoder().decode(server.state().find("files", "name", PACKAGE).get("data").getAsString());
        assertArrayEquals(served, Files.readAllBytes(new File(install[0].getData().getPath()).toPath()));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void optionalUpdateCanBeSkipped() throws Exception {
        server.state().setting("upgrade_info").getAsJsonObject().addProperty("upgrade", 1);
        launch(SplashActivity.class);
        // With upgrade 1, the negative button skips the update and the splash goes on to
        // WebInfoActivity.
        click(dialog("发现版本更新").getButton(AlertDialog.BUTTON_NEGATIVE));
        next(WebInfoActivity.class);
    }

    @Test
    public void installedLatestVersionIsNotOffered() throws Exception {
        server.state().setting("upgrade_info").getAsJsonObject().addProperty("upgrade", 1);
        // An installed versionCode of 51 equals "latest", so no dialog is shown and the splash
        // goes straight on.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionCode = 51;
        launch(SplashActivity.class);
        next(WebInfoActivity.class);
        assertNull(lastDialog());
    }

    /**
     * Polls until the latest dialog is showing with this exact title, then returns it cast to
     * AlertDialog.
     */
    private AlertDialog dialog(final String title) throws Exception {
        waitUntil("the dialog " + title, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = lastDialog();
                return dialog != null && dialog.isShowing() && title.equals(shadowOf(dialog).getTitle().toString());
            }
        });
        return (AlertDialog) lastDialog();
    }
}
