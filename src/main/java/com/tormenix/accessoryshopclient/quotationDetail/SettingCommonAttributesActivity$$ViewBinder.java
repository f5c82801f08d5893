/*
 * Connects an activity of type T to its views. bind looks up six required views by id and casts
 * each into the matching field of the target. It also attaches click handlers to the submit and
 * cancel buttons. unbind nulls the same six fields so the target no longer holds the views. The
 * description strings passed to the finder name the field, and the method where there is one, for
 * the error raised when a view is missing.
 */
package com.tormenix.accessoryshopclient.quotationDetail;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivia.library.widget.NoScrollListView;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.widget.ProgressButton;

public class SettingCommonAttributesActivity$$ViewBinder<T extends com.tormenix.accessoryshopclient.quotationDetail.SettingCommonAttributesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from the source, so
    // each field is only ever set to an existing view.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lv_level, "field 'lvLevel'");
    target.lvLevel = finder.castView(view, R.id.lv_level, "field 'lvLevel'");
    view = finder.findRequiredView(source, R.id.lv_guarantee, "field 'lvGuarantee'");
    target.lvGuarantee = finder.castView(view, R.id.lv_guarantee, "field 'lvGuarantee'");
    view = finder.findRequiredView(source, R.id.lv_arrival, "field 'lvArrival'");
    target.lvArrival = finder.castView(view, R.id.lv_arrival, "field 'lvArrival'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'setAttribute'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // A debouncing listener drops repeat clicks fired in quick succession, so one tap on submit
    // starts one request rather than several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setAttribute(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'deleteAttributes'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    // The cancel handler ignores the clicked view because deleteAttributes takes no parameters.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.deleteAttributes();
      }
    });
  }

  /**
   * Clears exactly the fields bind assigned; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.lvLevel = null;
    target.lvGuarantee = null;
    target.lvArrival = null;
    target.btnSubmit = null;
    target.btnCancel = null;
  }
}
