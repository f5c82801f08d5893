/*
 * Connects the views of the inflated quotation-list layout to QuotationListFragment's fields, and
 * disconnects them again. bind looks up each of seven views by resource id in source through the
 * Finder and casts it to the field's type. The quoted field description is what the Finder reports
 * if a required view is missing. unbind nulls the same seven fields, so the fragment holds no
 * references into a view tree that has been torn down.
 */
package com.tormenix.accessoryshopclient.quotation;

import android.view.View;

import butterknife.ButterKnife;

import com.tormenix.accessoryshopclient.R;

public class QuotationListFragment$$ViewBinder<T extends QuotationListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_quotation_list, "field 'lvQuotationList'");
    target.lvQuotationList = finder.castView(view, R.id.lv_quotation_list, "field 'lvQuotationList'");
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
    // The view with id li_loading_view is stored in the field named liEmptyView. The fragment
    // later uses it as the list's empty view.
    view = finder.findRequiredView(source, R.id.li_loading_view, "field 'liEmptyView'");
    target.liEmptyView = finder.castView(view, R.id.li_loading_view, "field 'liEmptyView'");
  }

  /**
   * Clears exactly the fields that bind set, so the two methods must be kept in step when a field
   * is added or removed.
   */
  @Override public void unbind(T target) {
    target.lvQuotationList = null;
    target.spinKit = null;
    target.liLoading = null;
    target.ivEmptyIcon = null;
    target.tvEmpty = null;
    target.liEmpty = null;
    target.liEmptyView = null;
  }
}
