/*
 * Binds the log fragment's list, empty-state text and swipe-refresh container from its inflated
 * layout into the fragment's fields. It also clears those fields again on unbind.
 */
package com.tormenix.accessoryshopclient.appointment.detail;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormenix.accessoryshopclient.R;

public class AppointmentLogFragment$$ViewBinder<T extends AppointmentLogFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required. A missing id fails here and never leaves a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_log_list, "field 'mRvLogList'");
    target.mRvLogList = finder.castView(view, R.id.rv_log_list, "field 'mRvLogList'");
    view = finder.findRequiredView(source, R.id.tv_empty_log_list, "field 'mTvEmptyLogList'");
    target.mTvEmptyLogList = finder.castView(view, R.id.tv_empty_log_list, "field 'mTvEmptyLogList'");
    view = finder.findRequiredView(source, R.id.srl_log_list, "field 'mSrlLogList'");
    target.mSrlLogList = finder.castView(view, R.id.srl_log_list, "field 'mSrlLogList'");
  }

  /**
   * Nulling these fields is what lets the fragment's null checks detect that its view is gone.
   */
  @Override public void unbind(T target) {
    target.mRvLogList = null;
    target.mTvEmptyLogList = null;
    target.mSrlLogList = null;
  }
}
