/*
 * Wires the quotation detail screen's layout views into the fields of a QuotationDetailActivity
 * and routes taps on several of them to its handler methods. bind looks up each view by resource
 * id in source through the supplied Finder, casts it to the field's type and stores it on target.
 * For clickable views it also attaches a debouncing listener that calls back into target. unbind
 * later nulls every field that bind set. bind must run once the layout holding all these ids is in
 * place, because each lookup is required and a missing id stops the binding.
 */
package com.tormenix.accessoryshopclient.quotationDetail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tormenix.accessoryshopclient.R;

/**
 * The type parameter lets this binder serve QuotationDetailActivity or any subclass, so handler
 * calls dispatch on the actual target object when a click happens.
 */
public class QuotationDetailActivity$$ViewBinder<T extends QuotationDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target and finder are final because the anonymous click listeners below capture target. source
   * is whatever the Finder knows how to search, such as an Activity or a View, so this method
   * never inspects it directly.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener must come right after the
    // find of its own view and before view is reassigned. Moving a listener block lower would
    // attach it to a different widget.
    View view;
    // findRequiredView throws an IllegalStateException carrying this description when the id is
    // absent, so a missing view fails fast instead of leaving a null field. The text also records
    // that this view drives callHim.
    view = finder.findRequiredView(source, R.id.tv_call_him, "field 'tvCallHim' and method 'callHim'");
    target.tvCallHim = finder.castView(view, R.id.tv_call_him, "field 'tvCallHim'");
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // with a posted runnable. A second tap on this or any other bound view in the same frame is
    // therefore dropped before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view is passed on as the handler's argument. sendMessage and toShopInfo
        // below take no argument, so their listeners ignore it.
        target.callHim(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_repair_shop_avatar, "field 'ivRepairShopAvatar'");
    // castView checks the found view against the field's declared type and reports a mismatch
    // using this description, rather than a bare ClassCastException.
    target.ivRepairShopAvatar = finder.castView(view, R.id.iv_repair_shop_avatar, "field 'ivRepairShopAvatar'");
    view = finder.findRequiredView(source, R.id.tv_repair_shop_name, "field 'tvRepairShopName'");
    target.tvRepairShopName = finder.castView(view, R.id.tv_repair_shop_name, "field 'tvRepairShopName'");
    view = finder.findRequiredView(source, R.id.tv_send_message, "field 'tvSendMessage' and method 'sendMessage'");
    target.tvSendMessage = finder.castView(view, R.id.tv_send_message, "field 'tvSendMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendMessage();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_shop_photo, "field 'ivShopPhoto'");
    target.ivShopPhoto = finder.castView(view, R.id.iv_shop_photo, "field 'ivShopPhoto'");
    view = finder.findRequiredView(source, R.id.tv_repair_shop, "field 'tvRepairShop'");
    target.tvRepairShop = finder.castView(view, R.id.tv_repair_shop, "field 'tvRepairShop'");
    view = finder.findRequiredView(source, R.id.ci_avatar, "field 'ciAvatar'");
    target.ciAvatar = finder.castView(view, R.id.ci_avatar, "field 'ciAvatar'");
    view = finder.findRequiredView(source, R.id.tv_car_name, "field 'tvCarName'");
    target.tvCarName = finder.castView(view, R.id.tv_car_name, "field 'tvCarName'");
    view = finder.findRequiredView(source, R.id.tv_car_type, "field 'tvCarType'");
    target.tvCarType = finder.castView(view, R.id.tv_car_type, "field 'tvCarType'");
    view = finder.findRequiredView(source, R.id.iv_order_state, "field 'ivOrderState'");
    target.ivOrderState = finder.castView(view, R.id.iv_order_state, "field 'ivOrderState'");
    view = finder.findRequiredView(source, R.id.tv_accessory_name, "field 'tvAccessoryName'");
    target.tvAccessoryName = finder.castView(view, R.id.tv_accessory_name, "field 'tvAccessoryName'");
    // This photo view both fills ivCarPhoto and forwards taps to browserAppearance. ivCarVin below
    // follows the same pattern with browserVin.
    view = finder.findRequiredView(source, R.id.iv_car_photo, "field 'ivCarPhoto' and method 'browserAppearance'");
    target.ivCarPhoto = finder.castView(view, R.id.iv_car_photo, "field 'ivCarPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.browserAppearance(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_car_vin, "field 'ivCarVin' and method 'browserVin'");
    target.ivCarVin = finder.castView(view, R.id.iv_car_vin, "field 'ivCarVin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.browserVin(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_commercial_name, "field 'tvCommercialName'");
    target.tvCommercialName = finder.castView(view, R.id.tv_commercial_name, "field 'tvCommercialName'");
    view = finder.findRequiredView(source, R.id.lv_add_price_list, "field 'lvAddPriceList'");
    target.lvAddPriceList = finder.castView(view, R.id.lv_add_price_list, "field 'lvAddPriceList'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.tv_info, "field 'tvInfo'");
    // The cancel and submit buttons get separate handlers, cancelQuotation and startQuotation, and
    // each handler receives its button as the view argument.
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'cancelQuotation'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancelQuotation(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'startQuotation'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startQuotation(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rl_expire_info, "field 'rlExpireInfo'");
    target.rlExpireInfo = finder.castView(view, R.id.rl_expire_info, "field 'rlExpireInfo'");
    view = finder.findRequiredView(source, R.id.view_parting_line, "field 'viewPartingLine'");
    // There is no castView here because the field accepts a plain View, so the found view is
    // stored as it is.
    target.viewPartingLine = view;
    view = finder.findRequiredView(source, R.id.lv_quoted_list, "field 'lvQuotedList'");
    target.lvQuotedList = finder.castView(view, R.id.lv_quoted_list, "field 'lvQuotedList'");
    view = finder.findRequiredView(source, R.id.iv_logistics_certification, "field 'ivLogisticsCertification'");
    target.ivLogisticsCertification = finder.castView(view, R.id.iv_logistics_certification, "field 'ivLogisticsCertification'");
    view = finder.findRequiredView(source, R.id.iv_brivivia_certification, "field 'ivBriviviaCertification'");
    target.ivBriviviaCertification = finder.castView(view, R.id.iv_brivivia_certification, "field 'ivBriviviaCertification'");
    view = finder.findRequiredView(source, R.id.iv_invoice_certification, "field 'ivInvoiceCertification'");
    target.ivInvoiceCertification = finder.castView(view, R.id.iv_invoice_certification, "field 'ivInvoiceCertification'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'back'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.li_other, "field 'liOther'");
    target.liOther = finder.castView(view, R.id.li_other, "field 'liOther'");
    // liComputerQuoted is a container whose whole area takes taps and forwards them to
    // pcQuotation.
    view = finder.findRequiredView(source, R.id.li_computer_quoted, "field 'liComputerQuoted' and method 'pcQuotation'");
    target.liComputerQuoted = finder.castView(view, R.id.li_computer_quoted, "field 'liComputerQuoted'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pcQuotation(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.li_shop_info, "field 'liShopInfo' and method 'toShopInfo'");
    target.liShopInfo = finder.castView(view, R.id.li_shop_info, "field 'liShopInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toShopInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end, "field 'tvEnd'");
    target.tvEnd = finder.castView(view, R.id.tv_end, "field 'tvEnd'");
    view = finder.findRequiredView(source, R.id.li_end, "field 'liEnd'");
    target.liEnd = finder.castView(view, R.id.li_end, "field 'liEnd'");
    view = finder.findRequiredView(source, R.id.iv_real_name_certification, "field 'ivRealNameCertification'");
    target.ivRealNameCertification = finder.castView(view, R.id.iv_real_name_certification, "field 'ivRealNameCertification'");
    view = finder.findRequiredView(source, R.id.spin_kit, "field 'spinKit'");
    target.spinKit = finder.castView(view, R.id.spin_kit, "field 'spinKit'");
    view = finder.findRequiredView(source, R.id.li_loading, "field 'liLoading'");
    target.liLoading = finder.castView(view, R.id.li_loading, "field 'liLoading'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.li_empty, "field 'liEmpty'");
    target.liEmpty = finder.castView(view, R.id.li_empty, "field 'liEmpty'");
    // The id li_loading_view fills the field liEmptyView, so trace this view by its id rather than
    // by the field name.
    view = finder.findRequiredView(source, R.id.li_loading_view, "field 'liEmptyView'");
    target.liEmptyView = finder.castView(view, R.id.li_loading_view, "field 'liEmptyView'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'");
    target.swipeRefreshWidget = finder.castView(view, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'");
    view = finder.findRequiredView(source, R.id.tv_comments, "field 'tvComments'");
    // This is the last binding. If any earlier required lookup threw, the fields after it are
    // never assigned, and the exception ends the activity's setup.
    target.tvComments = finder.castView(view, R.id.tv_comments, "field 'tvComments'");
  }

  /**
   * Clears every field that bind assigned, so the activity stops holding view references after
   * teardown. The click listeners set in bind remain on the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvCallHim = null;
    target.ivRepairShopAvatar = null;
    target.tvRepairShopName = null;
    target.tvSendMessage = null;
    target.ivShopPhoto = null;
    target.tvRepairShop = null;
    target.ciAvatar = null;
    target.tvCarName = null;
    target.tvCarType = null;
    target.ivOrderState = null;
    target.tvAccessoryName = null;
    target.ivCarPhoto = null;
    target.ivCarVin = null;
    target.tvCommercialName = null;
    target.lvAddPriceList = null;
    target.tvInfo = null;
    target.btnCancel = null;
    target.btnSubmit = null;
    target.tvTitle = null;
    target.rlExpireInfo = null;
    // viewPartingLine is cleared like the other fields, even though bind stored it without a cast.
    target.viewPartingLine = null;
    target.lvQuotedList = null;
    target.ivLogisticsCertification = null;
    target.ivBriviviaCertification = null;
    target.ivInvoiceCertification = null;
    target.tvBack = null;
    target.liOther = null;
    target.liComputerQuoted = null;
    target.liShopInfo = null;
    target.tvEnd = null;
    target.liEnd = null;
    target.ivRealNameCertification = null;
    target.spinKit = null;
    target.liLoading = null;
    target.tvEmpty = null;
    target.liEmpty = null;
    target.liEmptyView = null;
    target.scrollView = null;
    target.swipeRefreshWidget = null;
    target.tvComments = null;
  }
}
