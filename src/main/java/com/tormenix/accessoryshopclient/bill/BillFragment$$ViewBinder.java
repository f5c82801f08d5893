/*
 * Wires BillFragment's annotated view fields and click handlers to the inflated layout, and clears
 * those fields again. bind runs when the fragment calls ButterKnife.bind with its root view. Each
 * id is looked up, cast to the field's type and stored on the target. Five of the views also get
 * listeners that call back into the fragment. unbind is the counterpart reached through
 * ButterKnife.unbind, and after it the fragment's view fields are null.
 */
package com.tormenix.accessoryshopclient.bill;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tormenix.accessoryshopclient.R;

/**
 * T is bounded by BillFragment so a subclass can be bound as well. The fields written here have
 * package access, so this binder has to stay in the same package as the fragment.
 */
public class BillFragment$$ViewBinder<T extends BillFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each pair of lines first finds the view, then casts it
    // to the field's declared type before storing it.
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the given
    // root, so every id in this method must exist in the inflated layout or binding stops at that
    // point.
    view = finder.findRequiredView(source, R.id.tv_price_text, "field 'tvPriceText'");
    target.tvPriceText = finder.castView(view, R.id.tv_price_text, "field 'tvPriceText'");
    view = finder.findRequiredView(source, R.id.tv_draw_record_title, "field 'tvDrawRecordTitle'");
    target.tvDrawRecordTitle = finder.castView(view, R.id.tv_draw_record_title, "field 'tvDrawRecordTitle'");
    view = finder.findRequiredView(source, R.id.tv_last_record_price_text, "field 'tvLastRecordPriceText'");
    target.tvLastRecordPriceText = finder.castView(view, R.id.tv_last_record_price_text, "field 'tvLastRecordPriceText'");
    view = finder.findRequiredView(source, R.id.tv_last_record_status, "field 'tvLastRecordStatus'");
    target.tvLastRecordStatus = finder.castView(view, R.id.tv_last_record_status, "field 'tvLastRecordStatus'");
    // This view both fills a field and gets a listener, so its description names the method too.
    // The cast to AdapterView below needs the view to be an adapter-backed widget; the field is
    // declared as a NoScrollListView.
    view = finder.findRequiredView(source, R.id.lv_repair_shop_list, "field 'lvRepairShopList' and method 'gotoOrderDetail'");
    target.lvRepairShopList = finder.castView(view, R.id.lv_repair_shop_list, "field 'lvRepairShopList'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // Reports the click to VdsAgent before forwarding it. Unlike the click handlers below,
          // item clicks are not debounced, and the raw position is passed.
          VdsAgent.onItemClick(this, parent, view, position, id);
          target.gotoOrderDetail(position);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_apply_time, "field 'tvApplyTime'");
    target.tvApplyTime = finder.castView(view, R.id.tv_apply_time, "field 'tvApplyTime'");
    view = finder.findRequiredView(source, R.id.sv_draw_record, "field 'svDrawRecord'");
    target.svDrawRecord = finder.castView(view, R.id.sv_draw_record, "field 'svDrawRecord'");
    view = finder.findRequiredView(source, R.id.li_root, "field 'liRoot'");
    target.liRoot = finder.castView(view, R.id.li_root, "field 'liRoot'");
    view = finder.findRequiredView(source, R.id.tv_apply_draw, "field 'tvApplyDraw'");
    target.tvApplyDraw = finder.castView(view, R.id.tv_apply_draw, "field 'tvApplyDraw'");
    view = finder.findRequiredView(source, R.id.li_apply_draw, "field 'liApplyDraw' and method 'gotoApplyDraw'");
    target.liApplyDraw = finder.castView(view, R.id.li_apply_draw, "field 'liApplyDraw'");
    // Wrapped in ButterKnife's debouncing listener, so a quick second tap is ignored while the
    // first is still being handled. The fragment decides in gotoApplyDraw whether to open a screen
    // or show a dialog.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.gotoApplyDraw(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_draw_record, "field 'tvDrawRecord'");
    target.tvDrawRecord = finder.castView(view, R.id.tv_draw_record, "field 'tvDrawRecord'");
    view = finder.findRequiredView(source, R.id.li_draw_record, "field 'liDrawRecord' and method 'checkDrawHistoryRecord'");
    target.liDrawRecord = finder.castView(view, R.id.li_draw_record, "field 'liDrawRecord'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.checkDrawHistoryRecord(view);
        }
      });
    // checkLastDrawRecord takes no argument, so the clicked view is dropped in this callback.
    view = finder.findRequiredView(source, R.id.rl_last_draw, "field 'rlLastDraw' and method 'checkLastDrawRecord'");
    target.rlLastDraw = finder.castView(view, R.id.rl_last_draw, "field 'rlLastDraw'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.checkLastDrawRecord();
        }
      });
    // Tapping the empty placeholder for the last withdrawal calls withDraw, not the detail handler
    // used for rl_last_draw.
    view = finder.findRequiredView(source, R.id.rl_last_draw_empty_layout, "field 'rlLastDrawEmptyLayout' and method 'withDraw'");
    target.rlLastDrawEmptyLayout = finder.castView(view, R.id.rl_last_draw_empty_layout, "field 'rlLastDrawEmptyLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.withDraw(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.li_empty, "field 'liEmpty'");
    target.liEmpty = finder.castView(view, R.id.li_empty, "field 'liEmpty'");
    view = finder.findRequiredView(source, R.id.spin_kit, "field 'spinKit'");
    target.spinKit = finder.castView(view, R.id.spin_kit, "field 'spinKit'");
    view = finder.findRequiredView(source, R.id.li_loading, "field 'liLoading'");
    target.liLoading = finder.castView(view, R.id.li_loading, "field 'liLoading'");
    // The id li_loading_view is stored in the field named liEmptyView.
    view = finder.findRequiredView(source, R.id.li_loading_view, "field 'liEmptyView'");
    target.liEmptyView = finder.castView(view, R.id.li_loading_view, "field 'liEmptyView'");
    view = finder.findRequiredView(source, R.id.tv_all_empty, "field 'tvAllEmpty'");
    target.tvAllEmpty = finder.castView(view, R.id.tv_all_empty, "field 'tvAllEmpty'");
    view = finder.findRequiredView(source, R.id.li_all_empty, "field 'liAllEmpty'");
    target.liAllEmpty = finder.castView(view, R.id.li_all_empty, "field 'liAllEmpty'");
    view = finder.findRequiredView(source, R.id.li_bottom_layout, "field 'liBottomLayout'");
    target.liBottomLayout = finder.castView(view, R.id.li_bottom_layout, "field 'liBottomLayout'");
    view = finder.findRequiredView(source, R.id.tv_goto_qizhangtong, "field 'tvGotoQizhangtong'");
    target.tvGotoQizhangtong = finder.castView(view, R.id.tv_goto_qizhangtong, "field 'tvGotoQizhangtong'");
    view = finder.findRequiredView(source, R.id.li_goto_qizhangtong, "field 'liGotoQizhangtong' and method 'gotoQizhangtong'");
    target.liGotoQizhangtong = finder.castView(view, R.id.li_goto_qizhangtong, "field 'liGotoQizhangtong'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.gotoQizhangtong(view);
        }
      });
  }

  /**
   * Sets every field bound above back to null, in the same order. Only the fragment's references
   * are cleared; the listeners stay on the views. BillFragment sets mIsBind to false right after
   * this call, so late network callbacks skip the now-null fields.
   */
  @Override
  public void unbind(T target) {
    target.tvPriceText = null;
    target.tvDrawRecordTitle = null;
    target.tvLastRecordPriceText = null;
    target.tvLastRecordStatus = null;
    target.lvRepairShopList = null;
    target.tvApplyTime = null;
    target.svDrawRecord = null;
    target.liRoot = null;
    target.tvApplyDraw = null;
    target.liApplyDraw = null;
    target.tvDrawRecord = null;
    target.liDrawRecord = null;
    target.rlLastDraw = null;
    target.rlLastDrawEmptyLayout = null;
    target.tvEmpty = null;
    target.liEmpty = null;
    target.spinKit = null;
    target.liLoading = null;
    target.liEmptyView = null;
    target.tvAllEmpty = null;
    target.liAllEmpty = null;
    target.liBottomLayout = null;
    target.tvGotoQizhangtong = null;
    target.liGotoQizhangtong = null;
  }
}
