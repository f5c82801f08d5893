/*
 * Binds QuoteStatusActivity's fields to views in its layout by id and attaches two handlers. A
 * click on the back view calls back, and an item click on the inquiry list calls itemClick with
 * the list's raw row position. unbind nulls all eight fields set in bind.
 */
package com.tormenix.accessoryshopclient.quotation;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.ybq.android.spinkit.SpinKitView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brivivia.library.widget.PullToRefreshListView;
import com.tormenix.accessoryshopclient.R;

public class QuoteStatusActivity$$ViewBinder<T extends QuoteStatusActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'back'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so rapid
    // taps on back call it once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.li_empty, "field 'liEmpty'");
    target.liEmpty = finder.castView(view, R.id.li_empty, "field 'liEmpty'");
    view = finder.findRequiredView(source, R.id.lv_inquiry_list, "field 'lvInquiryList' and method 'itemClick'");
    target.lvInquiryList = finder.castView(view, R.id.lv_inquiry_list, "field 'lvInquiryList'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          // Reports the item click to the analytics agent before the activity handles it.
          VdsAgent.onItemClick(this, p0, p1, p2, p3);
          // Passes the position exactly as the list reports it. itemClick shifts it by one before
          // reading the adapter.
          target.itemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.spin_kit, "field 'spinKit'");
    target.spinKit = finder.castView(view, R.id.spin_kit, "field 'spinKit'");
    view = finder.findRequiredView(source, R.id.li_loading, "field 'liLoading'");
    target.liLoading = finder.castView(view, R.id.li_loading, "field 'liLoading'");
    // The li_loading_view layout is stored in the field liEmptyView, which the activity sets as
    // the list's empty view.
    view = finder.findRequiredView(source, R.id.li_loading_view, "field 'liEmptyView'");
    target.liEmptyView = finder.castView(view, R.id.li_loading_view, "field 'liEmptyView'");
  }

  @Override public void unbind(T target) {
    target.tvBack = null;
    target.tvTitle = null;
    target.tvEmpty = null;
    target.liEmpty = null;
    target.lvInquiryList = null;
    target.spinKit = null;
    target.liLoading = null;
    target.liEmptyView = null;
  }
}
