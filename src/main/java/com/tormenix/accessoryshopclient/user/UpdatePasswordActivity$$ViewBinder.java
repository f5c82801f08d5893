/*
 * Connects UpdatePasswordActivity's title, both password inputs and the confirm button to its
 * layout, and sends confirm clicks to requestUpdatePassword; unbind clears those four fields.
 */
package com.tormenix.accessoryshopclient.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tormenix.accessoryshopclient.R;

public class UpdatePasswordActivity$$ViewBinder<T extends com.tormenix.accessoryshopclient.user.UpdatePasswordActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_old_password, "field 'etOldPassword'");
    target.etOldPassword = (EditText) finder.castView(view, R.id.et_old_password, "field 'etOldPassword'");
    view = finder.findRequiredView(source, R.id.et_new_password, "field 'etNewPassword'");
    target.etNewPassword = (EditText) finder.castView(view, R.id.et_new_password, "field 'etNewPassword'");
    // The missing-view message names both the field and the click method, because one view serves
    // both bindings.
    view = finder.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'requestUpdatePassword'");
    target.btConfirm = (Button) finder.castView(view, R.id.bt_confirm, "field 'btConfirm'");
    // Taps that arrive before the main thread re-enables debounced clicks are dropped, so one tap
    // does not send the password change twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.requestUpdatePassword(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.etOldPassword = null;
    target.etNewPassword = null;
    target.btConfirm = null;
  }
}
