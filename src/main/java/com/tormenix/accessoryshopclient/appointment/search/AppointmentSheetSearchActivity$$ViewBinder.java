/*
 * Connects the search screen's fields and click handlers to the views of its inflated layout. bind
 * looks up each view by resource id through the Finder, casts it to the field's declared type and
 * stores it on the target. For clickable views it then installs a DebouncingOnClickListener that
 * passes the clicked view to the matching target method. unbind only clears the field references,
 * so it must follow bind. The target's fields and handler methods must be visible from this
 * package for these direct assignments and calls to compile.
 */
package com.tormenix.accessoryshopclient.appointment.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.ybq.android.spinkit.SpinKitView;
import com.brivivia.library.widget.PullToRefreshListView;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.widget.ExpandableLayout;

/**
 * T is bounded by the search activity so that bind and unbind can write its view fields and call
 * its click handlers without reflection.
 */
public class AppointmentSheetSearchActivity$$ViewBinder<T extends com.tormenix.accessoryshopclient.appointment.search.AppointmentSheetSearchActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so no view here is optional: a layout missing any
   * of these ids makes binding fail. The failure carries the quoted description, which names the
   * field and, where there is one, the handler that needed the view.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // One view serves both as the ivMore field and as the source of moreOperation clicks, which is
    // why its description names both.
    view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'moreOperation'");
    target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'");
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so rapid taps
    // on the icon reach moreOperation once rather than opening several popups.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.moreOperation(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.lv_search, "field 'lvSearch'");
    target.lvSearch = finder.castView(view, R.id.lv_search, "field 'lvSearch'");
    view = finder.findRequiredView(source, R.id.spin_kit, "field 'spinKit'");
    target.spinKit = finder.castView(view, R.id.spin_kit, "field 'spinKit'");
    view = finder.findRequiredView(source, R.id.li_loading, "field 'liLoading'");
    target.liLoading = finder.castView(view, R.id.li_loading, "field 'liLoading'");
    view = finder.findRequiredView(source, R.id.li_loading_view, "field 'liLoadingView'");
    target.liLoadingView = finder.castView(view, R.id.li_loading_view, "field 'liLoadingView'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.li_empty, "field 'liEmpty'");
    target.liEmpty = finder.castView(view, R.id.li_empty, "field 'liEmpty'");
    // The date and status headers are ExpandableLayout instances, and their clicks go to the
    // target's panel toggles choseDate and choseStatus.
    view = finder.findRequiredView(source, R.id.el_date, "field 'elDate' and method 'choseDate'");
    target.elDate = finder.castView(view, R.id.el_date, "field 'elDate'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.choseDate(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.el_status, "field 'elStatus' and method 'choseStatus'");
    target.elStatus = finder.castView(view, R.id.el_status, "field 'elStatus'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.choseStatus(p0);
      }
    });
    // The shade overlay is kept as a plain View, so it needs no cast. Tapping it calls
    // hideDateShadeView, which closes whichever filter panel is open.
    view = finder.findRequiredView(source, R.id.view_shade_date, "field 'viewShadeDate' and method 'hideDateShadeView'");
    target.viewShadeDate = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.hideDateShadeView(p0);
      }
    });
    // The arrow images and date text views are bound only as fields; only their enclosing rows get
    // click listeners.
    view = finder.findRequiredView(source, R.id.iv_arrow_1, "field 'ivArrow1'");
    target.ivArrow1 = finder.castView(view, R.id.iv_arrow_1, "field 'ivArrow1'");
    view = finder.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate'");
    target.tvStartDate = finder.castView(view, R.id.tv_start_date, "field 'tvStartDate'");
    // A tap on the start-date row, not just on its text, opens the picker for that bound through
    // choseStartDate.
    view = finder.findRequiredView(source, R.id.rl_start_date, "field 'rlStartDate' and method 'choseStartDate'");
    target.rlStartDate = finder.castView(view, R.id.rl_start_date, "field 'rlStartDate'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.choseStartDate(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_arrow_2, "field 'ivArrow2'");
    target.ivArrow2 = finder.castView(view, R.id.iv_arrow_2, "field 'ivArrow2'");
    view = finder.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate'");
    target.tvEndDate = finder.castView(view, R.id.tv_end_date, "field 'tvEndDate'");
    view = finder.findRequiredView(source, R.id.rl_end_date, "field 'rlEndDate' and method 'choseEndDate'");
    target.rlEndDate = finder.castView(view, R.id.rl_end_date, "field 'rlEndDate'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.choseEndDate(p0);
      }
    });
    // Reset and confirm are separate handlers: dateReset clears both bounds before reloading,
    // while dateConfirm reloads with whatever bounds were picked.
    view = finder.findRequiredView(source, R.id.tv_date_reset, "field 'tvDateReset' and method 'dateReset'");
    target.tvDateReset = finder.castView(view, R.id.tv_date_reset, "field 'tvDateReset'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.dateReset(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_date_confirm, "field 'tvDateConfirm' and method 'dateConfirm'");
    target.tvDateConfirm = finder.castView(view, R.id.tv_date_confirm, "field 'tvDateConfirm'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.dateConfirm(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.li_date_select_root, "field 'liDateSelectRoot'");
    target.liDateSelectRoot = finder.castView(view, R.id.li_date_select_root, "field 'liDateSelectRoot'");
    // The status panel has its own shade, bound the same way as the date shade but routed to
    // hideStatusShadeView.
    view = finder.findRequiredView(source, R.id.view_shade_status, "field 'viewShadeStatus' and method 'hideStatusShadeView'");
    target.viewShadeStatus = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.hideStatusShadeView(p0);
      }
    });
    // Each of the three status options has its own handler, so the settlement filter that is sent
    // depends only on which text view was tapped.
    view = finder.findRequiredView(source, R.id.tv_all_sheet, "field 'tvAllSheet' and method 'choseAllSheet'");
    target.tvAllSheet = finder.castView(view, R.id.tv_all_sheet, "field 'tvAllSheet'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.choseAllSheet(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_un_settle, "field 'tvUnSettle' and method 'choseUnSettleSheet'");
    target.tvUnSettle = finder.castView(view, R.id.tv_un_settle, "field 'tvUnSettle'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.choseUnSettleSheet(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_already_settle, "field 'tvAlreadySettle' and method 'choseAlreadySettleSheet'");
    target.tvAlreadySettle = finder.castView(view, R.id.tv_already_settle, "field 'tvAlreadySettle'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.choseAlreadySettleSheet(p0);
      }
    });
    // The status panel root is bound last; it has no click handler and is only shown or hidden by
    // the target.
    view = finder.findRequiredView(source, R.id.li_status_select_root, "field 'liStatusSelectRoot'");
    target.liStatusSelectRoot = finder.castView(view, R.id.li_status_select_root, "field 'liStatusSelectRoot'");
  }

  /**
   * Sets every field assigned in bind back to null so the target stops holding the views. Click
   * listeners installed in bind are not removed, so a view kept elsewhere could still call back
   * into the target.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivMore = null;
    target.etSearch = null;
    target.lvSearch = null;
    target.spinKit = null;
    target.liLoading = null;
    target.liLoadingView = null;
    target.tvEmpty = null;
    target.liEmpty = null;
    target.elDate = null;
    target.elStatus = null;
    target.viewShadeDate = null;
    target.ivArrow1 = null;
    target.tvStartDate = null;
    target.rlStartDate = null;
    target.ivArrow2 = null;
    target.tvEndDate = null;
    target.rlEndDate = null;
    target.tvDateReset = null;
    target.tvDateConfirm = null;
    target.liDateSelectRoot = null;
    target.viewShadeStatus = null;
    target.tvAllSheet = null;
    target.tvUnSettle = null;
    target.tvAlreadySettle = null;
    target.liStatusSelectRoot = null;
  }
}
