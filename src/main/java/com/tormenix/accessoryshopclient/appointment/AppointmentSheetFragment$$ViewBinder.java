/*
 * Connects the fragment's seven annotated view fields to its inflated layout. bind resolves each
 * id from the source view and casts it to the field's declared type, and unbind clears the same
 * fields. ButterKnife.bind in onCreateView runs bind before any setup code reads these fields, and
 * ButterKnife.unbind in onDestroyView runs unbind.
 */
package com.tormenix.accessoryshopclient.appointment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.ybq.android.spinkit.SpinKitView;
import com.brivivia.library.widget.PullToRefreshListView;
import com.tormenix.accessoryshopclient.R;

public class AppointmentSheetFragment$$ViewBinder<T extends com.tormenix.accessoryshopclient.appointment.AppointmentSheetFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, if the id is absent from the layout, so
    // every one of these views must exist; castView then converts it to the field's type.
    view = finder.findRequiredView(source, R.id.lv_appointment_list, "field 'lvAppointmentList'");
    target.lvAppointmentList = finder.castView(view, R.id.lv_appointment_list, "field 'lvAppointmentList'");
    view = finder.findRequiredView(source, R.id.spin_kit, "field 'spinKit'");
    target.spinKit = finder.castView(view, R.id.spin_kit, "field 'spinKit'");
    view = finder.findRequiredView(source, R.id.li_loading, "field 'liLoading'");
    target.liLoading = finder.castView(view, R.id.li_loading, "field 'liLoading'");
    view = finder.findRequiredView(source, R.id.li_loading_view, "field 'liLoadingView'");
    target.liLoadingView = finder.castView(view, R.id.li_loading_view, "field 'liLoadingView'");
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
    target.ivEmpty = finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.li_empty, "field 'liEmpty'");
    target.liEmpty = finder.castView(view, R.id.li_empty, "field 'liEmpty'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every reference bind set so the fragment no longer holds the destroyed views; header
    // and footer views assigned by hand in the fragment are not touched here.
    target.lvAppointmentList = null;
    target.spinKit = null;
    target.liLoading = null;
    target.liLoadingView = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.liEmpty = null;
  }
}
