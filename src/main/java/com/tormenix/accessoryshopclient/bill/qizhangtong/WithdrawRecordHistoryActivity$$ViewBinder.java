/*
 * Looks up the five views that WithdrawRecordHistoryActivity declares with @Bind and stores them
 * in its fields, then clears those fields again on unbind. Each lookup goes through
 * findRequiredView, whose description string names the target field, so bind must run after the
 * activity's layout is set. The activity calls ButterKnife.bind right after setContentView for
 * that reason.
 */
package com.tormenix.accessoryshopclient.bill.qizhangtong;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormenix.accessoryshopclient.R;

public class WithdrawRecordHistoryActivity$$ViewBinder<T extends com.tormenix.accessoryshopclient.bill.qizhangtong.WithdrawRecordHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rv_record_list, "field 'rvRecordList'");
    target.rvRecordList = finder.castView(view, R.id.rv_record_list, "field 'rvRecordList'");
    view = finder.findRequiredView(source, R.id.srl_record_list, "field 'srlRecordList'");
    target.srlRecordList = finder.castView(view, R.id.srl_record_list, "field 'srlRecordList'");
    view = finder.findRequiredView(source, R.id.tv_empty_text, "field 'tvEmptyText'");
    target.tvEmptyText = finder.castView(view, R.id.tv_empty_text, "field 'tvEmptyText'");
  }

  /**
   * Resets all five references to null so the activity stops pointing at its views; the fields
   * must not be used again until bind runs.
   */
  @Override public void unbind(T target) {
    target.tvBack = null;
    target.tvTitle = null;
    target.rvRecordList = null;
    target.srlRecordList = null;
    target.tvEmptyText = null;
  }
}
