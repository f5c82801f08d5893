/*
 * Butter Knife binder for the system-organization list fragment. bind finds the search box,
 * clear-search icon, company list, empty-list text and swipe-refresh container by ID in the
 * inflated view, then assigns each to the fragment's field with a cast to its declared type.
 * unbind nulls the same five fields. The fragment triggers it from onDestroyView, so the fields
 * stop referring to the destroyed view hierarchy.
 */
package com.tormenix.accessoryshopclient.appointment.create;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormenix.accessoryshopclient.R;

public class SystemOrganizationFragment$$ViewBinder<T extends SystemOrganizationFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing ID makes findRequiredView fail with the quoted field name, so the fragment layout
   * must contain all five views.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'");
    target.mEtSearch = finder.castView(view, R.id.et_search, "field 'mEtSearch'");
    view = finder.findRequiredView(source, R.id.iv_clear_search, "field 'mIvClearSearch'");
    target.mIvClearSearch = finder.castView(view, R.id.iv_clear_search, "field 'mIvClearSearch'");
    view = finder.findRequiredView(source, R.id.rv_company_list, "field 'mRvCompanyList'");
    target.mRvCompanyList = finder.castView(view, R.id.rv_company_list, "field 'mRvCompanyList'");
    view = finder.findRequiredView(source, R.id.tv_empty_company_list, "field 'mTvEmptyCompanyList'");
    target.mTvEmptyCompanyList = finder.castView(view, R.id.tv_empty_company_list, "field 'mTvEmptyCompanyList'");
    view = finder.findRequiredView(source, R.id.srl_company_list, "field 'mSrlCompanyList'");
    target.mSrlCompanyList = finder.castView(view, R.id.srl_company_list, "field 'mSrlCompanyList'");
  }

  @Override public void unbind(T target) {
    target.mEtSearch = null;
    target.mIvClearSearch = null;
    target.mRvCompanyList = null;
    target.mTvEmptyCompanyList = null;
    target.mSrlCompanyList = null;
  }
}
