/*
 * Finds the withdraw screen's back text, title, amount input, submit button and withdraw-all text
 * in the source and assigns them to the target activity. Clicks on the submit button go to
 * confirmWithdraw and clicks on the withdraw-all text go to withdrawAll. Every view is required,
 * so a layout missing one of these ids fails at bind time. unbind clears the five fields again.
 */
package com.tormenix.accessoryshopclient.bill.qizhangtong;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.widget.ProgressButton;

public class QZTWithdrawActivity$$ViewBinder<T extends QZTWithdrawActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_input_amount, "field 'etInputAmount'");
    target.etInputAmount = finder.castView(view, R.id.et_input_amount, "field 'etInputAmount'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'confirmWithdraw'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // Debounced, so a quick double tap does not call confirmWithdraw twice and send two
    // withdrawals.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmWithdraw(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_withdraw_all, "field 'tvWithdrawAll' and method 'withdrawAll'");
    target.tvWithdrawAll = finder.castView(view, R.id.tv_withdraw_all, "field 'tvWithdrawAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.withdrawAll(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvBack = null;
    target.tvTitle = null;
    target.etInputAmount = null;
    target.btnSubmit = null;
    target.tvWithdrawAll = null;
  }
}
