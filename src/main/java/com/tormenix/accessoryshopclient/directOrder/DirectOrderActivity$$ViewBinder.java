/*
 * Connects a DirectOrderActivity to its inflated layout. bind looks up eight views by id and
 * stores each in the activity's matching field. It also wires the submit button and the contacts
 * icon to the activity's click methods. unbind later clears those same eight fields.
 */
package com.tormenix.accessoryshopclient.directOrder;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivia.library.widget.NoScrollListView;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.widget.ProgressButton;

public class DirectOrderActivity$$ViewBinder<T extends DirectOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws, quoting its description, when the id is not in the layout.
   * So a layout missing any of these views stops binding there instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submitInfo'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap calls submitInfo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submitInfo(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.li_realize, "field 'liRealize'");
    target.liRealize = finder.castView(view, R.id.li_realize, "field 'liRealize'");
    view = finder.findRequiredView(source, R.id.et_recipient_code, "field 'etRecipientCode'");
    target.etRecipientCode = finder.castView(view, R.id.et_recipient_code, "field 'etRecipientCode'");
    view = finder.findRequiredView(source, R.id.iv_contacts, "field 'ivContacts' and method 'gotoContactsList'");
    target.ivContacts = finder.castView(view, R.id.iv_contacts, "field 'ivContacts'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoContactsList(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_common_contact, "field 'lvCommonContact'");
    target.lvCommonContact = finder.castView(view, R.id.lv_common_contact, "field 'lvCommonContact'");
    view = finder.findRequiredView(source, R.id.li_recent_contact, "field 'liRecentContact'");
    target.liRecentContact = finder.castView(view, R.id.li_recent_contact, "field 'liRecentContact'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on their views and still
   * reference the target.
   */
  @Override public void unbind(T target) {
    target.tvBack = null;
    target.tvTitle = null;
    target.btnSubmit = null;
    target.liRealize = null;
    target.etRecipientCode = null;
    target.ivContacts = null;
    target.lvCommonContact = null;
    target.liRecentContact = null;
  }
}
