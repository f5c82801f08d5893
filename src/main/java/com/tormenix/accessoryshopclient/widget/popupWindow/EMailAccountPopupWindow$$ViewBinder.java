/*
 * Connects the views inside an EMailAccountPopupWindow's inflated layout to that object's fields
 * by id, and clears those fields again when unbind is called.
 */
package com.tormenix.accessoryshopclient.widget.popupWindow;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormenix.accessoryshopclient.R;

public class EMailAccountPopupWindow$$ViewBinder<T extends EMailAccountPopupWindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view with id tv_export goes into the field tvMailBox; findRequiredView fails if the
    // layout has no such view.
    view = finder.findRequiredView(source, R.id.tv_export, "field 'tvMailBox'");
    target.tvMailBox = finder.castView(view, R.id.tv_export, "field 'tvMailBox'");
    view = finder.findRequiredView(source, R.id.li_export, "field 'liExport'");
    target.liExport = finder.castView(view, R.id.li_export, "field 'liExport'");
  }

  /**
   * Sets both fields back to null so the target no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.tvMailBox = null;
    target.liExport = null;
  }
}
