/*
 * Binds the six views of one account-check list row, from tv_logistics_company_name through
 * li_root, onto an AccountCheckingAdapter.AppointmentViewHolder, and sets them back to null in
 * unbind.
 */
package com.tormenix.accessoryshopclient.appointment.accountChecking;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormenix.accessoryshopclient.R;

public class AccountCheckingAdapter$AppointmentViewHolder$$ViewBinder<T extends AccountCheckingAdapter.AppointmentViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the inflated row that the holder's constructor passes in. Each id is required,
   * so a row layout missing any of them makes binding fail with the quoted field name in the
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_logistics_company_name, "field 'tvLogisticsCompanyName'");
    target.tvLogisticsCompanyName = finder.castView(view, R.id.tv_logistics_company_name, "field 'tvLogisticsCompanyName'");
    view = finder.findRequiredView(source, R.id.tv_total_amount, "field 'tvTotalAmount'");
    target.tvTotalAmount = finder.castView(view, R.id.tv_total_amount, "field 'tvTotalAmount'");
    view = finder.findRequiredView(source, R.id.tv_fee_info, "field 'tvFeeInfo'");
    target.tvFeeInfo = finder.castView(view, R.id.tv_fee_info, "field 'tvFeeInfo'");
    view = finder.findRequiredView(source, R.id.tv_sheet_count, "field 'tvSheetCount'");
    target.tvSheetCount = finder.castView(view, R.id.tv_sheet_count, "field 'tvSheetCount'");
    view = finder.findRequiredView(source, R.id.tv_transfer_time, "field 'tvTransferTime'");
    target.tvTransferTime = finder.castView(view, R.id.tv_transfer_time, "field 'tvTransferTime'");
    // liRoot is cast to the holder's LinearLayout field, so the li_root view must be a
    // LinearLayout or the cast fails.
    view = finder.findRequiredView(source, R.id.li_root, "field 'liRoot'");
    target.liRoot = finder.castView(view, R.id.li_root, "field 'liRoot'");
  }

  /**
   * Drops the holder's references to the row views.
   */
  @Override public void unbind(T target) {
    target.tvLogisticsCompanyName = null;
    target.tvTotalAmount = null;
    target.tvFeeInfo = null;
    target.tvSheetCount = null;
    target.tvTransferTime = null;
    target.liRoot = null;
  }
}
