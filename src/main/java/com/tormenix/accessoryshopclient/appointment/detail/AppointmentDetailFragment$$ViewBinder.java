/*
 * Connects the @Bind fields of AppointmentDetailFragment to the views of an inflated layout, and
 * releases them again, following ButterKnife's ViewBinder contract. The fragment's onCreateView
 * calls ButterKnife.bind(this, view), which leads to bind with source set to the inflated root.
 * Its onDestroyView calls ButterKnife.unbind(this), which leads to unbind. bind fills the fields
 * one at a time by resource id through the Finder, casting each view to the field's declared type.
 * unbind sets the same fields back to null in the same order, so they are usable only between the
 * two calls.
 */
package com.tormenix.accessoryshopclient.appointment.detail;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tormenix.accessoryshopclient.R;

/**
 * The type bound accepts the fragment or any subclass, so a subclass that inherits these fields
 * can use the same binder. The fields must not be private, because this class assigns them
 * directly from the same package.
 */
public class AppointmentDetailFragment$$ViewBinder<T extends com.tormenix.accessoryshopclient.appointment.detail.AppointmentDetailFragment>
    implements ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView looks the id up inside source and throws, using
   * the quoted description in its message, when the layout has no such view. castView then
   * converts the found view to the field's type and fails the same way on a type mismatch. A
   * failure stops binding at that field and leaves every later field unassigned, so every id
   * listed here has to exist in the fragment's layout.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    // Scratch reference reused for every lookup; only the value copied into the target matters
    // after each pair of calls.
    View view;
    view = finder.findRequiredView(source, R.id.tv_appoint_empty_company, "field 'tvAppointEmptyCompany'");
    target.tvAppointEmptyCompany = finder.castView(view, R.id.tv_appoint_empty_company, "field 'tvAppointEmptyCompany'");
    // displayAutoTip shows or hides this view depending on whether the order carries auto-confirm
    // tip text, and sets that text when it does.
    view = finder.findRequiredView(source, R.id.tv_auto_confirm_tip, "field 'tvAutoConfirmTip'");
    target.tvAutoConfirmTip = finder.castView(view, R.id.tv_auto_confirm_tip, "field 'tvAutoConfirmTip'");
    view = finder.findRequiredView(source, R.id.li_interval, "field 'mLiInterval'");
    target.mLiInterval = finder.castView(view, R.id.li_interval, "field 'mLiInterval'");
    // Header views of the delivery-sheet section start here. displayDeliverySheet fills the
    // company name, goods number, sheet number and creation time, while displayAppointmentOrder
    // sets the status text and background on mTvDeliverSheetStatus.
    view = finder.findRequiredView(source, R.id.tv_logistics_company_name, "field 'mTvLogisticsCompanyName'");
    target.mTvLogisticsCompanyName = finder.castView(view, R.id.tv_logistics_company_name, "field 'mTvLogisticsCompanyName'");
    view = finder.findRequiredView(source, R.id.tv_sheet_desc, "field 'mTvSheetDesc'");
    target.mTvSheetDesc = finder.castView(view, R.id.tv_sheet_desc, "field 'mTvSheetDesc'");
    view = finder.findRequiredView(source, R.id.tv_deliver_sheet_status, "field 'mTvDeliverSheetStatus'");
    target.mTvDeliverSheetStatus = finder.castView(view, R.id.tv_deliver_sheet_status, "field 'mTvDeliverSheetStatus'");
    view = finder.findRequiredView(source, R.id.tv_deliver_sheet_no_title, "field 'mTvDeliverSheetNoTitle'");
    target.mTvDeliverSheetNoTitle = finder.castView(view, R.id.tv_deliver_sheet_no_title, "field 'mTvDeliverSheetNoTitle'");
    view = finder.findRequiredView(source, R.id.tv_deliver_sheet_time, "field 'mTvDeliverSheetTime'");
    target.mTvDeliverSheetTime = finder.castView(view, R.id.tv_deliver_sheet_time, "field 'mTvDeliverSheetTime'");
    view = finder.findRequiredView(source, R.id.tv_sender_shop_title, "field 'mTvSenderShopTitle'");
    target.mTvSenderShopTitle = finder.castView(view, R.id.tv_sender_shop_title, "field 'mTvSenderShopTitle'");
    // The sender name, phone and address views receive the track bill's sender values in
    // displayDeliverySheet.
    view = finder.findRequiredView(source, R.id.tv_sender_shop_name, "field 'mTvSenderShopName'");
    target.mTvSenderShopName = finder.castView(view, R.id.tv_sender_shop_name, "field 'mTvSenderShopName'");
    view = finder.findRequiredView(source, R.id.tv_sender_shop_phone, "field 'mTvSenderShopPhone'");
    target.mTvSenderShopPhone = finder.castView(view, R.id.tv_sender_shop_phone, "field 'mTvSenderShopPhone'");
    view = finder.findRequiredView(source, R.id.tv_sender_shop_address, "field 'mTvSenderShopAddress'");
    target.mTvSenderShopAddress = finder.castView(view, R.id.tv_sender_shop_address, "field 'mTvSenderShopAddress'");
    view = finder.findRequiredView(source, R.id.rl_sender_shop_content, "field 'mRlSenderShopContent'");
    target.mRlSenderShopContent = finder.castView(view, R.id.rl_sender_shop_content, "field 'mRlSenderShopContent'");
    view = finder.findRequiredView(source, R.id.tv_empty_service_shop, "field 'mTvEmptyServiceShop'");
    target.mTvEmptyServiceShop = finder.castView(view, R.id.tv_empty_service_shop, "field 'mTvEmptyServiceShop'");
    view = finder.findRequiredView(source, R.id.rl_sender_shop_root_layout, "field 'mRlSenderShopRootLayout'");
    target.mRlSenderShopRootLayout = finder.castView(view, R.id.rl_sender_shop_root_layout, "field 'mRlSenderShopRootLayout'");
    // The receiver name, phone and address views get their text in displayDeliverySheet and their
    // gray or red color in checkUpdateInfomation, so both methods depend on these three bindings.
    view = finder.findRequiredView(source, R.id.tv_receiver_shop_title, "field 'mTvReceiverShopTitle'");
    target.mTvReceiverShopTitle = finder.castView(view, R.id.tv_receiver_shop_title, "field 'mTvReceiverShopTitle'");
    view = finder.findRequiredView(source, R.id.tv_receiver_company_name, "field 'mTvReceiverCompanyName'");
    target.mTvReceiverCompanyName = finder.castView(view, R.id.tv_receiver_company_name, "field 'mTvReceiverCompanyName'");
    view = finder.findRequiredView(source, R.id.tv_receiver_company_phone, "field 'mTvReceiverCompanyPhone'");
    target.mTvReceiverCompanyPhone = finder.castView(view, R.id.tv_receiver_company_phone, "field 'mTvReceiverCompanyPhone'");
    view = finder.findRequiredView(source, R.id.tv_receiver_company_address, "field 'mTvReceiverCompanyAddress'");
    target.mTvReceiverCompanyAddress = finder.castView(view, R.id.tv_receiver_company_address, "field 'mTvReceiverCompanyAddress'");
    view = finder.findRequiredView(source, R.id.rl_receiver_content_layout, "field 'mRlReceiverContentLayout'");
    target.mRlReceiverContentLayout = finder.castView(view, R.id.rl_receiver_content_layout, "field 'mRlReceiverContentLayout'");
    view = finder.findRequiredView(source, R.id.tv_empty_company, "field 'mTvEmptyCompany'");
    target.mTvEmptyCompany = finder.castView(view, R.id.tv_empty_company, "field 'mTvEmptyCompany'");
    view = finder.findRequiredView(source, R.id.rl_receiver_root_layout, "field 'mRlReceiverRootLayout'");
    target.mRlReceiverRootLayout = finder.castView(view, R.id.rl_receiver_root_layout, "field 'mRlReceiverRootLayout'");
    // Fee rows start here. displayDeliverySheet shows or hides mLiReceivablePay, mLiNowPay,
    // mLiComplement and liZeroDeliveryFeeLayout according to which freight amounts are above zero.
    view = finder.findRequiredView(source, R.id.tv_receiver_fee, "field 'mTvReceiverFee'");
    target.mTvReceiverFee = finder.castView(view, R.id.tv_receiver_fee, "field 'mTvReceiverFee'");
    view = finder.findRequiredView(source, R.id.li_receivable_pay, "field 'mLiReceivablePay'");
    target.mLiReceivablePay = finder.castView(view, R.id.li_receivable_pay, "field 'mLiReceivablePay'");
    view = finder.findRequiredView(source, R.id.tv_deliver_sheet_freight, "field 'mTvDeliverSheetFreight'");
    target.mTvDeliverSheetFreight = finder.castView(view, R.id.tv_deliver_sheet_freight, "field 'mTvDeliverSheetFreight'");
    view = finder.findRequiredView(source, R.id.li_now_pay, "field 'mLiNowPay'");
    target.mLiNowPay = finder.castView(view, R.id.li_now_pay, "field 'mLiNowPay'");
    // The divider field is declared as a plain View, so the found view is assigned as it is and no
    // cast is needed.
    view = finder.findRequiredView(source, R.id.vi_divider, "field 'mViDivider'");
    target.mViDivider = view;
    view = finder.findRequiredView(source, R.id.tv_good_price_title, "field 'mTvGoodPriceTitle'");
    target.mTvGoodPriceTitle = finder.castView(view, R.id.tv_good_price_title, "field 'mTvGoodPriceTitle'");
    // displayDeliverySheet writes the text of mTvGoodsPrice and mTvDeliverSheetGoodsCount.
    // displayAppointmentOrder turns them red when the appointment's price or quantity differs from
    // the delivery sheet's.
    view = finder.findRequiredView(source, R.id.tv_goods_price, "field 'mTvGoodsPrice'");
    target.mTvGoodsPrice = finder.castView(view, R.id.tv_goods_price, "field 'mTvGoodsPrice'");
    view = finder.findRequiredView(source, R.id.tv_goods_count_title, "field 'mTvGoodsCountTitle'");
    target.mTvGoodsCountTitle = finder.castView(view, R.id.tv_goods_count_title, "field 'mTvGoodsCountTitle'");
    view = finder.findRequiredView(source, R.id.tv_deliver_sheet_goods_count, "field 'mTvDeliverSheetGoodsCount'");
    target.mTvDeliverSheetGoodsCount = finder.castView(view, R.id.tv_deliver_sheet_goods_count, "field 'mTvDeliverSheetGoodsCount'");
    view = finder.findRequiredView(source, R.id.tv_allowance, "field 'mTvAllowance'");
    target.mTvAllowance = finder.castView(view, R.id.tv_allowance, "field 'mTvAllowance'");
    view = finder.findRequiredView(source, R.id.tv_brand_name, "field 'mTvBrandName'");
    target.mTvBrandName = finder.castView(view, R.id.tv_brand_name, "field 'mTvBrandName'");
    view = finder.findRequiredView(source, R.id.tv_package_name, "field 'mTvPackageName'");
    target.mTvPackageName = finder.castView(view, R.id.tv_package_name, "field 'mTvPackageName'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'mTvComment'");
    target.mTvComment = finder.castView(view, R.id.tv_comment, "field 'mTvComment'");
    // mLiDeliverySheetLayout and mTvEmptyDeliverySheet are toggled as a pair: one is visible
    // exactly when the other is gone, depending on whether a track bill is present.
    view = finder.findRequiredView(source, R.id.li_delivery_sheet_layout, "field 'mLiDeliverySheetLayout'");
    target.mLiDeliverySheetLayout = finder.castView(view, R.id.li_delivery_sheet_layout, "field 'mLiDeliverySheetLayout'");
    view = finder.findRequiredView(source, R.id.tv_empty_delivery_sheet, "field 'mTvEmptyDeliverySheet'");
    target.mTvEmptyDeliverySheet = finder.castView(view, R.id.tv_empty_delivery_sheet, "field 'mTvEmptyDeliverySheet'");
    // The appointment-order section starts here. displayAppointmentOrder fills it from the order
    // itself rather than from the order's delivery sheet.
    view = finder.findRequiredView(source, R.id.tv_appointment_sheet_no, "field 'mTvAppointmentSheetNo'");
    target.mTvAppointmentSheetNo = finder.castView(view, R.id.tv_appointment_sheet_no, "field 'mTvAppointmentSheetNo'");
    view = finder.findRequiredView(source, R.id.tv_appointment_sheet_time, "field 'mTvAppointmentSheetTime'");
    target.mTvAppointmentSheetTime = finder.castView(view, R.id.tv_appointment_sheet_time, "field 'mTvAppointmentSheetTime'");
    view = finder.findRequiredView(source, R.id.tv_appoint_receiver_shop_title, "field 'mTvAppointReceiverShopTitle'");
    target.mTvAppointReceiverShopTitle = finder.castView(view, R.id.tv_appoint_receiver_shop_title, "field 'mTvAppointReceiverShopTitle'");
    // The company name and phone come from the order's company data. The address view below gets
    // the print remark of the departure station's pivot instead.
    view = finder.findRequiredView(source, R.id.tv_appoint_receiver_company_name, "field 'mTvAppointReceiverCompanyName'");
    target.mTvAppointReceiverCompanyName = finder.castView(view, R.id.tv_appoint_receiver_company_name, "field 'mTvAppointReceiverCompanyName'");
    view = finder.findRequiredView(source, R.id.tv_appoint_receiver_company_phone, "field 'mTvAppointReceiverCompanyPhone'");
    target.mTvAppointReceiverCompanyPhone = finder.castView(view, R.id.tv_appoint_receiver_company_phone, "field 'mTvAppointReceiverCompanyPhone'");
    view = finder.findRequiredView(source, R.id.tv_appoint_receiver_company_address, "field 'mTvAppointReceiverCompanyAddress'");
    target.mTvAppointReceiverCompanyAddress = finder.castView(view, R.id.tv_appoint_receiver_company_address, "field 'mTvAppointReceiverCompanyAddress'");
    view = finder.findRequiredView(source, R.id.rl_appoint_receiver_content_layout, "field 'mRlAppointReceiverContentLayout'");
    target.mRlAppointReceiverContentLayout = finder.castView(view, R.id.rl_appoint_receiver_content_layout, "field 'mRlAppointReceiverContentLayout'");
    view = finder.findRequiredView(source, R.id.rl_appoint_receiver_root_layout, "field 'mRlAppointReceiverRootLayout'");
    target.mRlAppointReceiverRootLayout = finder.castView(view, R.id.rl_appoint_receiver_root_layout, "field 'mRlAppointReceiverRootLayout'");
    view = finder.findRequiredView(source, R.id.tv_appoint_sender_shop_title, "field 'mTvAppointSenderShopTitle'");
    target.mTvAppointSenderShopTitle = finder.castView(view, R.id.tv_appoint_sender_shop_title, "field 'mTvAppointSenderShopTitle'");
    // displayAppointmentOrder sets the name, phone and address views of this block from the
    // order's receiver values. The phone goes through generateMobile when mIsReceiverSystem is
    // set.
    view = finder.findRequiredView(source, R.id.tv_appoint_sender_shop_name, "field 'mTvAppointSenderShopName'");
    target.mTvAppointSenderShopName = finder.castView(view, R.id.tv_appoint_sender_shop_name, "field 'mTvAppointSenderShopName'");
    view = finder.findRequiredView(source, R.id.tv_appoint_sender_shop_phone, "field 'mTvAppointSenderShopPhone'");
    target.mTvAppointSenderShopPhone = finder.castView(view, R.id.tv_appoint_sender_shop_phone, "field 'mTvAppointSenderShopPhone'");
    view = finder.findRequiredView(source, R.id.tv_appoint_sender_shop_address, "field 'mTvAppointSenderShopAddress'");
    target.mTvAppointSenderShopAddress = finder.castView(view, R.id.tv_appoint_sender_shop_address, "field 'mTvAppointSenderShopAddress'");
    view = finder.findRequiredView(source, R.id.rl_appoint_sender_shop_content, "field 'mRlAppointSenderShopContent'");
    target.mRlAppointSenderShopContent = finder.castView(view, R.id.rl_appoint_sender_shop_content, "field 'mRlAppointSenderShopContent'");
    view = finder.findRequiredView(source, R.id.tv_appoint_empty_service_shop, "field 'mTvAppointEmptyServiceShop'");
    target.mTvAppointEmptyServiceShop = finder.castView(view, R.id.tv_appoint_empty_service_shop, "field 'mTvAppointEmptyServiceShop'");
    view = finder.findRequiredView(source, R.id.rl_appoint_sender_shop_root_layout, "field 'mRlAppointSenderShopRootLayout'");
    target.mRlAppointSenderShopRootLayout = finder.castView(view, R.id.rl_appoint_sender_shop_root_layout, "field 'mRlAppointSenderShopRootLayout'");
    // Second plain-View divider, assigned without a cast for the same reason as mViDivider.
    view = finder.findRequiredView(source, R.id.vi_appoint_divider, "field 'mViAppointDivider'");
    target.mViAppointDivider = view;
    view = finder.findRequiredView(source, R.id.tv_appoint_good_price_title, "field 'mTvAppointGoodPriceTitle'");
    target.mTvAppointGoodPriceTitle = finder.castView(view, R.id.tv_appoint_good_price_title, "field 'mTvAppointGoodPriceTitle'");
    view = finder.findRequiredView(source, R.id.tv_appoint_goods_price, "field 'mTvAppointGoodsPrice'");
    target.mTvAppointGoodsPrice = finder.castView(view, R.id.tv_appoint_goods_price, "field 'mTvAppointGoodsPrice'");
    view = finder.findRequiredView(source, R.id.tv_appoint_goods_count_title, "field 'mTvAppointGoodsCountTitle'");
    target.mTvAppointGoodsCountTitle = finder.castView(view, R.id.tv_appoint_goods_count_title, "field 'mTvAppointGoodsCountTitle'");
    view = finder.findRequiredView(source, R.id.tv_appoint_goods_count, "field 'mTvAppointGoodsCount'");
    target.mTvAppointGoodsCount = finder.castView(view, R.id.tv_appoint_goods_count, "field 'mTvAppointGoodsCount'");
    // mTvReturnReceipt shows one of two texts depending on the order's receipt flag. mTvPayWay
    // shows the description found for the order's freight way code.
    view = finder.findRequiredView(source, R.id.tv_return_receipt, "field 'mTvReturnReceipt'");
    target.mTvReturnReceipt = finder.castView(view, R.id.tv_return_receipt, "field 'mTvReturnReceipt'");
    view = finder.findRequiredView(source, R.id.tv_pay_way, "field 'mTvPayWay'");
    target.mTvPayWay = finder.castView(view, R.id.tv_pay_way, "field 'mTvPayWay'");
    view = finder.findRequiredView(source, R.id.li_root_layout, "field 'mLiRootLayout'");
    target.mLiRootLayout = finder.castView(view, R.id.li_root_layout, "field 'mLiRootLayout'");
    // Cast to SwipeRefreshLayout. initView registers the fragment as its refresh listener, and
    // showLoading and cancelLoading switch its spinner on and off.
    view = finder.findRequiredView(source, R.id.sr_root_layout, "field 'mSrRootLayout'");
    target.mSrRootLayout = finder.castView(view, R.id.sr_root_layout, "field 'mSrRootLayout'");
    // mTvTip, mBtnSubmit and mLiButtonLayout form the action area that updateButton configures.
    // The view behind btn_submit has to be a ProgressButton, because showLoading and cancelLoading
    // call its progress methods.
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'mTvTip'");
    target.mTvTip = finder.castView(view, R.id.tv_tip, "field 'mTvTip'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    view = finder.findRequiredView(source, R.id.li_button_layout, "field 'mLiButtonLayout'");
    target.mLiButtonLayout = finder.castView(view, R.id.li_button_layout, "field 'mLiButtonLayout'");
    // mTvComplement holds the back-freight amount shown inside the mLiComplement row.
    view = finder.findRequiredView(source, R.id.tv_complement, "field 'mTvComplement'");
    target.mTvComplement = finder.castView(view, R.id.tv_complement, "field 'mTvComplement'");
    view = finder.findRequiredView(source, R.id.li_complement, "field 'mLiComplement'");
    target.mLiComplement = finder.castView(view, R.id.li_complement, "field 'mLiComplement'");
    view = finder.findRequiredView(source, R.id.tv_zero_delivery_fee, "field 'tvZeroDeliveryFee'");
    target.tvZeroDeliveryFee = finder.castView(view, R.id.tv_zero_delivery_fee, "field 'tvZeroDeliveryFee'");
    // displayDeliverySheet makes this layout visible only when all three freight amounts are zero.
    view = finder.findRequiredView(source, R.id.li_zero_delivery_fee_layout, "field 'liZeroDeliveryFeeLayout'");
    target.liZeroDeliveryFeeLayout = finder.castView(view, R.id.li_zero_delivery_fee_layout, "field 'liZeroDeliveryFeeLayout'");
    // displayPauseReason shows or hides this view. displayDeliverySheet also hides it when no
    // track bill is present.
    view = finder.findRequiredView(source, R.id.tv_pause_reason, "field 'tvPauseReason'");
    target.tvPauseReason = finder.castView(view, R.id.tv_pause_reason, "field 'tvPauseReason'");
  }

  /**
   * Drops every view reference bound above, in the same order, so the fragment keeps no views
   * after onDestroyView. Code that reads these fields after this point sees null until the next
   * bind.
   */
  @Override public void unbind(T target) {
    target.tvAppointEmptyCompany = null;
    target.tvAutoConfirmTip = null;
    target.mLiInterval = null;
    target.mTvLogisticsCompanyName = null;
    target.mTvSheetDesc = null;
    target.mTvDeliverSheetStatus = null;
    target.mTvDeliverSheetNoTitle = null;
    target.mTvDeliverSheetTime = null;
    target.mTvSenderShopTitle = null;
    target.mTvSenderShopName = null;
    target.mTvSenderShopPhone = null;
    target.mTvSenderShopAddress = null;
    target.mRlSenderShopContent = null;
    target.mTvEmptyServiceShop = null;
    target.mRlSenderShopRootLayout = null;
    target.mTvReceiverShopTitle = null;
    target.mTvReceiverCompanyName = null;
    target.mTvReceiverCompanyPhone = null;
    target.mTvReceiverCompanyAddress = null;
    target.mRlReceiverContentLayout = null;
    target.mTvEmptyCompany = null;
    target.mRlReceiverRootLayout = null;
    target.mTvReceiverFee = null;
    target.mLiReceivablePay = null;
    target.mTvDeliverSheetFreight = null;
    target.mLiNowPay = null;
    target.mViDivider = null;
    target.mTvGoodPriceTitle = null;
    target.mTvGoodsPrice = null;
    target.mTvGoodsCountTitle = null;
    target.mTvDeliverSheetGoodsCount = null;
    target.mTvAllowance = null;
    target.mTvBrandName = null;
    target.mTvPackageName = null;
    target.mTvComment = null;
    target.mLiDeliverySheetLayout = null;
    target.mTvEmptyDeliverySheet = null;
    target.mTvAppointmentSheetNo = null;
    target.mTvAppointmentSheetTime = null;
    target.mTvAppointReceiverShopTitle = null;
    target.mTvAppointReceiverCompanyName = null;
    target.mTvAppointReceiverCompanyPhone = null;
    target.mTvAppointReceiverCompanyAddress = null;
    target.mRlAppointReceiverContentLayout = null;
    target.mRlAppointReceiverRootLayout = null;
    target.mTvAppointSenderShopTitle = null;
    target.mTvAppointSenderShopName = null;
    target.mTvAppointSenderShopPhone = null;
    target.mTvAppointSenderShopAddress = null;
    target.mRlAppointSenderShopContent = null;
    target.mTvAppointEmptyServiceShop = null;
    target.mRlAppointSenderShopRootLayout = null;
    target.mViAppointDivider = null;
    target.mTvAppointGoodPriceTitle = null;
    target.mTvAppointGoodsPrice = null;
    target.mTvAppointGoodsCountTitle = null;
    target.mTvAppointGoodsCount = null;
    target.mTvReturnReceipt = null;
    target.mTvPayWay = null;
    target.mLiRootLayout = null;
    target.mSrRootLayout = null;
    target.mTvTip = null;
    target.mBtnSubmit = null;
    target.mLiButtonLayout = null;
    target.mTvComplement = null;
    target.mLiComplement = null;
    target.tvZeroDeliveryFee = null;
    target.liZeroDeliveryFeeLayout = null;
    target.tvPauseReason = null;
  }
}
