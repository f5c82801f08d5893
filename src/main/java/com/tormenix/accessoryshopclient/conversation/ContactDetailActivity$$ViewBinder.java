/*
 * Connects each view field of ContactDetailActivity to its layout view by id and sends clicks on
 * six of those views to the activity's handler methods. bind looks up each view in source, casts
 * it to the field's type and assigns it. For each clickable view, the same lookup result then gets
 * a listener that forwards to the target. unbind nulls the same fields, so bind must run before
 * the views are read, and nothing should read them after unbind.
 */
package com.tormenix.accessoryshopclient.conversation;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tormenix.accessoryshopclient.R;

public class ContactDetailActivity$$ViewBinder<T extends ContactDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with its quoted description when source has no view with that id.
   * castView fails the same way when the view is not of the field's type, so a layout missing any
   * of these ids stops binding at that point. The local variable view is reused: a listener is
   * attached right after its field is assigned, before the next lookup replaces view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The description names both the field and the method, so a missing tv_call_him reports both
    // of its uses at once.
    view = finder.findRequiredView(source, R.id.tv_call_him, "field 'tvCallHim' and method 'callUser'");
    target.tvCallHim = finder.castView(view, R.id.tv_call_him, "field 'tvCallHim'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap reaches callUser once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.callUser(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_user_avatar, "field 'ivUserAvatar'");
    target.ivUserAvatar = finder.castView(view, R.id.iv_user_avatar, "field 'ivUserAvatar'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.li_info, "field 'liInfo'");
    target.liInfo = finder.castView(view, R.id.li_info, "field 'liInfo'");
    view = finder.findRequiredView(source, R.id.tv_send_message, "field 'tvSendMessage' and method 'sendMessage'");
    target.tvSendMessage = finder.castView(view, R.id.tv_send_message, "field 'tvSendMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendMessage(p0);
      }
    });
    // Clicks on the add-contact row go to toggleContactStatus, which in the activity only ever
    // adds and never removes.
    view = finder.findRequiredView(source, R.id.li_add_contact, "field 'liAddContact' and method 'toggleContactStatus'");
    target.liAddContact = finder.castView(view, R.id.li_add_contact, "field 'liAddContact'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toggleContactStatus(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_shop_photo, "field 'ivShopPhoto'");
    target.ivShopPhoto = finder.castView(view, R.id.iv_shop_photo, "field 'ivShopPhoto'");
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'");
    target.tvShopName = finder.castView(view, R.id.tv_shop_name, "field 'tvShopName'");
    view = finder.findRequiredView(source, R.id.li_shop_detail, "field 'liShopDetail' and method 'checkShopInfo'");
    target.liShopDetail = finder.castView(view, R.id.li_shop_detail, "field 'liShopDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.checkShopInfo(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_auth_cert, "field 'ivAuthCert'");
    target.ivAuthCert = finder.castView(view, R.id.iv_auth_cert, "field 'ivAuthCert'");
    view = finder.findRequiredView(source, R.id.iv_express_cert, "field 'ivExpressCert'");
    target.ivExpressCert = finder.castView(view, R.id.iv_express_cert, "field 'ivExpressCert'");
    view = finder.findRequiredView(source, R.id.iv_wp_cert, "field 'ivWpCert'");
    target.ivWpCert = finder.castView(view, R.id.iv_wp_cert, "field 'ivWpCert'");
    view = finder.findRequiredView(source, R.id.iv_invoice_cert, "field 'ivInvoiceCert'");
    target.ivInvoiceCert = finder.castView(view, R.id.iv_invoice_cert, "field 'ivInvoiceCert'");
    view = finder.findRequiredView(source, R.id.tv_handle_contact, "field 'tvHandleContact'");
    target.tvHandleContact = finder.castView(view, R.id.tv_handle_contact, "field 'tvHandleContact'");
    view = finder.findRequiredView(source, R.id.tv_remove_contact, "field 'tvRemoveContact'");
    target.tvRemoveContact = finder.castView(view, R.id.tv_remove_contact, "field 'tvRemoveContact'");
    // Removal is wired to the button bt_remove, not to the li_remove_contact row bound below,
    // which gets no listener.
    view = finder.findRequiredView(source, R.id.bt_remove, "field 'btRemove' and method 'clickButtonToRemoveContact'");
    target.btRemove = finder.castView(view, R.id.bt_remove, "field 'btRemove'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickButtonToRemoveContact(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.li_remove_contact, "field 'liRemoveContact'");
    target.liRemoveContact = finder.castView(view, R.id.li_remove_contact, "field 'liRemoveContact'");
    view = finder.findRequiredView(source, R.id.spin_kit, "field 'spinKit'");
    target.spinKit = finder.castView(view, R.id.spin_kit, "field 'spinKit'");
    view = finder.findRequiredView(source, R.id.li_loading, "field 'liLoading'");
    target.liLoading = finder.castView(view, R.id.li_loading, "field 'liLoading'");
    // The id li_loading_view is stored in the field liEmptyView; the id, not the field name,
    // decides which view the field holds.
    view = finder.findRequiredView(source, R.id.li_loading_view, "field 'liEmptyView'");
    target.liEmptyView = finder.castView(view, R.id.li_loading_view, "field 'liEmptyView'");
    view = finder.findRequiredView(source, R.id.li_send_yi_collection, "field 'liSendYiCollection' and method 'sendYiCollection'");
    target.liSendYiCollection = finder.castView(view, R.id.li_send_yi_collection, "field 'liSendYiCollection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendYiCollection(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.li_repairShop_operate, "field 'liRepairShopOperate'");
    target.liRepairShopOperate = finder.castView(view, R.id.li_repairShop_operate, "field 'liRepairShopOperate'");
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views and still hold target, and
   * any read of these fields after unbind sees null.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvCallHim = null;
    target.ivUserAvatar = null;
    target.tvUserName = null;
    target.liInfo = null;
    target.tvSendMessage = null;
    target.liAddContact = null;
    target.ivShopPhoto = null;
    target.tvShopName = null;
    target.liShopDetail = null;
    target.ivAuthCert = null;
    target.ivExpressCert = null;
    target.ivWpCert = null;
    target.ivInvoiceCert = null;
    target.tvHandleContact = null;
    target.tvRemoveContact = null;
    target.btRemove = null;
    target.liRemoveContact = null;
    target.spinKit = null;
    target.liLoading = null;
    target.liEmptyView = null;
    target.liSendYiCollection = null;
    target.liRepairShopOperate = null;
  }
}
