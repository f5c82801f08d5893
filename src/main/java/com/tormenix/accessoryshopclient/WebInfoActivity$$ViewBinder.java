/*
 * Binds WebInfoActivity's eleven views to its fields and attaches two click handlers. bind looks
 * up each id, throwing if a required view is missing, and casts it to the field's type. For the
 * back text and the agree button it also installs a DebouncingOnClickListener that forwards to
 * target.back or target.agree. unbind nulls every field but leaves the listeners on the views.
 */
package com.tormenix.accessoryshopclient;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.ybq.android.spinkit.SpinKitView;

public class WebInfoActivity$$ViewBinder<T extends WebInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.spin_kit, "field 'spinKit'");
    target.spinKit = finder.castView(view, R.id.spin_kit, "field 'spinKit'");
    view = finder.findRequiredView(source, R.id.li_loading, "field 'liLoading'");
    target.liLoading = finder.castView(view, R.id.li_loading, "field 'liLoading'");
    view = finder.findRequiredView(source, R.id.iv_empty_icon, "field 'ivEmptyIcon'");
    target.ivEmptyIcon = finder.castView(view, R.id.iv_empty_icon, "field 'ivEmptyIcon'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.li_empty, "field 'liEmpty'");
    target.liEmpty = finder.castView(view, R.id.li_empty, "field 'liEmpty'");
    // The field liEmptyView is filled from the id li_loading_view; this is the outer container
    // that isLoad shows or hides.
    view = finder.findRequiredView(source, R.id.li_loading_view, "field 'liEmptyView'");
    target.liEmptyView = finder.castView(view, R.id.li_loading_view, "field 'liEmptyView'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'back'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    // The debouncing listener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // p0 is the clicked view, passed straight through to the activity method.
        target.back(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.agree_button, "field 'btnAgree' and method 'agree'");
    target.btnAgree = finder.castView(view, R.id.agree_button, "field 'btnAgree'");
    // Same forwarding for the agree button; a double tap stores the preference and finishes only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.agree(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.agreement_layout, "field 'liAgreement'");
    target.liAgreement = finder.castView(view, R.id.agreement_layout, "field 'liAgreement'");
  }

  /**
   * After this every bound field is null, so activity code that touches these views afterwards
   * would throw NullPointerException.
   */
  @Override public void unbind(T target) {
    target.spinKit = null;
    target.liLoading = null;
    target.ivEmptyIcon = null;
    target.tvEmpty = null;
    target.liEmpty = null;
    target.liEmptyView = null;
    target.tvBack = null;
    target.tvTitle = null;
    target.webView = null;
    target.btnAgree = null;
    target.liAgreement = null;
  }
}
