/*
 * Binds a delivery-company row: the name TextView and the root LinearLayout are looked up in the
 * item view and cast onto the holder's fields. unbind sets both fields back to null.
 */
package com.tormenix.accessoryshopclient.appointment.accountChecking;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormenix.accessoryshopclient.R;

public class DeliverCompanyAdapter$DeliverCompanyViewHolder$$ViewBinder<T extends DeliverCompanyAdapter.DeliverCompanyViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Fails with the quoted field description if either id is missing from the row, or if a found
   * view does not match its field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_deliver_company_name, "field 'tvDeliverCompanyName'");
    target.tvDeliverCompanyName = finder.castView(view, R.id.tv_deliver_company_name, "field 'tvDeliverCompanyName'");
    view = finder.findRequiredView(source, R.id.li_root, "field 'liRoot'");
    target.liRoot = finder.castView(view, R.id.li_root, "field 'liRoot'");
  }

  @Override public void unbind(T target) {
    target.tvDeliverCompanyName = null;
    target.liRoot = null;
  }
}
