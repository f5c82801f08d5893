/*
 * Connects a PlaceAppoinetmentSheetActivity to the views of its inflated layout and later releases
 * them. bind walks a fixed list of view ids, finds each one in the source through the ButterKnife
 * finder, casts it to the type of the matching target field and stores it there. Five of those
 * views also get click listeners that forward to the activity's handler methods. unbind sets every
 * field that bind filled back to null. The activity calls ButterKnife.bind(this) after
 * setContentView, so every listed id must already be in the layout when bind runs.
 */
package com.tormenix.accessoryshopclient.appointment.create;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tormenix.accessoryshopclient.R;

/**
 * Typed on the activity so the code can write its package-visible fields and call its public click
 * handlers directly.
 */
public class PlaceAppoinetmentSheetActivity$$ViewBinder<T extends PlaceAppoinetmentSheetActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout lacking a listed id stops binding with an error
   * whose text is the description string naming the field and handler. Fields are filled in the
   * listed order, so views before a missing one are already set.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for every lookup; each listener is attached to the view just found,
    // before the next lookup overwrites the variable.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.menu_button, "field 'mMenuButton'");
    target.mMenuButton = finder.castView(view, R.id.menu_button, "field 'mMenuButton'");
    view = finder.findRequiredView(source, R.id.tv_arrive_station, "field 'mTvArriveStation'");
    target.mTvArriveStation = finder.castView(view, R.id.tv_arrive_station, "field 'mTvArriveStation'");
    // This view is both a field and the click target for choosing an arrival station, so its
    // description names both.
    view = finder.findRequiredView(source, R.id.li_arrive_station, "field 'mLiArriveStation' and method 'onClickArriveStationLayout'");
    target.mLiArriveStation = finder.castView(view, R.id.li_arrive_station, "field 'mLiArriveStation'");
    // DebouncingOnClickListener drops a rapid repeat click, so one tap starts the station list
    // once. The handler receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickArriveStationLayout(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_company_title, "field 'mTvCompanyTitle'");
    target.mTvCompanyTitle = finder.castView(view, R.id.tv_company_title, "field 'mTvCompanyTitle'");
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'mTvCompanyName'");
    target.mTvCompanyName = finder.castView(view, R.id.tv_company_name, "field 'mTvCompanyName'");
    view = finder.findRequiredView(source, R.id.tv_company_phone, "field 'mTvCompanyPhone'");
    target.mTvCompanyPhone = finder.castView(view, R.id.tv_company_phone, "field 'mTvCompanyPhone'");
    view = finder.findRequiredView(source, R.id.tv_company_address, "field 'mTvCompanyAddress'");
    target.mTvCompanyAddress = finder.castView(view, R.id.tv_company_address, "field 'mTvCompanyAddress'");
    view = finder.findRequiredView(source, R.id.rl_company_content_layout, "field 'mRlCompanyContentLayout'");
    target.mRlCompanyContentLayout = finder.castView(view, R.id.rl_company_content_layout, "field 'mRlCompanyContentLayout'");
    view = finder.findRequiredView(source, R.id.tv_empty_company, "field 'mTvEmptyCompany'");
    target.mTvEmptyCompany = finder.castView(view, R.id.tv_empty_company, "field 'mTvEmptyCompany'");
    // A tap anywhere on the company block, not only on its text, runs onGotoChooseCompany, which
    // first checks that a station is chosen.
    view = finder.findRequiredView(source, R.id.rl_company_root_layout, "field 'mRlCompanyRootLayout' and method 'onGotoChooseCompany'");
    target.mRlCompanyRootLayout = finder.castView(view, R.id.rl_company_root_layout, "field 'mRlCompanyRootLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGotoChooseCompany(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_service_shop_title, "field 'mTvServiceShopTitle'");
    target.mTvServiceShopTitle = finder.castView(view, R.id.tv_service_shop_title, "field 'mTvServiceShopTitle'");
    view = finder.findRequiredView(source, R.id.tv_service_shop_name, "field 'mTvServiceShopName'");
    target.mTvServiceShopName = finder.castView(view, R.id.tv_service_shop_name, "field 'mTvServiceShopName'");
    view = finder.findRequiredView(source, R.id.tv_service_shop_phone, "field 'mTvServiceShopPhone'");
    target.mTvServiceShopPhone = finder.castView(view, R.id.tv_service_shop_phone, "field 'mTvServiceShopPhone'");
    view = finder.findRequiredView(source, R.id.tv_service_shop_address, "field 'mTvServiceShopAddress'");
    target.mTvServiceShopAddress = finder.castView(view, R.id.tv_service_shop_address, "field 'mTvServiceShopAddress'");
    view = finder.findRequiredView(source, R.id.rl_service_shop_content, "field 'mRlServiceShopContent'");
    target.mRlServiceShopContent = finder.castView(view, R.id.rl_service_shop_content, "field 'mRlServiceShopContent'");
    view = finder.findRequiredView(source, R.id.tv_empty_service_shop, "field 'mTvEmptyServiceShop'");
    target.mTvEmptyServiceShop = finder.castView(view, R.id.tv_empty_service_shop, "field 'mTvEmptyServiceShop'");
    // The receiver block follows the same pattern; onGotoChooseServiceShop requires a company
    // first.
    view = finder.findRequiredView(source, R.id.rl_service_shop_root_layout, "field 'mRlServiceShopRootLayout' and method 'onGotoChooseServiceShop'");
    target.mRlServiceShopRootLayout = finder.castView(view, R.id.rl_service_shop_root_layout, "field 'mRlServiceShopRootLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGotoChooseServiceShop(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_goods_pay, "field 'mEtGoodsPay'");
    target.mEtGoodsPay = finder.castView(view, R.id.et_goods_pay, "field 'mEtGoodsPay'");
    view = finder.findRequiredView(source, R.id.et_goods_count, "field 'mEtGoodsCount'");
    target.mEtGoodsCount = finder.castView(view, R.id.et_goods_count, "field 'mEtGoodsCount'");
    view = finder.findRequiredView(source, R.id.cb_return_bill, "field 'mCbReturnBill'");
    target.mCbReturnBill = finder.castView(view, R.id.cb_return_bill, "field 'mCbReturnBill'");
    view = finder.findRequiredView(source, R.id.tv_payway_title, "field 'mTvPaywayTitle'");
    target.mTvPaywayTitle = finder.castView(view, R.id.tv_payway_title, "field 'mTvPaywayTitle'");
    view = finder.findRequiredView(source, R.id.tv_payway, "field 'mTvPayway'");
    target.mTvPayway = finder.castView(view, R.id.tv_payway, "field 'mTvPayway'");
    // The pay way row opens the pay way popup through onClickPayWayLayout.
    view = finder.findRequiredView(source, R.id.li_payway_window, "field 'mLiPaywayWindow' and method 'onClickPayWayLayout'");
    target.mLiPaywayWindow = finder.castView(view, R.id.li_payway_window, "field 'mLiPaywayWindow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPayWayLayout(p0);
      }
    });
    // Debounced like the others; the activity also disables this button while an order request
    // runs.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClickSubmitButton'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmitButton(p0);
      }
    });
    // The root layout of the screen is bound last and gets no listener.
    view = finder.findRequiredView(source, R.id.activity_place_appoinetment_sheet, "field 'mActivityPlaceAppoinetmentSheet'");
    target.mActivityPlaceAppoinetmentSheet = finder.castView(view, R.id.activity_place_appoinetment_sheet, "field 'mActivityPlaceAppoinetmentSheet'");
  }

  /**
   * Nulls all twenty-six fields that bind assigned, so the activity stops holding the views; the
   * click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.mTvTitle = null;
    target.mMenuButton = null;
    target.mTvArriveStation = null;
    target.mLiArriveStation = null;
    target.mTvCompanyTitle = null;
    target.mTvCompanyName = null;
    target.mTvCompanyPhone = null;
    target.mTvCompanyAddress = null;
    target.mRlCompanyContentLayout = null;
    target.mTvEmptyCompany = null;
    target.mRlCompanyRootLayout = null;
    target.mTvServiceShopTitle = null;
    target.mTvServiceShopName = null;
    target.mTvServiceShopPhone = null;
    target.mTvServiceShopAddress = null;
    target.mRlServiceShopContent = null;
    target.mTvEmptyServiceShop = null;
    target.mRlServiceShopRootLayout = null;
    target.mEtGoodsPay = null;
    target.mEtGoodsCount = null;
    target.mCbReturnBill = null;
    target.mTvPaywayTitle = null;
    target.mTvPayway = null;
    target.mLiPaywayWindow = null;
    target.mBtnSubmit = null;
    target.mActivityPlaceAppoinetmentSheet = null;
  }
}
