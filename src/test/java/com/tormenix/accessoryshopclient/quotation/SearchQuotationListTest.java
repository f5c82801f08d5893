/*
 * Robolectric tests of the inquiry search screen, driven through InquiryTestBase helpers against
 * the test server. The first test types a keyword, waits for rows, and checks the highlight span
 * on the brand text. It then changes the keyword and checks that a row click starts the detail
 * screen. The second test holds the server state monitor while the keyword changes, to check that
 * an answer to an older keyword never fills the list.
 */
package com.tormenix.accessoryshopclient.quotation;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.quotationDetail.QuotationDetailActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class SearchQuotationListTest extends InquiryTestBase {

    @Test
    public void searchShowsHighlightedMatchesAndOpensDetail() throws Exception {
        startApp();
        click(inbox.getView().findViewById(R.id.li_search));
        SearchQuotationListActivity search = next(SearchQuotationListActivity.class);
        ListView list = (ListView) search.findViewById(R.id.lv_search);
        setText(search, R.id.et_search, "卡罗拉");
        waitForRows(list, 3);
        TextView brand = (TextView) row(list, 0).findViewById(R.id.tv_brand);
        assertEquals("丰田-卡罗拉", brand.getText().toString());
        // One ForegroundColorSpan over the whole brand text means the matched keyword is coloured
        // in a single run inside "丰田-卡罗拉".
        assertEquals(1, ((Spanned) brand.getText()).getSpans(0, brand.length(), ForegroundColorSpan.class).length);
        setText(search, R.id.et_search, "李记");
        waitForRows(list, 13);
        row(list, 0).performClick();
        assertActivity(QuotationDetailActivity.class, nextIntent());
    }

    @Test
    public void answerForAnOlderKeywordIsDropped() throws Exception {
        login();
        SearchQuotationListActivity search = launch(SearchQuotationListActivity.class);
        ListView list = (ListView) search.findViewById(R.id.lv_search);
        setText(search, R.id.et_search, "丰田");
        // The answer for 丰田 arrives and waits on the main thread while the user types on; the
        // server holds back the answer for 卡罗拉 until that older one has been handled.
        Thread.sleep(1000);
        // While this monitor is held, the newer request cannot be answered, so any row seen after
        // idle() could only come from the answer to "丰田".
        synchronized (server.state()) {
            setText(search, R.id.et_search, "卡罗拉");
            idle();
            assertEquals(0, rows(list));
        }
        // Leaving the block releases the server, and the three rows for "卡罗拉" then arrive.
        waitForRows(list, 3);
        // Running the clock another second checks that nothing later replaces or adds to those
        // three rows.
        idleFor(1000);
        assertEquals(3, rows(list));
    }
}
