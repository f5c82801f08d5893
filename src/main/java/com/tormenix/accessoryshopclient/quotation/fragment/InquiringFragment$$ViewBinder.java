/*
 * Binds the seven view fields of InquiringFragment to the views with matching ids inside a layout,
 * and clears them again. bind looks up each id in source through the Finder, casts the view to the
 * field's type and assigns it. unbind sets the same seven fields back to null, so the fragment
 * must not touch them between unbind and the next bind.
 */
package com.tormenix.accessoryshopclient.quotation.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.ybq.android.spinkit.SpinKitView;
import com.brivivia.library.widget.PullToRefreshListView;
import com.tormenix.accessoryshopclient.R;

public class InquiringFragment$$ViewBinder<T extends InquiringFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * Each lookup is required, so a layout missing any of these ids fails during bind instead of
   * leaving a null field; the quoted text names the field in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_inquiring, "field 'lvInquiring'");
    target.lvInquiring = finder.castView(view, R.id.lv_inquiring, "field 'lvInquiring'");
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

  @Override public void unbind(T target) {
    target.lvInquiring = null;
    target.spinKit = null;
    target.liLoading = null;
    target.ivEmptyIcon = null;
    target.tvEmpty = null;
    target.liEmpty = null;
    target.liEmptyView = null;
  }
}
