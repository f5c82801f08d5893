/*
 * Connects an AddPriceActivity to its inflated layout. bind looks up each view by resource id,
 * casts it into the matching activity field and attaches two click handlers. unbind clears those
 * fields again. bind has to run after the layout is set, because every lookup here is required.
 */
package com.tormenix.accessoryshopclient.quotationDetail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tormenix.accessoryshopclient.R;

public class AddPriceActivity$$ViewBinder<T extends com.tormenix.accessoryshopclient.quotationDetail.AddPriceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted text names the
    // field in that error.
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
    // Submit clicks go through DebouncingOnClickListener, which drops a click that comes too soon
    // after one already handled. The click then reaches submitResult with the clicked view.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.submitResult(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.li_add_price_root, "field 'liAddPriceRoot'");
    target.liAddPriceRoot = finder.castView(view, R.id.li_add_price_root, "field 'liAddPriceRoot'");
    view = finder.findRequiredView(source, R.id.lv_common_setting, "field 'lvCommonSetting'");
    target.lvCommonSetting = finder.castView(view, R.id.lv_common_setting, "field 'lvCommonSetting'");
    view = finder.findRequiredView(source, R.id.tv_add_setting, "field 'tvAddSetting' and method 'addSetting'");
    target.tvAddSetting = finder.castView(view, R.id.tv_add_setting, "field 'tvAddSetting'");
    // Same debounced wiring for the add-setting text, except that addSetting takes no view
    // argument.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.addSetting();
        }
      });
  }

  /**
   * Nulls each field that bind set, so the activity holds no views after unbinding. The click
   * listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.tvAccessoryName = null;
    target.lvLevel = null;
    target.lvGuarantee = null;
    target.lvArrival = null;
    target.etPrice = null;
    target.etComments = null;
    target.btnSubmit = null;
    target.liAddPriceRoot = null;
    target.lvCommonSetting = null;
    target.tvAddSetting = null;
  }
}
