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

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class QuotationListTest extends InquiryTestBase {

    @Test
    public void inboxPagesByLastTimeCachesFirstPageAndOpensDetail() throws Exception {
        startApp();
        ListView list = (ListView) inbox.getView().findViewById(R.id.lv_quotation_list);
        System.out.println("inbox: " + visibleTexts(row(list, 0)));
        assertTrue(Preference.get("key_inquiry_list").contains("\"inquiry_sheet_id\":5"));
        final View header = inbox.getView();
        System.out.println("header: " + visibleTexts(header.findViewById(R.id.li_new_inquiry)));
        ViewGroup banner = (ViewGroup) ((ViewGroup) header.findViewById(R.id.banner_viewpager)).getChildAt(0);
        System.out.println("banner: " + banner.getChildCount()+ " " + header.findViewById(R.id.banner_layout).getVisibility());
        click(banner.getChildAt(0));
        assertActivity(WebInfoActivity.class, nextIntent());
        inbox.onRefresh();
        waitUntil("badges", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(header.findViewById(R.id.li_new_inquiry)).contains("14");
            }
        });
        System.out.println("header: " + visibleTexts(header.findViewById(R.id.li_header)));
        inbox.onLoad();
        waitForRows(list, 24);
        row(list, 0).performClick();
        Intent detail = nextIntent();
        assertActivity(QuotationDetailActivity.class, detail);
        assertEquals(24, detail.getIntExtra("inquiry_sheet_id", 0));
        assertEquals(0, detail.getIntExtra("quotation_sheet_id", -1));
    }
}
