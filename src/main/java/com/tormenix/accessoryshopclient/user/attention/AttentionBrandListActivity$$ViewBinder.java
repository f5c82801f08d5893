/*
 * Binds the nine view fields of an AttentionBrandListActivity to the views in its layout and
 * clears them again. bind finds each required view by id in the source through the finder, casts
 * it to the declared field type and assigns it to the target. No click listeners are attached
 * here, so item taps are wired by the activity itself. unbind nulls every field that bind
 * assigned, in the same order, so the activity releases its view references.
 */
package com.tormenix.accessoryshopclient.user.attention;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.ybq.android.spinkit.SpinKitView;
import com.brivivia.library.widget.NoScrollListView;
import com.tormenix.accessoryshopclient.R;

public class AttentionBrandListActivity$$ViewBinder<T extends com.tormenix.accessoryshopclient.user.attention.AttentionBrandListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string names the field it belongs to, for use in any error the finder
    // raises about that view.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.menu_button, "field 'menuButton'");
    target.menuButton = (ImageView) finder.castView(view, R.id.menu_button, "field 'menuButton'");
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
    target.ivEmpty = (ImageView) finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = (TextView) finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.li_empty, "field 'liEmpty'");
    target.liEmpty = (LinearLayout) finder.castView(view, R.id.li_empty, "field 'liEmpty'");
    // The brand list is cast to the library's NoScrollListView, matching the activity's field
    // type.
    view = finder.findRequiredView(source, R.id.lv_brand_list, "field 'lvBrandList'");
    target.lvBrandList = (NoScrollListView) finder.castView(view, R.id.lv_brand_list, "field 'lvBrandList'");
    view = finder.findRequiredView(source, R.id.spin_kit, "field 'spinKit'");
    target.spinKit = (SpinKitView) finder.castView(view, R.id.spin_kit, "field 'spinKit'");
    view = finder.findRequiredView(source, R.id.li_loading, "field 'liLoading'");
    target.liLoading = (LinearLayout) finder.castView(view, R.id.li_loading, "field 'liLoading'");
    // liLoadingView is the overlay the activity shows and hides while a request is in flight.
    view = finder.findRequiredView(source, R.id.li_loading_view, "field 'liLoadingView'");
    target.liLoadingView = (LinearLayout) finder.castView(view, R.id.li_loading_view, "field 'liLoadingView'");
  }

  @Override
  public void unbind(T target) {
    // Every field bound above is cleared here.
    target.tvTitle = null;
    target.menuButton = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.liEmpty = null;
    target.lvBrandList = null;
    target.spinKit = null;
    target.liLoading = null;
    target.liLoadingView = null;
  }
}
