/*
 * Binds the view fields of one logistics company row holder and clears them again on unbind. For
 * each layout id it looks the view up in a source view and stores the result in the holder's
 * matching field. ButterKnife.bind on the holder reaches this binder, so the lookups run once when
 * the holder is created. unbind sets the same sixteen fields back to null.
 */
package com.tormenix.accessoryshopclient.appointment.create;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormenix.accessoryshopclient.R;

/**
 * T is bounded by the row holder so the field writes compile against its package-private fields,
 * which is why this binder has to live in the adapter's package.
 */
public class LogisticsCompanyListAdapter$LogisticsCompanyViewHolder$$ViewBinder<T extends LogisticsCompanyListAdapter.LogisticsCompanyViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if source has no view with the id, the finder fails and the quoted
   * text names the holder field in the error. A layout missing one of these ids therefore stops
   * binding instead of leaving a null field behind.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'mTvCompanyName'");
    // castView converts the found View to the field's declared type, TextView or LinearLayout
    // here, and uses the same field name in its error if the view is of another class.
    target.mTvCompanyName = finder.castView(view, R.id.tv_company_name, "field 'mTvCompanyName'");
    view = finder.findRequiredView(source, R.id.tv_lanshou_remark, "field 'mTvLanshouRemark'");
    target.mTvLanshouRemark = finder.castView(view, R.id.tv_lanshou_remark, "field 'mTvLanshouRemark'");
    view = finder.findRequiredView(source, R.id.li_rating, "field 'mLiRating'");
    target.mLiRating = finder.castView(view, R.id.li_rating, "field 'mLiRating'");
    view = finder.findRequiredView(source, R.id.tv_settle_rate, "field 'mTvSettleRate'");
    target.mTvSettleRate = finder.castView(view, R.id.tv_settle_rate, "field 'mTvSettleRate'");
    view = finder.findRequiredView(source, R.id.tv_arrive_rate, "field 'mTvArriveRate'");
    target.mTvArriveRate = finder.castView(view, R.id.tv_arrive_rate, "field 'mTvArriveRate'");
    view = finder.findRequiredView(source, R.id.li_rating_desc, "field 'mLiRatingDesc'");
    target.mLiRatingDesc = finder.castView(view, R.id.li_rating_desc, "field 'mLiRatingDesc'");
    view = finder.findRequiredView(source, R.id.tv_extra_fee, "field 'mTvExtraFee'");
    target.mTvExtraFee = finder.castView(view, R.id.tv_extra_fee, "field 'mTvExtraFee'");
    view = finder.findRequiredView(source, R.id.tv_sign_desc, "field 'mTvSignDesc'");
    target.mTvSignDesc = finder.castView(view, R.id.tv_sign_desc, "field 'mTvSignDesc'");
    view = finder.findRequiredView(source, R.id.tv_delivery_time_desc, "field 'mTvDeliveryTimeDesc'");
    target.mTvDeliveryTimeDesc = finder.castView(view, R.id.tv_delivery_time_desc, "field 'mTvDeliveryTimeDesc'");
    view = finder.findRequiredView(source, R.id.li_detail_info, "field 'mLiDetailInfo'");
    target.mLiDetailInfo = finder.castView(view, R.id.li_detail_info, "field 'mLiDetailInfo'");
    view = finder.findRequiredView(source, R.id.rl_root_layout, "field 'mRlRootLayout'");
    target.mRlRootLayout = finder.castView(view, R.id.rl_root_layout, "field 'mRlRootLayout'");
    view = finder.findRequiredView(source, R.id.view_center_devider, "field 'mViewCenterDevider'");
    // The two divider fields are declared as plain View, so the found view is stored as is with no
    // cast.
    target.mViewCenterDevider = view;
    view = finder.findRequiredView(source, R.id.tv_distribution_remark, "field 'mTvDistributionRemark'");
    target.mTvDistributionRemark = finder.castView(view, R.id.tv_distribution_remark, "field 'mTvDistributionRemark'");
    view = finder.findRequiredView(source, R.id.view_vertical_divider, "field 'mViewVerticalDivider'");
    target.mViewVerticalDivider = view;
    view = finder.findRequiredView(source, R.id.tv_unarrive_timeout, "field 'mUnarriveTimeout'");
    target.mUnarriveTimeout = finder.castView(view, R.id.tv_unarrive_timeout, "field 'mUnarriveTimeout'");
    view = finder.findRequiredView(source, R.id.tv_unsettle_timeout, "field 'mUnSettleTimeout'");
    target.mUnSettleTimeout = finder.castView(view, R.id.tv_unsettle_timeout, "field 'mUnSettleTimeout'");
  }

  /**
   * Drops every view reference that bind set, so a holder kept after its layout is gone does not
   * keep those views reachable; any later read of these fields sees null.
   */
  @Override
  public void unbind(T target) {
    target.mTvCompanyName = null;
    target.mTvLanshouRemark = null;
    target.mLiRating = null;
    target.mTvSettleRate = null;
    target.mTvArriveRate = null;
    target.mLiRatingDesc = null;
    target.mTvExtraFee = null;
    target.mTvSignDesc = null;
    target.mTvDeliveryTimeDesc = null;
    target.mLiDetailInfo = null;
    target.mRlRootLayout = null;
    target.mViewCenterDevider = null;
    target.mTvDistributionRemark = null;
    target.mViewVerticalDivider = null;
    target.mUnarriveTimeout = null;
    target.mUnSettleTimeout = null;
  }
}
