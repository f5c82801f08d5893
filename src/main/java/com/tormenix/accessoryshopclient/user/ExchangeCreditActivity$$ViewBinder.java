/*
 * Connects ExchangeCreditActivity's view fields to the views found in a given source, and clears
 * them again. bind looks up each id and stores the cast view in the matching field of the target.
 * On the confirm button it also installs a click handler that calls confirmExchange. unbind sets
 * the same ten fields back to null. bind must run after the layout holding these ids is in place,
 * or the lookups fail.
 */
package com.tormenix.accessoryshopclient.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tormenix.accessoryshopclient.R;

public class ExchangeCreditActivity$$ViewBinder<T extends ExchangeCreditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted description
    // names the field in that error. Every lookup below follows the same pattern.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_exchange_icon, "field 'ivExchangeIcon'");
    target.ivExchangeIcon = finder.castView(view, R.id.iv_exchange_icon, "field 'ivExchangeIcon'");
    view = finder.findRequiredView(source, R.id.iv_credit_icon, "field 'ivCreditIcon'");
    target.ivCreditIcon = finder.castView(view, R.id.iv_credit_icon, "field 'ivCreditIcon'");
    view = finder.findRequiredView(source, R.id.iv_free_phone_icon, "field 'ivFreePhoneIcon'");
    target.ivFreePhoneIcon = finder.castView(view, R.id.iv_free_phone_icon, "field 'ivFreePhoneIcon'");
    view = finder.findRequiredView(source, R.id.credit_title, "field 'creditTitle'");
    target.creditTitle = finder.castView(view, R.id.credit_title, "field 'creditTitle'");
    view = finder.findRequiredView(source, R.id.free_phone_title, "field 'freePhoneTitle'");
    target.freePhoneTitle = finder.castView(view, R.id.free_phone_title, "field 'freePhoneTitle'");
    view = finder.findRequiredView(source, R.id.call_duration_text, "field 'callDurationText'");
    target.callDurationText = finder.castView(view, R.id.call_duration_text, "field 'callDurationText'");
    view = finder.findRequiredView(source, R.id.tv_call_duration_unit, "field 'tvCallDurationUnit'");
    target.tvCallDurationUnit = finder.castView(view, R.id.tv_call_duration_unit, "field 'tvCallDurationUnit'");
    view = finder.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'confirmExchange'");
    target.btConfirm = finder.castView(view, R.id.bt_confirm, "field 'btConfirm'");
    // The debouncing listener drops a click that follows too quickly on an earlier one, so a fast
    // double tap sends one exchange request rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.confirmExchange(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_credit, "field 'tvCredit'");
    target.tvCredit = finder.castView(view, R.id.tv_credit, "field 'tvCredit'");
  }

  @Override public void unbind(T target) {
    // Only the fields are cleared here; the click listener set on bt_confirm stays attached to
    // that view.
    target.tvTitle = null;
    target.ivExchangeIcon = null;
    target.ivCreditIcon = null;
    target.ivFreePhoneIcon = null;
    target.creditTitle = null;
    target.freePhoneTitle = null;
    target.callDurationText = null;
    target.tvCallDurationUnit = null;
    target.btConfirm = null;
    target.tvCredit = null;
  }
}
