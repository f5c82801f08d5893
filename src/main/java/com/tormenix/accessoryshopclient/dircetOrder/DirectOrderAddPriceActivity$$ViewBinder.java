/*
 * Connects DirectOrderAddPriceActivity to its layout. bind looks up each required view by id,
 * casts it into the matching field of the target, and wires the submit button to the target's
 * submitResult. unbind clears the same nine fields so the activity no longer holds those views.
 * bind must run before any code reads the fields.
 */
package com.tormenix.accessoryshopclient.dircetOrder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tormenix.accessoryshopclient.R;

public class DirectOrderAddPriceActivity$$ViewBinder<T extends DirectOrderAddPriceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the given description if the id is missing from source. A layout
    // without one of these views stops binding here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_accessory_name, "field 'tvAccessoryName'");
    target.tvAccessoryName = finder.castView(view, R.id.tv_accessory_name, "field 'tvAccessoryName'");
    view = finder.findRequiredView(source, R.id.lv_level, "field 'lvLevel'");
    target.lvLevel = finder.castView(view, R.id.lv_level, "field 'lvLevel'");
    view = finder.findRequiredView(source, R.id.lv_guarantee, "field 'lvGuarantee'");
    target.lvGuarantee = finder.castView(view, R.id.lv_guarantee, "field 'lvGuarantee'");
    view = finder.findRequiredView(source, R.id.lv_arrival, "field 'lvArrival'");
    target.lvArrival = finder.castView(view, R.id.lv_arrival, "field 'lvArrival'");
    view = finder.findRequiredView(source, R.id.et_price, "field 'etPrice'");
    target.etPrice = finder.castView(view, R.id.et_price, "field 'etPrice'");
    view = finder.findRequiredView(source, R.id.et_comments, "field 'etComments'");
    target.etComments = finder.castView(view, R.id.et_comments, "field 'etComments'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submitResult'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // Taps on the submit button go through a debouncing listener, which filters rapid repeat taps
    // before they reach submitResult.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.submitResult(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_number, "field 'etNumber'");
    target.etNumber = finder.castView(view, R.id.et_number, "field 'etNumber'");
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'tvTotalPrice'");
  }

  /**
   * Nulls exactly the fields that bind assigned, in the same order.
   */
  @Override public void unbind(T target) {
    target.tvAccessoryName = null;
    target.lvLevel = null;
    target.lvGuarantee = null;
    target.lvArrival = null;
    target.etPrice = null;
    target.etComments = null;
    target.btnSubmit = null;
    target.etNumber = null;
    target.tvTotalPrice = null;
  }
}
