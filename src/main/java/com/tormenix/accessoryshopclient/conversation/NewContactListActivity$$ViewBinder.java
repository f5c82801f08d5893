/*
 * Binds each annotated view field of a NewContactListActivity to the view found by its id in the
 * given source, and clears those same fields on unbind so the activity stops holding references to
 * its views.
 */
package com.tormenix.accessoryshopclient.conversation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.ybq.android.spinkit.SpinKitView;
import com.brivivia.library.alphabetic.AlphabeticListView;
import com.tormenix.accessoryshopclient.R;

public class NewContactListActivity$$ViewBinder<T extends NewContactListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the source, and the quoted field name is
    // what appears in that failure; castView then converts the found view to the type of the field
    // it is assigned to.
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
    // liEmptyView is filled from R.id.li_loading_view, which matches the @Bind id declared on that
    // field.
    view = finder.findRequiredView(source, R.id.li_loading_view, "field 'liEmptyView'");
    target.liEmptyView = finder.castView(view, R.id.li_loading_view, "field 'liEmptyView'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the same seven fields that bind assigned.
    target.lvContactList = null;
    target.tvTitle = null;
    target.scrollEnquiryList = null;
    target.tvEmpty = null;
    target.spinKit = null;
    target.liLoading = null;
    target.liEmptyView = null;
  }
}
