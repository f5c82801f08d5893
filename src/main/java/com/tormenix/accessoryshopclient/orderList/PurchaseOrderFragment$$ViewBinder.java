/*
 * Binds the purchase-order fragment's layout with ButterKnife. bind looks up each required view,
 * casts it into the matching fragment field and wires list item clicks to the fragment's
 * orderDetail. unbind clears the same fields. The fragment calls bind from onCreateView and unbind
 * from onDestroyView, so these fields are only non-null between those two calls.
 */
package com.tormenix.accessoryshopclient.orderList;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.ybq.android.spinkit.SpinKitView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brivivia.library.widget.PullToRefreshListView;
import com.tormenix.accessoryshopclient.R;

public class PurchaseOrderFragment$$ViewBinder<T extends PurchaseOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the bound
    // layout, so every id here must exist in fragment_purchase_order.
    view = finder.findRequiredView(source, R.id.lv_purchase_order, "field 'lvPurchaseOrder' and method 'orderDetail'");
    target.lvPurchaseOrder = finder.castView(view, R.id.lv_purchase_order, "field 'lvPurchaseOrder'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
          // The analytics agent records each item click before the fragment handles it. The
          // position passed on is the raw ListView position, header rows included, and orderDetail
          // offsets it.
          VdsAgent.onItemClick(this, parent, itemView, position, id);
          target.orderDetail(position);
        }
      });
    view = finder.findRequiredView(source, R.id.spin_kit, "field 'spinKit'");
    target.spinKit = finder.castView(view, R.id.spin_kit, "field 'spinKit'");
    view = finder.findRequiredView(source, R.id.li_loading, "field 'liLoading'");
    target.liLoading = finder.castView(view, R.id.li_loading, "field 'liLoading'");
    view = finder.findRequiredView(source, R.id.iv_empty_icon, "field 'ivEmpty'");
    target.ivEmpty = finder.castView(view, R.id.iv_empty_icon, "field 'ivEmpty'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.li_empty, "field 'liEmpty'");
    target.liEmpty = finder.castView(view, R.id.li_empty, "field 'liEmpty'");
    view = finder.findRequiredView(source, R.id.li_loading_view, "field 'liEmptyView'");
    target.liEmptyView = finder.castView(view, R.id.li_loading_view, "field 'liEmptyView'");
  }

  /**
   * Nulls every bound field. The fragment clears mIsBind right after this, which keeps late
   * network callbacks away from these now-null views.
   */
  @Override public void unbind(T target) {
    target.lvPurchaseOrder = null;
    target.spinKit = null;
    target.liLoading = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.liEmpty = null;
    target.liEmptyView = null;
  }
}
