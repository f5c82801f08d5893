/*
 * Connects the fragment's layout views to its fields and click handlers, and clears those fields
 * again on unbind. bind looks up each required view by id, casts it to the declared field type and
 * assigns it to the target. The select-all icon and the submit button also get listeners that
 * forward to attentionOrCancelAll and submit. unbind nulls the same six fields that bind sets, so
 * the two lists must stay in step.
 */
package com.tormenix.accessoryshopclient.user.attention;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.ybq.android.spinkit.SpinKitView;
import com.brivivia.library.widget.NoScrollListView;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.widget.ProgressButton;

public class BrandAttentionFragment$$ViewBinder<T extends com.tormenix.accessoryshopclient.user.attention.BrandAttentionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and the handler method, and appears in the error
    // raised when the id is missing from the inflated layout.
    view = finder.findRequiredView(source, R.id.iv_attention_all, "field 'ivAttentionAll' and method 'attentionOrCancelAll'");
    target.ivAttentionAll = finder.castView(view, R.id.iv_attention_all, "field 'ivAttentionAll'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.attentionOrCancelAll(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.spin_kit, "field 'spinKit'");
    target.spinKit = finder.castView(view, R.id.spin_kit, "field 'spinKit'");
    view = finder.findRequiredView(source, R.id.li_loading, "field 'liLoading'");
    target.liLoading = finder.castView(view, R.id.li_loading, "field 'liLoading'");
    view = finder.findRequiredView(source, R.id.li_loading_view, "field 'liLoadingView'");
    target.liLoadingView = finder.castView(view, R.id.li_loading_view, "field 'liLoadingView'");
    view = finder.findRequiredView(source, R.id.lv_attention_brand, "field 'lvAttentionBrand'");
    target.lvAttentionBrand = finder.castView(view, R.id.lv_attention_brand, "field 'lvAttentionBrand'");
    // This one view is stored as btnSubmit and also carries the submit listener.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After this the target's view fields are null, so the target's code must not touch them until
    // bind runs again.
    target.ivAttentionAll = null;
    target.spinKit = null;
    target.liLoading = null;
    target.liLoadingView = null;
    target.lvAttentionBrand = null;
    target.btnSubmit = null;
  }
}
