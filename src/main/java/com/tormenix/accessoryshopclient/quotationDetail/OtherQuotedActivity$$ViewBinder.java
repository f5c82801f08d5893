/*
 * Binds the views of OtherQuotedActivity's layout to its fields and click handlers. bind looks up
 * each of 18 views by id through the ButterKnife Finder, casts it to the field's type and assigns
 * it to the target. Two of those views also get debounced click listeners that forward to the
 * activity's browserAppearance and browserVin methods. unbind sets the same 18 fields back to
 * null, so bind must have run before the fields are used and unbind releases them afterwards.
 */
package com.tormenix.accessoryshopclient.quotationDetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.ybq.android.spinkit.SpinKitView;
import com.brivivia.library.widget.NoScrollListView;
import com.brivivia.library.widget.RoundImageView;
import com.tormenix.accessoryshopclient.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T is bounded to OtherQuotedActivity so that bind and unbind can write its package-visible view
 * fields directly.
 */
public class OtherQuotedActivity$$ViewBinder<T extends com.tormenix.accessoryshopclient.quotationDetail.OtherQuotedActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups in a fixed order; source is the object whose view tree is searched, and a
   * view that is missing or of the wrong type makes the Finder fail with the given description
   * instead of leaving a field null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each castView works on the view found just before
    // it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = (TextView) finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ci_avatar, "field 'ciAvatar'");
    target.ciAvatar = (CircleImageView) finder.castView(view, R.id.ci_avatar, "field 'ciAvatar'");
    view = finder.findRequiredView(source, R.id.tv_car_name, "field 'tvCarName'");
    target.tvCarName = (TextView) finder.castView(view, R.id.tv_car_name, "field 'tvCarName'");
    view = finder.findRequiredView(source, R.id.tv_car_type, "field 'tvCarType'");
    target.tvCarType = (TextView) finder.castView(view, R.id.tv_car_type, "field 'tvCarType'");
    view = finder.findRequiredView(source, R.id.iv_order_state, "field 'ivOrderState'");
    target.ivOrderState = (ImageView) finder.castView(view, R.id.iv_order_state, "field 'ivOrderState'");
    view = finder.findRequiredView(source, R.id.tv_accessory_name, "field 'tvAccessoryName'");
    target.tvAccessoryName = (TextView) finder.castView(view, R.id.tv_accessory_name, "field 'tvAccessoryName'");
    // The description names both the field and the click method, so a lookup failure here reports
    // both uses of this id.
    view = finder.findRequiredView(source, R.id.iv_car_photo, "field 'ivCarPhoto' and method 'browserAppearance'");
    target.ivCarPhoto = (RoundImageView) finder.castView(view, R.id.iv_car_photo, "field 'ivCarPhoto'");
    // The listener is set on the found view, so clicks on the car photo reach browserAppearance,
    // with rapid repeat clicks debounced by DebouncingOnClickListener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        // p0 is the clicked view, passed straight to the activity handler.
        target.browserAppearance(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_car_vin, "field 'ivCarVin' and method 'browserVin'");
    target.ivCarVin = (RoundImageView) finder.castView(view, R.id.iv_car_vin, "field 'ivCarVin'");
    // Same wiring for the VIN image, forwarding clicks to browserVin.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.browserVin(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_commercial_name, "field 'tvCommercialName'");
    target.tvCommercialName = (TextView) finder.castView(view, R.id.tv_commercial_name, "field 'tvCommercialName'");
    view = finder.findRequiredView(source, R.id.lv_other_quoted_list, "field 'lvOtherQuotedList'");
    target.lvOtherQuotedList = (NoScrollListView) finder.castView(view, R.id.lv_other_quoted_list, "field 'lvOtherQuotedList'");
    view = finder.findRequiredView(source, R.id.tv_quoted_time, "field 'tvQuotedTime'");
    target.tvQuotedTime = (TextView) finder.castView(view, R.id.tv_quoted_time, "field 'tvQuotedTime'");
    view = finder.findRequiredView(source, R.id.spin_kit, "field 'spinKit'");
    target.spinKit = (SpinKitView) finder.castView(view, R.id.spin_kit, "field 'spinKit'");
    view = finder.findRequiredView(source, R.id.li_loading, "field 'liLoading'");
    target.liLoading = (LinearLayout) finder.castView(view, R.id.li_loading, "field 'liLoading'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = (TextView) finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.li_empty, "field 'liEmpty'");
    target.liEmpty = (LinearLayout) finder.castView(view, R.id.li_empty, "field 'liEmpty'");
    // The id li_loading_view is bound to the field named liEmptyView; isLoad in the activity shows
    // and hides this container.
    view = finder.findRequiredView(source, R.id.li_loading_view, "field 'liEmptyView'");
    target.liEmptyView = (LinearLayout) finder.castView(view, R.id.li_loading_view, "field 'liEmptyView'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = (ScrollView) finder.castView(view, R.id.scroll_view, "field 'scrollView'");
  }

  /**
   * Clears exactly the fields that bind set, so the activity keeps no view references after
   * unbinding; listeners set on the views are not removed here.
   */
  @Override public void unbind(T target) {
    target.tvBack = null;
    target.tvTitle = null;
    target.ciAvatar = null;
    target.tvCarName = null;
    target.tvCarType = null;
    target.ivOrderState = null;
    target.tvAccessoryName = null;
    target.ivCarPhoto = null;
    target.ivCarVin = null;
    target.tvCommercialName = null;
    target.lvOtherQuotedList = null;
    target.tvQuotedTime = null;
    target.spinKit = null;
    target.liLoading = null;
    target.tvEmpty = null;
    target.liEmpty = null;
    target.liEmptyView = null;
    target.scrollView = null;
  }
}
