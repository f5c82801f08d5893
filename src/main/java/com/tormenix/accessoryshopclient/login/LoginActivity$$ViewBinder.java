/*
 * Connects LoginActivity's views to its fields and click methods. For each of eight ids, bind
 * finds the view in source, casts it to the field's type and stores it on the target. Four buttons
 * also get listeners that forward the tapped view to the matching LoginActivity method. unbind
 * sets the same eight fields to null. Every id has to be present in the layout that bind runs
 * against.
 */
package com.tormenix.accessoryshopclient.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tormenix.accessoryshopclient.R;

/**
 * Wires LoginActivity's annotated fields and click handlers when ButterKnife.bind(this) runs.
 * It must stay in the same package, because it writes package-private fields.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the layout. The description string only
    // labels that error.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    // castView casts to the field's declared type. A view of another type fails here, with the
    // description naming the field.
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile'");
    target.etMobile = finder.castView(view, R.id.et_mobile, "field 'etMobile'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    // The local view is reused for every id. Each button's listener has to be set before view is
    // reassigned to the next id.
    view = finder.findRequiredView(source, R.id.bt_register, "field 'btRegister' and method 'gotoRegister'");
    target.btRegister = finder.castView(view, R.id.bt_register, "field 'btRegister'");
    // DebouncingOnClickListener collapses rapid repeated taps, so a double tap calls the handler
    // once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // p0 is the tapped button, passed through unchanged.
          target.gotoRegister(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'requestLogin'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.requestLogin(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_reset_password, "field 'btResetPassword' and method 'gotoResetPassword'");
    target.btResetPassword = finder.castView(view, R.id.bt_reset_password, "field 'btResetPassword'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.gotoResetPassword(p0);
        }
      });
    // This is the last binding. All four click handlers receive the same view the listener is
    // attached to.
    view = finder.findRequiredView(source, R.id.btn_call_to_brivivia, "field 'btnCallToBrivivia' and method 'callToBrivivia'");
    target.btnCallToBrivivia = finder.castView(view, R.id.btn_call_to_brivivia, "field 'btnCallToBrivivia'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.callToBrivivia(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared. The listeners set in bind stay on the views and still hold the
    // target.
    target.tvTitle = null;
    target.ivLogo = null;
    target.etMobile = null;
    target.etPassword = null;
    target.btRegister = null;
    target.btnLogin = null;
    target.btResetPassword = null;
    target.btnCallToBrivivia = null;
  }
}
