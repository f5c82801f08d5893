/*
 * Binds the four views of one system service target row. It looks up each required view by its id
 * in the source, casts it, and stores it in the matching field of the target holder. Unbinding
 * clears those same fields.
 */
package com.tormenix.accessoryshopclient.appointment.create;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormenix.accessoryshopclient.R;

public class SystemServiceTargetListAdapter$SystemSerivceTargetViewHolder$$ViewBinder<T extends SystemServiceTargetListAdapter.SystemSerivceTargetViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a row layout that lacks one of these ids makes binding fail at
   * once and does not leave a null field. The label string names the field in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_shop_type, "field 'mTvShopType'");
    target.mTvShopType = finder.castView(view, R.id.tv_shop_type, "field 'mTvShopType'");
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'mTvShopName'");
    target.mTvShopName = finder.castView(view, R.id.tv_shop_name, "field 'mTvShopName'");
    view = finder.findRequiredView(source, R.id.tv_shop_phone, "field 'mTvShopPhone'");
    target.mTvShopPhone = finder.castView(view, R.id.tv_shop_phone, "field 'mTvShopPhone'");
    view = finder.findRequiredView(source, R.id.root_layout, "field 'mRootLayout'");
    target.mRootLayout = finder.castView(view, R.id.root_layout, "field 'mRootLayout'");
  }

  /**
   * Clears exactly the four fields that bind sets, so the holder no longer refers to the row's
   * views.
   */
  @Override public void unbind(T target) {
    target.mTvShopType = null;
    target.mTvShopName = null;
    target.mTvShopPhone = null;
    target.mRootLayout = null;
  }
}
