/*
 * Searches orders from the order tab's search entry. It checks which orders match and in what
 * order, checks that the keyword is coloured in the accessory text, and checks that a result opens
 * its detail.
 */
package com.tormenix.accessoryshopclient.orderList;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tormenix.accessoryshopclient.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchPurchaseOrderTest extends OrderTestBase {

    @Test
    public void searchListsMatchingOrdersWithTheKeywordMarked() throws Exception {
        startApp();
        click(orderTab().liSearch);
        SearchPurchaseOrderActivity search = next(SearchPurchaseOrderActivity.class);
        // Typing alone starts the search; no submit is pressed.
        setText(search, R.id.et_search, "刹车");
        ListView list = (ListView) search.findViewById(R.id.lv_search);
        // Three orders are expected to match, order 8 first and order 1 last.
        waitForOrders(list, 3);
        assertEquals(8, orders(list).get(0).getId());
        assertEquals(1, orders(list).get(2).getId());
        // Position getHeaderViewsCount() is the first data row, past any headers. Its accessory
        // text must carry at least one ForegroundColorSpan.
        TextView accessories = (TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, (ViewGroup) list)
                .findViewById(R.id.tv_accessory_list);
        Spanned marked = (Spanned) accessories.getText();
        assertTrue(marked.getSpans(0, marked.length(), ForegroundColorSpan.class).length > 0);
        assertEquals("CG2025030800008", text(open(list, 8), R.id.tv_order_number));
    }
}
