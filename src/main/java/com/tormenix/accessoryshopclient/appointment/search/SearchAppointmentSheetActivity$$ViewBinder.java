/*
 * Attaches the search screen's views to its fields and detaches them again. bind looks up each
 * view id in source through the ButterKnife finder, casts it to the field's type and stores it on
 * the target; unbind sets the same nine fields back to null. bind must run after the layout is set
 * so the ids can be found.
 */
package com.tormenix.accessoryshopclient.appointment.search;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.ybq.android.spinkit.SpinKitView;
import com.brivivia.library.widget.PullToRefreshListView;
import com.tormenix.accessoryshopclient.R;

public class SearchAppointmentSheetActivity$$ViewBinder<T extends com.tormenix.accessoryshopclient.appointment.search.SearchAppointmentSheetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field description when the id is
    // absent from source, so every one of these views must exist in the layout; castView reports a
    // type mismatch the same way.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = (TextView) finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = (EditText) finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.lv_search, "field 'lvSearch'");
    target.lvSearch = (PullToRefreshListView) finder.castView(view, R.id.lv_search, "field 'lvSearch'");
    view = finder.findRequiredView(source, R.id.spin_kit, "field 'spinKit'");
    target.spinKit = (SpinKitView) finder.castView(view, R.id.spin_kit, "field 'spinKit'");
    view = finder.findRequiredView(source, R.id.li_loading, "field 'liLoading'");
    target.liLoading = (LinearLayout) finder.castView(view, R.id.li_loading, "field 'liLoading'");
    view = finder.findRequiredView(source, R.id.li_loading_view, "field 'liLoadingView'");
    target.liLoadingView = (LinearLayout) finder.castView(view, R.id.li_loading_view, "field 'liLoadingView'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = (TextView) finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.li_empty, "field 'liEmpty'");
    target.liEmpty = (LinearLayout) finder.castView(view, R.id.li_empty, "field 'liEmpty'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references lets the views be released once the screen is gone; any later use of
    // these fields on the target will hit null.
    target.tvBack = null;
    target.tvTitle = null;
    target.etSearch = null;
    target.lvSearch = null;
    target.spinKit = null;
    target.liLoading = null;
    target.liLoadingView = null;
    target.tvEmpty = null;
    target.liEmpty = null;
  }
}
