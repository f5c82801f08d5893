/*
 * Binds the fragment's seven view fields by looking each view up by id in the source and casting
 * it to the field's type. The third argument of each lookup is the description used in the error
 * when a view is missing or has the wrong type. The contact row also gets its click handler here.
 * unbind clears the same seven fields so the fragment holds no views after its view is destroyed.
 */
package com.tormenix.accessoryshopclient.conversation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.tormenix.accessoryshopclient.R;

public class ConversationListFragment$$ViewBinder<T extends com.tormenix.accessoryshopclient.conversation.ConversationListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.scroll_enquiry_list, "field 'scrollEnquiryList'");
    target.scrollEnquiryList = finder.castView(view, R.id.scroll_enquiry_list, "field 'scrollEnquiryList'");
    view = finder.findRequiredView(source, R.id.lv_conversation_list, "field 'lvConversationList'");
    target.lvConversationList = finder.castView(view, R.id.lv_conversation_list, "field 'lvConversationList'");
    view = finder.findRequiredView(source, R.id.li_network_state, "field 'liNetworkState'");
    target.liNetworkState = finder.castView(view, R.id.li_network_state, "field 'liNetworkState'");
    view = finder.findRequiredView(source, R.id.iv_address_book_icon, "field 'ivAddressBookIcon'");
    target.ivAddressBookIcon = finder.castView(view, R.id.iv_address_book_icon, "field 'ivAddressBookIcon'");
    view = finder.findRequiredView(source, R.id.tv_contact_text, "field 'tvContactText'");
    target.tvContactText = finder.castView(view, R.id.tv_contact_text, "field 'tvContactText'");
    view = finder.findRequiredView(source, R.id.li_contact_layout, "field 'liContactLayout' and method 'gotoContactList'");
    target.liContactLayout = finder.castView(view, R.id.li_contact_layout, "field 'liContactLayout'");
    // The debouncing listener drops rapid repeat taps, so each burst of clicks reaches
    // gotoContactList only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.gotoContactList(p0);
        }
      });
  }

  /**
   * Nulls exactly the fields set in bind; a field added to bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.etSearch = null;
    target.scrollEnquiryList = null;
    target.lvConversationList = null;
    target.liNetworkState = null;
    target.ivAddressBookIcon = null;
    target.tvContactText = null;
    target.liContactLayout = null;
  }
}
