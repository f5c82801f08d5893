/*
 * Connects the text, icon and root-row fields of an ExpandableLayout to views in its inflated row,
 * and nulls them again on unbind. Each lookup goes through the Finder, which requires the id to be
 * present and casts the view to the field's type: TextView, ImageView and LinearLayout.
 */
package com.tormenix.accessoryshopclient.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormenix.accessoryshopclient.R;

public class ExpandableLayout$$ViewBinder<T extends com.tormenix.accessoryshopclient.widget.ExpandableLayout> implements ButterKnife.ViewBinder<T> {
  /**
   * Binding fails if tv_expand_text, iv_expand_icon or btn_expand_root is absent from the source
   * layout, so the fields are never silently left null by this method.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mTvExpandText = finder.castView((View) finder.findRequiredView(source, R.id.tv_expand_text, "field 'mTvExpandText'"), R.id.tv_expand_text, "field 'mTvExpandText'");
    target.mIvExpandIcon = finder.castView((View) finder.findRequiredView(source, R.id.iv_expand_icon, "field 'mIvExpandIcon'"), R.id.iv_expand_icon, "field 'mIvExpandIcon'");
    target.mBtnExpandRoot = finder.castView((View) finder.findRequiredView(source, R.id.btn_expand_root, "field 'mBtnExpandRoot'"), R.id.btn_expand_root, "field 'mBtnExpandRoot'");
  }

  /**
   * After unbind, setText in ExpandableLayout skips its update because of its null check.
   */
  @Override public void unbind(T target) {
    target.mTvExpandText = null;
    target.mIvExpandIcon = null;
    target.mBtnExpandRoot = null;
  }
}
