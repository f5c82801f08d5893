/*
 * Drives the main screen after a login against the API replacement and checks four of its jobs:
 * the counters behind the tab badges and the to-do window, the to-do window showing again after
 * the app is left and resumed, the push installation field together with the service contact it
 * writes once, and the application check done by a started service. Each test logs in through the
 * base class and then hands the main screen window focus itself before it looks for any popup. The
 * nested Contacts provider is registered under the contacts authority only in the test that reads
 * it. It keeps its rows in memory for that one test.
 */
package com.tormenix.accessoryshopclient;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.PopupWindow;

import com.avos.avoscloud.AVInstallation;
import com.brivivia.library.utils.Preference;
import com.tormenix.accessoryshopclient.appointment.status.AppointmentSheetListActivity;
import com.tormenix.accessoryshopclient.login.LoginActivity;
import com.tormenix.accessoryshopclient.orderList.OrderListStatusActivity;
import com.tormenix.accessoryshopclient.quotation.QuoteStatusActivity;
import com.tormenix.accessoryshopclient.status.QuotedListType;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.Domain.AppointmentStatus;
import com.tormenix.briviviaClient.Domain.status.PaymentStatus;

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
    public void countersFeedTheTabBadgesAndTheTodoWindowWhoseRowsOpenTheirLists() throws Exception {
        MainActivity main = login();
        // Focus is passed through the controller, as the system would do once the screen shows.
        // The to-do window is looked for only after this.
        controller(main).windowFocusChanged(true);
        View todo = todo().getContentView();
        // Each counter comes after its label, with the counts taken from the seeded state: 14 new
        // inquiries, 3 orders to send and 3 confirmed sheets.
        assertEquals("[待办事项, 新的询价, 14, 待发货订单, 3, 已确认预约单, 3, 知道了]", visibleTexts(todo).toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.fr_mask).getVisibility());
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tb_main);
        // Tab 0's badge repeats the new-inquiry count of 14. Tab 1 shows 4, which matches none of
        // the to-do rows.
        assertEquals("[14, 报价]", visibleTexts(tabs.getTabAt(0).getCustomView()).toString());
        assertEquals("[4, 采购单]", visibleTexts(tabs.getTabAt(1).getCustomView()).toString());

        // The first row tap closes both the window and the mask. The later rows are tapped on the
        // same content view afterwards, and they still start their lists.
        click(todo.findViewById(R.id.li_new_inquiry));
        assertFalse(shadowOf(app()).getLatestPopupWindow().isShowing());
        assertEquals(View.GONE, main.findViewById(R.id.fr_mask).getVisibility());
        // nextIntent takes the latest started activity, so reading it right after each tap pairs
        // every row with its own intent.
        Intent inquiries = nextIntent();
        assertActivity(QuoteStatusActivity.class, inquiries);
        // The default of -1 makes a missing extra fail as a mismatch rather than pass by chance.
        assertEquals(QuotedListType.NEW_INQUIRY.getType(), inquiries.getIntExtra("quotation_status", -1));
        click(todo.findViewById(R.id.li_to_send_order_layout));
        Intent orders = nextIntent();
        assertActivity(OrderListStatusActivity.class, orders);
        assertEquals(PaymentStatus.WAIT_FOR_DELIVERY.getStatus(), orders.getIntExtra("order_status", -1));
        click(todo.findViewById(R.id.li_to_confirmed_sheet));
        Intent sheets = nextIntent();
        assertActivity(AppointmentSheetListActivity.class, sheets);
        assertEquals(AppointmentStatus.Status.CONFIRMED, sheets.getSerializableExtra("appointment_sheet_status"));
    }

    @Test
    public void comingBackToTheAppShowsTheTodoWindowAgain() throws Exception {
        MainActivity main = login();
        controller(main).windowFocusChanged(true);
        PopupWindow todo = todo();
        // The window's own button hides it, so the check below shows that coming back brings the
        // same PopupWindow object up again.
        click(todo.getContentView().findViewById(R.id.bt_submit));
        assertFalse(todo.isShowing());
        leaveAndReturn();
        assertTrue(todo.isShowing());
    }

    @Test
    public void mainScreenSubscribesPushAndAddsTheServiceContactOnce() throws Exception {
        // Permissions are granted before login so the main screen's contact write is allowed. The
        // provider is set up under the contacts authority so its reads and writes reach Contacts.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        Contacts contacts = Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        MainActivity main = login();
        controller(main).windowFocusChanged(true);
        // The installation carries the logged-in user's uuid from the seeded account.
        assertEquals("a1b2c3d4-0001", AVInstallation.getCurrentInstallation().get("userUuid"));
        // Two data rows were inserted, each holding its value in data1.
        assertEquals("[示例, 000-00000000]", contacts.numbers().toString());

        // A second main screen finds the number through query and writes nothing more, so the
        // count stays at 2.
        controller(launch(MainActivity.class)).windowFocusChanged(true);
        assertEquals(2, contacts.numbers().size());
    }

    @Test
    public void checkApplicationServiceReloadsTheApplicationState() throws Exception {
        LoginActivity login = start();
        setText(login, R.id.et_mobile, "13800000005");
        setText(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        // Waiting for the stored token, rather than for the main screen, leaves room to change the
        // account on the server before the main screen runs.
        waitUntil("login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Preference.get("token") != null;
            }
        });
        assertEquals(0, BriviviaCache.getsLoginUser().getUser().getApplication());
        // The server row changes only after login, so the cached user still holds 0 until the
        // service reloads it.
        server.state().find("accounts", "id", 5).addProperty("application", 2);
        next(MainActivity.class);
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(CheckApplicationService.class.getName(), service.getComponent().getClassName());
        // Robolectric records a service start without running it, so the recorded intent is built
        // and started here with flags 0 and start id 1.
        Robolectric.buildService(CheckApplicationService.class, service).create().startCommand(0, 1);
        waitUntil("the approved application", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BriviviaCache.getsLoginUser().getUser().getApplication() == 2;
            }
        });
    }

    private PopupWindow todo() throws Exception {
        waitUntil("the to-do window", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The latest popup may appear only after a network answer, so the check is polled.
                PopupWindow window = shadowOf(app()).getLatestPopupWindow();
                return window != null && window.isShowing();
            }
        });
        return shadowOf(app()).getLatestPopupWindow();
    }

    /** The phone's contacts, as far as the main screen reads and writes them. */
    public static class Contacts extends ContentProvider {
        /**
         * Data rows in insertion order. Raw contacts are only counted.
         */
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
            // Two lookup shapes are answered. A filter URI carries the number as its last path
            // segment; otherwise the number is the first selection argument. An empty cursor
            // therefore means the number was never inserted.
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
            // A raw contact insert only bumps the counter and returns ids 1, 2 and so on. Every
            // other insert is stored as a data row.
            if (uri.getPath().endsWith("raw_contacts")) {
                return ContentUris.withAppendedId(uri, ++rawContacts);
            }
            // The values are copied so a caller reusing its ContentValues cannot change a stored
            // row. The returned id is the new row count, so the first data row gets id 1.
            data.add(new ContentValues(values));
            return ContentUris.withAppendedId(uri, data.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Delete and update leave the data as it is and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
