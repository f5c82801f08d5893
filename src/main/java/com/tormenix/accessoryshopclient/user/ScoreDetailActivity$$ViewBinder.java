/*
 * Binds ScoreDetailActivity's four view fields to its layout and routes clicks on the exchange
 * text and the points row to the activity's handlers; unbind later drops the field references.
 */
package com.tormenix.accessoryshopclient.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tormenix.accessoryshopclient.R;

public class ScoreDetailActivity$$ViewBinder<T extends com.tormenix.accessoryshopclient.user.ScoreDetailActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout has no view with this id, and castView throws if that
    // view is not a TextView, so bind fails at once rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
    target.tvScore = (TextView) finder.castView(view, R.id.tv_score, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.tv_exchange_text, "field 'tvExchangeText' and method 'gotoExchangeCredit'");
    target.tvExchangeText = (TextView) finder.castView(view, R.id.tv_exchange_text, "field 'tvExchangeText'");
    // The debouncing listener ignores further clicks until the main thread runs its posted
    // re-enable, so a quick double tap opens the exchange screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoExchangeCredit(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.li_point, "field 'liPoint' and method 'aboutPoint'");
    target.liPoint = (LinearLayout) finder.castView(view, R.id.li_point, "field 'liPoint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.aboutPoint(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvScore = null;
    target.tvExchangeText = null;
    target.liPoint = null;
  }
}
