/*
 * Attaches the eleven child views of one appointment-sheet row to the matching fields of an
 * AppointmentSheetAdapter.AppointmentViewHolder, and later detaches them. bind runs when the
 * holder's constructor calls ButterKnife.bind. It looks up each id in the row view and casts it to
 * the field's type. unbind clears the same fields to null.
 */
package com.tormenix.accessoryshopclient.appointment.accountChecking;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormenix.accessoryshopclient.R;

public class AppointmentSheetAdapter$AppointmentViewHolder$$ViewBinder<T extends AppointmentSheetAdapter.AppointmentViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if the row layout lacks an id, findRequiredView fails, and the
   * quoted field description names the missing field in the error. Each widget in the layout must
   * match its field's type, because castView converts the found view to that type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_logistics_company_name, "field 'tvLogisticsCompanyName'");
    target.tvLogisticsCompanyName = finder.castView(view, R.id.tv_logistics_company_name, "field 'tvLogisticsCompanyName'");
    view = finder.findRequiredView(source, R.id.tv_sheet_no, "field 'tvSheetNo'");
    target.tvSheetNo = finder.castView(view, R.id.tv_sheet_no, "field 'tvSheetNo'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tv_repair_name, "field 'tvRepairName'");
    target.tvRepairName = finder.castView(view, R.id.tv_repair_name, "field 'tvRepairName'");
    view = finder.findRequiredView(source, R.id.tv_update, "field 'tvUpdate'");
    target.tvUpdate = finder.castView(view, R.id.tv_update, "field 'tvUpdate'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    // viewCount and viewArticleNumber are plain View fields, so the found view is stored without a
    // cast.
    view = finder.findRequiredView(source, R.id.view_count, "field 'viewCount'");
    target.viewCount = view;
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.view_article_number, "field 'viewArticleNumber'");
    target.viewArticleNumber = view;
    view = finder.findRequiredView(source, R.id.tv_article_number, "field 'tvArticleNumber'");
    target.tvArticleNumber = finder.castView(view, R.id.tv_article_number, "field 'tvArticleNumber'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
  }

  /**
   * Clears every bound field so the holder stops referencing the row's views. bind must run again
   * before these fields are used.
   */
  @Override public void unbind(T target) {
    target.tvLogisticsCompanyName = null;
    target.tvSheetNo = null;
    target.tvStatus = null;
    target.tvRepairName = null;
    target.tvUpdate = null;
    target.tvPrice = null;
    target.viewCount = null;
    target.tvCount = null;
    target.viewArticleNumber = null;
    target.tvArticleNumber = null;
    target.tvAddress = null;
  }
}
