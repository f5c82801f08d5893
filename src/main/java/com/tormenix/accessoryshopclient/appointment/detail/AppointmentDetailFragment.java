/*
 * Shows one appointment order together with its delivery sheet, lets the user act on it, and
 * reloads it after each action. The order is identified by the third-party number given to
 * newInstance. requestGetAppointOrderDetail fetches it with the cached login user's token, and
 * GetAppointmentOrderDetailListener passes the result through displayDeliverySheet,
 * displayAppointmentOrder, updateButton, checkUpdateInfomation, displayPauseReason and
 * displayAutoTip. updateButton chooses the submit button's label and dialog from the order status
 * and confirm action, and showConfirmDialog then sends a cancel, pause-confirm or update-confirm
 * request whose listener redraws the screen and fetches the detail again. A missing login user or
 * an expired client token leads to refreshToken and a retry of the same request.
 */
package com.tormenix.accessoryshopclient.appointment.detail;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.appointment.sheetList.AppointmentStatusUtils;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.common.BaseFragment;
import com.tormenix.accessoryshopclient.common.RefreshTokenListener;
import com.tormenix.accessoryshopclient.event.RequestAppointmentSheetDetailEvent;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.accessoryshopclient.widget.CommonConfirmPopupWindow;
import com.tormenix.accessoryshopclient.widget.ProgressButton;
import com.tormenix.briviviaClient.Domain.AppointmentSheetOrder;
import com.tormenix.briviviaClient.Domain.AppointmentStatus;
import com.tormenix.briviviaClient.Domain.Company;
import com.tormenix.briviviaClient.Domain.CompanyInfo;
import com.tormenix.briviviaClient.Domain.DeliverySheetData;
import com.tormenix.briviviaClient.Domain.LogisticsPayWay;
import com.tormenix.briviviaClient.Domain.PauseReason;
import com.tormenix.briviviaClient.Domain.Pivot;
import com.tormenix.briviviaClient.Domain.StationData;
import com.tormenix.briviviaClient.Domain.StationInfo;
import com.tormenix.briviviaClient.Domain.TrackBillData;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.response.AppointmentOrderResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;
import com.tormenix.briviviaClient.util.Logger;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Implements OnRefreshListener so that initView can register the fragment itself with the swipe
 * layout, making a pull gesture call onRefresh.
 */
public class AppointmentDetailFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener {

  /**
   * Argument key under which newInstance stores the third-party number and onCreate reads it back.
   */
  private static final String ARG_THIRD_PARTY_NO = "third_party_no";
  /**
   * initView and showUpdateTipText show this text with only its first two characters colored red;
   * the newline splits it over two lines.
   */
  private static final String TIP_TEXT = "红色部分为物流方修改内容\n请核对无误后点击右方确认按钮";

  /**
   * Base text for showBackTipText. It contains the two-character phrase that method colors, so
   * that method's indexOf search always finds a match.
   */
  private static final String TIPI_BACK_TEXT = "正在向您申请返单，请与物流公司核实后再点击确认";
  /**
   * Base text for showCancelBackTipText. It contains the four-character phrase that method colors,
   * so the search there always finds a match.
   */
  private static final String TIP_CANCEL_BACK_TEXT = "正在向您申请取消返单，请核实后再点击确认";

  /**
   * Base text for showPauseTipText. It contains the four-character phrase colored there, and the
   * newline breaks the tip into two lines.
   */
  private static final String TIP_PAUSE_TEXT = "正在向您申请暂停交易\n请与物流公司核对后再确认";

  private String mParam1;
  private String mParam2;

  @Bind(R.id.tv_appoint_empty_company)
  TextView tvAppointEmptyCompany;

  @Bind(R.id.tv_auto_confirm_tip)
  TextView tvAutoConfirmTip;

  @Bind(R.id.li_interval)
  LinearLayout mLiInterval;

  @Bind(R.id.tv_logistics_company_name)
  TextView mTvLogisticsCompanyName;

  @Bind(R.id.tv_sheet_desc)
  TextView mTvSheetDesc;

  @Bind(R.id.tv_deliver_sheet_status)
  TextView mTvDeliverSheetStatus;

  @Bind(R.id.tv_deliver_sheet_no_title)
  TextView mTvDeliverSheetNoTitle;

  @Bind(R.id.tv_deliver_sheet_time)
  TextView mTvDeliverSheetTime;

  @Bind(R.id.tv_sender_shop_title)
  TextView mTvSenderShopTitle;

  @Bind(R.id.tv_sender_shop_name)
  TextView mTvSenderShopName;

  @Bind(R.id.tv_sender_shop_phone)
  TextView mTvSenderShopPhone;


  @Bind(R.id.tv_sender_shop_address)
  TextView mTvSenderShopAddress;

  @Bind(R.id.rl_sender_shop_content)
  LinearLayout mRlSenderShopContent;

  @Bind(R.id.tv_empty_service_shop)
  TextView mTvEmptyServiceShop;

  @Bind(R.id.rl_sender_shop_root_layout)
  LinearLayout mRlSenderShopRootLayout;

  @Bind(R.id.tv_receiver_shop_title)
  TextView mTvReceiverShopTitle;

  @Bind(R.id.tv_receiver_company_name)
  TextView mTvReceiverCompanyName;

  @Bind(R.id.tv_receiver_company_phone)
  TextView mTvReceiverCompanyPhone;

  @Bind(R.id.tv_receiver_company_address)
  TextView mTvReceiverCompanyAddress;

  @Bind(R.id.rl_receiver_content_layout)
  LinearLayout mRlReceiverContentLayout;

  @Bind(R.id.tv_empty_company)
  TextView mTvEmptyCompany;

  @Bind(R.id.rl_receiver_root_layout)
  LinearLayout mRlReceiverRootLayout;

  @Bind(R.id.tv_receiver_fee)
  TextView mTvReceiverFee;

  @Bind(R.id.li_receivable_pay)
  LinearLayout mLiReceivablePay;

  @Bind(R.id.tv_deliver_sheet_freight)
  TextView mTvDeliverSheetFreight;

  @Bind(R.id.li_now_pay)
  LinearLayout mLiNowPay;

