/*
 * Binds an AttentionActivity's view fields to the views in its layout and releases them again.
 * bind looks up each required view by id in the source through the finder, casts it to the field's
 * type and stores it on the target. The settings text view also gets a debounced click listener
 * that forwards to settingSpecialSuggestion. unbind nulls the same five fields, so the activity
 * stops holding its views.
 */
package com.tormenix.accessoryshopclient.user.attention;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tormenix.accessoryshopclient.R;

public class AttentionActivity$$ViewBinder<T extends com.tormenix.accessoryshopclient.user.attention.AttentionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rb_attention_brand, "field 'rbAttentionBrand'");
    target.rbAttentionBrand = (RadioButton) finder.castView(view, R.id.rb_attention_brand, "field 'rbAttentionBrand'");
    view = finder.findRequiredView(source, R.id.rb_attention_prompt, "field 'rbAttentionPrompt'");
    target.rbAttentionPrompt = (RadioButton) finder.castView(view, R.id.rb_attention_prompt, "field 'rbAttentionPrompt'");
    view = finder.findRequiredView(source, R.id.rg_attention, "field 'rgAttention'");
    target.rgAttention = (RadioGroup) finder.castView(view, R.id.rg_attention, "field 'rgAttention'");
    // The description names both the field and the click method, because this one view serves
    // both.
    view = finder.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'settingSpecialSuggestion'");
    target.tvSetting = (TextView) finder.castView(view, R.id.tv_setting, "field 'tvSetting'");
    // The listener goes on the view that was looked up, and the debouncing base class collapses
    // rapid repeat taps into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingSpecialSuggestion(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_attention, "field 'flAttention'");
    target.flAttention = (FrameLayout) finder.castView(view, R.id.fl_attention, "field 'flAttention'");
  }

  @Override
  public void unbind(T target) {
    // These are the same five fields that bind assigns, so no view reference outlives the binding.
    target.rbAttentionBrand = null;
    target.rbAttentionPrompt = null;
    target.rgAttention = null;
    target.tvSetting = null;
    target.flAttention = null;
  }
}
