package com.tormenix.accessoryshopclient.orderList;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tormenix.accessoryshopclient.AppTestBase;
import com.tormenix.accessoryshopclient.MainActivity;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.briviviaClient.response.OrderListResponse;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;


/**
 * Starts the app as a first run does (splash with the bootstrap, guide, agreement, login), opens
 * the purchase-order tab and its orders; helpers for the order lists.
 */
public abstract class OrderTestBase extends AppTestBase {

    protected MainActivity main;

    protected MainActivity startApp() throws Exception {
        main = logIn(start(), MOBILE);
        return main;
    }

    /** Selects tab 1 as a swipe does, which loads its orders. */
    protected PurchaseOrderFragment orderTab() {
        selectTab(main, 1);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PurchaseOrderFragment) {
                return (PurchaseOrderFragment) fragment;
            }
        }
        return null;
    }

    /** Brings an activity that others covered back with a new intent, as CLEAR_TOP|SINGLE_TOP does. */
    protected void bringBack(ActivityController<?> controller, Intent intent) {
        controller.pause().stop().newIntent(intent).restart().start().resume();
        idle();
    }

    /** The tab's 宜代收 entry. */
    protected static View directOrderEntry(PurchaseOrderFragment tab) {
        return tab.liImmediateOrderList;
    }

    protected static ListView list(PurchaseOrderFragment tab) {
        return (ListView) tab.getView().findViewById(R.id.lv_purchase_order);
    }

    /** Waits until the list shows the orders that the predicate names, e.g. a count. */
    protected void waitForOrders(final ListView list, final int count) throws Exception {
        waitUntil(count + " orders", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return orders(list).size() == count;
            }
        });
    }

    /** The orders a list shows, headers, footers and the empty placeholder aside. */
    protected static List<OrderListResponse.OrderListData> orders(ListView list) {
        List<OrderListResponse.OrderListData> orders = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof OrderListResponse.OrderListData) {
                orders.add((OrderListResponse.OrderListData) adapter.getItem(i));
            }
        }
        return orders;
    }

    /** Taps the row of an order as the list lays it out, and opens the screen it starts. */
    protected OrderListDetailActivity open(final ListView list, final int orderId) throws Exception {
        waitUntil("order " + orderId, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (OrderListResponse.OrderListData order : orders(list)) {
                    if (order.getId() == orderId) {
                        return true;
                    }
                }
                return false;
            }
        });
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof OrderListResponse.OrderListData && ((OrderListResponse.OrderListData) item).getId() == orderId) {
                click(adapter.getView(i, null, (ViewGroup) list));
                break;
            }
        }
        return loaded(next(OrderListDetailActivity.class));
    }

    /** Waits until a list shows a row with this text, then taps that row. */
    protected void tap(final ListView list, final String text) throws Exception {
        final View[] row = new View[1];
        final int[] position = new int[1];
        waitUntil("row " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListAdapter adapter = list.getAdapter();
                for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                    if (adapter.isEnabled(i)) {
                        row[0] = adapter.getView(i, null, list);
                        position[0] = i;
                        for (String shown : visibleTexts(row[0])) {
                            if (shown.contains(text)) {
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
        });
        if (row[0].hasOnClickListeners()) {
            click(row[0]);
        } else {
            list.performItemClick(row[0], position[0], list.getAdapter().getItemId(position[0]));
            idle();
        }
    }

    /** Waits for the app to start an activity of this type and returns the intent it used. */
    private Intent awaitStart(final Class<? extends Activity> type) throws Exception {
        final Intent[] found = new Intent[1];
        waitUntil("start of " + type.getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent intent;
                while (found[0] == null && (intent = nextIntent()) != null) {
                    if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                        found[0] = intent;
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** Starts the activity that the app started, keeping its controller for new intents. */
    protected <T extends Activity> ActivityController<T> startedController(Class<T> type) throws Exception {
        return Robolectric.buildActivity(type, awaitStart(type)).setup();
    }

    /** Waits until the detail screen shows its order. */
    protected OrderListDetailActivity loaded(final OrderListDetailActivity detail) throws Exception {
        waitUntil("order detail", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !text(detail, R.id.tv_order_number).isEmpty()
                        && detail.findViewById(R.id.li_loading_view).getVisibility() != View.VISIBLE;
            }
        });
        return detail;
    }
}
