/*
 * Connects NewUsersActivity's annotated view fields to views found in the given source. bind looks
 * each id up through the Finder, which reports a missing view as an error, then casts it to the
 * field's type. unbind clears the same eight fields. bind must run before the activity reads any
 * of these fields.
 */
package com.tormenix.accessoryshopclient.conversation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.ybq.android.spinkit.SpinKitView;
import com.brivivia.library.widget.PullToRefreshListView;
import com.tormenix.accessoryshopclient.R;

public class NewUsersActivity$$ViewBinder<T extends NewUsersActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds and then casts the view. The quoted label names the field in the Finder's
    // error for a missing or mistyped view.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lv_new_friends, "field 'lvNewFriends'");
    target.lvNewFriends = finder.castView(view, R.id.lv_new_friends, "field 'lvNewFriends'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.li_empty, "field 'liEmpty'");
    target.liEmpty = finder.castView(view, R.id.li_empty, "field 'liEmpty'");
    view = finder.findRequiredView(source, R.id.spin_kit, "field 'spinKit'");
    target.spinKit = finder.castView(view, R.id.spin_kit, "field 'spinKit'");
    view = finder.findRequiredView(source, R.id.li_loading, "field 'liLoading'");
    target.liLoading = finder.castView(view, R.id.li_loading, "field 'liLoading'");
    view = finder.findRequiredView(source, R.id.iv_empty_icon, "field 'ivEmptyIcon'");
    target.ivEmptyIcon = finder.castView(view, R.id.iv_empty_icon, "field 'ivEmptyIcon'");
    // The li_loading_view id goes into the liEmptyView field, while liLoading is filled from
    // li_loading above.
    view = finder.findRequiredView(source, R.id.li_loading_view, "field 'liEmptyView'");
    target.liEmptyView = finder.castView(view, R.id.li_loading_view, "field 'liEmptyView'");
  }

  @Override public void unbind(T target) {
    // Nulling every field drops the view references, so the target no longer holds the view tree
    // after unbind.
    target.tvTitle = null;
    target.lvNewFriends = null;
    target.tvEmpty = null;
    target.liEmpty = null;
    target.spinKit = null;
    target.liLoading = null;
    target.ivEmptyIcon = null;
    target.liEmptyView = null;
  }
}
