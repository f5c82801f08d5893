/*
 * Binds the views of the withdrawal-record detail screen to the fields of DrawRecordDetailActivity
 * and clears them again. bind looks up each view by id in the given source, casts it to the
 * field's type and stores it on the target. While binding the list it also attaches an item-click
 * listener that forwards the tapped position to the activity's checkOrderDetail. unbind sets every
 * field that bind assigned back to null.
 */
package com.tormenix.accessoryshopclient.bill;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.ybq.android.spinkit.SpinKitView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brivivia.library.widget.NoScrollListView;
import com.tormenix.accessoryshopclient.R;

public class DrawRecordDetailActivity$$ViewBinder<T extends DrawRecordDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error naming the quoted field if the layout lacks
   * that id, so a layout change that drops a view breaks binding at startup rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_draw_price, "field 'tvDrawPrice'");
    target.tvDrawPrice = finder.castView(view, R.id.tv_draw_price, "field 'tvDrawPrice'");
    view = finder.findRequiredView(source, R.id.tv_account_type, "field 'tvAccountType'");
    target.tvAccountType = finder.castView(view, R.id.tv_account_type, "field 'tvAccountType'");
    view = finder.findRequiredView(source, R.id.tv_account_name, "field 'tvAccountName'");
    target.tvAccountName = finder.castView(view, R.id.tv_account_name, "field 'tvAccountName'");
    view = finder.findRequiredView(source, R.id.iv_check_icon, "field 'ivCheckIcon'");
    target.ivCheckIcon = finder.castView(view, R.id.iv_check_icon, "field 'ivCheckIcon'");
    // The list is the only view here that also gets a handler. Its description names both the
    // field and the click method.
    view = finder.findRequiredView(source, R.id.lv_undraw_list, "field 'lvUndrawList' and method 'checkOrderDetail'");
    target.lvUndrawList = finder.castView(view, R.id.lv_undraw_list, "field 'lvUndrawList'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // The analytics agent records the click first, and then the position is passed on
          // unchanged as an index into the activity's order list.
          VdsAgent.onItemClick(this,parent, view, position, id);
          target.checkOrderDetail(position);
        }
      });
    view = finder.findRequiredView(source, R.id.sv_draw_record, "field 'svDrawRecord'");
    target.svDrawRecord = finder.castView(view, R.id.sv_draw_record, "field 'svDrawRecord'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tv_apply_time, "field 'tvApplyTime'");
    target.tvApplyTime = finder.castView(view, R.id.tv_apply_time, "field 'tvApplyTime'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view = finder.findRequiredView(source, R.id.spin_kit, "field 'spinKit'");
    target.spinKit = finder.castView(view, R.id.spin_kit, "field 'spinKit'");
    view = finder.findRequiredView(source, R.id.li_loading, "field 'liLoading'");
    target.liLoading = finder.castView(view, R.id.li_loading, "field 'liLoading'");
    // The liEmptyView field is filled from the view with id li_loading_view.
    view = finder.findRequiredView(source, R.id.li_loading_view, "field 'liEmptyView'");
    target.liEmptyView = finder.castView(view, R.id.li_loading_view, "field 'liEmptyView'");
  }

  /**
   * Clearing the fields releases the view references. The activity must not touch these views
   * after this call.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvDrawPrice = null;
    target.tvAccountType = null;
    target.tvAccountName = null;
    target.ivCheckIcon = null;
    target.lvUndrawList = null;
    target.svDrawRecord = null;
    target.tvStatus = null;
    target.tvApplyTime = null;
    target.tvEndTime = null;
    target.spinKit = null;
    target.liLoading = null;
    target.liEmptyView = null;
  }
}
