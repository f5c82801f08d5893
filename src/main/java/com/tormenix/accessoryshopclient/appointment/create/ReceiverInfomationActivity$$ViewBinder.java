/*
 * Butter Knife binder that copies five views of the receiver-information layout into the
 * activity's annotated fields and later clears them. bind looks each view up by resource ID in the
 * source and casts it to the field's declared type; unbind sets the same fields back to null so
 * the activity no longer holds the views.
 */
package com.tormenix.accessoryshopclient.appointment.create;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormenix.accessoryshopclient.R;

public class ReceiverInfomationActivity$$ViewBinder<T extends ReceiverInfomationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an ID is not in the layout, so
   * every ID here must exist in the inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.menu_button, "field 'mMenuButton'");
    target.mMenuButton = finder.castView(view, R.id.menu_button, "field 'mMenuButton'");
    view = finder.findRequiredView(source, R.id.vp_merchant, "field 'mVpMerchant'");
    target.mVpMerchant = finder.castView(view, R.id.vp_merchant, "field 'mVpMerchant'");
    view = finder.findRequiredView(source, R.id.activity_receiver_infomation, "field 'mActivityReceiverInfomation'");
    target.mActivityReceiverInfomation = finder.castView(view, R.id.activity_receiver_infomation, "field 'mActivityReceiverInfomation'");
    view = finder.findRequiredView(source, R.id.tb_receiver_header, "field 'mTbReceiverHeader'");
    target.mTbReceiverHeader = finder.castView(view, R.id.tb_receiver_header, "field 'mTbReceiverHeader'");
  }

  /**
   * Clears exactly the five fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mMenuButton = null;
    target.mVpMerchant = null;
    target.mActivityReceiverInfomation = null;
    target.mTbReceiverHeader = null;
  }
}
