/*
 * Follows the three status entries of the inquiry inbox and counts the rows each screen lists. The
 * new-inquiry entry opens a single list. The unquoted and quoted entries share
 * QuotationStatusActivity, a two-tab pager: showAllTab brings up its 全部 tab, and that tab's
 * fragment pages through onLoad. The counts match the inbox badges that QuotationListTest reads.
 */
package com.tormenix.accessoryshopclient.quotation;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.quotation.fragment.AllInquiryFragment;
import com.tormenix.accessoryshopclient.quotation.fragment.InquiringFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class InquiryStatusTest extends InquiryTestBase {

    @Test
    public void newUnquotedAndQuotedListsFilterByStatusAndClosed() throws Exception {
        startApp();
        click(inbox.getView().findViewById(R.id.li_new_inquiry));
        QuoteStatusActivity fresh = next(QuoteStatusActivity.class);
        assertEquals("新的询价", text(fresh, R.id.tv_title));
        // 14 is the badge count beside 新的询价 on the inbox.
        waitForRows(fresh.findViewById(R.id.lv_inquiry_list), 14);

        click(inbox.getView().findViewById(R.id.li_un_inquiry));
        QuotationStatusActivity unquoted = next(QuotationStatusActivity.class);
        idleFor(500);
        // 19 unquoted inquiries, the same as the 未报价 badge.
        waitForRows(unquoted.findViewById(R.id.lv_inquiring), 19);
        showAllTab(unquoted);
        waitForRows(unquoted.findViewById(R.id.lv_all), 20);
        fragment(unquoted, AllInquiryFragment.class).onLoad();
        // onLoad appends the next page, taking 全部 from 20 rows to 21.
        waitForRows(unquoted.findViewById(R.id.lv_all), 21);

        click(inbox.getView().findViewById(R.id.li_already_inquiry));
        QuotationStatusActivity quoted = next(QuotationStatusActivity.class);
        idleFor(500);
        // 2 quoted inquiries, the same as the 已报价 badge. 全部 then shows 3.
        waitForRows(quoted.findViewById(R.id.lv_inquiring), 2);
        showAllTab(quoted);
        waitForRows(quoted.findViewById(R.id.lv_all), 3);
        assertTrue(visibleTexts(row((ListView) quoted.findViewById(R.id.lv_all), 2)).contains("大众-帕萨特"));
    }

    /** Taps the 全部 tab and lets the pager's scroll settle, as the frames of a device do. */
    private void showAllTab(QuotationStatusActivity activity) {
        ((TabLayout) activity.findViewById(R.id.tab_quoted)).getTabAt(1).select();
        idleFor(1000);
        View pager = activity.findViewById(R.id.vp_quoted);
        // Each computeScroll call steps the pager's scroller once. The 全部 list is counted only
        // after the pager has settled on it.
        pager.computeScroll();
        pager.computeScroll();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(QuotationStatusActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        // Throws instead of returning null, so a missing fragment fails here with its name.
        throw new AssertionError("no " + type.getSimpleName());
    }
}
