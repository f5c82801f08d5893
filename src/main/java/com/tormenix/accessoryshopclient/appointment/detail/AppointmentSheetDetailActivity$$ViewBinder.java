/*
 * Connects the detail activity's bound fields to its inflated views: bind finds each of five views
 * by id in the source, casts it to the field's type and stores it in the target, and unbind sets
 * the same five fields back to null. Each lookup carries a label naming its field, which
 * ButterKnife puts in the error it raises when a required view is absent.
 */
package com.tormenix.accessoryshopclient.appointment.detail;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormenix.accessoryshopclient.R;

public class AppointmentSheetDetailActivity$$ViewBinder<T extends AppointmentSheetDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.menu_button, "field 'mMenuButton'");
    target.mMenuButton = finder.castView(view, R.id.menu_button, "field 'mMenuButton'");
    view = finder.findRequiredView(source, R.id.tb_main, "field 'mTbMain'");
    target.mTbMain = finder.castView(view, R.id.tb_main, "field 'mTbMain'");
    view = finder.findRequiredView(source, R.id.activity_appointment_sheet_detail, "field 'mActivityAppointmentSheetDetail'");
    target.mActivityAppointmentSheetDetail = finder.castView(view, R.id.activity_appointment_sheet_detail, "field 'mActivityAppointmentSheetDetail'");
    view = finder.findRequiredView(source, R.id.vp_recei, "field 'mVpRecei'");
    target.mVpRecei = finder.castView(view, R.id.vp_recei, "field 'mVpRecei'");
  }

  /**
   * Must clear exactly the fields that bind fills, so any field added to bind needs a matching
   * null here.
   */
  @Override
  public void unbind(T target) {
    target.mTvTitle = null;
    target.mMenuButton = null;
    target.mTbMain = null;
    target.mActivityAppointmentSheetDetail = null;
    target.mVpRecei = null;
  }
}
