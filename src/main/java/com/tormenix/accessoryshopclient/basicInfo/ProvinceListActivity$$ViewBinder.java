/*
 * Connects ProvinceListActivity's tvTitle, menuButton and lvProvinceList fields to views in its
 * layout, and clears them again. bind looks up each id with findRequiredView, which throws with
 * the quoted field description if the view is absent, then casts the view to the field's type.
 * unbind sets the same three fields to null so the activity stops holding the views.
 */
package com.tormenix.accessoryshopclient.basicInfo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormenix.accessoryshopclient.R;

public class ProvinceListActivity$$ViewBinder<T extends com.tormenix.accessoryshopclient.basicInfo.ProvinceListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.menu_button, "field 'menuButton'");
    target.menuButton = finder.castView(view, R.id.menu_button, "field 'menuButton'");
    view = finder.findRequiredView(source, R.id.lv_province_list, "field 'lvProvinceList'");
    target.lvProvinceList = finder.castView(view, R.id.lv_province_list, "field 'lvProvinceList'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.menuButton = null;
    target.lvProvinceList = null;
  }
}
