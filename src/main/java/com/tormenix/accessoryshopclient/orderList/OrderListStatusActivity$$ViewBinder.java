/*
 * Connects the activity's layout to its fields and handlers. bind looks up each view by id, casts
 * it into the matching field of the target activity, and attaches two listeners: a debounced click
 * on the back text that calls back, and an item click on the order list that is reported to
 * VdsAgent and then forwarded by position to gotoInquiryDetail. unbind clears the same eight
 * fields so the activity stops holding the views.
 */
package com.tormenix.accessoryshopclient.orderList;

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

public class OrderListStatusActivity$$ViewBinder<T extends com.tormenix.accessoryshopclient.orderList.OrderListStatusActivity> implements ButterKnife.ViewBinder<T> {
      @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names both the field and the handler, so a layout missing this id
        // fails with a message saying what needed it.
        view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'back'");
        target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
        // The debouncing listener ignores a second tap that arrives right after the first, so a
        // double tap finishes the activity only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.back(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
        target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
        view = finder.findRequiredView(source, R.id.li_empty, "field 'liEmpty'");
        target.liEmpty = finder.castView(view, R.id.li_empty, "field 'liEmpty'");
        view = finder.findRequiredView(source, R.id.lv_order_list, "field 'lvOrderList' and method 'gotoInquiryDetail'");
        // The listener is attached through an AdapterView cast on the raw lookup result, since
        // setOnItemClickListener belongs to AdapterView rather than View.
        target.lvOrderList = finder.castView(view, R.id.lv_order_list, "field 'lvOrderList'");
        ((AdapterView<?>) view).setOnItemClickListener(
          new AdapterView.OnItemClickListener() {
            @Override @Instrumented public void onItemClick(
              AdapterView<?> p0,
              View p1,
              int p2,
              long p3
            ) {
              VdsAgent.onItemClick(this, p0, p1, p2, p3); //Vds插桩点击事件代码
              // Only the raw list position is passed on; gotoInquiryDetail shifts it by one
              // itself.
              target.gotoInquiryDetail(p2);
            }
          });
        view = finder.findRequiredView(source, R.id.spin_kit, "field 'spinKit'");
        target.spinKit = finder.castView(view, R.id.spin_kit, "field 'spinKit'");
        view = finder.findRequiredView(source, R.id.li_loading, "field 'liLoading'");
        target.liLoading = finder.castView(view, R.id.li_loading, "field 'liLoading'");
        // The id li_loading_view fills the field liEmptyView, which the activity later installs as
        // the list's empty view.
        view = finder.findRequiredView(source, R.id.li_loading_view, "field 'liEmptyView'");
        target.liEmptyView = finder.castView(view, R.id.li_loading_view, "field 'liEmptyView'");
      }

      /**
       * Only the fields are cleared; the listeners stay on the views.
       */
      @Override public void unbind(T target) {
        target.tvBack = null;
        target.tvTitle = null;
        target.tvEmpty = null;
        target.liEmpty = null;
        target.lvOrderList = null;
        target.spinKit = null;
        target.liLoading = null;
        target.liEmptyView = null;
      }
    }