  @Bind(R.id.vi_divider)
  View mViDivider;

  @Bind(R.id.tv_good_price_title)
  TextView mTvGoodPriceTitle;

  @Bind(R.id.tv_goods_price)
  TextView mTvGoodsPrice;

  @Bind(R.id.tv_goods_count_title)
  TextView mTvGoodsCountTitle;

  @Bind(R.id.tv_deliver_sheet_goods_count)
  TextView mTvDeliverSheetGoodsCount;

  @Bind(R.id.tv_allowance)
  TextView mTvAllowance;

  @Bind(R.id.tv_brand_name)
  TextView mTvBrandName;

  @Bind(R.id.tv_package_name)
  TextView mTvPackageName;

  @Bind(R.id.tv_comment)
  TextView mTvComment;

  @Bind(R.id.li_delivery_sheet_layout)
  LinearLayout mLiDeliverySheetLayout;


  @Bind(R.id.tv_empty_delivery_sheet)
  TextView mTvEmptyDeliverySheet;

  @Bind(R.id.tv_appointment_sheet_no)
  TextView mTvAppointmentSheetNo;

  @Bind(R.id.tv_appointment_sheet_time)
  TextView mTvAppointmentSheetTime;

  @Bind(R.id.tv_appoint_receiver_shop_title)
  TextView mTvAppointReceiverShopTitle;

  @Bind(R.id.tv_appoint_receiver_company_name)
  TextView mTvAppointReceiverCompanyName;

  @Bind(R.id.tv_appoint_receiver_company_phone)
  TextView mTvAppointReceiverCompanyPhone;

  @Bind(R.id.tv_appoint_receiver_company_address)
  TextView mTvAppointReceiverCompanyAddress;

  @Bind(R.id.rl_appoint_receiver_content_layout)
  LinearLayout mRlAppointReceiverContentLayout;

  @Bind(R.id.rl_appoint_receiver_root_layout)
  LinearLayout mRlAppointReceiverRootLayout;


  @Bind(R.id.tv_appoint_sender_shop_title)
  TextView mTvAppointSenderShopTitle;

  @Bind(R.id.tv_appoint_sender_shop_name)
  TextView mTvAppointSenderShopName;

  @Bind(R.id.tv_appoint_sender_shop_phone)
  TextView mTvAppointSenderShopPhone;

  @Bind(R.id.tv_appoint_sender_shop_address)
  TextView mTvAppointSenderShopAddress;

  @Bind(R.id.rl_appoint_sender_shop_content)
  LinearLayout mRlAppointSenderShopContent;

  @Bind(R.id.tv_appoint_empty_service_shop)
  TextView mTvAppointEmptyServiceShop;

  @Bind(R.id.rl_appoint_sender_shop_root_layout)
  LinearLayout mRlAppointSenderShopRootLayout;

  @Bind(R.id.vi_appoint_divider)
  View mViAppointDivider;

  @Bind(R.id.tv_appoint_good_price_title)
  TextView mTvAppointGoodPriceTitle;

  @Bind(R.id.tv_appoint_goods_price)
  TextView mTvAppointGoodsPrice;

  @Bind(R.id.tv_appoint_goods_count_title)
  TextView mTvAppointGoodsCountTitle;

  @Bind(R.id.tv_appoint_goods_count)
  TextView mTvAppointGoodsCount;

  @Bind(R.id.tv_return_receipt)
  TextView mTvReturnReceipt;

  @Bind(R.id.tv_pay_way)
  TextView mTvPayWay;

  @Bind(R.id.li_root_layout)
  LinearLayout mLiRootLayout;

  @Bind(R.id.sr_root_layout)
  SwipeRefreshLayout mSrRootLayout;

  @Bind(R.id.tv_tip)
  TextView mTvTip;

  @Bind(R.id.btn_submit)
  ProgressButton mBtnSubmit;

  @Bind(R.id.li_button_layout)
  LinearLayout mLiButtonLayout;

  @Bind(R.id.tv_complement)
  TextView mTvComplement;

  @Bind(R.id.li_complement)
  LinearLayout mLiComplement;

  @Bind(R.id.tv_zero_delivery_fee)
  TextView tvZeroDeliveryFee;

  @Bind(R.id.li_zero_delivery_fee_layout)
  LinearLayout liZeroDeliveryFeeLayout;

  @Bind(R.id.tv_pause_reason)
  TextView tvPauseReason;

  /**
   * True when the last loaded order had a non-zero receiver id. Only
   * GetAppointmentOrderDetailListener sets it, before it calls the display methods.
   * displayDeliverySheet and displayAppointmentOrder read it to decide whether phone numbers go
   * through generateMobile.
   */
  private boolean mIsReceiverSystem;

  /**
   * Identifies the order in every request. It is null when the fragment was created without
   * arguments; the cancel, pause and update requests then return at once.
   */
  private String thirdPartyNo;
  /**
   * Logistics company of the last loaded order, used as the prefix of the pause, back and
   * cancel-back tips. Only the detail listener sets it, and a response without company info leaves
   * the previous value in place.
   */
  private Company mLogisticsCompany;

