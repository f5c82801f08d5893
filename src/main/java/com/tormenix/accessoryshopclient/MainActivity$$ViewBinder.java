/*
 * Fills MainActivity's five view fields for ButterKnife. bind looks up each id in source through
 * the finder, which fails with the quoted field description when a view is missing, then casts it
 * to the field's type.
 */
package com.tormenix.accessoryshopclient;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_main, "field 'vpMain'");
    target.vpMain = finder.castView(view, R.id.vp_main, "field 'vpMain'");
    view = finder.findRequiredView(source, R.id.tb_main, "field 'tbMain'");
    target.tbMain = finder.castView(view, R.id.tb_main, "field 'tbMain'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.menu_button, "field 'menuButton'");
    target.menuButton = finder.castView(view, R.id.menu_button, "field 'menuButton'");
    view = finder.findRequiredView(source, R.id.fr_mask, "field 'frMask'");
    target.frMask = finder.castView(view, R.id.fr_mask, "field 'frMask'");
  }

  /**
   * Nulls the same five fields that bind sets, so any field added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.vpMain = null;
    target.tbMain = null;
    target.tvTitle = null;
    target.menuButton = null;
    target.frMask = null;
  }
}
