/*
 * Binds the four views of QuotationStatusActivity's layout to its fields by id, and clears them
 * again. bind looks up each id in source, fails if the view is missing, and casts it to the
 * field's type. unbind nulls the same fields so the activity stops holding the views.
 */
package com.tormenix.accessoryshopclient.quotation;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormenix.accessoryshopclient.R;

public class QuotationStatusActivity$$ViewBinder<T extends QuotationStatusActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tab_quoted, "field 'tabQuoted'");
    target.tabQuoted = finder.castView(view, R.id.tab_quoted, "field 'tabQuoted'");
    view = finder.findRequiredView(source, R.id.vp_quoted, "field 'vpQuoted'");
    target.vpQuoted = finder.castView(view, R.id.vp_quoted, "field 'vpQuoted'");
  }

  /**
   * Must mirror bind: every field set there is nulled here.
   */
  @Override public void unbind(T target) {
    target.tvBack = null;
    target.tvTitle = null;
    target.tabQuoted = null;
    target.vpQuoted = null;
  }
}
