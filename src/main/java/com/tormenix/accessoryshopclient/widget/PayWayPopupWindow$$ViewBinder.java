/*
 * Attaches click handling for a PayWayPopupWindow as well as binding its views. The three check
 * icons and the three row layouts are looked up by id and cast to ImageView and LinearLayout. Each
 * row also gets a click listener that forwards to the matching target method: li_receive calls
 * onClickReceivePayLayout, li_now_pay calls onClickNowPayLayout, and li_multi_pay calls
 * onClickMultiPayLayout. unbind clears all six fields.
 */
package com.tormenix.accessoryshopclient.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.tormenix.accessoryshopclient.R;

public class PayWayPopupWindow$$ViewBinder<T extends com.tormenix.accessoryshopclient.widget.PayWayPopupWindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mIvReceive = finder.castView((View) finder.findRequiredView(source, R.id.iv_receive, "field 'mIvReceive'"), R.id.iv_receive, "field 'mIvReceive'");
    target.mIvNowPay = finder.castView((View) finder.findRequiredView(source, R.id.iv_now_pay, "field 'mIvNowPay'"), R.id.iv_now_pay, "field 'mIvNowPay'");
    target.mIvMultiPay = finder.castView((View) finder.findRequiredView(source, R.id.iv_multi_pay, "field 'mIvMultiPay'"), R.id.iv_multi_pay, "field 'mIvMultiPay'");
    // One local is reused for each row, because every row needs both its field assigned and its
    // listener attached.
    View view;
    view = finder.findRequiredView(source, R.id.li_receive, "field 'mLiReceive' and method 'onClickReceivePayLayout'");
    target.mLiReceive = finder.castView(view, R.id.li_receive, "field 'mLiReceive'");
    // The handler is wrapped in ButterKnife's debouncing listener, which suppresses rapid repeat
    // clicks so a quick double tap does not post the selection twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickReceivePayLayout(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.li_now_pay, "field 'mLiNowPay' and method 'onClickNowPayLayout'");
    target.mLiNowPay = finder.castView(view, R.id.li_now_pay, "field 'mLiNowPay'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickNowPayLayout(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.li_multi_pay, "field 'mLiMultiPay' and method 'onClickMultiPayLayout'");
    target.mLiMultiPay = finder.castView(view, R.id.li_multi_pay, "field 'mLiMultiPay'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickMultiPayLayout(p0);
        }
      });
  }

  /**
   * The click listeners stay on the row views; only the target's references are cleared.
   */
  @Override public void unbind(T target) {
    target.mIvReceive = null;
    target.mIvNowPay = null;
    target.mIvMultiPay = null;
    target.mLiReceive = null;
    target.mLiNowPay = null;
    target.mLiMultiPay = null;
  }
}
