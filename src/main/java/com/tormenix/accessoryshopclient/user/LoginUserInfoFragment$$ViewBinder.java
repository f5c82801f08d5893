/*
 * Connects a LoginUserInfoFragment to its inflated layout. bind looks up each required view by
 * resource id, casts it into the matching fragment field, and for clickable rows adds a debouncing
 * click listener that forwards to a fragment method. unbind sets every bound field back to null.
 * bind must run after the layout exists and before any field is read, and unbind must run once the
 * view tree is gone so the fragment keeps no stale views. The label string passed with each lookup
 * names the field, and the method if there is one, for the error raised when that view is missing.
 */
package com.tormenix.accessoryshopclient.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tormenix.accessoryshopclient.R;

/**
 * Typed on the fragment so the binder can write the fragment's package-visible fields directly.
 * The only object it changes is the target it is given.
 */
public class LoginUserInfoFragment$$ViewBinder<T extends com.tormenix.accessoryshopclient.user.LoginUserInfoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view that was passed to ButterKnife.bind. The single local view is reused
   * for every lookup, so each listener has to be attached right after its own lookup and before
   * view is reassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is not in the layout. Removing any of
    // these views from the XML therefore breaks binding at runtime rather than leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    // The description names both the field and the click method because the same view is used for
    // both.
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName' and method 'gotoUpdateUserName'");
    // castView casts to the field's declared type. A layout view of an incompatible class fails
    // here, and the description points at the field.
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    // DebouncingOnClickListener ignores further clicks until the main thread has moved on from the
    // first one, so a double tap calls the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // p0 is the view that was clicked, passed through unchanged to the fragment method.
        target.gotoUpdateUserName(p0);
      }
    });
    // The four call-time views are plain display fields with no click handling.
    view = finder.findRequiredView(source, R.id.tv_free_call_time, "field 'tvFreeCallTime'");
    target.tvFreeCallTime = finder.castView(view, R.id.tv_free_call_time, "field 'tvFreeCallTime'");
    view = finder.findRequiredView(source, R.id.tv_free_call_time_text, "field 'tvFreeCallTimeText'");
    target.tvFreeCallTimeText = finder.castView(view, R.id.tv_free_call_time_text, "field 'tvFreeCallTimeText'");
    view = finder.findRequiredView(source, R.id.tv_exchange_call_time, "field 'tvExchangeCallTime'");
    target.tvExchangeCallTime = finder.castView(view, R.id.tv_exchange_call_time, "field 'tvExchangeCallTime'");
    view = finder.findRequiredView(source, R.id.tv_exchange_call_time_text, "field 'tvExchangeCallTimeText'");
    target.tvExchangeCallTimeText = finder.castView(view, R.id.tv_exchange_call_time_text, "field 'tvExchangeCallTimeText'");
    view = finder.findRequiredView(source, R.id.tv_call_help_text, "field 'tvCallHelpText'");
    target.tvCallHelpText = finder.castView(view, R.id.tv_call_help_text, "field 'tvCallHelpText'");
    view = finder.findRequiredView(source, R.id.iv_shop_avatar, "field 'ivShopAvatar'");
    target.ivShopAvatar = finder.castView(view, R.id.iv_shop_avatar, "field 'ivShopAvatar'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.tv_mobile, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.tv_repair_shop_name, "field 'tvRepairShopName'");
    target.tvRepairShopName = finder.castView(view, R.id.tv_repair_shop_name, "field 'tvRepairShopName'");
    // The about row's click is forwarded to aboutBrivivia, which the fragment declares with a View
    // parameter.
    view = finder.findRequiredView(source, R.id.rl_about_text, "field 'rlAboutText' and method 'aboutBrivivia'");
    target.rlAboutText = finder.castView(view, R.id.rl_about_text, "field 'rlAboutText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.aboutBrivivia(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_agreement, "field 'rlAgreement' and method 'agreement'");
    target.rlAgreement = finder.castView(view, R.id.rl_agreement, "field 'rlAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.agreement(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_customer_service, "field 'rlCustomerService' and method 'customerService'");
    target.rlCustomerService = finder.castView(view, R.id.rl_customer_service, "field 'rlCustomerService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.customerService(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_update_password, "field 'rlUpdatePassword' and method 'gotoUpdatePassword'");
    target.rlUpdatePassword = finder.castView(view, R.id.rl_update_password, "field 'rlUpdatePassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoUpdatePassword(p0);
      }
    });
    // The credit row is both a bound field and the trigger for gotoCreditDetail.
    view = finder.findRequiredView(source, R.id.li_credit, "field 'liCredit' and method 'gotoCreditDetail'");
    target.liCredit = finder.castView(view, R.id.li_credit, "field 'liCredit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoCreditDetail(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_credit_text, "field 'tvCreditText'");
    target.tvCreditText = finder.castView(view, R.id.tv_credit_text, "field 'tvCreditText'");
    // The apply-licence button is forwarded to applyLicense. It sits inside liUnlicence, which the
    // fragment shows only when the user has no shop.
    view = finder.findRequiredView(source, R.id.bt_apply_license, "field 'btApplyLicense' and method 'applyLicense'");
    target.btApplyLicense = finder.castView(view, R.id.bt_apply_license, "field 'btApplyLicense'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.applyLicense(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.li_unlicence, "field 'liUnlicence'");
    target.liUnlicence = finder.castView(view, R.id.li_unlicence, "field 'liUnlicence'");
    // The four certificate icons have no listeners. The fragment only toggles their visibility.
    view = finder.findRequiredView(source, R.id.iv_auth_cert, "field 'ivAuthCert'");
    target.ivAuthCert = finder.castView(view, R.id.iv_auth_cert, "field 'ivAuthCert'");
    view = finder.findRequiredView(source, R.id.iv_express_cert, "field 'ivExpressCert'");
    target.ivExpressCert = finder.castView(view, R.id.iv_express_cert, "field 'ivExpressCert'");
    view = finder.findRequiredView(source, R.id.iv_wp_cert, "field 'ivWpCert'");
    target.ivWpCert = finder.castView(view, R.id.iv_wp_cert, "field 'ivWpCert'");
    view = finder.findRequiredView(source, R.id.iv_invoice_cert, "field 'ivInvoiceCert'");
    target.ivInvoiceCert = finder.castView(view, R.id.iv_invoice_cert, "field 'ivInvoiceCert'");
    view = finder.findRequiredView(source, R.id.rl_licence, "field 'rlLicence' and method 'gotoShopInfo'");
    target.rlLicence = finder.castView(view, R.id.rl_licence, "field 'rlLicence'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoShopInfo(p0);
      }
    });
    // The logout row only calls requestLogout, which asks for confirmation before clearing
    // anything.
    view = finder.findRequiredView(source, R.id.rl_logout, "field 'rlLogout' and method 'requestLogout'");
    target.rlLogout = finder.castView(view, R.id.rl_logout, "field 'rlLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.requestLogout(p0);
      }
    });
    // spinKit and liLoading are bound so that the fragment's loading helpers can show and hide
    // liLoading.
    view = finder.findRequiredView(source, R.id.spin_kit, "field 'spinKit'");
    target.spinKit = finder.castView(view, R.id.spin_kit, "field 'spinKit'");
    view = finder.findRequiredView(source, R.id.li_loading, "field 'liLoading'");
    target.liLoading = finder.castView(view, R.id.li_loading, "field 'liLoading'");
    // The layout id li_loading_view is stored in the field liEmptyView, so the id and the field
    // name differ for this view.
    view = finder.findRequiredView(source, R.id.li_loading_view, "field 'liEmptyView'");
    target.liEmptyView = finder.castView(view, R.id.li_loading_view, "field 'liEmptyView'");
    // The help row forwards to callHelp. Its text view tvCallHelpText is bound separately above.
    view = finder.findRequiredView(source, R.id.li_call_help, "field 'liCallHelp' and method 'callHelp'");
    target.liCallHelp = finder.castView(view, R.id.li_call_help, "field 'liCallHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.callHelp(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_customs_service_call, "field 'tvCustomsServiceCall'");
    target.tvCustomsServiceCall = finder.castView(view, R.id.tv_customs_service_call, "field 'tvCustomsServiceCall'");
    view = finder.findRequiredView(source, R.id.tv_validity, "field 'tvValidity'");
    target.tvValidity = finder.castView(view, R.id.tv_validity, "field 'tvValidity'");
    view = finder.findRequiredView(source, R.id.rl_validity, "field 'rlValidity'");
    target.rlValidity = finder.castView(view, R.id.rl_validity, "field 'rlValidity'");
    // The message-push row forwards to messagePush.
    view = finder.findRequiredView(source, R.id.rl_message_push, "field 'rlMessagePush' and method 'messagePush'");
    target.rlMessagePush = finder.castView(view, R.id.rl_message_push, "field 'rlMessagePush'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // messagePush takes no View parameter, so the clicked view is dropped here.
        target.messagePush();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_version_name, "field 'tvVersionName'");
    target.tvVersionName = finder.castView(view, R.id.tv_version_name, "field 'tvVersionName'");
    view = finder.findRequiredView(source, R.id.li_self_attention, "field 'liSelfAttention' and method 'gotoSelfAttention'");
    target.liSelfAttention = finder.castView(view, R.id.li_self_attention, "field 'liSelfAttention'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoSelfAttention(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_attention_count, "field 'tvAttentionCount'");
    target.tvAttentionCount = finder.castView(view, R.id.tv_attention_count, "field 'tvAttentionCount'");
    view = finder.findRequiredView(source, R.id.li_shop_info, "field 'liShopInfo'");
    target.liShopInfo = finder.castView(view, R.id.li_shop_info, "field 'liShopInfo'");
    // The common-settings row forwards to gotoCommonSetting.
    view = finder.findRequiredView(source, R.id.li_common_setting, "field 'liCommonSetting' and method 'gotoCommonSetting'");
    target.liCommonSetting = finder.castView(view, R.id.li_common_setting, "field 'liCommonSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // gotoCommonSetting also takes no parameter, so p0 is not passed on.
        target.gotoCommonSetting();
      }
    });
    // The mail-box row forwards to setMailBox, which picks a screen based on the cached email.
    view = finder.findRequiredView(source, R.id.rl_mail_box, "field 'rlMailBox' and method 'setMailBox'");
    target.rlMailBox = finder.castView(view, R.id.rl_mail_box, "field 'rlMailBox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setMailBox(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.li_interval, "field 'liInterval'");
    target.liInterval = finder.castView(view, R.id.li_interval, "field 'liInterval'");
    view = finder.findRequiredView(source, R.id.li_view_interval, "field 'liViewInterval'");
    target.liViewInterval = finder.castView(view, R.id.li_view_interval, "field 'liViewInterval'");
  }

  /**
   * Nulls the same fields that bind set, one for one. The click listeners attached in bind are not
   * removed, so they stay on the old view objects.
   */
  @Override public void unbind(T target) {
    // After this the fragment must not read any bound field. Its callbacks rely on its own flag to
    // skip view work.
    target.ivAvatar = null;
    target.tvUserName = null;
    target.tvFreeCallTime = null;
    target.tvFreeCallTimeText = null;
    target.tvExchangeCallTime = null;
    target.tvExchangeCallTimeText = null;
    target.tvCallHelpText = null;
    target.ivShopAvatar = null;
    target.tvMobile = null;
    target.tvRepairShopName = null;
    target.rlAboutText = null;
    target.rlAgreement = null;
    target.rlCustomerService = null;
    target.rlUpdatePassword = null;
    target.liCredit = null;
    target.tvCreditText = null;
    target.btApplyLicense = null;
    target.liUnlicence = null;
    target.ivAuthCert = null;
    target.ivExpressCert = null;
    target.ivWpCert = null;
    target.ivInvoiceCert = null;
    target.rlLicence = null;
    target.rlLogout = null;
    target.spinKit = null;
    target.liLoading = null;
    target.liEmptyView = null;
    target.liCallHelp = null;
    target.tvCustomsServiceCall = null;
    target.tvValidity = null;
    target.rlValidity = null;
    target.rlMessagePush = null;
    target.tvVersionName = null;
    target.liSelfAttention = null;
    target.tvAttentionCount = null;
    target.liShopInfo = null;
    target.liCommonSetting = null;
    target.rlMailBox = null;
    target.liInterval = null;
    target.liViewInterval = null;
  }
}
