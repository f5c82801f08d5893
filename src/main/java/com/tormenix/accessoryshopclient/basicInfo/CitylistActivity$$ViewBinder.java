/*
 * Binds CitylistActivity's title, menu button and city RecyclerView to its fields and clears them
 * on unbind. Each view is required: findRequiredView fails, naming the field, when an id is
 * missing, and castView converts the view to the field's type.
 */
package com.tormenix.accessoryshopclient.basicInfo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormenix.accessoryshopclient.R;

public class CitylistActivity$$ViewBinder<T extends CitylistActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.menu_button, "field 'menuButton'");
    target.menuButton = finder.castView(view, R.id.menu_button, "field 'menuButton'");
    view = finder.findRequiredView(source, R.id.lv_city_list, "field 'lvCitylist'");
    target.lvCitylist = finder.castView(view, R.id.lv_city_list, "field 'lvCitylist'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.menuButton = null;
    target.lvCitylist = null;
  }
}
