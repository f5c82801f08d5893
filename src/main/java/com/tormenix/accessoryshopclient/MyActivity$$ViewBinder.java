/*
 * Wires the three views of MyActivity's layout into its fields. bind looks up each id in the
 * source, throws if the view is missing, and casts it to the field's type. unbind sets the same
 * fields back to null so the activity stops holding them.
 */
package com.tormenix.accessoryshopclient;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class MyActivity$$ViewBinder<T extends MyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_main, "field 'vpMain'");
    target.vpMain = finder.castView(view, R.id.vp_main, "field 'vpMain'");
    view = finder.findRequiredView(source, R.id.tb_main, "field 'tbMain'");
    target.tbMain = finder.castView(view, R.id.tb_main, "field 'tbMain'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.vpMain = null;
    target.tbMain = null;
    target.tvTitle = null;
  }
}
