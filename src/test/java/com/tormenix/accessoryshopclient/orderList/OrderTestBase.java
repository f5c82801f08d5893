package com.tormenix.accessoryshopclient.orderList;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tormenix.accessoryshopclient.AppTestBase;
import com.tormenix.accessoryshopclient.GuideLineActivity;
import com.tormenix.accessoryshopclient.MainActivity;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.WebInfoActivity;
import com.tormenix.accessoryshopclient.login.LoginActivity;
import com.tormenix.accessoryshopclient.splash.SplashActivity;
import com.tormenix.briviviaClient.response.OrderListResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a first run does (splash with the bootstrap, guide, agreement, login), opens
 * the purchase-order tab and its orders; helpers for the order lists.
 */
public abstract class OrderTestBase extends AppTestBase {

    protected MainActivity main;

    protected MainActivity startApp() throws Exception {
        SplashActivity splash = launch(SplashActivity.class);
        click(next(GuideLineActivity.class), R.id.btn_enter);
        shadowOf(splash).receiveResult(new Intent(app(), GuideLineActivity.class), Activity.RESULT_OK, null);
        click(next(WebInfoActivity.class), R.id.agree_button);
        shadowOf(splash).receiveResult(new Intent(app(), WebInfoActivity.class), Activity.RESULT_OK, null);
        idleFor(6000);
        LoginActivity login = next(LoginActivity.class);
        setText(login, R.id.et_mobile, MOBILE);
        setText(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        main = next(MainActivity.class);
        return main;
    }

    /** Selects tab 1 as a swipe does and waits for its first page of orders. */
    protected PurchaseOrderFragment orderTab() throws Exception {
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_main);
        pager.setCurrentItem(1, true);
        // The scroll settles frame by frame as the pager is drawn; each frame runs computeScroll.
        for (int frame = 0; frame < 60; frame++) {
            idleFor(16);
            pager.computeScroll();
        }
        PurchaseOrderFragment tab = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PurchaseOrderFragment) {
                tab = (PurchaseOrderFragment) fragment;
            }
        }
        final ListView list = (ListView) tab.getView().findViewById(R.id.lv_purchase_order);
        waitUntil("orders of tab 1", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !orders(list).isEmpty();
            }
        });
        return tab;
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
    protected OrderListDetailActivity open(ListView list, int orderId) throws Exception {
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
