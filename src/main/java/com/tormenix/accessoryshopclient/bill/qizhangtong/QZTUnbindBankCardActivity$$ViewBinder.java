/*
 * Looks up every view the unbind-card screen needs in the given source, casts each one to its
 * field's type and stores it on the target activity. It also sends clicks on the unbind text to
 * onClickUnBindText. bind must run after the layout is set, because each lookup is required and
 * fails, naming the quoted field, when the id is absent. unbind clears the same nine fields so the
 * activity stops referencing the views.
 */
package com.tormenix.accessoryshopclient.bill.qizhangtong;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.ybq.android.spinkit.SpinKitView;
import com.tormenix.accessoryshopclient.R;

public class QZTUnbindBankCardActivity$$ViewBinder<T extends QZTUnbindBankCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is used only in the error raised when this id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_card_number, "field 'tvCardNumber'");
    target.tvCardNumber = finder.castView(view, R.id.tv_card_number, "field 'tvCardNumber'");
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName'");
    target.tvBankName = finder.castView(view, R.id.tv_bank_name, "field 'tvBankName'");
    view = finder.findRequiredView(source, R.id.tv_unbind_bank, "field 'tvUnbindBank' and method 'onClickUnBindText'");
    target.tvUnbindBank = finder.castView(view, R.id.tv_unbind_bank, "field 'tvUnbindBank'");
    // The debouncing listener drops repeat clicks that arrive in quick succession, so one tap
    // opens only one confirm popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUnBindText(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.spin_kit, "field 'spinKit'");
    target.spinKit = finder.castView(view, R.id.spin_kit, "field 'spinKit'");
    view = finder.findRequiredView(source, R.id.li_loading, "field 'liLoading'");
    target.liLoading = finder.castView(view, R.id.li_loading, "field 'liLoading'");
    view = finder.findRequiredView(source, R.id.li_loading_view, "field 'liLoadingView'");
    target.liLoadingView = finder.castView(view, R.id.li_loading_view, "field 'liLoadingView'");
  }

  /**
   * Keep this list in step with bind, so that each field assigned there is reset to null here.
   */
  @Override public void unbind(T target) {
    target.tvBack = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvCardNumber = null;
    target.tvBankName = null;
    target.tvUnbindBank = null;
    target.spinKit = null;
    target.liLoading = null;
    target.liLoadingView = null;
  }
}
