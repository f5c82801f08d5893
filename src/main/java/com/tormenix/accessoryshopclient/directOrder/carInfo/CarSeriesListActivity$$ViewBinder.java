/*
 * Looks up each of the seven views that CarSeriesListActivity marks with @Bind, by resource id in
 * the given source, casts it to the field's type and stores it on the activity. unbind sets the
 * same seven fields back to null. findRequiredView also gets a string naming the field, which it
 * uses in its error when the view is absent.
 */
package com.tormenix.accessoryshopclient.directOrder.carInfo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.ybq.android.spinkit.SpinKitView;
import com.brivivia.library.alphabetic.AlphabeticListView;
import com.tormenix.accessoryshopclient.R;

public class CarSeriesListActivity$$ViewBinder<T extends CarSeriesListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each find-and-cast pair sets one field on its own, so the pairs do not depend on each
    // other's order.
    view = finder.findRequiredView(source, R.id.series_list_view, "field 'seriesListView'");
    target.seriesListView = finder.castView(view, R.id.series_list_view, "field 'seriesListView'");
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
    // The view with id li_loading_view goes into the field liEmptyView, which isLoad uses as the
    // outer container around both the loading and empty panels.
    view = finder.findRequiredView(source, R.id.li_loading_view, "field 'liEmptyView'");
    target.liEmptyView = finder.castView(view, R.id.li_loading_view, "field 'liEmptyView'");
  }

  @Override
  public void unbind(T target) {
    target.seriesListView = null;
    target.tvTitle = null;
    target.spinKit = null;
    target.liLoading = null;
    target.tvEmpty = null;
    target.liEmpty = null;
    target.liEmptyView = null;
  }
}
