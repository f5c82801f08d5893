/*
 * Wires an AccountCheckingActivity to its inflated layout. bind looks up each view by id in
 * source, casts it to the type of the matching activity field and stores it. For eight clickable
 * views it also installs a debouncing listener that forwards the click to the activity method of
 * the same purpose. unbind nulls the same 22 fields again. bind needs the layout to be in place
 * already, because every lookup is a required one.
 */
package com.tormenix.accessoryshopclient.appointment.accountChecking;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivia.library.widget.PullToRefreshListView;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.widget.ExpandableLayout;

/**
 * Generic over T so that subclasses of AccountCheckingActivity reuse the same bindings; it only
 * writes the package-visible fields and calls the public handlers of the target.
 */
public class AccountCheckingActivity$$ViewBinder<T extends AccountCheckingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Binding order follows the fields; each step reuses the single view local, so a listener must
   * be attached before the next lookup overwrites it.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so a
    // layout missing any of these ids stops binding at that point instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    // The description names both the field and the method, so a failure message points at the
    // click binding as well as the field.
    view = finder.findRequiredView(source, R.id.el_date, "field 'elDate' and method 'choseDate'");
    target.elDate = finder.castView(view, R.id.el_date, "field 'elDate'");
    // The debouncing listener collapses rapid repeated taps into one call, so choseDate does not
    // toggle the date filter open and shut within a single gesture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.choseDate(view);
      }
    });
    view = finder.findRequiredView(source, R.id.el_deliver, "field 'elDeliver' and method 'choseDeliver'");
    target.elDeliver = finder.castView(view, R.id.el_deliver, "field 'elDeliver'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.choseDeliver(view);
      }
    });
    view = finder.findRequiredView(source, R.id.li_chose, "field 'liChose'");
    target.liChose = finder.castView(view, R.id.li_chose, "field 'liChose'");
    view = finder.findRequiredView(source, R.id.lv_account_list, "field 'lvAccountList'");
    target.lvAccountList = finder.castView(view, R.id.lv_account_list, "field 'lvAccountList'");
    view = finder.findRequiredView(source, R.id.tv_loading_empty, "field 'tvLoadingEmpty'");
    target.tvLoadingEmpty = finder.castView(view, R.id.tv_loading_empty, "field 'tvLoadingEmpty'");
    view = finder.findRequiredView(source, R.id.li_empty_view_root, "field 'liEmptyViewRoot'");
    target.liEmptyViewRoot = finder.castView(view, R.id.li_empty_view_root, "field 'liEmptyViewRoot'");
    view = finder.findRequiredView(source, R.id.view_shade_date, "field 'viewShadeDate' and method 'clickShade'");
    // The shade fields are declared as plain View, so the found view is stored directly without a
    // castView step.
    target.viewShadeDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickShade(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_arrow_1, "field 'ivArrow1'");
    target.ivArrow1 = finder.castView(view, R.id.iv_arrow_1, "field 'ivArrow1'");
    view = finder.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate'");
    target.tvStartDate = finder.castView(view, R.id.tv_start_date, "field 'tvStartDate'");
    // The start-date row both fills rlStartDate and opens the date picker through
    // onClickStartDate.
    view = finder.findRequiredView(source, R.id.rl_start_date, "field 'rlStartDate' and method 'onClickStartDate'");
    target.rlStartDate = finder.castView(view, R.id.rl_start_date, "field 'rlStartDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickStartDate(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_arrow_2, "field 'ivArrow2'");
    target.ivArrow2 = finder.castView(view, R.id.iv_arrow_2, "field 'ivArrow2'");
    view = finder.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate'");
    target.tvEndDate = finder.castView(view, R.id.tv_end_date, "field 'tvEndDate'");
    view = finder.findRequiredView(source, R.id.rl_end_date, "field 'rlEndDate' and method 'onClickEndDate'");
    target.rlEndDate = finder.castView(view, R.id.rl_end_date, "field 'rlEndDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickEndDate(view);
      }
    });
    // Reset and confirm each get their own listener; both end by closing all filter panels in the
    // activity.
    view = finder.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onClickResetDateFilter'");
    target.btnReset = finder.castView(view, R.id.btn_reset, "field 'btnReset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickResetDateFilter(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_date_confirm, "field 'btnDateConfirm' and method 'onClickConfirmDateFilter'");
    target.btnDateConfirm = finder.castView(view, R.id.btn_date_confirm, "field 'btnDateConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickConfirmDateFilter(view);
      }
    });
    view = finder.findRequiredView(source, R.id.li_date_select_root, "field 'liDateSelectRoot'");
    target.liDateSelectRoot = finder.castView(view, R.id.li_date_select_root, "field 'liDateSelectRoot'");
    // The delivery shade forwards to a different handler than the date shade, although both
    // handlers close all filters.
    view = finder.findRequiredView(source, R.id.view_shade_deliver, "field 'viewShadeDeliver' and method 'onClickDeliverShadeView'");
    target.viewShadeDeliver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickDeliverShadeView(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_deliver, "field 'rvDeliver'");
    target.rvDeliver = finder.castView(view, R.id.rv_deliver, "field 'rvDeliver'");
    view = finder.findRequiredView(source, R.id.li_deliver_select_root, "field 'liDeliverSelectRoot'");
    target.liDeliverSelectRoot = finder.castView(view, R.id.li_deliver_select_root, "field 'liDeliverSelectRoot'");
  }

  /**
   * Releases the view references so the activity no longer holds them after unbinding; the click
   * listeners set in bind stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.tvBack = null;
    target.tvTitle = null;
    target.etSearch = null;
    target.elDate = null;
    target.elDeliver = null;
    target.liChose = null;
    target.lvAccountList = null;
    target.tvLoadingEmpty = null;
    target.liEmptyViewRoot = null;
    target.viewShadeDate = null;
    target.ivArrow1 = null;
    target.tvStartDate = null;
    target.rlStartDate = null;
    target.ivArrow2 = null;
    target.tvEndDate = null;
    target.rlEndDate = null;
    target.btnReset = null;
    target.btnDateConfirm = null;
    target.liDateSelectRoot = null;
    target.viewShadeDeliver = null;
    target.rvDeliver = null;
    target.liDeliverSelectRoot = null;
  }
}
