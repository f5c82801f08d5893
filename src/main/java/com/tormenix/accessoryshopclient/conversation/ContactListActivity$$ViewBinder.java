/*
 * Wires ContactListActivity's layout views into its package-visible fields and attaches one click
 * handler, then clears those fields again on unbind. bind looks up each view by resource id, fails
 * with the given description if the layout lacks it, casts it to the field's type and stores it on
 * the target. The contact-text view also gets a click listener that forwards to gotoNewFriendList.
 * unbind nulls the same eight fields so the activity no longer holds its views.
 */
package com.tormenix.accessoryshopclient.conversation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.ybq.android.spinkit.SpinKitView;
import com.brivivia.library.alphabetic.NoScrollAlphabeticListView;
import com.tormenix.accessoryshopclient.R;

public class ContactListActivity$$ViewBinder<T extends ContactListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method because this single view serves both; if
    // the id is missing from the layout, findRequiredView fails with this text.
    view = finder.findRequiredView(source, R.id.tv_contact_text, "field 'tvContactText' and method 'gotoNewFriendList'");
    target.tvContactText = finder.castView(view, R.id.tv_contact_text, "field 'tvContactText'");
    // The debouncing listener drops clicks that arrive in quick succession, then passes the
    // clicked view on to the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoNewFriendList(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_contact_list, "field 'lvContactList'");
    target.lvContactList = finder.castView(view, R.id.lv_contact_list, "field 'lvContactList'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.scroll_enquiry_list, "field 'scrollEnquiryList'");
    target.scrollEnquiryList = finder.castView(view, R.id.scroll_enquiry_list, "field 'scrollEnquiryList'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.spin_kit, "field 'spinKit'");
    target.spinKit = finder.castView(view, R.id.spin_kit, "field 'spinKit'");
    view = finder.findRequiredView(source, R.id.li_loading, "field 'liLoading'");
    target.liLoading = finder.castView(view, R.id.li_loading, "field 'liLoading'");
    // The layout id li_loading_view lands in the field liEmptyView, which the activity toggles as
    // its empty-state view.
    view = finder.findRequiredView(source, R.id.li_loading_view, "field 'liEmptyView'");
    target.liEmptyView = finder.castView(view, R.id.li_loading_view, "field 'liEmptyView'");
  }

  /**
   * Only the fields are cleared; the click listener set in bind stays attached to the view.
   */
  @Override public void unbind(T target) {
    target.tvContactText = null;
    target.lvContactList = null;
    target.tvTitle = null;
    target.scrollEnquiryList = null;
    target.tvEmpty = null;
    target.spinKit = null;
    target.liLoading = null;
    target.liEmptyView = null;
  }
}
