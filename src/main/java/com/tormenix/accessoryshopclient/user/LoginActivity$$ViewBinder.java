/*
 * Connects LoginActivity to its layout: each view it needs is looked up by id, cast, and stored in
 * the activity's fields. Four buttons also get click listeners that forward to activity methods.
 * `bind` has to run before the activity touches any of those fields, and `unbind` clears them
 * again. The activity triggers this through `ButterKnife.bind(this)`.
 */
package com.tormenix.accessoryshopclient.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.widget.ProgressButton;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * `findRequiredView` fails when the id is missing from `source`, and the quoted description
   * names the field or method in that error. `castView` then converts the view to the field's
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile'");
    target.etMobile = finder.castView(view, R.id.et_mobile, "field 'etMobile'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.bt_register, "field 'btRegister' and method 'gotoRegister'");
    target.btRegister = finder.castView(view, R.id.bt_register, "field 'btRegister'");
    // A debouncing listener ignores a click that arrives before the previous one has been handled.
    // A quick double tap therefore calls `gotoRegister` once, and the other three buttons get the
    // same guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.gotoRegister(view);
      }
    });
    // `btnSubmit` is a `ProgressButton`, so the cast here relies on the layout declaring that
    // widget type for this id.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'requestLogin'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.requestLogin(view);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_reset_password, "field 'btResetPassword' and method 'gotoResetPassword'");
    target.btResetPassword = finder.castView(view, R.id.bt_reset_password, "field 'btResetPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.gotoResetPassword(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_call_to_brivivia, "field 'btnCallToBrivivia' and method 'callToBrivivia'");
    target.btnCallToBrivivia = finder.castView(view, R.id.btn_call_to_brivivia, "field 'btnCallToBrivivia'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.callToBrivivia(view);
      }
    });
  }

  /**
   * Only the field references are nulled. The click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivLogo = null;
    target.etMobile = null;
    target.etPassword = null;
    target.btRegister = null;
    target.btnSubmit = null;
    target.btResetPassword = null;
    target.btnCallToBrivivia = null;
  }
}
