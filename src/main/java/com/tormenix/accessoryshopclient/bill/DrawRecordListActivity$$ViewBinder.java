/*
 * Wires each annotated view field of the list activity to its view in the layout, and clears the
 * same fields again. bind looks up each id in source, which fails if the view is absent, casts the
 * view to the field's type and stores it on target. unbind sets all eight fields back to null so
 * the activity no longer holds the views.
 */
package com.tormenix.accessoryshopclient.bill;

import android.view.View;

import butterknife.ButterKnife;

import com.tormenix.accessoryshopclient.R;

// Generated code from Butter Knife. Do not modify!
public class DrawRecordListActivity$$ViewBinder<T extends com.tormenix.accessoryshopclient.bill.DrawRecordListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair looks up one id, then casts and assigns it; the quoted label names the field in the
   * error raised for a missing view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lv_record_list, "field 'lvRecordList'");
    target.lvRecordList = finder.castView(view, R.id.lv_record_list, "field 'lvRecordList'");
    view = finder.findRequiredView(source, R.id.spin_kit, "field 'spinKit'");
    target.spinKit = finder.castView(view, R.id.spin_kit, "field 'spinKit'");
    view = finder.findRequiredView(source, R.id.li_loading, "field 'liLoading'");
    target.liLoading = finder.castView(view, R.id.li_loading, "field 'liLoading'");
    view = finder.findRequiredView(source, R.id.iv_empty_icon, "field 'ivEmptyIcon'");
    target.ivEmptyIcon = finder.castView(view, R.id.iv_empty_icon, "field 'ivEmptyIcon'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.li_empty, "field 'liEmpty'");
    target.liEmpty = finder.castView(view, R.id.li_empty, "field 'liEmpty'");
    view = finder.findRequiredView(source, R.id.li_loading_view, "field 'liEmptyView'");
    target.liEmptyView = finder.castView(view, R.id.li_loading_view, "field 'liEmptyView'");
  }

  /**
   * Nulls exactly the fields that bind filled, one line for each.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.lvRecordList = null;
    target.spinKit = null;
    target.liLoading = null;
    target.ivEmptyIcon = null;
    target.tvEmpty = null;
    target.liEmpty = null;
    target.liEmptyView = null;
  }
}
