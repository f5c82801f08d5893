/*
 * Wires DirectOrderAddPriceActivity's views to its fields and click handlers. bind looks up each
 * view by id in the source through the finder, casts it to the field's declared type and stores it
 * on the target. The submit button and the add-setting text also get debounced click listeners
 * that call back into the activity. unbind clears the same eleven fields.
 */
package com.tormenix.accessoryshopclient.directOrder;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivia.library.widget.NoScrollListView;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.widget.ProgressButton;

public class DirectOrderAddPriceActivity$$ViewBinder<T extends DirectOrderAddPriceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails when the id is absent from the layout, and the quoted
   * description names the field in that error. castView does the same for a view of the wrong
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_accessory_name, "field 'tvAccessoryName'");
    target.tvAccessoryName = finder.castView(view, R.id.tv_accessory_name, "field 'tvAccessoryName'");
    view = finder.findRequiredView(source, R.id.lv_level, "field 'lvLevel'");
    target.lvLevel = finder.castView(view, R.id.lv_level, "field 'lvLevel'");
    view = finder.findRequiredView(source, R.id.lv_guarantee, "field 'lvGuarantee'");
    target.lvGuarantee = finder.castView(view, R.id.lv_guarantee, "field 'lvGuarantee'");
    view = finder.findRequiredView(source, R.id.lv_arrival, "field 'lvArrival'");
    target.lvArrival = finder.castView(view, R.id.lv_arrival, "field 'lvArrival'");
    view = finder.findRequiredView(source, R.id.et_price, "field 'etPrice'");
    target.etPrice = finder.castView(view, R.id.et_price, "field 'etPrice'");
    view = finder.findRequiredView(source, R.id.et_comments, "field 'etComments'");
    target.etComments = finder.castView(view, R.id.et_comments, "field 'etComments'");
    // One lookup serves both the field and the click handler, which is why the description also
    // names submitResult.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submitResult'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap does not run submitResult twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitResult(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_number, "field 'etNumber'");
    target.etNumber = finder.castView(view, R.id.et_number, "field 'etNumber'");
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'tvTotalPrice'");
    view = finder.findRequiredView(source, R.id.lv_common_setting, "field 'lvCommonSetting'");
    target.lvCommonSetting = finder.castView(view, R.id.lv_common_setting, "field 'lvCommonSetting'");
    // As with submit, the click is debounced, so a double tap does not call addSetting twice.
    view = finder.findRequiredView(source, R.id.tv_add_setting, "field 'tvAddSetting' and method 'addSetting'");
    target.tvAddSetting = finder.castView(view, R.id.tv_add_setting, "field 'tvAddSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addSetting();
      }
    });
  }

  /**
   * Clears the field references that bind set, so the activity no longer holds the views through
   * them.
   */
  @Override public void unbind(T target) {
    target.tvAccessoryName = null;
    target.lvLevel = null;
    target.lvGuarantee = null;
    target.lvArrival = null;
    target.etPrice = null;
    target.etComments = null;
    target.btnSubmit = null;
    target.etNumber = null;
    target.tvTotalPrice = null;
    target.lvCommonSetting = null;
    target.tvAddSetting = null;
  }
}
