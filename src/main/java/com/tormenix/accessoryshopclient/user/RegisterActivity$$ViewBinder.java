/*
 * Binds the register screen's views to fields of a RegisterActivity and sends taps on three of
 * them to its handler methods. bind looks up each view by id in source, casts it to the field's
 * type and assigns it, so it must run before any of those fields is read. unbind sets the same
 * eight fields back to null.
 */
package com.tormenix.accessoryshopclient.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tormenix.accessoryshopclient.R;

public class RegisterActivity$$ViewBinder<T extends com.tormenix.accessoryshopclient.user.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single `view` local is reused for each lookup, so each setOnClickListener call attaches to
   * the view found just before it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.mobile_edit, "field 'mobileEdit'");
    target.mobileEdit = finder.castView(view, R.id.mobile_edit, "field 'mobileEdit'");
    view = finder.findRequiredView(source, R.id.verifycode_edit, "field 'verifycodeEdit'");
    target.verifycodeEdit = finder.castView(view, R.id.verifycode_edit, "field 'verifycodeEdit'");
    view = finder.findRequiredView(source, R.id.send_verifycode_button, "field 'sendVerifycodeButton' and method 'sendVerifyCode'");
    target.sendVerifycodeButton = finder.castView(view, R.id.send_verifycode_button, "field 'sendVerifycodeButton'");
    // Taps on the send-code button reach sendVerifyCode through doClick, with the tapped view as
    // argument; the avatar and register buttons below are wired the same way.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.sendVerifyCode(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'requestGetImage'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.requestGetImage(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_real_name, "field 'etRealName'");
    target.etRealName = finder.castView(view, R.id.et_real_name, "field 'etRealName'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.bt_register, "field 'btRegister' and method 'requestRegister'");
    target.btRegister = finder.castView(view, R.id.bt_register, "field 'btRegister'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.requestRegister(p0);
        }
      });
  }

  /**
   * Clears exactly the fields bind assigned; it does not remove the click listeners from the
   * views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.mobileEdit = null;
    target.verifycodeEdit = null;
    target.sendVerifycodeButton = null;
    target.ivAvatar = null;
    target.etRealName = null;
    target.etPassword = null;
    target.btRegister = null;
  }
}
