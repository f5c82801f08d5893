/*
 * Binds the activity's layout views to its annotated fields by resource id and wires two click
 * handlers: one toggles the status chooser and one is for the shade behind it. bind must run after
 * the content view is set, because every lookup is required and fails when the id is absent from
 * source. unbind nulls each field that bind set.
 */
package com.tormenix.accessoryshopclient.appointment.status;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tormenix.accessoryshopclient.R;

public class AppointmentSheetListActivity$$ViewBinder<T extends com.tormenix.accessoryshopclient.appointment.status.AppointmentSheetListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument only names the field in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lv_appointment_status, "field 'lvAppointmentStatus'");
    target.lvAppointmentStatus = finder.castView(view, R.id.lv_appointment_status, "field 'lvAppointmentStatus'");
    // One lookup serves both the field and the click handler, so the handler is attached to the
    // same view that is stored in liChoseStatus.
    view = finder.findRequiredView(source, R.id.li_chose_status, "field 'liChoseStatus' and method 'choseStatus'");
    target.liChoseStatus = finder.castView(view, R.id.li_chose_status, "field 'liChoseStatus'");
    // The debouncing listener ignores further clicks until the main thread runs the re-enable it
    // posts after a click. A rapid double tap therefore calls choseStatus only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.choseStatus(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rv_appointment_status, "field 'rvAppointmentStatus'");
    target.rvAppointmentStatus = finder.castView(view, R.id.rv_appointment_status, "field 'rvAppointmentStatus'");
    // The shade is kept as a plain View with no cast. Its taps are routed to hideStatus(View),
    // which collapses the chooser.
    view = finder.findRequiredView(source, R.id.view_shade, "field 'viewShade' and method 'hideStatus'");
    target.viewShade = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.hideStatus(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
    target.ivEmpty = finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.li_empty, "field 'liEmpty'");
    target.liEmpty = finder.castView(view, R.id.li_empty, "field 'liEmpty'");
    view = finder.findRequiredView(source, R.id.spin_kit, "field 'spinKit'");
    target.spinKit = finder.castView(view, R.id.spin_kit, "field 'spinKit'");
    view = finder.findRequiredView(source, R.id.li_loading, "field 'liLoading'");
    target.liLoading = finder.castView(view, R.id.li_loading, "field 'liLoading'");
    view = finder.findRequiredView(source, R.id.li_loading_view, "field 'liLoadingView'");
    target.liLoadingView = finder.castView(view, R.id.li_loading_view, "field 'liLoadingView'");
    view = finder.findRequiredView(source, R.id.li_status, "field 'liStatus'");
    target.liStatus = finder.castView(view, R.id.li_status, "field 'liStatus'");
    view = finder.findRequiredView(source, R.id.iv_status, "field 'ivStatus'");
    target.ivStatus = finder.castView(view, R.id.iv_status, "field 'ivStatus'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
  }

  /**
   * Clears only the fields. The click listeners stay on the views, and they still capture target.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.lvAppointmentStatus = null;
    target.liChoseStatus = null;
    target.rvAppointmentStatus = null;
    target.viewShade = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.liEmpty = null;
    target.spinKit = null;
    target.liLoading = null;
    target.liLoadingView = null;
    target.liStatus = null;
    target.ivStatus = null;
    target.etSearch = null;
  }
}
