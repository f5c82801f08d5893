/*
 * Connects ResetPasswordActivity's view fields to the views found in a given source, and clears
 * them again. bind stores each looked-up view in its field. It also gives the send-code and submit
 * buttons click handlers that call sendVerifyCode and resetPassword. unbind nulls the eight
 * fields.
 */
package com.tormenix.accessoryshopclient.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tormenix.accessoryshopclient.R;

public class ResetPasswordActivity$$ViewBinder<T extends ResetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.mobile_edit, "field 'mobileEdit'");
    target.mobileEdit = finder.castView(view, R.id.mobile_edit, "field 'mobileEdit'");
    view = finder.findRequiredView(source, R.id.verifycode_edit, "field 'verifycodeEdit'");
    target.verifycodeEdit = finder.castView(view, R.id.verifycode_edit, "field 'verifycodeEdit'");
    // The description names both a field and a method because this one view feeds both. If the id
    // is missing, bind fails with that text.
    view = finder.findRequiredView(source, R.id.send_verifycode_button, "field 'sendVerifycodeButton' and method 'sendVerifyCode'");
    target.sendVerifycodeButton = finder.castView(view, R.id.send_verifycode_button, "field 'sendVerifycodeButton'");
    // Each debouncing listener drops a click that comes too soon after the previous one, so a
    // quick double tap does not send two code or reset requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendVerifyCode(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_register_button, "field 'btRegisterButton' and method 'resetPassword'");
    target.btRegisterButton = finder.castView(view, R.id.bt_register_button, "field 'btRegisterButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.resetPassword(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_new_password, "field 'etNewPassword'");
    target.etNewPassword = finder.castView(view, R.id.et_new_password, "field 'etNewPassword'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.menu_button, "field 'menuButton'");
    target.menuButton = finder.castView(view, R.id.menu_button, "field 'menuButton'");
  }

  @Override public void unbind(T target) {
    // The two button click listeners are not removed here; only the field references are dropped.
    target.tvTitle = null;
    target.mobileEdit = null;
    target.verifycodeEdit = null;
    target.sendVerifycodeButton = null;
    target.btRegisterButton = null;
    target.etNewPassword = null;
    target.tvBack = null;
    target.menuButton = null;
  }
}
