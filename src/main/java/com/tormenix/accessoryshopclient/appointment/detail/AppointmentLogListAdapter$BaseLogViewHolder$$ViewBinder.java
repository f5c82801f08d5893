package com.tormenix.accessoryshopclient.appointment.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormenix.accessoryshopclient.R;

/**
 * Applied to every BaseLogViewHolder subclass. Each of the five ids is required, so the start,
 * middle and end item layouts must all contain them.
 */
public class AppointmentLogListAdapter$BaseLogViewHolder$$ViewBinder<T extends AppointmentLogListAdapter.BaseLogViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.tv_base_info, "field 'mTvBaseInfo'");
    target.mTvBaseInfo = finder.castView(view, R.id.tv_base_info, "field 'mTvBaseInfo'");
    view = finder.findRequiredView(source, R.id.tv_operator_info, "field 'mTvOperatorInfo'");
    target.mTvOperatorInfo = finder.castView(view, R.id.tv_operator_info, "field 'mTvOperatorInfo'");
    view = finder.findRequiredView(source, R.id.tv_pay_info, "field 'mTvPayInfo'");
    target.mTvPayInfo = finder.castView(view, R.id.tv_pay_info, "field 'mTvPayInfo'");
  }

  /**
   * Drops the five view references held by the holder.
   */
  @Override public void unbind(T target) {
    target.mTvTime = null;
    target.mTvDate = null;
    target.mTvBaseInfo = null;
    target.mTvOperatorInfo = null;
    target.mTvPayInfo = null;
  }
}
