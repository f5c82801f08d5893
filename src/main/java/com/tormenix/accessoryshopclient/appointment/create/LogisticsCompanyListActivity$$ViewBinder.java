/*
 * Connects each view field of a LogisticsCompanyListActivity to its view in the layout, and
 * releases them again. bind looks up each id in the given source through the finder and casts the
 * result to the field's type. unbind sets all eight fields back to null, so the activity can use
 * them only between the two calls.
 */
package com.tormenix.accessoryshopclient.appointment.create;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormenix.accessoryshopclient.R;

public class LogisticsCompanyListActivity$$ViewBinder<T extends LogisticsCompanyListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout lacking one of these ids stops binding with a
   * message naming the field. castView does the same when a view's type differs from its field,
   * such as tv_title not being a TextView.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.menu_button, "field 'mMenuButton'");
    target.mMenuButton = (ImageView) finder.castView(view, R.id.menu_button, "field 'mMenuButton'");
    view = finder.findRequiredView(source, R.id.rv_company_list, "field 'mRvCompanyList'");
    target.mRvCompanyList = (RecyclerView) finder.castView(view, R.id.rv_company_list, "field 'mRvCompanyList'");
    view = finder.findRequiredView(source, R.id.srl_company_list, "field 'mSrlCompanyList'");
    target.mSrlCompanyList = (SwipeRefreshLayout) finder.castView(view, R.id.srl_company_list, "field 'mSrlCompanyList'");
    view = finder.findRequiredView(source, R.id.activity_logistics_company_list, "field 'mActivityLogisticsCompanyList'");
    target.mActivityLogisticsCompanyList = (LinearLayout) finder.castView(view, R.id.activity_logistics_company_list, "field 'mActivityLogisticsCompanyList'");
    view = finder.findRequiredView(source, R.id.tv_empty_company_list, "field 'mTvEmptyCompanyList'");
    target.mTvEmptyCompanyList = (TextView) finder.castView(view, R.id.tv_empty_company_list, "field 'mTvEmptyCompanyList'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'");
    target.mEtSearch = (EditText) finder.castView(view, R.id.et_search, "field 'mEtSearch'");
    view = finder.findRequiredView(source, R.id.iv_clear_search, "field 'mIvClearSearch'");
    target.mIvClearSearch = (ImageView) finder.castView(view, R.id.iv_clear_search, "field 'mIvClearSearch'");
  }

  /**
   * Nulling the fields drops the activity's references to the views; any use of a field after this
   * call sees null.
   */
  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mMenuButton = null;
    target.mRvCompanyList = null;
    target.mSrlCompanyList = null;
    target.mActivityLogisticsCompanyList = null;
    target.mTvEmptyCompanyList = null;
    target.mEtSearch = null;
    target.mIvClearSearch = null;
  }
}
