package com.tormenix.accessoryshopclient;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.PopupWindow;

import com.avos.avoscloud.AVInstallation;
import com.brivivia.library.utils.Preference;
import com.tormenix.accessoryshopclient.login.LoginActivity;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's own jobs: badges, to-do window, push subscription, service contact, application check. */
public class MainActivityTest extends AppTestBase {

    @Test
    public void mainScreenSubscribesPushAndAddsTheServiceContactOnce() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        Contacts contacts = Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        MainActivity main = login();
        controller(main).windowFocusChanged(true);
        assertEquals("a1b2c3d4-0001", AVInstallation.getCurrentInstallation().get("userUuid"));
        assertEquals("[示例, 000-00000000]", contacts.numbers().toString());

        controller(launch(MainActivity.class)).windowFocusChanged(true);
        assertEquals(2, contacts.numbers().size());
    }

    @Test
    public void checkApplicationServiceReloadsTheApplicationState() throws Exception {
        LoginActivity login = start();
        setText(login, R.id.et_mobile, "13800000005");
        setText(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        waitUntil("login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Preference.get("token") != null;
            }
        });
        assertEquals(0, BriviviaCache.getsLoginUser().getUser().getApplication());
        server.state().find("accounts", "id", 5).addProperty("application", 2);
        next(MainActivity.class);
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(CheckApplicationService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(CheckApplicationService.class, service).create().startCommand(0, 1);
        waitUntil("the approved application", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BriviviaCache.getsLoginUser().getUser().getApplication() == 2;
            }
        });
    }

    /** The phone's contacts, as far as the main screen reads and writes them. */
    public static class Contacts extends ContentProvider {
        private final List<ContentValues> data = new ArrayList<>();
        private int rawContacts;

        List<String> numbers() {
            List<String> values = new ArrayList<>();
            for (ContentValues row : data) {
                values.add(row.getAsString("data1"));
            }
            return values;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String number = uri.getPath().contains("/filter/") ? uri.getLastPathSegment() : args[0];
            MatrixCursor cursor = new MatrixCursor(new String[]{"data1"});
            for (String value : numbers()) {
                if (number.equals(value)) {
                    cursor.addRow(new Object[]{value});
                }
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            if (uri.getPath().endsWith("raw_contacts")) {
                return ContentUris.withAppendedId(uri, ++rawContacts);
            }
            data.add(new ContentValues(values));
            return ContentUris.withAppendedId(uri, data.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
