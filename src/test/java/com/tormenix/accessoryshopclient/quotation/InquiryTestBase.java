package com.tormenix.accessoryshopclient.quotation;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tormenix.accessoryshopclient.AppTestBase;
import com.tormenix.accessoryshopclient.MainActivity;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.quotationDetail.QuotationDetailActivity;

import java.util.concurrent.Callable;


/**
 * Starts the app as a first run does (splash with the bootstrap, guide, agreement, login) and opens
 * the inquiry tab; helpers for the lists of the inquiry screens.
 */
public abstract class InquiryTestBase extends AppTestBase {

    protected MainActivity main;
    protected QuotationListFragment inbox;

    protected void startApp() throws Exception {
        main = logIn(start(), MOBILE);
        // The window gets focus on a device once the screen shows; that opens tab 0.
        main.onWindowFocusChanged(true);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof QuotationListFragment) {
                inbox = (QuotationListFragment) fragment;
            }
        }
        waitForRows(inbox.getView().findViewById(R.id.lv_quotation_list), 20);
    }

    /** Opens the inquiry of a row of the inbox and waits for its detail. */
    protected QuotationDetailActivity openDetail(int row) throws Exception {
        row((ListView) inbox.getView().findViewById(R.id.lv_quotation_list), row).performClick();
        return loaded(next(QuotationDetailActivity.class));
    }

    protected QuotationDetailActivity loaded(final QuotationDetailActivity detail) throws Exception {
        waitUntil("detail", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.findViewById(R.id.li_loading_view).getVisibility() == View.GONE;
            }
        });
        return detail;
    }

    /** Waits until the list shows count data rows (headers and footers aside). */
    protected void waitForRows(final View list, final int count) throws Exception {
        waitUntil(count + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows((ListView) list) == count;
            }
        });
    }

    protected static int rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter == null ? 0 : adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
