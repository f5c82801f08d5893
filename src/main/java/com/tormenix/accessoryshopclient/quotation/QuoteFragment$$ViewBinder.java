/*
 * Fills QuoteFragment's view fields from its inflated layout by resource id and attaches click
 * listeners for the two shortcut layouts. bind looks up each required view, casts it to the
 * field's declared type and stores it on the fragment. For li_new_inquiry and li_already_inquiry,
 * the same view also gets a debouncing listener that forwards taps to newInquiry and
 * underwayInquiry. unbind clears the same twenty fields. ButterKnife.bind in the fragment's
 * onCreateView leads here, and ButterKnife.unbind in onDestroyView leads to unbind.
 */
package com.tormenix.accessoryshopclient.quotation;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tormenix.accessoryshopclient.R;

/**
 * bind and unbind work as a pair: every field assigned in bind is set back to null in unbind.
 */
public class QuoteFragment$$ViewBinder<T extends QuoteFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the layout, and the quoted description names
    // the field in that error. castView fails in the same way when the view is not of the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.et_search, "field 'mSearch'");
    target.mSearch = finder.castView(view, R.id.et_search, "field 'mSearch'");
    view = finder.findRequiredView(source, R.id.banner_layout, "field 'bannerLayout'");
    target.bannerLayout = finder.castView(view, R.id.banner_layout, "field 'bannerLayout'");
    view = finder.findRequiredView(source, R.id.banner_viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.banner_viewpager, "field 'mViewPager'");
    // This view feeds both a field and a click method, so one lookup serves the cast and the
    // listener.
    view = finder.findRequiredView(source, R.id.li_new_inquiry, "field 'tvNewInquiry' and method 'newInquiry'");
    target.tvNewInquiry = finder.castView(view, R.id.li_new_inquiry, "field 'tvNewInquiry'");
    // A debouncing listener drops a tap that arrives before the previous one has been handled, so
    // a quick double tap does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newInquiry(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.li_already_inquiry, "field 'tvInquiring' and method 'underwayInquiry'");
    target.tvInquiring = finder.castView(view, R.id.li_already_inquiry, "field 'tvInquiring'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.underwayInquiry(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_quoted_list, "field 'lvEnquiryList'");
    target.lvEnquiryList = finder.castView(view, R.id.lv_quoted_list, "field 'lvEnquiryList'");
    view = finder.findRequiredView(source, R.id.li_enquiry_list, "field 'liEnquiryList'");
    target.liEnquiryList = finder.castView(view, R.id.li_enquiry_list, "field 'liEnquiryList'");
    view = finder.findRequiredView(source, R.id.lv_search_result, "field 'lvSearchResult'");
    target.lvSearchResult = finder.castView(view, R.id.lv_search_result, "field 'lvSearchResult'");
    view = finder.findRequiredView(source, R.id.scroll_quotation_list, "field 'scrollQuotationList'");
    target.scrollQuotationList = finder.castView(view, R.id.scroll_quotation_list, "field 'scrollQuotationList'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.li_empty, "field 'liEmpty'");
    target.liEmpty = finder.castView(view, R.id.li_empty, "field 'liEmpty'");
    view = finder.findRequiredView(source, R.id.fl_search, "field 'flSearch'");
    target.flSearch = finder.castView(view, R.id.fl_search, "field 'flSearch'");
    view = finder.findRequiredView(source, R.id.spin_kit, "field 'spinKit'");
    target.spinKit = finder.castView(view, R.id.spin_kit, "field 'spinKit'");
    view = finder.findRequiredView(source, R.id.li_loading, "field 'liLoading'");
    target.liLoading = finder.castView(view, R.id.li_loading, "field 'liLoading'");
    // The field named liEmptyView is filled from R.id.li_loading_view; the fragment later makes it
    // the quotation list's empty view.
    view = finder.findRequiredView(source, R.id.li_loading_view, "field 'liEmptyView'");
    target.liEmptyView = finder.castView(view, R.id.li_loading_view, "field 'liEmptyView'");
    view = finder.findRequiredView(source, R.id.li_header, "field 'liHeader'");
    target.liHeader = finder.castView(view, R.id.li_header, "field 'liHeader'");
    view = finder.findRequiredView(source, R.id.iv_empty_icon, "field 'ivEmptyIcon'");
    target.ivEmptyIcon = finder.castView(view, R.id.iv_empty_icon, "field 'ivEmptyIcon'");
    view = finder.findRequiredView(source, R.id.iv_new_inquiry, "field 'ivNewInquiry'");
    target.ivNewInquiry = finder.castView(view, R.id.iv_new_inquiry, "field 'ivNewInquiry'");
    view = finder.findRequiredView(source, R.id.iv_already_inquiry, "field 'ivInquiring'");
    target.ivInquiring = finder.castView(view, R.id.iv_already_inquiry, "field 'ivInquiring'");
    view = finder.findRequiredView(source, R.id.li_interval, "field 'liInterval'");
    target.liInterval = finder.castView(view, R.id.li_interval, "field 'liInterval'");
  }

  /**
   * After this the fragment holds no references into the destroyed view tree. The click listeners
   * stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mSearch = null;
    target.bannerLayout = null;
    target.mViewPager = null;
    target.tvNewInquiry = null;
    target.tvInquiring = null;
    target.lvEnquiryList = null;
    target.liEnquiryList = null;
    target.lvSearchResult = null;
    target.scrollQuotationList = null;
    target.tvEmpty = null;
    target.liEmpty = null;
    target.flSearch = null;
    target.spinKit = null;
    target.liLoading = null;
    target.liEmptyView = null;
    target.liHeader = null;
    target.ivEmptyIcon = null;
    target.ivNewInquiry = null;
    target.ivInquiring = null;
    target.liInterval = null;
  }
}
