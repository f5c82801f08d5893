/*
 * Fills LocationItemViewHolder's tvName and lvRoot from a row view, and clears them again. bind
 * finds each id with findRequiredView, which throws naming the quoted field if the row lacks that
 * view, and then casts it to the field's type. unbind sets both fields back to null.
 */
package com.tormenix.accessoryshopclient.basicInfo.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormenix.accessoryshopclient.R;

public class LocationItemListAdapter$LocationItemViewHolder$$ViewBinder<T extends com.tormenix.accessoryshopclient.basicInfo.adapter.LocationItemListAdapter.LocationItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.lv_root, "field 'lvRoot'");
    target.lvRoot = finder.castView(view, R.id.lv_root, "field 'lvRoot'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.lvRoot = null;
  }
}
