/*
 * Wires the bind-bank-card screen's views into the activity's fields and detaches them again. bind
 * looks up each required view by id in source, casts it to the field's type and stores it on
 * target. It also hooks the verify-code and submit buttons to the activity's click handlers
 * through debouncing listeners. unbind nulls the same fields so the activity drops its view
 * references. bind must run after the layout holding these ids is in place, because every lookup
 * is required.
 */
package com.tormenix.accessoryshopclient.bill.qizhangtong;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tormenix.accessoryshopclient.R;

/**
 * Typed on T so the same binder serves this activity or any subclass of it, writing its
 * package-visible fields directly.
 */
public class QztBindBankCardActivity$$ViewBinder<T extends QztBindBankCardActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The text passed with each id names the field, and the method where there is one, so a missing
   * or wrong-typed view is reported against it; view is reused for each lookup, so a listener
   * attaches to whichever view it holds at that moment.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.tv_mobile, "field 'tvMobile'");
    // This view is both a field and a click target, so the listener below goes on the same view
    // that was just stored.
    view = finder.findRequiredView(source, R.id.send_verifycode_button, "field 'sendVerifycodeButton' and method 'onClickVerifyCodeButton'");
    target.sendVerifycodeButton = finder.castView(view, R.id.send_verifycode_button, "field 'sendVerifycodeButton'");
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a burst of taps
    // reaches onClickVerifyCodeButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVerifyCodeButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_verify_code, "field 'etVerifyCode'");
    target.etVerifyCode = finder.castView(view, R.id.et_verify_code, "field 'etVerifyCode'");
    view = finder.findRequiredView(source, R.id.et_bank_code, "field 'etBankCode'");
    target.etBankCode = finder.castView(view, R.id.et_bank_code, "field 'etBankCode'");
    view = finder.findRequiredView(source, R.id.tv_card_owner, "field 'tvCardOwner'");
    target.tvCardOwner = finder.castView(view, R.id.tv_card_owner, "field 'tvCardOwner'");
    view = finder.findRequiredView(source, R.id.cb_public_account, "field 'cbPublicAccount'");
    target.cbPublicAccount = finder.castView(view, R.id.cb_public_account, "field 'cbPublicAccount'");
    view = finder.findRequiredView(source, R.id.tv_choose_bank, "field 'tvChooseBank'");
    target.tvChooseBank = finder.castView(view, R.id.tv_choose_bank, "field 'tvChooseBank'");
    view = finder.findRequiredView(source, R.id.tv_province, "field 'tvProvince'");
    target.tvProvince = finder.castView(view, R.id.tv_province, "field 'tvProvince'");
    view = finder.findRequiredView(source, R.id.li_province_layout, "field 'liProvinceLayout'");
    target.liProvinceLayout = finder.castView(view, R.id.li_province_layout, "field 'liProvinceLayout'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.li_city_layout, "field 'liCityLayout'");
    target.liCityLayout = finder.castView(view, R.id.li_city_layout, "field 'liCityLayout'");
    view = finder.findRequiredView(source, R.id.li_public_layout, "field 'liPublicLayout'");
    target.liPublicLayout = finder.castView(view, R.id.li_public_layout, "field 'liPublicLayout'");
    // Submit gets the same double role and debouncing, leading to onClickSubmitButton.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClickSubmitButton'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmitButton(p0);
      }
    });
  }

  /**
   * Clears exactly the fields that bind set; the listeners stay on the views and go away with
   * them.
   */
  @Override public void unbind(T target) {
    target.tvBack = null;
    target.tvTitle = null;
    target.tvMobile = null;
    target.sendVerifycodeButton = null;
    target.etVerifyCode = null;
    target.etBankCode = null;
    target.tvCardOwner = null;
    target.cbPublicAccount = null;
    target.tvChooseBank = null;
    target.tvProvince = null;
    target.liProvinceLayout = null;
    target.tvCity = null;
    target.liCityLayout = null;
    target.liPublicLayout = null;
    target.btnSubmit = null;
  }
}
