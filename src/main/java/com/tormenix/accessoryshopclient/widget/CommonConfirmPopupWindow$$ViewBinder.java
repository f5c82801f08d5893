/*
 * Connects the three TextView fields of a CommonConfirmPopupWindow to views in an inflated layout,
 * and releases them again. bind looks up each id through the Finder and casts the view to the
 * field's type. unbind nulls the same three fields.
 */
package com.tormenix.accessoryshopclient.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormenix.accessoryshopclient.R;

public class CommonConfirmPopupWindow$$ViewBinder<T extends com.tormenix.accessoryshopclient.widget.CommonConfirmPopupWindow> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout that lacks tv_content, tv_cancel or tv_confirm makes
   * binding fail instead of leaving a null field. The quoted text names the field in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mTvContent = finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'"), R.id.tv_content, "field 'mTvContent'");
    target.mTvCancel = finder.castView((View) finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel'"), R.id.tv_cancel, "field 'mTvCancel'");
    target.mTvConfirm = finder.castView((View) finder.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm'"), R.id.tv_confirm, "field 'mTvConfirm'");
  }

  /**
   * Dropping the references lets the target stop holding views from a layout it no longer uses.
   */
  @Override public void unbind(T target) {
    target.mTvContent = null;
    target.mTvCancel = null;
    target.mTvConfirm = null;
  }
}
