/*
 * Copies each of the eight views that CarBrandListActivity's layout needs into the activity's
 * fields of the same name in bind, and clears those same eight fields in unbind. Each view is
 * looked up by id in the source and then cast to its field's type. Because every lookup is
 * required, bind has to run after the layout is set. The quoted field description is the text
 * ButterKnife uses in its error when an id is missing or a cast fails.
 */
package com.tormenix.accessoryshopclient.dircetOrder.carInfo;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.ybq.android.spinkit.SpinKitView;
import com.brivivia.library.alphabetic.AlphabeticListView;
import com.tormenix.accessoryshopclient.R;

public class CarBrandListActivity$$ViewBinder<T extends CarBrandListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines first fetches the view by id and then casts it to the declared field
    // type, so a missing id and a wrongly typed view fail at different steps, and both name the
    // same field.
    view = finder.findRequiredView(source, R.id.brand_list_view, "field 'brandListView'");
    target.brandListView = finder.castView(view, R.id.brand_list_view, "field 'brandListView'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.spin_kit, "field 'spinKit'");
    target.spinKit = finder.castView(view, R.id.spin_kit, "field 'spinKit'");
    view = finder.findRequiredView(source, R.id.li_loading, "field 'liLoading'");
    target.liLoading = finder.castView(view, R.id.li_loading, "field 'liLoading'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.li_empty, "field 'liEmpty'");
    target.liEmpty = finder.castView(view, R.id.li_empty, "field 'liEmpty'");
    view = finder.findRequiredView(source, R.id.li_empty_view, "field 'liEmptyView'");
    target.liEmptyView = finder.castView(view, R.id.li_empty_view, "field 'liEmptyView'");
  }

  /**
   * Drops every view reference so the activity no longer holds its views; the fields stay null
   * until bind runs again.
   */
  @Override public void unbind(T target) {
    target.brandListView = null;
    target.etSearch = null;
    target.tvTitle = null;
    target.spinKit = null;
    target.liLoading = null;
    target.tvEmpty = null;
    target.liEmpty = null;
    target.liEmptyView = null;
  }
}
