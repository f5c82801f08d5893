/*
 * Checks the purchase-order tab's list in two ways. One test covers paging, with the first page
 * cached in preferences. The other covers the four status shortcuts, each of which opens a list
 * screen filtered to its orders. Both tests log in through startApp and poll the list's adapter
 * before asserting.
 */
package com.tormenix.accessoryshopclient.orderList;

import android.view.View;
import android.widget.ListView;

import com.brivivia.library.utils.Preference;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.briviviaClient.response.OrderListResponse;

import org.junit.Test;

import apiserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PurchaseOrderTest extends OrderTestBase {

    @Test
    public void tabPagesOrdersKeepsFirstPageAndOpensDetail() throws Exception {
        // Twenty copies of order 2 are inserted, dated the 1st to the 20th, so the orders no
        // longer fit on one page.
        for (int day = 1; day <= 20; day++) {
            JsonObject order = State.copy(server.state().find("orders", "id", 2));
            order.addProperty("created_at", String.format("2024-12-%02d 08:00:00", day));
            server.state().insert("orders", order);
        }
        startApp();
        PurchaseOrderFragment tab = orderTab();
        ListView list = list(tab);
        waitForOrders(list, 20);
        // The first page cached under key_order_list holds exactly the 20 rows shown.
        OrderListResponse.OrderList cached = new Gson().fromJson(Preference.get("key_order_list"), OrderListResponse.OrderList.class);
        assertEquals(20, cached.getData().size());
        // onLoad appends the next page, which brings the list from 20 orders to 29.
        tab.onLoad();
        waitForOrders(list, 29);
        OrderListDetailActivity detail = open(list, 4);
        assertEquals("CG2025030400004", text(detail, R.id.tv_order_number));
    }

    @Test
    public void eachShortcutListsOnlyItsStatus() throws Exception {
        startApp();
        PurchaseOrderFragment tab = orderTab();
        View[] shortcuts = {tab.liWithoutPayment, tab.liWithoutShipment, tab.liWithoutTakeDelivery, tab.liAfterSale};
        String[] titles = {"待支付", "待发货", "待收货", "退款与售后"};
        // These are the expected ids per shortcut, in list order. The counts are 1, 3, 2 and 1.
        int[][] expected = {{1}, {4, 3, 2}, {6, 5}, {8}};
        for (int i = 0; i < shortcuts.length; i++) {
            click(shortcuts[i]);
            OrderListStatusActivity screen = next(OrderListStatusActivity.class);
            ListView list = (ListView) screen.findViewById(R.id.lv_order_list);
            waitForOrders(list, expected[i].length);
            assertEquals(titles[i], text(screen, R.id.tv_title));
            for (int j = 0; j < expected[i].length; j++) {
                OrderListResponse.OrderListData order = orders(list).get(j);
                assertEquals(expected[i][j], order.getId());
                // Shortcuts 0 to 2 list only unsuspended orders whose status equals the shortcut's
                // index. The after-sale shortcut lists suspended orders, whatever their status.
                assertTrue(i == 3 ? order.isSuspended() : order.getStatus() == i && !order.isSuspended());
            }
        }
    }
}
