/*
 * Finds the station name text, the location text and the root layout in one station row by
 * resource id, and stores each one, cast to its widget type, in the row holder. unbind clears all
 * three fields again.
 */
package com.tormenix.accessoryshopclient.appointment.create;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormenix.accessoryshopclient.R;

public class ArriveStationListAdapter$ArriveStationViewHolder$$ViewBinder<T extends com.tormenix.accessoryshopclient.appointment.create.ArriveStationListAdapter.ArriveStationViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_station_name, "field 'mTvStationName'");
    target.mTvStationName = (TextView) finder.castView(view, R.id.tv_station_name, "field 'mTvStationName'");
    view = (View) finder.findRequiredView(source, R.id.tv_location, "field 'mTvLocation'");
    target.mTvLocation = (TextView) finder.castView(view, R.id.tv_location, "field 'mTvLocation'");
    // mLiRoot is the view the adapter puts its click listener on, so the whole row responds to a
    // tap.
    view = (View) finder.findRequiredView(source, R.id.li_root, "field 'mLiRoot'");
    target.mLiRoot = (LinearLayout) finder.castView(view, R.id.li_root, "field 'mLiRoot'");
  }

  @Override
  public void unbind(T target) {
    target.mTvStationName = null;
    target.mTvLocation = null;
    target.mLiRoot = null;
  }
}
