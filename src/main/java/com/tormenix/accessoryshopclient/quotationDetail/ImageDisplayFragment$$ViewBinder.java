/*
 * Binds the single PhotoView field of an ImageDisplayFragment to iv_browser_image inside the
 * fragment's inflated view, throwing if that id is missing or holds another widget type. unbind
 * clears the field and is called from the fragment's onDestroyView.
 */
package com.tormenix.accessoryshopclient.quotationDetail;

import android.view.View;

import butterknife.ButterKnife;

import com.tormenix.accessoryshopclient.R;

public class ImageDisplayFragment$$ViewBinder<T extends ImageDisplayFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_browser_image, "field 'ivBrowserImage'");
    target.ivBrowserImage = finder.castView(view, R.id.iv_browser_image, "field 'ivBrowserImage'");
  }

  @Override public void unbind(T target) {
    target.ivBrowserImage = null;
  }
}
