/*
 * Looks up each view of an appointment list row by resource id and stores it in the matching field
 * of an AppointmentListAdapter.AppointmentViewHolder, and clears those fields again on unbind.
 * bind must run before the holder's fields are read; it fills all eleven fields, and unbind nulls
 * the same eleven so the holder stops referencing the row's views.
 */
package com.tormenix.accessoryshopclient.appointment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormenix.accessoryshopclient.R;

public class AppointmentListAdapter$AppointmentViewHolder$$ViewBinder<T extends com.tormenix.accessoryshopclient.appointment.AppointmentListAdapter.AppointmentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from source, and the field name goes into the
    // message, so a layout missing any of these ids fails at bind time instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.tv_logistics_company_name, "field 'tvLogisticsCompanyName'");
    target.tvLogisticsCompanyName = (TextView) finder.castView(view, R.id.tv_logistics_company_name, "field 'tvLogisticsCompanyName'");
    view = finder.findRequiredView(source, R.id.tv_sheet_no, "field 'tvSheetNo'");
    target.tvSheetNo = (TextView) finder.castView(view, R.id.tv_sheet_no, "field 'tvSheetNo'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = (TextView) finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tv_repair_name, "field 'tvRepairName'");
    target.tvRepairName = (TextView) finder.castView(view, R.id.tv_repair_name, "field 'tvRepairName'");
    view = finder.findRequiredView(source, R.id.tv_update, "field 'tvUpdate'");
    target.tvUpdate = (TextView) finder.castView(view, R.id.tv_update, "field 'tvUpdate'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    // viewCount and viewArticleNumber are declared as plain View, so they are stored without
    // castView; each TextView field goes through castView, which checks the found view's type
    // against the field.
    view = finder.findRequiredView(source, R.id.view_count, "field 'viewCount'");
    target.viewCount = view;
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = (TextView) finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.view_article_number, "field 'viewArticleNumber'");
    target.viewArticleNumber = view;
    view = finder.findRequiredView(source, R.id.tv_article_number, "field 'tvArticleNumber'");
    target.tvArticleNumber = (TextView) finder.castView(view, R.id.tv_article_number, "field 'tvArticleNumber'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = (TextView) finder.castView(view, R.id.tv_address, "field 'tvAddress'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind set, so the holder keeps no row views after unbind.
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
