/*
 * Fills the five TextView fields of a withdrawal record row holder from its item view, each
 * through findRequiredView with a description naming the field, and clears them on unbind.
 * RecordContentViewHolder starts this binding from its own constructor, so each content row has
 * its views set before the adapter writes to them.
 */
package com.tormenix.accessoryshopclient.bill.qizhangtong;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormenix.accessoryshopclient.R;

public class WithdrawRecordListAdapter$RecordContentViewHolder$$ViewBinder<T extends com.tormenix.accessoryshopclient.bill.qizhangtong.WithdrawRecordListAdapter.RecordContentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'");
    target.tvShopName = finder.castView(view, R.id.tv_shop_name, "field 'tvShopName'");
    view = finder.findRequiredView(source, R.id.tv_bill_no, "field 'tvBillNo'");
    target.tvBillNo = finder.castView(view, R.id.tv_bill_no, "field 'tvBillNo'");
    view = finder.findRequiredView(source, R.id.tv_date_time, "field 'tvDateTime'");
    target.tvDateTime = finder.castView(view, R.id.tv_date_time, "field 'tvDateTime'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
  }

  /**
   * Drops the five view references; the holder must be bound again before its fields are used.
   */
  @Override public void unbind(T target) {
    target.tvPrice = null;
    target.tvShopName = null;
    target.tvBillNo = null;
    target.tvDateTime = null;
    target.tvStatus = null;
  }
}
