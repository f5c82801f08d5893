/*
 * Walks the inquiry inbox after start-up. It checks the first row's texts, the first page cached
 * under key_inquiry_list and the banner link. It then checks the header badges after a refresh,
 * paging, and the extras that a row passes to the detail.
 */
package com.tormenix.accessoryshopclient.quotation;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brivivia.library.utils.Preference;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.WebInfoActivity;
import com.tormenix.accessoryshopclient.quotationDetail.QuotationDetailActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class QuotationListTest extends InquiryTestBase {

    @Test
    public void inboxPagesByLastTimeCachesFirstPageShowsBannerBadgesAndOpensDetail() throws Exception {
        startApp();
        ListView list = (ListView) inbox.getView().findViewById(R.id.lv_quotation_list);
        assertTrue(visibleTexts(row(list, 0)).containsAll(Arrays.asList("丰田-卡罗拉", "共询 3 件配件", "来自 李记汽修厂")));
        // Matching the id with its trailing comma keeps a sheet such as 50 from passing for 5.
        assertTrue(Preference.get("key_inquiry_list").contains("\"inquiry_sheet_id\":5,"));
        final View header = inbox.getView();
        waitUntil("banner", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return header.findViewById(R.id.banner_layout).getVisibility() == View.VISIBLE;
            }
        });
        ViewGroup banner = (ViewGroup) ((ViewGroup) header.findViewById(R.id.banner_viewpager)).getChildAt(0);
        click(banner.getChildAt(0));
        assertActivity(WebInfoActivity.class, nextIntent());

        // The cache is cleared, so the wait below only passes once the refresh has written the
        // first page again.
        Preference.clear("key_inquiry_list");
        inbox.onRefresh();
        waitUntil("the refreshed first page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Preference.get("key_inquiry_list") != null;
            }
        });
        waitUntil("badges", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Labels and counts are compared as one string in layout order. The counts 14, 19
                // and 2 are the rows the status screens list.
                return visibleTexts(header.findViewById(R.id.li_header)).toString()
                        .equals("[搜索询价单, 14, 新的询价, 19, 未报价, 2, 已报价]");
            }
        });
        inbox.onLoad();
        // onLoad appends a page: 20 rows become 24, and row 20 is the first row of the new page.
        waitForRows(list, 24);
        assertTrue(visibleTexts(row(list, 20)).contains("奥迪-A4L"));
        row(list, 0).performClick();
        Intent detail = nextIntent();
        assertActivity(QuotationDetailActivity.class, detail);
        assertEquals(24, detail.getIntExtra("inquiry_sheet_id", 0));
        // The default given is -1, so reading 0 shows the app put the extra in with value 0.
        assertEquals(0, detail.getIntExtra("quotation_sheet_id", -1));
    }
}
