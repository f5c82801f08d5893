/*
 * Connects each annotated view field of a CheckQuotedActivity to the view with the matching
 * resource id in the given source, casting it to the field's declared type, and clears the fields
 * again in unbind. bind must run after a layout holding all twelve ids has been set, because
 * findRequiredView throws on any id it cannot find and names the field in its message. Only the
 * back button also gets a click handler.
 */
package com.tormenix.accessoryshopclient.quotationDetail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tormenix.accessoryshopclient.R;

public class CheckQuotedActivity$$ViewBinder<T extends CheckQuotedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines first finds the view, then casts it to the field type. If the layout
    // widget does not match the field's declared class, the cast fails here and the error carries
    // the quoted description.
    view = finder.findRequiredView(source, R.id.ci_avatar, "field 'ciAvatar'");
    target.ciAvatar = finder.castView(view, R.id.ci_avatar, "field 'ciAvatar'");
    view = finder.findRequiredView(source, R.id.tv_car_name, "field 'tvCarName'");
    target.tvCarName = finder.castView(view, R.id.tv_car_name, "field 'tvCarName'");
    view = finder.findRequiredView(source, R.id.tv_car_type, "field 'tvCarType'");
    target.tvCarType = finder.castView(view, R.id.tv_car_type, "field 'tvCarType'");
    view = finder.findRequiredView(source, R.id.iv_order_state, "field 'ivOrderState'");
    target.ivOrderState = finder.castView(view, R.id.iv_order_state, "field 'ivOrderState'");
    view = finder.findRequiredView(source, R.id.tv_accessory_name, "field 'tvAccessoryName'");
    target.tvAccessoryName = finder.castView(view, R.id.tv_accessory_name, "field 'tvAccessoryName'");
    view = finder.findRequiredView(source, R.id.iv_car_photo, "field 'ivCarPhoto'");
    target.ivCarPhoto = finder.castView(view, R.id.iv_car_photo, "field 'ivCarPhoto'");
    view = finder.findRequiredView(source, R.id.iv_car_vin, "field 'ivCarVin'");
    target.ivCarVin = finder.castView(view, R.id.iv_car_vin, "field 'ivCarVin'");
    view = finder.findRequiredView(source, R.id.tv_commercial_name, "field 'tvCommercialName'");
    target.tvCommercialName = finder.castView(view, R.id.tv_commercial_name, "field 'tvCommercialName'");
    view = finder.findRequiredView(source, R.id.lv_accessories, "field 'lvAccessories'");
    target.lvAccessories = finder.castView(view, R.id.lv_accessories, "field 'lvAccessories'");
    view = finder.findRequiredView(source, R.id.iv_quoted_info, "field 'ivQuotedInfo'");
    target.ivQuotedInfo = finder.castView(view, R.id.iv_quoted_info, "field 'ivQuotedInfo'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'back'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    // DebouncingOnClickListener ignores a second click that arrives before it re-enables itself on
    // the main thread, so back runs once for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  /**
   * Nulls every bound field so the target stops holding the views. The click listener set in bind
   * stays attached to the view itself.
   */
  @Override public void unbind(T target) {
    target.ciAvatar = null;
    target.tvCarName = null;
    target.tvCarType = null;
    target.ivOrderState = null;
    target.tvAccessoryName = null;
    target.ivCarPhoto = null;
    target.ivCarVin = null;
    target.tvCommercialName = null;
    target.lvAccessories = null;
    target.ivQuotedInfo = null;
    target.tvBack = null;
    target.tvTitle = null;
  }
}
