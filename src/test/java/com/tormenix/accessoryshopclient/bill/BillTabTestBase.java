package com.tormenix.accessoryshopclient.bill;

import com.tormenix.accessoryshopclient.AppTestBase;
import com.tormenix.accessoryshopclient.MainActivity;

import org.robolectric.annotation.Config;

/**
 * Ways through the 账务 tab's screens shared by its tests, on a screen tall enough to show the
 * lists below their headers.
 */
@Config(qualifiers = "h1200dp")
public abstract class BillTabTestBase extends AppTestBase {

    /** Logs in with this shop account and opens the 账务 tab, which loads its figures. */
    protected MainActivity openBillTab(String mobile) throws Exception {
        MainActivity main = login(mobile);
        selectTab(main, 3);
        waitForText(main, "申请提款");
        return main;
    }
}
