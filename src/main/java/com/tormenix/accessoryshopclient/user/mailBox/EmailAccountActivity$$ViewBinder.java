/*
 * Wires EmailAccountActivity's three TextView fields to views looked up by id in the given source,
 * and clears them again on unbind. Clicks on the update view go through a debouncing listener to
 * updateEmail.
 */
package com.tormenix.accessoryshopclient.user.mailBox;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tormenix.accessoryshopclient.R;

public class EmailAccountActivity$$ViewBinder<T extends EmailAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_update, "field 'tvUpdate' and method 'updateEmail'");
    target.tvUpdate = finder.castView(view, R.id.tv_update, "field 'tvUpdate'");
    // The listener is set on the update view found just above, so rapid repeat clicks are filtered
    // before they reach updateEmail.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.updateEmail(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'");
    target.tvEmail = finder.castView(view, R.id.tv_email, "field 'tvEmail'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvUpdate = null;
    target.tvEmail = null;
  }
}
