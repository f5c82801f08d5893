/*
 * Connects an OrderListDetailActivity to the views of its inflated layout through ButterKnife.
 * bind looks up each view by resource id in the source, casts it to the type of the matching
 * target field and stores it there, and gives ten of those views click listeners that forward to
 * methods on the activity. Lookups run strictly one after another and share a single local
 * variable, so each listener is attached right after its own view is fetched. unbind undoes the
 * field assignments by setting every one of them back to null, and is meant to run after bind on
 * the same target.
 */
package com.tormenix.accessoryshopclient.orderList;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tormenix.accessoryshopclient.R;

/**
 * The type parameter lets the same binder serve OrderListDetailActivity or any subclass of it.
 * ButterKnife finds this class by appending $$ViewBinder to the target's class name, so the class
 * name and package must stay in step with the activity.
 */
public class OrderListDetailActivity$$ViewBinder<T extends OrderListDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is declared final because the anonymous click listeners below capture it. The Finder
   * decides how source is searched for ids. Every lookup here is required, so if the layout lacks
   * an id the call throws at that point, and fields later in the sequence are never assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string is used only to build the error message when the id is missing or
    // the view has the wrong type, so it should keep naming the field it feeds.
    view = finder.findRequiredView(source, R.id.et_order_company, "field 'etOrderCompany'");
    // castView infers its return type from the field being assigned, so a layout view of an
    // incompatible class fails here with a named error rather than later, where the field is used.
    target.etOrderCompany = finder.castView(view, R.id.et_order_company, "field 'etOrderCompany'");
    view = finder.findRequiredView(source, R.id.et_order_phone_number, "field 'etOrderPhoneNumber'");
    target.etOrderPhoneNumber = finder.castView(view, R.id.et_order_phone_number, "field 'etOrderPhoneNumber'");
    // This description names both the field and the click method, because one lookup supplies the
    // view for both of them.
    view = finder.findRequiredView(source, R.id.iv_call_him, "field 'ivCallHim' and method 'callHim'");
    target.ivCallHim = finder.castView(view, R.id.iv_call_him, "field 'ivCallHim'");
    // The listener must be attached before the next lookup reassigns the shared view local; moved
    // further down, it would land on a different view. DebouncingOnClickListener drops a click
    // that arrives while an earlier click from any such listener is still waiting for its
    // re-enable post on the main thread, so a quick double tap runs callHim once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // p0 is the clicked view, handed to the activity unchanged.
        target.callHim(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_order_address, "field 'etOrderAddress'");
    target.etOrderAddress = finder.castView(view, R.id.et_order_address, "field 'etOrderAddress'");
    view = finder.findRequiredView(source, R.id.et_order_delivery_method, "field 'etOrderDeliveryMethod'");
    target.etOrderDeliveryMethod = finder.castView(view, R.id.et_order_delivery_method, "field 'etOrderDeliveryMethod'");
    // The View found for this id is stored as it is, without a castView step.
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    // The id prefix and the field name differ here. The description carries the field name, so a
    // missing-view error reports etOrderLogisticsCompany rather than the id's name.
    view = finder.findRequiredView(source, R.id.tv_order_logistics_company, "field 'etOrderLogisticsCompany'");
    target.etOrderLogisticsCompany = finder.castView(view, R.id.tv_order_logistics_company, "field 'etOrderLogisticsCompany'");
    view = finder.findRequiredView(source, R.id.lv_purchase_accessory_list, "field 'lvPurchaseAccessoryList'");
    target.lvPurchaseAccessoryList = finder.castView(view, R.id.lv_purchase_accessory_list, "field 'lvPurchaseAccessoryList'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // This follows the same attach-before-reassign order as above. Repeated taps on the submit
    // button that fall inside one debounce window reach submit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // submit receives the clicked view, in the same way as callHim.
        target.submit(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_repair_shop_avatar, "field 'ivRepairShopAvatar' and method 'repairShopClick'");
    target.ivRepairShopAvatar = finder.castView(view, R.id.iv_repair_shop_avatar, "field 'ivRepairShopAvatar'");
    // This listener is bound to the avatar view that was just cast into ivRepairShopAvatar.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // repairShopClick takes no argument, so the clicked view p0 is discarded here.
        target.repairShopClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_car_name, "field 'tvCarName'");
    target.tvCarName = finder.castView(view, R.id.tv_car_name, "field 'tvCarName'");
    view = finder.findRequiredView(source, R.id.iv_initiator, "field 'ivInitiator'");
    target.ivInitiator = finder.castView(view, R.id.iv_initiator, "field 'ivInitiator'");
    view = finder.findRequiredView(source, R.id.iv_accessory_shop_avatar, "field 'ivAccessoryShopAvatar' and method 'accessoryShopClick'");
    target.ivAccessoryShopAvatar = finder.castView(view, R.id.iv_accessory_shop_avatar, "field 'ivAccessoryShopAvatar'");
    // This listener is attached to the accessory shop avatar before view is reused for the total
    // price lookup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // accessoryShopClick is also called without the clicked view.
        target.accessoryShopClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'tvTotalPrice'");
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'tvOrderNumber'");
    target.tvOrderNumber = finder.castView(view, R.id.tv_order_number, "field 'tvOrderNumber'");
    view = finder.findRequiredView(source, R.id.iv_pay_state, "field 'ivPayState'");
    target.ivPayState = finder.castView(view, R.id.iv_pay_state, "field 'ivPayState'");
    view = finder.findRequiredView(source, R.id.tv_pay_state, "field 'tvPayState'");
    target.tvPayState = finder.castView(view, R.id.tv_pay_state, "field 'tvPayState'");
    view = finder.findRequiredView(source, R.id.iv_order_list_method, "field 'ivOrderListMethod'");
    target.ivOrderListMethod = finder.castView(view, R.id.iv_order_list_method, "field 'ivOrderListMethod'");
    view = finder.findRequiredView(source, R.id.tv_order_list_info, "field 'tvOrderListInfo'");
    target.tvOrderListInfo = finder.castView(view, R.id.tv_order_list_info, "field 'tvOrderListInfo'");
    view = finder.findRequiredView(source, R.id.iv_order_list_state, "field 'ivOrderListState'");
    target.ivOrderListState = finder.castView(view, R.id.iv_order_list_state, "field 'ivOrderListState'");
    view = finder.findRequiredView(source, R.id.iv_express_cert, "field 'ivExpressCert'");
    target.ivExpressCert = finder.castView(view, R.id.iv_express_cert, "field 'ivExpressCert'");
    view = finder.findRequiredView(source, R.id.iv_without_send, "field 'ivWithoutSend'");
    target.ivWithoutSend = finder.castView(view, R.id.iv_without_send, "field 'ivWithoutSend'");
    view = finder.findRequiredView(source, R.id.tv_without_send, "field 'tvWithoutSend'");
    target.tvWithoutSend = finder.castView(view, R.id.tv_without_send, "field 'tvWithoutSend'");
    view = finder.findRequiredView(source, R.id.iv_order_delivery_method, "field 'ivOrderDeliveryMethod'");
    target.ivOrderDeliveryMethod = finder.castView(view, R.id.iv_order_delivery_method, "field 'ivOrderDeliveryMethod'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'back'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    // This is the click handler for the back text view. It shares the same debounce as every other
    // listener here, so a back tap right after another handled tap can be dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_close_trace, "field 'tvCloseTrace' and method 'closeTrace'");
    target.tvCloseTrace = finder.castView(view, R.id.tv_close_trace, "field 'tvCloseTrace'");
    // This wires the close-trace text view; its handler receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.closeTrace(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tvOrderStatus'");
    target.tvOrderStatus = finder.castView(view, R.id.tv_order_status, "field 'tvOrderStatus'");
    view = finder.findRequiredView(source, R.id.li_payment, "field 'liPayment'");
    target.liPayment = finder.castView(view, R.id.li_payment, "field 'liPayment'");
    // The description lists both liExpress and express, so one lookup serves the field and the
    // handler.
    view = finder.findRequiredView(source, R.id.li_express, "field 'liExpress' and method 'express'");
    target.liExpress = finder.castView(view, R.id.li_express, "field 'liExpress'");
    // The listener goes on the same container view that was just cast into liExpress.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.express(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.spin_kit, "field 'spinKit'");
    target.spinKit = finder.castView(view, R.id.spin_kit, "field 'spinKit'");
    view = finder.findRequiredView(source, R.id.li_loading, "field 'liLoading'");
    target.liLoading = finder.castView(view, R.id.li_loading, "field 'liLoading'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.li_empty, "field 'liEmpty'");
    target.liEmpty = finder.castView(view, R.id.li_empty, "field 'liEmpty'");
    // The id li_loading_view fills the field liEmptyView. As with the logistics field, error
    // messages report the field name.
    view = finder.findRequiredView(source, R.id.li_loading_view, "field 'liEmptyView'");
    target.liEmptyView = finder.castView(view, R.id.li_loading_view, "field 'liEmptyView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'");
    target.swipeRefreshWidget = finder.castView(view, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'");
    view = finder.findRequiredView(source, R.id.tv_prompt, "field 'tvPrompt'");
    target.tvPrompt = finder.castView(view, R.id.tv_prompt, "field 'tvPrompt'");
    view = finder.findRequiredView(source, R.id.tv_check_inquiry, "field 'tvCheckInquiry' and method 'checkInquiry'");
    target.tvCheckInquiry = finder.castView(view, R.id.tv_check_inquiry, "field 'tvCheckInquiry'");
    // This wires the check-inquiry text view. The containing liCheckInquiry layout is looked up
    // next and gets no listener of its own.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // checkInquiry is called without the view argument.
        target.checkInquiry();
      }
    });
    view = finder.findRequiredView(source, R.id.li_check_inquiry, "field 'liCheckInquiry'");
    target.liCheckInquiry = finder.castView(view, R.id.li_check_inquiry, "field 'liCheckInquiry'");
    view = finder.findRequiredView(source, R.id.tv_urgent_prompt, "field 'tvUrgentPrompt'");
    target.tvUrgentPrompt = finder.castView(view, R.id.tv_urgent_prompt, "field 'tvUrgentPrompt'");
    view = finder.findRequiredView(source, R.id.iv_urgent_seal, "field 'ivUrgentSeal'");
    target.ivUrgentSeal = finder.castView(view, R.id.iv_urgent_seal, "field 'ivUrgentSeal'");
    view = finder.findRequiredView(source, R.id.tv_copy_purchase_order, "field 'tvCopyPurchaseOrder' and method 'copyPurchaseOrder'");
    target.tvCopyPurchaseOrder = finder.castView(view, R.id.tv_copy_purchase_order, "field 'tvCopyPurchaseOrder'");
    // This attaches the copy handler to tvCopyPurchaseOrder before the shipping-method lookup
    // reuses view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.copyPurchaseOrder(p0);
      }
    });
    // The handler contactShippingDepartment is bound to the li_shipping_method container as a
    // whole, so the description names that method with the liShippingMethod field.
    view = finder.findRequiredView(source, R.id.li_shipping_method, "field 'liShippingMethod' and method 'contactShippingDepartment'");
    target.liShippingMethod = finder.castView(view, R.id.li_shipping_method, "field 'liShippingMethod'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // contactShippingDepartment receives the clicked container view.
        target.contactShippingDepartment(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pause_reason, "field 'tvPauseReason'");
    target.tvPauseReason = finder.castView(view, R.id.tv_pause_reason, "field 'tvPauseReason'");
    view = finder.findRequiredView(source, R.id.li_prompt, "field 'liPrompt'");
    target.liPrompt = finder.castView(view, R.id.li_prompt, "field 'liPrompt'");
    // This root layout is looked up late in the sequence, so a missing id earlier in the layout
    // leaves it unassigned.
    view = finder.findRequiredView(source, R.id.li_root_layout, "field 'liRootLayout'");
    target.liRootLayout = finder.castView(view, R.id.li_root_layout, "field 'liRootLayout'");
    view = finder.findRequiredView(source, R.id.li_without_pay, "field 'liWithoutPay'");
    target.liWithoutPay = finder.castView(view, R.id.li_without_pay, "field 'liWithoutPay'");
    // The payment option containers from here to the end are bound as plain fields and are given
    // no click listeners in this binder.
    view = finder.findRequiredView(source, R.id.li_pay_ali, "field 'liPayAli'");
    target.liPayAli = finder.castView(view, R.id.li_pay_ali, "field 'liPayAli'");
    view = finder.findRequiredView(source, R.id.li_pay_wx, "field 'liPayWx'");
    target.liPayWx = finder.castView(view, R.id.li_pay_wx, "field 'liPayWx'");
    view = finder.findRequiredView(source, R.id.li_pay_white_finance, "field 'liPayWhiteFinance'");
    target.liPayWhiteFinance = finder.castView(view, R.id.li_pay_white_finance, "field 'liPayWhiteFinance'");
    view = finder.findRequiredView(source, R.id.tv_offline, "field 'tvOffline'");
    target.tvOffline = finder.castView(view, R.id.tv_offline, "field 'tvOffline'");
    view = finder.findRequiredView(source, R.id.li_pay_offline, "field 'liPayOffline'");
    // This is the last required lookup; when it returns, every field listed in unbind has been
    // assigned.
    target.liPayOffline = finder.castView(view, R.id.li_pay_offline, "field 'liPayOffline'");
  }

  /**
   * This sets every field that bind assigned back to null, in the same order, so the activity no
   * longer holds those view references after the layout is released. Only the fields are cleared:
   * the click listeners set in bind stay on their views and keep their captured target.
   */
  @Override public void unbind(T target) {
    target.etOrderCompany = null;
    target.etOrderPhoneNumber = null;
    target.ivCallHim = null;
    target.etOrderAddress = null;
    target.etOrderDeliveryMethod = null;
    // The plain view field is cleared like the cast ones.
    target.view = null;
    target.etOrderLogisticsCompany = null;
    target.lvPurchaseAccessoryList = null;
    target.btnSubmit = null;
    target.ivRepairShopAvatar = null;
    target.tvCarName = null;
    target.ivInitiator = null;
    target.ivAccessoryShopAvatar = null;
    target.tvTotalPrice = null;
    target.tvOrderNumber = null;
    target.ivPayState = null;
    target.tvPayState = null;
    target.ivOrderListMethod = null;
    target.tvOrderListInfo = null;
    target.ivOrderListState = null;
    target.ivExpressCert = null;
    target.ivWithoutSend = null;
    target.tvWithoutSend = null;
    target.ivOrderDeliveryMethod = null;
    // tvBack is nulled here, but its view's listener still calls back on the target if that view
    // receives a click.
    target.tvBack = null;
    target.tvTitle = null;
    target.tvCloseTrace = null;
    target.tvOrderStatus = null;
    target.liPayment = null;
    target.liExpress = null;
    target.scrollView = null;
    target.spinKit = null;
    target.liLoading = null;
    target.tvEmpty = null;
    target.liEmpty = null;
    target.liEmptyView = null;
    target.swipeRefreshWidget = null;
    target.tvPrompt = null;
    target.tvCheckInquiry = null;
    target.liCheckInquiry = null;
    target.tvUrgentPrompt = null;
    target.ivUrgentSeal = null;
    target.tvCopyPurchaseOrder = null;
    target.liShippingMethod = null;
    target.tvPauseReason = null;
    target.liPrompt = null;
    target.liRootLayout = null;
    target.liWithoutPay = null;
    target.liPayAli = null;
    target.liPayWx = null;
    target.liPayWhiteFinance = null;
    target.tvOffline = null;
    // This is the last field that bind assigns. A field added to bind also needs a matching line
    // here, or its view stays referenced after unbinding.
    target.liPayOffline = null;
  }
}
