/*
 * Binds UpdateUserNameActivity's title, name input and ProgressButton submit to its layout, and
 * routes submit clicks to confirmUpdateUserName; unbind nulls the three fields.
 */
package com.tormenix.accessoryshopclient.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.widget.ProgressButton;

public class UpdateUserNameActivity$$ViewBinder<T extends com.tormenix.accessoryshopclient.user.UpdateUserNameActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = (EditText) finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'confirmUpdateUserName'");
    // The cast target is the app's ProgressButton, so the layout must declare that widget type
    // under btn_submit or castView throws.
    target.btnSubmit = (ProgressButton) finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // Debounced, so a fast double tap does not fire confirmUpdateUserName twice before the main
    // thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.confirmUpdateUserName(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.etName = null;
    target.btnSubmit = null;
  }
}
