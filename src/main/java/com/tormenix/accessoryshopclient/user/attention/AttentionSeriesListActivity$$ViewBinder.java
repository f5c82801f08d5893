/*
 * Binds each annotated view field of AttentionSeriesListActivity to its layout view by resource
 * id, and connects the submit button's click to the activity's addFocusSeries. The unbind step
 * then sets every field it bound back to null.
 */
package com.tormenix.accessoryshopclient.user.attention;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.ybq.android.spinkit.SpinKitView;
import com.brivivia.library.alphabetic.AlphabeticListView;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.widget.ProgressButton;

public class AttentionSeriesListActivity$$ViewBinder<T extends AttentionSeriesListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView lookup fails if the id is missing from source, and the quoted
   * description names the field in that error; castView then converts the found view to the
   * field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.menu_button, "field 'menuButton'");
    target.menuButton = finder.castView(view, R.id.menu_button, "field 'menuButton'");
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
    target.ivEmpty = finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.li_empty, "field 'liEmpty'");
    target.liEmpty = finder.castView(view, R.id.li_empty, "field 'liEmpty'");
    view = finder.findRequiredView(source, R.id.lv_series, "field 'lvSeries'");
    target.lvSeries = finder.castView(view, R.id.lv_series, "field 'lvSeries'");
    view = finder.findRequiredView(source, R.id.spin_kit, "field 'spinKit'");
    target.spinKit = finder.castView(view, R.id.spin_kit, "field 'spinKit'");
    view = finder.findRequiredView(source, R.id.li_loading, "field 'liLoading'");
    target.liLoading = finder.castView(view, R.id.li_loading, "field 'liLoading'");
    view = finder.findRequiredView(source, R.id.li_loading_view, "field 'liLoadingView'");
    target.liLoadingView = finder.castView(view, R.id.li_loading_view, "field 'liLoadingView'");
    // The description names both the field and the method because this single view supplies the
    // btnSubmit field and also the click target.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'addFocusSeries'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession, so a
    // rapid double tap triggers one addFocusSeries call. The listener is set on the view already
    // looked up, not through the field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addFocusSeries(p0);
      }
    });
  }

  /**
   * Clears exactly the ten fields assigned in bind. The click listener set on the submit button
   * stays attached to that view.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.menuButton = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.liEmpty = null;
    target.lvSeries = null;
    target.spinKit = null;
    target.liLoading = null;
    target.liLoadingView = null;
    target.btnSubmit = null;
  }
}
