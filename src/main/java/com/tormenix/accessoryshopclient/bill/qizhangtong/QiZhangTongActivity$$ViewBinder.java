/*
 * Binds QiZhangTongActivity's view fields and click handlers. bind looks up each required view in
 * source by id, casts it and stores it in the matching activity field. It wires two views to the
 * activity's qztRegister and withdrawRecord methods. unbind clears the same eight fields, so it
 * pairs with an earlier bind on the same target.
 */
package com.tormenix.accessoryshopclient.bill.qizhangtong;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.ybq.android.spinkit.SpinKitView;
import com.brivivia.library.widget.PullToRefreshListView;
import com.tormenix.accessoryshopclient.R;

public class QiZhangTongActivity$$ViewBinder<T extends QiZhangTongActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field (and method) in the error ButterKnife raises when a
    // required view is missing from the layout.
    view = finder.findRequiredView(source, R.id.li_un_bind, "field 'liUnBind'");
    target.liUnBind = finder.castView(view, R.id.li_un_bind, "field 'liUnBind'");
    view = finder.findRequiredView(source, R.id.lv_accounts_list, "field 'lvAccountsList'");
    target.lvAccountsList = finder.castView(view, R.id.lv_accounts_list, "field 'lvAccountsList'");
    view = finder.findRequiredView(source, R.id.spin_kit, "field 'spinKit'");
    target.spinKit = finder.castView(view, R.id.spin_kit, "field 'spinKit'");
    view = finder.findRequiredView(source, R.id.li_loading, "field 'liLoading'");
    target.liLoading = finder.castView(view, R.id.li_loading, "field 'liLoading'");
    view = finder.findRequiredView(source, R.id.li_loading_view, "field 'liLoadingView'");
    target.liLoadingView = finder.castView(view, R.id.li_loading_view, "field 'liLoadingView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The same view serves as both a field and a click target, so the description names both the
    // field and the method.
    view = finder.findRequiredView(source, R.id.btn_qzt_register, "field 'btnQztRegister' and method 'qztRegister'");
    target.btnQztRegister = finder.castView(view, R.id.btn_qzt_register, "field 'btnQztRegister'");
    // DebouncingOnClickListener suppresses rapid repeated clicks before passing one on as doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qztRegister(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_withdraw_record, "field 'tvWithdrawRecord' and method 'withdrawRecord'");
    target.tvWithdrawRecord = finder.castView(view, R.id.tv_withdraw_record, "field 'tvWithdrawRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.withdrawRecord(p0);
      }
    });
  }

  /**
   * Only the fields are nulled. The click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.liUnBind = null;
    target.lvAccountsList = null;
    target.spinKit = null;
    target.liLoading = null;
    target.liLoadingView = null;
    target.tvTitle = null;
    target.btnQztRegister = null;
    target.tvWithdrawRecord = null;
  }
}
