/*
 * Connects DirectOrderActivity's views to its fields through ButterKnife. bind looks up each
 * required view by id, casts it into the matching field of the target and wires the submit
 * button's clicks to submitInfo. unbind nulls the same five fields. The activity calls
 * ButterKnife.bind(this) after setContentView, because the views must already be inflated for
 * findRequiredView to find them.
 */
package com.tormenix.accessoryshopclient.dircetOrder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tormenix.accessoryshopclient.R;

public class DirectOrderActivity$$ViewBinder<T extends DirectOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submitInfo'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // DebouncingOnClickListener ignores taps that come too close together, so a quick double tap
    // calls submitInfo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.submitInfo(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.li_realize, "field 'liRealize'");
    target.liRealize = finder.castView(view, R.id.li_realize, "field 'liRealize'");
    view = finder.findRequiredView(source, R.id.et_recipient_code, "field 'etRecipientCode'");
    target.etRecipientCode = finder.castView(view, R.id.et_recipient_code, "field 'etRecipientCode'");
  }

  /**
   * Only the fields are cleared; the click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.tvBack = null;
    target.tvTitle = null;
    target.btnSubmit = null;
    target.liRealize = null;
    target.etRecipientCode = null;
  }
}
