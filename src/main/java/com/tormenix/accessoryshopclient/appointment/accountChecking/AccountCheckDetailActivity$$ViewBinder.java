/*
 * Wires AccountCheckDetailActivity's back button, title and pull-to-refresh list to the views with
 * ids tv_back, tv_title and lv_detail in the given source, and sets those fields back to null in
 * unbind.
 */
package com.tormenix.accessoryshopclient.appointment.accountChecking;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivia.library.widget.PullToRefreshListView;
import com.tormenix.accessoryshopclient.R;

public class AccountCheckDetailActivity$$ViewBinder<T extends AccountCheckDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required, so if the layout lacks any of the three ids, binding fails with the
    // quoted field name in the message.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lv_detail, "field 'lvDetail'");
    target.lvDetail = finder.castView(view, R.id.lv_detail, "field 'lvDetail'");
  }

  @Override public void unbind(T target) {
    target.tvBack = null;
    target.tvTitle = null;
    target.lvDetail = null;
  }
}
