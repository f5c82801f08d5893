/*
 * Connects the order list fragment's layout views to its fields and sends clicks on six layout
 * items to its handler methods. bind looks up each id through the finder, casts the found view to
 * the field's type and stores it on the target. For click targets it also attaches a listener that
 * calls the matching method on the target. unbind nulls the same fields that bind assigned, so the
 * two lists must change together whenever a bound view is added or removed.
 */
package com.tormenix.accessoryshopclient.orderList;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tormenix.accessoryshopclient.R;

/**
 * T is bounded by OrderListFragment, so the fields and methods used below must stay accessible
 * from this package, which is why they are not private.
 */
public class OrderListFragment$$ViewBinder<T extends com.tormenix.accessoryshopclient.orderList.OrderListFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
        target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
        view = finder.findRequiredView(source, R.id.banner_viewpager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.banner_viewpager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.banner_layout, "field 'bannerLayout'");
        target.bannerLayout = finder.castView(view, R.id.banner_layout, "field 'bannerLayout'");
        // A single lookup serves both the field and the click method, so its description names
        // both and the listener is attached to the same view stored in the field.
        view = finder.findRequiredView(source, R.id.li_immediate_order_list, "field 'ivImmediateOrderList' and method 'directOrder'");
        target.ivImmediateOrderList = finder.castView(view, R.id.li_immediate_order_list, "field 'ivImmediateOrderList'");
        // The debouncing listener drops rapid repeat clicks, so a quick double tap calls
        // directOrder only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // directOrder takes no parameters, so the clicked view p0 is not passed on, unlike
                // the other handlers.
                target.directOrder();
            }
        });
        view = finder.findRequiredView(source, R.id.li_realize, "field 'liRealize' and method 'knowDirectOrder'");
        target.liRealize = finder.castView(view, R.id.li_realize, "field 'liRealize'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // knowDirectOrder receives the clicked view as its argument.
                target.knowDirectOrder(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_without_payment, "field 'tvWithoutPayment'");
        target.tvWithoutPayment = finder.castView(view, R.id.tv_without_payment, "field 'tvWithoutPayment'");
        view = finder.findRequiredView(source, R.id.tv_without_shipment, "field 'tvWithoutShipment'");
        target.tvWithoutShipment = finder.castView(view, R.id.tv_without_shipment, "field 'tvWithoutShipment'");
        view = finder.findRequiredView(source, R.id.tv_without_take_delivery, "field 'tvWithoutTakeDelivery'");
        target.tvWithoutTakeDelivery = finder.castView(view, R.id.tv_without_take_delivery, "field 'tvWithoutTakeDelivery'");
        view = finder.findRequiredView(source, R.id.tv_after_sale, "field 'tvAfterSale'");
        target.tvAfterSale = finder.castView(view, R.id.tv_after_sale, "field 'tvAfterSale'");
        view = finder.findRequiredView(source, R.id.lv_order_list, "field 'lvOrderList'");
        target.lvOrderList = finder.castView(view, R.id.lv_order_list, "field 'lvOrderList'");
        view = finder.findRequiredView(source, R.id.scroll_order_list, "field 'scrollOrderList'");
        target.scrollOrderList = finder.castView(view, R.id.scroll_order_list, "field 'scrollOrderList'");
        view = finder.findRequiredView(source, R.id.fl_search, "field 'flSearch'");
        target.flSearch = finder.castView(view, R.id.fl_search, "field 'flSearch'");
        view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
        target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
        view = finder.findRequiredView(source, R.id.li_empty, "field 'liEmpty'");
        target.liEmpty = finder.castView(view, R.id.li_empty, "field 'liEmpty'");
        view = finder.findRequiredView(source, R.id.spin_kit, "field 'spinKit'");
        target.spinKit = finder.castView(view, R.id.spin_kit, "field 'spinKit'");
        view = finder.findRequiredView(source, R.id.li_loading, "field 'liLoading'");
        target.liLoading = finder.castView(view, R.id.li_loading, "field 'liLoading'");
        // The li_loading_view id is stored in the liEmptyView field; the fragment later uses it as
        // the order list's empty view.
        view = finder.findRequiredView(source, R.id.li_loading_view, "field 'liEmptyView'");
        target.liEmptyView = finder.castView(view, R.id.li_loading_view, "field 'liEmptyView'");
        view = finder.findRequiredView(source, R.id.li_enquiry_list, "field 'liEnquiryList'");
        target.liEnquiryList = finder.castView(view, R.id.li_enquiry_list, "field 'liEnquiryList'");
        view = finder.findRequiredView(source, R.id.li_interval, "field 'liInterval'");
        target.liInterval = finder.castView(view, R.id.li_interval, "field 'liInterval'");
        view = finder.findRequiredView(source, R.id.iv_empty_icon, "field 'ivEmptyIcon'");
        target.ivEmptyIcon = finder.castView(view, R.id.iv_empty_icon, "field 'ivEmptyIcon'");
        view = finder.findRequiredView(source, R.id.lv_search_result, "field 'lvSearchResult'");
        target.lvSearchResult = finder.castView(view, R.id.lv_search_result, "field 'lvSearchResult'");
        view = finder.findRequiredView(source, R.id.iv_without_payment, "field 'ivWithoutPayment'");
        target.ivWithoutPayment = finder.castView(view, R.id.iv_without_payment, "field 'ivWithoutPayment'");
        view = finder.findRequiredView(source, R.id.iv_wait_for_delivery, "field 'ivWaitForDelivery'");
        target.ivWaitForDelivery = finder.castView(view, R.id.iv_wait_for_delivery, "field 'ivWaitForDelivery'");
        view = finder.findRequiredView(source, R.id.iv_wait_for_receive, "field 'ivWaitForReceive'");
        target.ivWaitForReceive = finder.castView(view, R.id.iv_wait_for_receive, "field 'ivWaitForReceive'");
        view = finder.findRequiredView(source, R.id.iv_wait_for_service, "field 'ivWaitForService'");
        target.ivWaitForService = finder.castView(view, R.id.iv_wait_for_service, "field 'ivWaitForService'");
        // These four status rows have no field, so the lookup only serves the click handler and
        // unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.li_without_payment, "method 'withoutPayment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.withoutPayment(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.li_without_shipment, "method 'withoutShipment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.withoutShipment(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.li_without_take_delivery, "method 'withoutTakeDelivery'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.withoutTakeDelivery(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.li_after_sale, "method 'afterSale'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.afterSale(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.etSearch = null;
        target.mViewPager = null;
        target.bannerLayout = null;
        target.ivImmediateOrderList = null;
        target.liRealize = null;
        target.tvWithoutPayment = null;
        target.tvWithoutShipment = null;
        target.tvWithoutTakeDelivery = null;
        target.tvAfterSale = null;
        target.lvOrderList = null;
        target.scrollOrderList = null;
        target.flSearch = null;
        target.tvEmpty = null;
        target.liEmpty = null;
        target.spinKit = null;
        target.liLoading = null;
        target.liEmptyView = null;
        target.liEnquiryList = null;
        target.liInterval = null;
        target.ivEmptyIcon = null;
        target.lvSearchResult = null;
        target.ivWithoutPayment = null;
        target.ivWaitForDelivery = null;
        target.ivWaitForReceive = null;
        target.ivWaitForService = null;
    }
}