  @Override
  public void onRefresh() {
    // Refetches the whole detail. The spinner the gesture started is stopped by cancelLoading in
    // whichever listener callback runs.
    requestGetAppointOrderDetail();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  public AppointmentDetailFragment() {
  }

  /**
   * Puts the number into the fragment's arguments, which the system restores when it recreates the
   * fragment, so onCreate can read the number again after re-creation.
   */
  public static AppointmentDetailFragment newInstance(String thirdPartyNo) {
    Logger.e("newInstance() -- thirdPartyNo is " + thirdPartyNo);
    AppointmentDetailFragment fragment = new AppointmentDetailFragment();
    Bundle args = new Bundle();
    args.putString(ARG_THIRD_PARTY_NO, thirdPartyNo);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments thirdPartyNo stays null.
    if (getArguments() != null) {
      thirdPartyNo = getArguments().getString(ARG_THIRD_PARTY_NO);
    }
    Logger.e("onCreate() -- thirdPartyNo is " + thirdPartyNo);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    View view = inflater.inflate(R.layout.fragment_appointment_detail, container, false);
    // Must come before initView, which reads mSrRootLayout and mTvTip; until this call those
    // fields are null.
    ButterKnife.bind(this, view);
    // Paired with the unregister in onDestroyView, so events arrive only while the view exists.
    // Registering twice without unregistering in between would make EventBus throw.
    EventBus.getDefault().register(this);
    initView();
    return view;
  }

  private void initView() {
    mSrRootLayout.setColorSchemeResources(R.color.orange_main);
    mSrRootLayout.setOnRefreshListener(this);
    // The spinner's end position is 24 dp from the top. applyDimension converts it to pixels, for
    // example 48 px at a density of 2.0, and the int cast drops any fraction.
    mSrRootLayout.setProgressViewOffset(false, 0,
        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
            getResources().getDisplayMetrics()));

    // Sets the update tip once with its first two characters in red. The tip's visibility is left
    // to updateButton and the show methods.
    SpannableString spannableString = new SpannableString(TIP_TEXT);
    ForegroundColorSpan colorSpan = new ForegroundColorSpan(
        getResources().getColor(R.color.red_color));

    spannableString.setSpan(colorSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    mTvTip.setText(spannableString);
  }

  /**
   * Applies the same text and coloring as initView, and also makes the tip visible. updateButton
   * uses it for a confirmed order whose action matches none of the named cases.
   */
  private void showUpdateTipText() {
    mTvTip.setVisibility(View.VISIBLE);
    SpannableString spannableString = new SpannableString(TIP_TEXT);
    ForegroundColorSpan colorSpan = new ForegroundColorSpan(
        getResources().getColor(R.color.red_color));

    spannableString.setSpan(colorSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    mTvTip.setText(spannableString);
  }

  private void showPauseTipText() {
    mTvTip.setVisibility(View.VISIBLE);

    // The company name comes first when a company is loaded; otherwise the text starts directly
    // with the pause message.
    StringBuilder builder = new StringBuilder();
    if (mLogisticsCompany != null) {
      builder.append(mLogisticsCompany.getName());
    }
    builder.append(TIP_PAUSE_TEXT);

    SpannableString spannableString = new SpannableString(builder);
    ForegroundColorSpan colorSpan = new ForegroundColorSpan(
        getResources().getColor(R.color.red_color));

    // indexOf returns the position of the first occurrence, and the span covers exactly that
    // four-character phrase because the end index is exclusive. For example, a match at 6 colors
    // characters 6 to 9.
    int startIndex = builder.indexOf("暂停交易");
    spannableString.setSpan(colorSpan, startIndex, startIndex + 4,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    mTvTip.setText(spannableString);
  }

  private void showCancelBackTipText() {
    mTvTip.setVisibility(View.VISIBLE);

    StringBuilder builder = new StringBuilder();
    if (mLogisticsCompany != null) {
      builder.append(mLogisticsCompany.getName());
    }
    builder.append(TIP_CANCEL_BACK_TEXT);

    SpannableString spannableString = new SpannableString(builder);
    ForegroundColorSpan colorSpan = new ForegroundColorSpan(
        getResources().getColor(R.color.red_color));

    // Colors the four-character phrase in the same way as showPauseTipText, with the end index
    // exclusive.
    int startIndex = builder.indexOf("取消返单");
    spannableString.setSpan(colorSpan, startIndex, startIndex + 4,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    mTvTip.setText(spannableString);
  }

  private void showBackTipText() {
    mTvTip.setVisibility(View.VISIBLE);
    StringBuilder builder = new StringBuilder();
    if (mLogisticsCompany != null) {
      builder.append(mLogisticsCompany.getName());
    }
    builder.append(TIPI_BACK_TEXT);
    SpannableString spannableString = new SpannableString(builder);
    ForegroundColorSpan colorSpan = new ForegroundColorSpan(
        getResources().getColor(R.color.red_color));
    // Here the colored phrase is two characters long, so the span ends two positions after the
    // match.
    int startIndex = builder.indexOf("返单");
    spannableString.setSpan(colorSpan, startIndex, startIndex + 2,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    mTvTip.setText(spannableString);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Unbinds the views and unregisters from EventBus, undoing both steps of onCreateView. From
    // here until the next onCreateView, every bound field is null and no events are delivered.
    ButterKnife.unbind(this);
    EventBus.getDefault().unregister(this);
  }

  public interface OnFragmentInteractionListener {
    void onFragmentInteraction(Uri uri);
  }

  private void requestGetAppointOrderDetail() {
    // With no cached login user, the token is refreshed first and this method calls itself again
    // once the refresh succeeds.
    if (BriviviaCache.getsLoginUser() == null) {
      refreshToken(new RefreshTokenListener((BaseActivity) getActivity()) {
        @Override
        public void refreshTokenSucceed(GetTokenResponse response) {
          requestGetAppointOrderDetail();
        }
      });
    } else {
      // showLoading runs before the call, so the spinner and button progress stay on until a
      // listener callback calls cancelLoading.
      showLoading();
      accessoryShopClientServiceAdapter.requestGetAppointmentOrderDetail(
          BriviviaCache.getsLoginUser().getToken(), thirdPartyNo,
          new GetAppointmentOrderDetailListener());
    }
  }

  /**
   * Handles the responses to pause-confirm and update-confirm requests. mIsPause records which of
   * the two was sent, so that a client token expiry can resend the same request.
   */
  private class UpdateAppointmentOrderListener implements
      ControllerListener<AppointmentOrderResponse> {

    private final boolean mIsPause;

    UpdateAppointmentOrderListener(boolean isPause) {
      mIsPause = isPause;
    }

    @Override
    public void succeed(AppointmentOrderResponse response) {
      // A response can arrive after the fragment has been removed; the isAdded check keeps the
      // callback from drawing in that case.
      if (AppointmentDetailFragment.this.isAdded()) {
        cancelLoading();
        if (response != null) {
          AppointmentSheetOrder sheetOrder = response.getAppointmentSheetOrder();
          if (sheetOrder != null) {
            DeliverySheetData deliverySheetData = sheetOrder.getDeliverySheet();
            // Without a delivery sheet the old delivery section stays on screen until the reload
            // below replaces it with the empty state.
            if (deliverySheetData != null) {
              Company logisticisCompany = null;
              CompanyInfo companyInfo = sheetOrder.getCompany();
              if (companyInfo != null) {
                logisticisCompany = companyInfo.getCompanyData();
              }
              displayDeliverySheet(deliverySheetData.getDeliveryData(), logisticisCompany);
            }
            displayAppointmentOrder(sheetOrder);
            updateButton(sheetOrder);
            checkUpdateInfomation(sheetOrder);
            displayPauseReason(sheetOrder);
            // The reload refreshes mIsReceiverSystem, mLogisticsCompany and the auto-confirm tip,
            // which this path does not update. It also calls showLoading again, so the spinner
            // restarts right after cancelLoading stopped it.
            requestGetAppointOrderDetail();
          }
        }
      }
    }

    @Override
    public void fail(int code, String messages, AppointmentOrderResponse response) {
      if (AppointmentDetailFragment.this.isAdded()) {
        cancelLoading();
        if (StringUtils.isNotEmpty(messages)) {
          showMessageByToast(messages);
        } else {
          showMessageByToast("取消预约单失败");
        }
      }
    }

    @Override
    public void occurException(Throwable error) {
      if (AppointmentDetailFragment.this.isAdded()) {
        cancelLoading();
        showMessageByToast("取消预约单失败");
      }
    }

    @Override
    public void accessTokenExpire(AppointmentOrderResponse response) {

    }

    @Override
    public void clientTokenExpire(AppointmentOrderResponse response) {
      // After the token refresh, the request this listener serves is resent.
      refreshToken(new RefreshTokenListener((BaseActivity) getActivity()) {
        @Override
        public void refreshTokenSucceed(GetTokenResponse response) {
          if (mIsPause) {
            requestConfirmPauseAppointOrder();
          } else {
            requestConfirmUpdateAppointOrder();
          }
        }
      });
    }
  }

  /**
   * Builds a short description: short name of the departure station, last four
   * characters of the sheet number, "-", quantity and short name of the arrival station.
   */
  private String generateAbbreDesc(TrackBillData trackBillData) {
    // A null bill gives an empty string rather than the partial pattern.
    if (trackBillData == null) {
      return "";
    }
    StringBuilder builder = new StringBuilder();

    // Any level of the station chain may be null. A missing level or an empty short name simply
    // leaves that part out.
    StationData fromStation = trackBillData.getFromStation();
    if (fromStation != null) {
      StationInfo fromStationInfo = fromStation.getStation();
      if (fromStationInfo != null) {
        Pivot pivot = fromStationInfo.getPivot();
        if (pivot != null) {
          String shortName = pivot.getShortName();
          if (StringUtils.isNotEmpty(shortName)) {
            builder.append(shortName);
          }
        }
      }
    }

    String sheetNo = trackBillData.getSheetNo();
    // Only numbers longer than four characters add their last four. For example, 1234567 appends
    // 4567, while a number of exactly four characters appends nothing.
    if (StringUtils.isNotEmpty(sheetNo) && sheetNo.length() > 4) {
      int length = sheetNo.length();
      builder.append(sheetNo.substring(length - 4, length));
    }
    // The dash and the quantity are always appended, so a non-null bill never gives an empty
    // result. For example, from short name AB, number 1234567 and to-station CD, the result is
    // AB4567-, then the quantity, then CD.
    builder.append("-");
    builder.append(trackBillData.getQuantity());

    StationData toStation = trackBillData.getToStation();
    if (toStation != null) {
      StationInfo toStationInfo = toStation.getStation();
      if (toStationInfo != null) {
        Pivot pivot = toStationInfo.getPivot();
        if (pivot != null) {
          String shortName = pivot.getShortName();
          if (StringUtils.isNotEmpty(shortName)) {
            builder.append(shortName);
          }
        }
      }
    }
    return builder.toString();
  }

  /**
   * Colors each receiver field of the delivery sheet red when it differs from the appointment's
   * value, and gray when it matches. StringUtils.equals treats two nulls as equal and null versus
   * text as different. With no sheet or no bill, the colors stay as they were. Callers pass only
   * non-null orders.
   */
  private void checkUpdateInfomation(AppointmentSheetOrder sheetOrder) {
    DeliverySheetData deliverySheetData = sheetOrder.getDeliverySheet();
    if (deliverySheetData != null) {
      TrackBillData trackBillData = deliverySheetData.getDeliveryData();
      if (trackBillData != null) {
        String deliveryOrderReceiverName = trackBillData.getReceiver();
        String deliveryOrderReceiverPhone = trackBillData.getReceiverPhone();
        String deliveryOrderReceiverAddress = trackBillData.getReceiverAddress();

        String appointmentSheetReceiverName = sheetOrder.getReceiver();
        String appointmentSheeetReceiverPhone = sheetOrder.getReceiverPhone();
        String appointmentSheetReceiverAddress = sheetOrder.getReceiverAddress();

        if (StringUtils.equals(deliveryOrderReceiverName, appointmentSheetReceiverName)) {
          mTvReceiverCompanyName.setTextColor(getResources().getColor(R.color.gray_text));
        } else {
          mTvReceiverCompanyName.setTextColor(getResources().getColor(R.color.red_color));
        }

        if (StringUtils.equals(deliveryOrderReceiverPhone, appointmentSheeetReceiverPhone)) {
          mTvReceiverCompanyPhone.setTextColor(getResources().getColor(R.color.gray_text));
        } else {
          mTvReceiverCompanyPhone.setTextColor(getResources().getColor(R.color.red_color));
        }

        if (StringUtils.equals(deliveryOrderReceiverAddress, appointmentSheetReceiverAddress)) {
          mTvReceiverCompanyAddress.setTextColor(getResources().getColor(R.color.gray_text));
        } else {
          mTvReceiverCompanyAddress.setTextColor(getResources().getColor(R.color.red_color));
        }
      }

    }
  }

  /**
   * Shows the tip only when the order, its confirm action data and a non-empty tip text are all
   * present; every other case hides the view. Only the detail listener calls this method.
   */
  private void displayAutoTip(AppointmentSheetOrder sheetOrder) {
    if (sheetOrder == null) {
      tvAutoConfirmTip.setVisibility(View.GONE);
    } else {
      AppointmentSheetOrder.ConfirmActionData actionData = sheetOrder.getConfirmActionData();
      if (actionData == null) {
        tvAutoConfirmTip.setVisibility(View.GONE);
      } else {
        String desc = actionData.getAutoConfirmTips();
        if (StringUtils.isEmpty(desc)) {
          tvAutoConfirmTip.setVisibility(View.GONE);
        } else {
          tvAutoConfirmTip.setVisibility(View.VISIBLE);
          tvAutoConfirmTip.setText(desc);
        }
      }
    }
  }

  private void displayPauseReason(AppointmentSheetOrder sheetOrder) {
    if (sheetOrder == null) {
      tvPauseReason.setVisibility(View.GONE);
    } else {
      // Paused orders go through the chain of null checks below. Any failed check falls through to
      // the final hide.
      boolean isPause = sheetOrder.getIsPaused();
      if (isPause) {
        DeliverySheetData deliverySheetData = sheetOrder.getDeliverySheet();
        if (deliverySheetData != null) {
          TrackBillData trackBillData = deliverySheetData.getDeliveryData();
          if (trackBillData != null) {
            TrackBillData.PauseReasonInfo pauseReasonInfo = trackBillData.getReasonInfo();
            if (pauseReasonInfo != null) {
              List<PauseReason> pauseReasons = pauseReasonInfo.getReasons();
              if (pauseReasons != null && !pauseReasons.isEmpty()) {
                // Only the first reason is shown; later entries in the list are ignored.
                PauseReason reason = pauseReasons.get(0);
                if (StringUtils.isNotEmpty(reason.getReason())) {
                  tvPauseReason.setVisibility(View.VISIBLE);
                  StringBuilder builder = new StringBuilder();
                  builder.append("暂停原因：");
                  builder.append(reason.getReason());
                  tvPauseReason.setText(builder);
                  // The early return keeps the final hide below from undoing the view that was
                  // just shown.
                  return;
                }
              }
            }
          }
        }
      }
      tvPauseReason.setVisibility(View.GONE);
    }
  }

  private void displayDeliverySheet(TrackBillData trackBillData, Company logisticisCompany) {
    // A null bill switches the section to its empty state and also hides the pause reason. Texts
    // left from an earlier bill stay inside the hidden layout.
    if (trackBillData == null) {
      mTvEmptyDeliverySheet.setVisibility(View.VISIBLE);
      mLiDeliverySheetLayout.setVisibility(View.GONE);
      tvPauseReason.setVisibility(View.GONE);
    } else {
      mTvEmptyDeliverySheet.setVisibility(View.GONE);
      mLiDeliverySheetLayout.setVisibility(View.VISIBLE);

      trackBillData.getReceiverMerchant();

      // Without a company, the previously shown company name stays in the view.
      if (logisticisCompany != null) {
        mTvLogisticsCompanyName.setText(logisticisCompany.getName());
      }

      mTvSheetDesc.setText(trackBillData.getGoodsNo());
      mTvDeliverSheetNoTitle.setText(trackBillData.getSheetNo());
      mTvDeliverSheetTime.setText(trackBillData.getCreateAt());

      mTvSenderShopName.setText(trackBillData.getSender());
      mTvSenderShopPhone.setText(trackBillData.getSenderPhone());
      mTvSenderShopAddress.setText(trackBillData.getSenderAddress());

      mTvReceiverCompanyName.setText(trackBillData.getReceiver());
      // The detail listener sets mIsReceiverSystem before calling this method. The action
      // listeners call it with whatever value the last detail load left.
      if (mIsReceiverSystem) {
        mTvReceiverCompanyPhone.setText(com.tormenix.accessoryshopclient.utils.StringUtils.generateMobile(trackBillData.getReceiverPhone()));
      } else {
        mTvReceiverCompanyPhone.setText(trackBillData.getReceiverPhone());
      }
      mTvReceiverCompanyAddress.setText(trackBillData.getReceiverAddress());

      StringBuilder payWayBuilder = new StringBuilder();
      // Three amounts drive the fee rows: the receivable freight, the freight paid now, and the
      // back freight.
      double receivableFreight = trackBillData.getReachReceivableFreight();
      double nowFreight = trackBillData.getUnreachReceivableFreght();
      double backFreight = trackBillData.getBackFreight();
      boolean hasPreFeight = false;
      if (receivableFreight > 0.00) {
        hasPreFeight = true;
        payWayBuilder.append("到付");
      }
      if (nowFreight > 0.00) {
        if (hasPreFeight) {
          payWayBuilder.append(",");
        }
        payWayBuilder.append("现付");
      }

      // Each positive amount shows its own row and hides the zero-fee layout. For example,
      // receivable 0, now 12.5 and back 0 show only the now-pay row.
      if (receivableFreight > 0.00) {
        mLiReceivablePay.setVisibility(View.VISIBLE);
        mTvReceiverFee.setText(com.brivivia.library.utils.StringUtils.getPriceDesc(receivableFreight));
        liZeroDeliveryFeeLayout.setVisibility(View.GONE);
      } else {
        mLiReceivablePay.setVisibility(View.GONE);
      }

      if (nowFreight > 0.00) {
        mLiNowPay.setVisibility(View.VISIBLE);
        mTvDeliverSheetFreight.setText(com.brivivia.library.utils.StringUtils.getPriceDesc(nowFreight));
        liZeroDeliveryFeeLayout.setVisibility(View.GONE);
      } else {
        mLiNowPay.setVisibility(View.GONE);
      }

      // The comparison with zero is exact. When all three amounts are 0, every fee row is hidden
      // and only the zero-fee layout shows. A negative amount matches neither this case nor the
      // positive ones, so the zero-fee layout then keeps its earlier visibility.
      if (receivableFreight == 0 && nowFreight == 0 && backFreight == 0) {
        mLiReceivablePay.setVisibility(View.GONE);
        mLiNowPay.setVisibility(View.GONE);
        mLiComplement.setVisibility(View.GONE);
        liZeroDeliveryFeeLayout.setVisibility(View.VISIBLE);
      }

      // A positive back freight shows the complement row and hides the zero-fee layout; zero or a
      // negative amount hides the row.
      if (backFreight <= 0.00) {
        mLiComplement.setVisibility(View.GONE);
      } else {
        mLiComplement.setVisibility(View.VISIBLE);
        mTvComplement.setText(com.brivivia.library.utils.StringUtils.getPriceDesc(backFreight));
        liZeroDeliveryFeeLayout.setVisibility(View.GONE);
      }

      mTvGoodsPrice.setText(com.brivivia.library.utils.StringUtils.getPriceDesc(trackBillData.getGoodsExpense()));

      StringBuilder sheetCountBulider = new StringBuilder();
      sheetCountBulider.append(trackBillData.getQuantity()).append("件");
      mTvDeliverSheetGoodsCount.setText(sheetCountBulider);

      mTvAllowance.setText(com.brivivia.library.utils.StringUtils.getPriceDesc(trackBillData.getCommissionCharge()));
      mTvBrandName.setText(trackBillData.getGoods());
      mTvPackageName.setText(trackBillData.getPackaging());
      mTvComment.setText(trackBillData.getComments());
    }
  }

  private void displayAppointmentOrder(AppointmentSheetOrder appointmentSheetOrder) {
    // Callers check that the order is non-null before calling. The order's status code is mapped
    // through AppointmentStatusUtils, which supplies both the label and the background drawable.
    AppointmentStatus appointmentStatus = AppointmentStatusUtils.getStatus(appointmentSheetOrder.getStatus());
    mTvDeliverSheetStatus.setText(appointmentStatus.getStatus());
    mTvDeliverSheetStatus.setBackgroundResource(appointmentStatus.getDrawableId());

    mTvAppointmentSheetNo.setText(appointmentSheetOrder.getThirdPartNo());
    mTvAppointmentSheetTime.setText(appointmentSheetOrder.getCreatedAt());
    double goodsPrice = appointmentSheetOrder.getReceiverGoodsExpense();
    DeliverySheetData deliverySheetData = appointmentSheetOrder.getDeliverySheet();
    // The comparison needs both the sheet and its bill; without them, the colors of mTvGoodsPrice
    // and mTvDeliverSheetGoodsCount stay unchanged.
    if (deliverySheetData != null && deliverySheetData.getDeliveryData() != null) {
      TrackBillData deliveryOrder = deliverySheetData.getDeliveryData();
      double deliveryGoodsPrice = deliveryOrder.getGoodsExpense();
      // Exact double comparison: an appointment price of 100.0 against a sheet price of 99.5 turns
      // the sheet price red, while 100.0 against 100.0 keeps it gray.
      if (deliveryGoodsPrice != goodsPrice) {
        mTvGoodsPrice.setTextColor(getResources().getColor(R.color.red_color));
      } else {
        mTvGoodsPrice.setTextColor(getResources().getColor(R.color.gray_text));
      }

      // Both quantities are compared as doubles, so equal whole counts match.
      double appointGoodsCount = appointmentSheetOrder.getQuantity();
      double deliveryGoodsCount = deliveryOrder.getQuantity();
      if (appointGoodsCount != deliveryGoodsCount) {
        mTvDeliverSheetGoodsCount.setTextColor(getResources().getColor(R.color.red_color));
      } else {
        mTvDeliverSheetGoodsCount.setTextColor(getResources().getColor(R.color.gray_text));
      }
    }

    mTvAppointGoodsPrice.setText(
        com.brivivia.library.utils.StringUtils.getPriceDesc(appointmentSheetOrder.getReceiverGoodsExpense()));
    mTvAppointGoodsCount.setText(Integer.toString(appointmentSheetOrder.getQuantity()));

    mTvAppointSenderShopName.setText(appointmentSheetOrder.getReceiver());
    mTvAppointSenderShopAddress.setText(appointmentSheetOrder.getReceiverAddress());

    mTvAppointSenderShopPhone.setText(
        com.tormenix.accessoryshopclient.utils.StringUtils.generateMobile(appointmentSheetOrder.getReceiverPhone()));

    // This branch decides which phone text stays visible, overwriting the assignment just above
    // it.
    if (mIsReceiverSystem) {
      mTvAppointSenderShopPhone.setText(
          com.tormenix.accessoryshopclient.utils.StringUtils.generateMobile(appointmentSheetOrder.getReceiverPhone()));
    } else {
      mTvAppointSenderShopPhone.setText(appointmentSheetOrder.getReceiverPhone());
    }

    CompanyInfo companyInfo = appointmentSheetOrder.getCompany();
    if (companyInfo != null) {
      Company company = companyInfo.getCompanyData();
      if (company != null) {
        mTvAppointReceiverCompanyName.setText(company.getName());
        mTvAppointReceiverCompanyPhone.setText(company.getContactNumber());
      }
    }

    StationData stationData = appointmentSheetOrder.getFromStation();
    if (stationData != null) {
      StationInfo stationInfo = stationData.getStation();
      if (stationInfo != null) {
        Pivot pivot = stationInfo.getPivot();
        if (pivot != null) {
          mTvAppointReceiverCompanyAddress.setText(pivot.getPrintRemark());
        }
      }
    }

    int freightWay = appointmentSheetOrder.getFreightWay();
    // The freight way code is turned into a LogisticsPayWay, and that value's description is what
    // the user sees.
    LogisticsPayWay payWay = LogisticsPayWay.getByCode(freightWay);
    mTvPayWay.setText(payWay.getDesc());

    boolean isReceipt = appointmentSheetOrder.getIsReceipt();
    if (isReceipt) {
      mTvReturnReceipt.setText("是");
    } else {
      mTvReturnReceipt.setText("否");
    }
  }

  /**
   * Callback for the main load. It is the only place that updates mIsReceiverSystem and
   * mLogisticsCompany and that calls displayAutoTip.
   */
  private class GetAppointmentOrderDetailListener implements
      ControllerListener<AppointmentOrderResponse> {

    @Override
    public void succeed(AppointmentOrderResponse response) {
      // A response can arrive after the fragment has left or its view has been destroyed.
      // Returning early avoids touching bound fields that are then null.
      if (!AppointmentDetailFragment.this.isAdded() || getView() == null) {
        return;
      }
      cancelLoading();
      if (response != null) {
        AppointmentSheetOrder sheetOrder = response.getAppointmentSheetOrder();

        if (sheetOrder != null) {
          int receiverId = sheetOrder.getReceiverId();
          // A receiver id of 0 gives false and any other id gives true. For example, 0 leaves
          // phone numbers as they are, while 17 sends them through generateMobile.
          if (receiverId == 0) {
            mIsReceiverSystem = false;
          } else {
            mIsReceiverSystem = true;
          }

          // Unlike the action listeners, this path draws a missing delivery sheet as the empty
          // state.
          DeliverySheetData deliverySheetData = sheetOrder.getDeliverySheet();
          if (deliverySheetData != null) {
            Company logisticisCompany = null;
            CompanyInfo companyInfo = sheetOrder.getCompany();
            if (companyInfo != null) {
              logisticisCompany = companyInfo.getCompanyData();
              mLogisticsCompany = logisticisCompany;
            }
            displayDeliverySheet(deliverySheetData.getDeliveryData(), logisticisCompany);
          } else {
            displayDeliverySheet(null, null);
          }
          // displayDeliverySheet has already written the sheet texts by the time
          // displayAppointmentOrder and checkUpdateInfomation recolor them. displayPauseReason
          // runs after displayDeliverySheet, so its decision is the last one applied to
          // tvPauseReason.
          displayAppointmentOrder(sheetOrder);
          updateButton(sheetOrder);
          checkUpdateInfomation(sheetOrder);
          displayPauseReason(sheetOrder);
          displayAutoTip(sheetOrder);
        }
      }
    }

    @Override
    public void fail(int code, String messages, AppointmentOrderResponse response) {
      cancelLoading();

      // Shows the server's message when there is one, and a fixed failure text otherwise.
      if (StringUtils.isNotEmpty(messages)) {
        showMessageByToast(messages);
      } else {
        showMessageByToast("获取预约单详情信息失败");
      }
    }

    @Override
    public void occurException(Throwable error) {
      cancelLoading();
      showMessageByToast("获取预约单详情信息失败");
    }

    @Override
    public void accessTokenExpire(AppointmentOrderResponse response) {

    }

    @Override
    public void clientTokenExpire(AppointmentOrderResponse response) {
      // Refreshes the client token and reloads the detail once the refresh succeeds.
      refreshToken(new RefreshTokenListener((BaseActivity) getActivity()) {
        @Override
        public void refreshTokenSucceed(GetTokenResponse response) {
          requestGetAppointOrderDetail();
        }
      });
    }
  }

  private void updateButton(AppointmentSheetOrder sheetOrder) {
    // The raw status code is mapped to an AppointmentStatus.Status value, which selects one of
    // three branches.
    int status = sheetOrder.getStatus();
    AppointmentStatus.Status appointStatus = AppointmentStatus.Status.getByType(status);

    // An accepted order gets a cancel button, and the tip is hidden in this branch.
    if (appointStatus == AppointmentStatus.Status.ACCEPT) {
      mLiButtonLayout.setVisibility(View.VISIBLE);
      mTvTip.setVisibility(View.GONE);
      mBtnSubmit.setText("取消预约");

      mBtnSubmit.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          showConfirmDialog(CONFIRM_TYPE.CANCEL);
        }
      });
    } else if (appointStatus == AppointmentStatus.Status.CONFIRMED) {

      // For a confirmed order the button depends on the requested confirm action. Without action
      // data nothing here changes, so the button area keeps its previous state.
      AppointmentSheetOrder.ConfirmActionData actionData = sheetOrder.getConfirmActionData();
      if (actionData != null) {
        String action = actionData.getAction();
        AppointmentSheetOrder.CONFIRM_ACTION action_type = AppointmentSheetOrder.CONFIRM_ACTION.getByCode(
            action);
        // Only PAUSE leads to the pause-confirm request. BACK, CANCEL_BACK and every other action
        // use CONFIRM_TYPE.OTHER, which sends the update-confirm request.
        if (action_type == AppointmentSheetOrder.CONFIRM_ACTION.PAUSE) {

          mLiButtonLayout.setVisibility(View.VISIBLE);
          mTvTip.setVisibility(View.VISIBLE);
          mBtnSubmit.setText("确认暂停");
          mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              showConfirmDialog(CONFIRM_TYPE.PAUSE);
            }
          });
          showPauseTipText();
        } else if (action_type == AppointmentSheetOrder.CONFIRM_ACTION.CANCEL_BACK) {
          mLiButtonLayout.setVisibility(View.VISIBLE);
          mTvTip.setVisibility(View.VISIBLE);
          mBtnSubmit.setText("确认");
          mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              showConfirmDialog(CONFIRM_TYPE.OTHER);
            }
          });
          showCancelBackTipText();
        } else if (action_type == AppointmentSheetOrder.CONFIRM_ACTION.BACK) {
          mLiButtonLayout.setVisibility(View.VISIBLE);
          mTvTip.setVisibility(View.VISIBLE);
          mBtnSubmit.setText("确认");
          mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              showConfirmDialog(CONFIRM_TYPE.OTHER);
            }
          });
          showBackTipText();
        } else {
          // Reached by any action result not matched above. It shows the update tip together with
          // the confirm-changes button.
          mLiButtonLayout.setVisibility(View.VISIBLE);
          mTvTip.setVisibility(View.VISIBLE);
          mBtnSubmit.setText("确认修改");
          mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              showConfirmDialog(CONFIRM_TYPE.OTHER);
            }
          });
          showUpdateTipText();
        }
      }

    } else {
      // Other statuses hide the button area, while mTvTip keeps its current visibility.
      mLiButtonLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Selects which request the confirm dialog sends when the user confirms.
   */
  private enum CONFIRM_TYPE {
    PAUSE,
    CANCEL,
    OTHER
  }

  private void showConfirmDialog(final CONFIRM_TYPE type) {
    final CommonConfirmPopupWindow popupWindow = new CommonConfirmPopupWindow(getActivity());
    popupWindow.setContent("确认操作？");

    popupWindow.onConfirmListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Maps the type to its request method and then dismisses the popup.
        if (type == CONFIRM_TYPE.PAUSE) {
          requestConfirmPauseAppointOrder();
        } else if(type == CONFIRM_TYPE.CANCEL){
          requestCancelAppointmentOrder();
        } else {
          requestConfirmUpdateAppointOrder();
        }

        popupWindow.dismiss();
      }
    });

    popupWindow.onCancelListener();

    popupWindow.show();
  }

  private void requestCancelAppointmentOrder() {
    // Returns at once when there is no third-party number; otherwise it follows the same token
    // check and retry as requestGetAppointOrderDetail.
    if (StringUtils.isEmpty(thirdPartyNo)) {
      return;
    }
    if (BriviviaCache.getsLoginUser() == null) {
      refreshToken(new RefreshTokenListener((BaseActivity) getActivity()) {
        @Override
        public void refreshTokenSucceed(GetTokenResponse response) {
          requestCancelAppointmentOrder();
        }
      });
    } else {
      showLoading();
      accessoryShopClientServiceAdapter.reqeustCancelAppointmentOrder(
          BriviviaCache.getsLoginUser().getToken(), thirdPartyNo, new CancelAppointmentOrderListener());
    }
  }

  /**
   * Handles the cancel response in the same way as UpdateAppointmentOrderListener, except that a
   * client token expiry retries the cancel request.
   */
  private class CancelAppointmentOrderListener implements
      ControllerListener<AppointmentOrderResponse> {

    @Override
    public void succeed(AppointmentOrderResponse response) {
      if (AppointmentDetailFragment.this.isAdded()) {
        cancelLoading();
        if (response != null) {
          AppointmentSheetOrder sheetOrder = response.getAppointmentSheetOrder();
          if (sheetOrder != null) {
            DeliverySheetData deliverySheetData = sheetOrder.getDeliverySheet();
            if (deliverySheetData != null) {
              Company logisticisCompany = null;
              CompanyInfo companyInfo = sheetOrder.getCompany();
              if (companyInfo != null) {
                logisticisCompany = companyInfo.getCompanyData();
              }
              displayDeliverySheet(deliverySheetData.getDeliveryData(), logisticisCompany);
            }
            displayAppointmentOrder(sheetOrder);
            updateButton(sheetOrder);
            checkUpdateInfomation(sheetOrder);
            displayPauseReason(sheetOrder);
            // The reload refreshes state this path does not update, such as mIsReceiverSystem and
            // the auto-confirm tip.
            requestGetAppointOrderDetail();
          }
        }
      }
    }

    @Override
    public void fail(int code, String messages, AppointmentOrderResponse response) {
      if (AppointmentDetailFragment.this.isAdded()) {
        cancelLoading();
        if (StringUtils.isNotEmpty(messages)) {
          showMessageByToast(messages);
        } else {
          showMessageByToast("取消预约单失败");
        }
      }
    }

    @Override
    public void occurException(Throwable error) {
      if (AppointmentDetailFragment.this.isAdded()) {
        cancelLoading();
        showMessageByToast("取消预约单失败");
      }
    }

    @Override
    public void accessTokenExpire(AppointmentOrderResponse response) {

    }

    @Override
    public void clientTokenExpire(AppointmentOrderResponse response) {
      refreshToken(new RefreshTokenListener((BaseActivity) getActivity()) {
        @Override
        public void refreshTokenSucceed(GetTokenResponse response) {
          requestCancelAppointmentOrder();
        }
      });
    }
  }

  private void requestConfirmPauseAppointOrder() {
    // Returns at once when there is no third-party number; otherwise it follows the same token
    // check and retry as the other requests.
    if (StringUtils.isEmpty(thirdPartyNo)) {
      return;
    }
    if (BriviviaCache.getsLoginUser() == null) {
      refreshToken(new RefreshTokenListener((BaseActivity) getActivity()) {
        @Override
        public void refreshTokenSucceed(GetTokenResponse response) {
          requestConfirmPauseAppointOrder();
        }
      });
    } else {
      showLoading();
      // The listener is created with true, so a token expiry resends the pause request rather than
      // the update request.
      accessoryShopClientServiceAdapter.requestConfirmPauseAppointmentOrder(
          BriviviaCache.getsLoginUser().getToken(), thirdPartyNo,
          new UpdateAppointmentOrderListener(true));
    }

  }

  private void requestConfirmUpdateAppointOrder() {
    if (StringUtils.isEmpty(thirdPartyNo)) {
      return;
    }
    if (BriviviaCache.getsLoginUser() == null) {
      refreshToken(new RefreshTokenListener((BaseActivity) getActivity()) {
        @Override
        public void refreshTokenSucceed(GetTokenResponse response) {
          requestConfirmUpdateAppointOrder();
        }
      });
    } else {
      showLoading();
      // The listener is created with false, so a token expiry resends this update request.
      accessoryShopClientServiceAdapter.requestUpdateAppointmentOrder(
          BriviviaCache.getsLoginUser().getToken(), thirdPartyNo,
          new UpdateAppointmentOrderListener(false));
    }
  }

  private void showLoading() {
    // Starts both the swipe spinner and the button's progress. The isAdded guard makes a call
    // after the fragment is removed do nothing.
    if (isAdded()) {
      mSrRootLayout.setRefreshing(true);
      mBtnSubmit.startProgress();
    }
  }

  private void cancelLoading() {
    // Counterpart of showLoading; it stops both indicators under the same isAdded guard.
    if (isAdded()) {
      mSrRootLayout.setRefreshing(false);
      mBtnSubmit.stopProgress();
    }
  }

  /**
   * While the fragment is registered, EventBus delivers RequestAppointmentSheetDetailEvent to this
   * method through its onEvent name. Each event refetches the full detail.
   */
  public void onEvent(RequestAppointmentSheetDetailEvent requestAppointmentSheetDetailEvent) {
    requestGetAppointOrderDetail();
  }
}
