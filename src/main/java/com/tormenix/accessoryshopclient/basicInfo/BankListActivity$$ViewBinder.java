/*
 * Binds the six views of BankListActivity's layout to its annotated fields and releases them
 * again. bind looks up each id in source with findRequiredView, which fails with the quoted field
 * description when the view is absent, then casts the view to the field's type. unbind sets the
 * same six fields back to null.
 */
package com.tormenix.accessoryshopclient.basicInfo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.ybq.android.spinkit.SpinKitView;
import com.tormenix.accessoryshopclient.R;

public class BankListActivity$$ViewBinder<T extends BankListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.menu_button, "field 'menuButton'");
    target.menuButton = finder.castView(view, R.id.menu_button, "field 'menuButton'");
    view = finder.findRequiredView(source, R.id.lv_bank_list, "field 'lvBankList'");
    target.lvBankList = finder.castView(view, R.id.lv_bank_list, "field 'lvBankList'");
    view = finder.findRequiredView(source, R.id.spin_kit, "field 'spinKit'");
    target.spinKit = finder.castView(view, R.id.spin_kit, "field 'spinKit'");
    view = finder.findRequiredView(source, R.id.li_loading, "field 'liLoading'");
    target.liLoading = finder.castView(view, R.id.li_loading, "field 'liLoading'");
    view = finder.findRequiredView(source, R.id.li_loading_view, "field 'liLoadingView'");
    target.liLoadingView = finder.castView(view, R.id.li_loading_view, "field 'liLoadingView'");
  }

  /**
   * Clearing the fields lets the activity drop its references to the views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.menuButton = null;
    target.lvBankList = null;
    target.spinKit = null;
    target.liLoading = null;
    target.liLoadingView = null;
  }
}
