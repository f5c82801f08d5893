/*
 * Connects the views inside an UnBindEMailAccountPopupWindow's inflated layout to its four fields
 * by id, and clears those fields again when unbind is called.
 */
package com.tormenix.accessoryshopclient.widget.popupWindow;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormenix.accessoryshopclient.R;

public class UnBindEMailAccountPopupWindow$$ViewBinder<T extends UnBindEMailAccountPopupWindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field is looked up by its id and cast to the field's type; findRequiredView fails if
    // the layout lacks any of the four views, so a layout change must keep these ids.
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.tv_bind, "field 'tvBind'");
    target.tvBind = finder.castView(view, R.id.tv_bind, "field 'tvBind'");
    view = finder.findRequiredView(source, R.id.li_export, "field 'liExport'");
    target.liExport = finder.castView(view, R.id.li_export, "field 'liExport'");
    view = finder.findRequiredView(source, R.id.tv_prompt_text, "field 'tvPromptText'");
    target.tvPromptText = finder.castView(view, R.id.tv_prompt_text, "field 'tvPromptText'");
  }

  /**
   * Sets all four fields back to null so the target no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.tvCancel = null;
    target.tvBind = null;
    target.liExport = null;
    target.tvPromptText = null;
  }
}
