/*
 * Fills SplashActivity's ivActivity and tvIcon from the inflated layout when ButterKnife.bind
 * runs, with findRequiredView failing if either id is missing. unbind clears both fields.
 */
package com.tormenix.accessoryshopclient.splash;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.tormenix.accessoryshopclient.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_activity, "field 'ivActivity'");
    target.ivActivity = finder.castView(view, R.id.iv_activity, "field 'ivActivity'");
    view = finder.findRequiredView(source, R.id.tv_icon, "field 'tvIcon'");
    target.tvIcon = finder.castView(view, R.id.tv_icon, "field 'tvIcon'");
  }

  /**
   * Only drops the activity's references to the two views. The views themselves are left as they
   * are.
   */
  @Override public void unbind(T target) {
    target.ivActivity = null;
    target.tvIcon = null;
  }
}
