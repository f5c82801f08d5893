/*
 * Wires the ten view fields of ContactsListActivity to views in the inflated layout, and clears
 * them again. ButterKnife.bind on the activity reaches bind, which looks up each view by its
 * resource ID in source, casts it to the field's declared type and stores it on the target. unbind
 * nulls the same ten fields, so it must list every field that bind assigns.
 */
package com.tormenix.accessoryshopclient.directOrder;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.ybq.android.spinkit.SpinKitView;
import com.brivivia.library.alphabetic.AlphabeticListView;
import com.tormenix.accessoryshopclient.R;

// CHECKSTYLE:OFF - This is generated code
@SuppressWarnings("ALL")
public class ContactsListActivity$$ViewBinder<T extends com.tormenix.accessoryshopclient.directOrder.ContactsListActivity> implements ButterKnife.ViewBinder<T> {

  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    // Each findRequiredView call fails if the ID is absent from source, and the quoted field name
    // is the label used in that failure. One shared local view carries each lookup into the
    // matching castView call. The target fields must not be private, because they are assigned
    // directly here.
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");

    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");

    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");

    view = finder.findRequiredView(source, R.id.lv_contact_list, "field 'lvContactList'");
    target.lvContactList = finder.castView(view, R.id.lv_contact_list, "field 'lvContactList'");

    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");

    view = finder.findRequiredView(source, R.id.li_empty, "field 'liEmpty'");
    target.liEmpty = finder.castView(view, R.id.li_empty, "field 'liEmpty'");

    view = finder.findRequiredView(source, R.id.spin_kit, "field 'spinKit'");
    target.spinKit = finder.castView(view, R.id.spin_kit, "field 'spinKit'");

    view = finder.findRequiredView(source, R.id.li_loading, "field 'liLoading'");
    target.liLoading = finder.castView(view, R.id.li_loading, "field 'liLoading'");

    view = finder.findRequiredView(source, R.id.li_loading_view, "field 'liLoadingView'");
    target.liLoadingView = finder.castView(view, R.id.li_loading_view, "field 'liLoadingView'");

    view = finder.findRequiredView(source, R.id.lv_search_contact, "field 'lvSearchContact'");
    target.lvSearchContact = finder.castView(view, R.id.lv_search_contact, "field 'lvSearchContact'");
  }

  @Override 
  public void unbind(T target) {
    // Dropping these references lets the views be freed. A field added to bind but left out here
    // would keep its view reachable after unbinding.
    target.tvBack = null;
    target.tvTitle = null;
    target.etSearch = null;
    target.lvContactList = null;
    target.tvEmpty = null;
    target.liEmpty = null;
    target.spinKit = null;
    target.liLoading = null;
    target.liLoadingView = null;
    target.lvSearchContact = null;
  }
}
