/*
 * Wires the fragment's views by resource id: bind looks up each required view in source, casts it
 * to the field's declared type and stores it on the target. The submit button also gets a click
 * listener that forwards to addSpecial. unbind clears the same six fields, so it must come after
 * bind, and the fragment cannot use those fields again until the next bind.
 */
package com.tormenix.accessoryshopclient.user.attention;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivia.library.alphabetic.AlphabeticListView;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.widget.ProgressButton;

public class SpecialSuggestionFragment$$ViewBinder<T extends com.tormenix.accessoryshopclient.user.attention.SpecialSuggestionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_special_suggestion, "field 'lvSpecialSuggestion'");
    target.lvSpecialSuggestion = (AlphabeticListView) finder.castView(view, R.id.lv_special_suggestion, "field 'lvSpecialSuggestion'");
    // One view serves both the field and the click handler, so the description names both;
    // findRequiredView is expected to fail when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'addSpecial'");
    target.btnSubmit = (ProgressButton) finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // DebouncingOnClickListener drops rapid repeat clicks, so one quick double tap calls
    // addSpecial once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addSpecial(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.li_loading_view, "field 'liLoadingView'");
    target.liLoadingView = (LinearLayout) finder.castView(view, R.id.li_loading_view, "field 'liLoadingView'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = (TextView) finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
    target.ivEmpty = (ImageView) finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
    view = finder.findRequiredView(source, R.id.li_empty, "field 'liEmpty'");
    target.liEmpty = (LinearLayout) finder.castView(view, R.id.li_empty, "field 'liEmpty'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field assigned in bind, dropping references to the destroyed view hierarchy.
    target.lvSpecialSuggestion = null;
    target.btnSubmit = null;
    target.liLoadingView = null;
    target.tvEmpty = null;
    target.ivEmpty = null;
    target.liEmpty = null;
  }
}
