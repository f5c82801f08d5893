/*
 * Binds ChoseAccessoryActivity's view fields to the views in source and wires its two click
 * handlers, then clears those fields again in unbind. bind looks up each required view by id,
 * casts it into the matching target field, and installs a DebouncingOnClickListener that forwards
 * to target.submit or target.select for the submit button and the select icon. unbind nulls each
 * field that bind set.
 */
package com.tormenix.accessoryshopclient.directOrder.choseAccessory;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tormenix.accessoryshopclient.R;

public class ChoseAccessoryActivity$$ViewBinder<T extends ChoseAccessoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only describes the binding; the finder uses it in its error report when the
    // id is not found in source, so a layout without this view fails at bind time.
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.lv_chose_accessory_list, "field 'lvChoseAccessoryList'");
    target.lvChoseAccessoryList = finder.castView(view, R.id.lv_chose_accessory_list, "field 'lvChoseAccessoryList'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // The debouncing listener drops a second click that arrives right after one it has just
    // handled, so a double tap does not run submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.spin_kit, "field 'spinKit'");
    target.spinKit = finder.castView(view, R.id.spin_kit, "field 'spinKit'");
    view = finder.findRequiredView(source, R.id.li_loading, "field 'liLoading'");
    target.liLoading = finder.castView(view, R.id.li_loading, "field 'liLoading'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.li_empty, "field 'liEmpty'");
    target.liEmpty = finder.castView(view, R.id.li_empty, "field 'liEmpty'");
    // The id li_loading_view is bound into the field named liEmptyView, and the description quotes
    // that field name.
    view = finder.findRequiredView(source, R.id.li_loading_view, "field 'liEmptyView'");
    target.liEmptyView = finder.castView(view, R.id.li_loading_view, "field 'liEmptyView'");
    view = finder.findRequiredView(source, R.id.lv_accessory_classify, "field 'lvAccessoryClassify'");
    target.lvAccessoryClassify = finder.castView(view, R.id.lv_accessory_classify, "field 'lvAccessoryClassify'");
    view = finder.findRequiredView(source, R.id.iv_select, "field 'ivSelect' and method 'select'");
    target.ivSelect = finder.castView(view, R.id.iv_select, "field 'ivSelect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.select(p0);
      }
    });
  }

  /**
   * All eleven fields set in bind are cleared here; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.etSearch = null;
    target.lvChoseAccessoryList = null;
    target.tvTitle = null;
    target.btnSubmit = null;
    target.spinKit = null;
    target.liLoading = null;
    target.tvEmpty = null;
    target.liEmpty = null;
    target.liEmptyView = null;
    target.lvAccessoryClassify = null;
    target.ivSelect = null;
  }
}
