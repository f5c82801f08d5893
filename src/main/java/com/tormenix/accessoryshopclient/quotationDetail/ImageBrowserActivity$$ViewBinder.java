/*
 * Finds the pager and the page label of an ImageBrowserActivity by id in the given source and
 * casts each to its field type, throwing if either id is missing. unbind sets both fields back to
 * null.
 */
package com.tormenix.accessoryshopclient.quotationDetail;

import android.view.View;

import butterknife.ButterKnife;

import com.tormenix.accessoryshopclient.R;

public class ImageBrowserActivity$$ViewBinder<T extends ImageBrowserActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_image_browser, "field 'vpImage'");
    target.vpImage = finder.castView(view, R.id.vp_image_browser, "field 'vpImage'");
    view = finder.findRequiredView(source, R.id.tv_page_desc, "field 'tvPageDesc'");
    target.tvPageDesc = finder.castView(view, R.id.tv_page_desc, "field 'tvPageDesc'");
  }

  @Override public void unbind(T target) {
    target.vpImage = null;
    target.tvPageDesc = null;
  }
}
