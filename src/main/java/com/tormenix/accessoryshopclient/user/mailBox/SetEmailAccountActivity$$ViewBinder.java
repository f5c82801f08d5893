/*
 * Looks up SetEmailAccountActivity's back view, title, email input and submit button by id in the
 * given source and assigns them to the activity's fields; unbind sets all four back to null.
 */
package com.tormenix.accessoryshopclient.user.mailBox;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tormenix.accessoryshopclient.R;

public class SetEmailAccountActivity$$ViewBinder<T extends SetEmailAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing one of these ids fails at bind time rather than
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_input_email, "field 'etInputEmail'");
    target.etInputEmail = finder.castView(view, R.id.et_input_email, "field 'etInputEmail'");
    // The submit button is also a click target: its debouncing listener forwards clicks to dredge,
    // which reads the input and starts the request.
    view = finder.findRequiredView(source, R.id.btn_dredge, "field 'btnDredge' and method 'dredge'");
    target.btnDredge = finder.castView(view, R.id.btn_dredge, "field 'btnDredge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.dredge(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvBack = null;
    target.tvTitle = null;
    target.etInputEmail = null;
    target.btnDredge = null;
  }
}
