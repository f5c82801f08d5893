/*
 * Copies each view from the activity's layout into the matching field of a SelfAttentionActivity,
 * and wires two click handlers to its methods. unbind sets those same fields back to null. bind
 * has to run after the layout is in place, because every view is looked up by id in source. The
 * description strings name the field and the method, so a failed lookup or cast reports which
 * binding was involved.
 */
package com.tormenix.accessoryshopclient.user.attention;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tormenix.accessoryshopclient.R;

public class SelfAttentionActivity$$ViewBinder<T extends com.tormenix.accessoryshopclient.user.attention.SelfAttentionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // This view fills a field and also gets a click listener, so the same reference is used for
    // both before view is reassigned.
    view = finder.findRequiredView(source, R.id.iv_attention_all, "field 'ivAttentionAll' and method 'attentionOrCancelAll'");
    target.ivAttentionAll = finder.castView(view, R.id.iv_attention_all, "field 'ivAttentionAll'");
    // ButterKnife's DebouncingOnClickListener forwards a click to doClick and filters out rapid
    // repeat taps before they reach attentionOrCancelAll.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.attentionOrCancelAll(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_attention_brand, "field 'lvAttentionBrand'");
    target.lvAttentionBrand = finder.castView(view, R.id.lv_attention_brand, "field 'lvAttentionBrand'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.spin_kit, "field 'spinKit'");
    target.spinKit = finder.castView(view, R.id.spin_kit, "field 'spinKit'");
    view = finder.findRequiredView(source, R.id.li_loading, "field 'liLoading'");
    target.liLoading = finder.castView(view, R.id.li_loading, "field 'liLoading'");
    view = finder.findRequiredView(source, R.id.li_loading_view, "field 'liLoadingView'");
    target.liLoadingView = finder.castView(view, R.id.li_loading_view, "field 'liLoadingView'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.submit(p0);
      }
    });
  }

  /**
   * Nulls all eight bound fields so the activity holds no view references. The click listeners set
   * in bind stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.ivAttentionAll = null;
    target.lvAttentionBrand = null;
    target.tvBack = null;
    target.spinKit = null;
    target.liLoading = null;
    target.liLoadingView = null;
    target.btnSubmit = null;
  }
}
