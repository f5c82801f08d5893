/*
 * Looks up the six views of the arrive-station screen by resource id in the given source and
 * stores each one, cast to its widget type, in the matching field of the activity. unbind sets the
 * same six fields back to null. bind must run after the activity has set its layout, because
 * findRequiredView fails when an id is absent instead of leaving the field null.
 */
package com.tormenix.accessoryshopclient.appointment.create;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormenix.accessoryshopclient.R;

public class ArriveStationListActivity$$ViewBinder<T extends com.tormenix.accessoryshopclient.appointment.create.ArriveStationListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local View is reused for every lookup. The quoted field name is passed along so that a
    // failed lookup or cast can report which field it was for.
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = (View) finder.findRequiredView(source, R.id.menu_button, "field 'mMenuButton'");
    target.mMenuButton = (ImageView) finder.castView(view, R.id.menu_button, "field 'mMenuButton'");
    view = (View) finder.findRequiredView(source, R.id.rv_station_list, "field 'mRvStationList'");
    target.mRvStationList = (RecyclerView) finder.castView(view, R.id.rv_station_list, "field 'mRvStationList'");
    view = (View) finder.findRequiredView(source, R.id.tv_empty_station_list, "field 'mTvEmptyStationList'");
    target.mTvEmptyStationList = (TextView) finder.castView(view, R.id.tv_empty_station_list, "field 'mTvEmptyStationList'");
    view = (View) finder.findRequiredView(source, R.id.srl_station_list, "field 'mSrlStationList'");
    target.mSrlStationList = (SwipeRefreshLayout) finder.castView(view, R.id.srl_station_list, "field 'mSrlStationList'");
    // The root LinearLayout is bound even though the activity never reads it after binding.
    view = (View) finder.findRequiredView(source, R.id.activity_logistics_company_list, "field 'mActivityLogisticsCompanyList'");
    target.mActivityLogisticsCompanyList = (LinearLayout) finder.castView(view, R.id.activity_logistics_company_list, "field 'mActivityLogisticsCompanyList'");
  }

  @Override
  public void unbind(T target) {
    target.mTvTitle = null;
    target.mMenuButton = null;
    target.mRvStationList = null;
    target.mTvEmptyStationList = null;
    target.mSrlStationList = null;
    target.mActivityLogisticsCompanyList = null;
  }
}
