/*
 * Runs the screen where a shop places an appointment shipment order. The user picks an arrival
 * station, then a logistics company offered for that station, then a receiver (a listed shop or a
 * custom one), each in a separate activity whose result returns through onActivityResult; changing
 * an earlier choice clears later choices that depend on it. The pay way is picked in a popup and
 * arrives as an event on the default EventBus, and it alone survives activity recreation. On
 * submit the input is validated, an order param is built and sent through the service adapter, and
 * PlaceAppointmentOrderListener opens the order's detail screen on success or resubmits after a
 * token refresh.
 */
package com.tormenix.accessoryshopclient.appointment.create;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brivivia.library.utils.DialogUtils;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.appointment.detail.AppointmentSheetDetailActivity;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.common.RefreshTokenListener;
import com.tormenix.accessoryshopclient.event.SelectLogisticsPayWayEvent;
import com.tormenix.accessoryshopclient.widget.PayWayPopupWindow;
import com.tormenix.briviviaClient.Domain.AppointmentSheetOrder;
import com.tormenix.briviviaClient.Domain.Company;
import com.tormenix.briviviaClient.Domain.LogisticsPayWay;
import com.tormenix.briviviaClient.Domain.LogisticsStation;
import com.tormenix.briviviaClient.Domain.MerchantInfo;
import com.tormenix.briviviaClient.Domain.Pivot;
import com.tormenix.briviviaClient.Domain.StationInfo;
import com.tormenix.briviviaClient.Domain.UserInfo;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.param.CreateAppointmentOrderParam;
import com.tormenix.briviviaClient.response.AppointmentOrderResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import de.greenrobot.event.EventBus;

import org.apache.commons.lang3.StringUtils;

public class PlaceAppoinetmentSheetActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView mTvTitle;

    @Bind(R.id.menu_button)
    ImageView mMenuButton;

    @Bind(R.id.tv_arrive_station)
    TextView mTvArriveStation;

    @Bind(R.id.li_arrive_station)
    LinearLayout mLiArriveStation;

    @Bind(R.id.tv_company_title)
    TextView mTvCompanyTitle;

    @Bind(R.id.tv_company_name)
    TextView mTvCompanyName;

    @Bind(R.id.tv_company_phone)
    TextView mTvCompanyPhone;

    @Bind(R.id.tv_company_address)
    TextView mTvCompanyAddress;

    @Bind(R.id.rl_company_content_layout)
    LinearLayout mRlCompanyContentLayout;

    @Bind(R.id.tv_empty_company)
    TextView mTvEmptyCompany;

    @Bind(R.id.rl_company_root_layout)
    LinearLayout mRlCompanyRootLayout;

    @Bind(R.id.tv_service_shop_title)
    TextView mTvServiceShopTitle;

    @Bind(R.id.tv_service_shop_name)
    TextView mTvServiceShopName;

    @Bind(R.id.tv_service_shop_phone)
    TextView mTvServiceShopPhone;

    @Bind(R.id.tv_service_shop_address)
    TextView mTvServiceShopAddress;

    @Bind(R.id.rl_service_shop_content)
    LinearLayout mRlServiceShopContent;

    @Bind(R.id.tv_empty_service_shop)
    TextView mTvEmptyServiceShop;

    @Bind(R.id.rl_service_shop_root_layout)
    LinearLayout mRlServiceShopRootLayout;

    @Bind(R.id.et_goods_pay)
    EditText mEtGoodsPay;

    @Bind(R.id.et_goods_count)
    EditText mEtGoodsCount;

    @Bind(R.id.cb_return_bill)
    CheckBox mCbReturnBill;

    @Bind(R.id.tv_payway_title)
    TextView mTvPaywayTitle;

    @Bind(R.id.tv_payway)
    TextView mTvPayway;

    @Bind(R.id.li_payway_window)
    LinearLayout mLiPaywayWindow;

    @Bind(R.id.btn_submit)
    Button mBtnSubmit;

    @Bind(R.id.activity_place_appoinetment_sheet)
    LinearLayout mActivityPlaceAppoinetmentSheet;

    /**
     * The chosen logistics company; needed to open the receiver screen and to submit, and cleared
     * when a different arrival station is chosen.
     */
    private Company mSelectCompany;
    /**
     * The chosen receiver. An id of 0 marks a custom receiver; any other id marks a listed shop,
     * which is dropped when the company or station changes, while a custom one is kept.
     */
    private Company mSelectServiceShop;
    /**
     * The last custom receiver picked; handed back to the receiver screen so it can be shown
     * again, and reset to null once a listed shop is chosen.
     */
    private Company mSelectCustomServiceShop;
    private Company mCustomServiceShop;
    /**
     * The chosen arrival station; its id filters the company list and is sent as the order's
     * station.
     */
    private LogisticsStation mSelectArriveStation;
    /**
     * Restored from saved state in onCreate, otherwise RECEIVE_PAY; replaced by each pay way
     * event.
     */
    private LogisticsPayWay mSelectPayway;

    /**
     * Request code for the receiver screen. onActivityResult tells results apart only by these
     * codes, so the three values must stay distinct.
     */
    private static final int CUSTOM_SERVICE_SHOP = 2;

    private static final int REQUEST_SELECT_COMPANY = 1;
    private static final int REQUEST_ARRIVE_STATION = 4;

    /**
     * Intent extra keys used both when starting the picker activities and when reading their
     * results; EXTRA_SELECT_PAYWAY is also the saved-state key.
     */
    public static final String EXTRA_SELECT_COMPANY = "select_company";
    public static final String EXTRA_SELECT_SYSTEM_SERVICE_SHOP = "select_system_shop";
    public static final String EXTRA_CUSTOM_SERVICE_SHOP = "custom_service_shop";
    public static final String EXTRA_SELECT_PAYWAY = "select_payway";
    public static final String EXTRA_SELECT_ARRIVE_STATION = "select_arrive_station";


    /**
     * Written only by checkValidationOfInput and read right after it when the order param is
     * built.
     */
    private double mGoodsExpense;
    private int mGoodsCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the pay way is read back. Station, company and receiver are not saved, so after
        // recreation they start as null and must be picked again.
        if (savedInstanceState != null) {
            LogisticsPayWay payway = (LogisticsPayWay) savedInstanceState.getSerializable(PlaceAppoinetmentSheetActivity.EXTRA_SELECT_PAYWAY);
            if (payway != null) {
                mSelectPayway = payway;
            }
        }

        setContentView(R.layout.activity_place_appoinetment_sheet);
        ButterKnife.bind(this);
        // Default when nothing was restored.
        if (mSelectPayway == null) {
            mSelectPayway = LogisticsPayWay.RECEIVE_PAY;
        }
        // Runs after binding because it writes to the bound views.
        initView();
        // Registered last so an incoming pay way event finds the views bound and a default in
        // place; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        mTvTitle.setText("预约发货");
        mBtnSubmit.setText("确认");
        // On a fresh screen both are null, so these calls show the empty placeholders.
        displaySelectCompany(mSelectCompany);
        displaySelectServiceShop(mSelectServiceShop);
        updatePaywayText();
    }

    @OnClick(R.id.rl_company_root_layout)
    public void onGotoChooseCompany(View view) {
        // The station must come first because the company list is filtered by its id, sent as the
        // "station_id" extra.
        if (mSelectArriveStation == null) {
            // Without a station only a reminder dialog appears; its button handler does nothing
            // beyond reporting the click to VdsAgent.
            DialogUtils.showConfirmDialog("提醒", "请先选择到达站点", this, new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int which) {
                    VdsAgent.onClick(this, dialog, which);
                }
            }, false);
        } else {
            Intent intent = new Intent(this, LogisticsCompanyListActivity.class);
            intent.putExtra("station_id", mSelectArriveStation.getId());
            startActivityForResult(intent, REQUEST_SELECT_COMPANY);
        }
    }

    @OnClick(R.id.btn_submit)
    public void onClickSubmitButton(View view) {
        //调用下单接口
        requestPlaceAppointmentOrder();
    }

    /**
     * Validation parses count and goods payment into fields as a side effect, so it must run before
     * the param is built. It also guarantees a non-null company and receiver. With no login
     * response nothing happens and no message is shown.
     */
    private void requestPlaceAppointmentOrder() {
        if (checkValidationOfInput() && mLoginResponse != null) {
            // Disables submit until a listener callback re-enables it, so a second tap cannot
            // start a parallel request.
            showLoading();
            CreateAppointmentOrderParam orderInfo = new CreateAppointmentOrderParam();
            orderInfo.companycredential = mSelectCompany.getCredential();
            orderInfo.receiver = mSelectServiceShop.getName();
            orderInfo.receiverAddress = mSelectServiceShop.getAddress();
            orderInfo.receiverPhone = mSelectServiceShop.getContactNumber();
            orderInfo.receiverId = mSelectServiceShop.getId();
            orderInfo.receiverGoodsExpense = mGoodsExpense;
            orderInfo.quantity = mGoodsCount;
            // isReceipt mirrors the return-bill checkbox at the moment of submitting.
            if (mCbReturnBill.isChecked()) {
                orderInfo.isReceipt = true;
            } else {
                orderInfo.isReceipt = false;
            }

            // If a pay way event stored null, freightPayWay stays unset in the param.
            if (mSelectPayway != null) {
                orderInfo.freightPayWay = mSelectPayway.getCode();
            }
            // Province, city and district come from the logged-in user's merchant, not from the
            // station, and are filled only when a station is set and both user and merchant exist.
            if (mSelectArriveStation != null) {
                orderInfo.station = mSelectArriveStation.getId();
                UserInfo user = mLoginResponse.getUser();
                if (user != null) {
                    MerchantInfo merchant = user.getMerchant();
                    if (merchant != null) {
                        orderInfo.province = merchant.getProvince();
                        orderInfo.city = merchant.getCity();
                        orderInfo.district = merchant.getDistrict();
                    }
                }
            }
            // The listener's callbacks are what re-enable the submit button.
            accessoryShopClientServiceAdapter.requestPlaceAppointmentOrder(mLoginResponse.getToken(), orderInfo, new PlaceAppointmentOrderListener());
        }
    }


    /**
     * Only toggles the submit button; no progress view is shown.
     */
    private void showLoading() {
        mBtnSubmit.setEnabled(false);
    }

    private void cancelLoading() {
        mBtnSubmit.setEnabled(true);
    }


    /**
     * Checks run in a fixed order, company, receiver, goods count, goods payment, and the first
     * failure shows one toast and returns false. For the count, "abc" fails parsing and gives the
     * format message, "0" parses but is rejected, and "5" sets mGoodsCount to 5. The field is
     * written before the zero check, so a rejected "0" leaves it at 0.
     */
    private boolean checkValidationOfInput() {
        boolean isValidation = false;
        if (mSelectCompany == null) {
            showMessageByToast("请选择物流公司");
            return isValidation;
        }
        if (mSelectServiceShop == null) {
            showMessageByToast("请选择收货信息");
            return isValidation;
        }

        String goodsCount = mEtGoodsCount.getText().toString();
        if (StringUtils.isEmpty(goodsCount)) {
            showMessageByToast("请填写货物件数");
            return isValidation;
        } else {
            // A count beyond int range, such as "99999999999", also makes parseInt throw and gives
            // the format message.
            try {
                int count = Integer.parseInt(goodsCount);
                mGoodsCount = count;
            } catch (Exception e) {
                e.printStackTrace();
                showMessageByToast("货物件数格式有误");
                return isValidation;
            }

            if (mGoodsCount == 0) {
                showMessageByToast("货物数量不能为0");
                return isValidation;
            }
        }
        // The goods payment is optional. Empty text leaves mGoodsExpense at its previous value, 0.0
        // at first; unparsable text gives the format message; "12.5" gives 12.5.
        String goodsExpenseDesc = mEtGoodsPay.getText().toString();
        if (StringUtils.isNotEmpty(goodsExpenseDesc)) {
            try {
                double price = Double.parseDouble(goodsExpenseDesc);
                mGoodsExpense = price;
            } catch (Exception e) {
                e.printStackTrace();
                showMessageByToast("货款格式有误");
                return isValidation;
            }
        }
        isValidation = true;
        return isValidation;
    }

    @OnClick(R.id.rl_service_shop_root_layout)
    public void onGotoChooseServiceShop(View view) {
        // A company must be chosen before the receiver screen opens.
        if (mSelectCompany == null) {
            DialogUtils.showConfirmDialog("提醒", "请先选择物流公司", this, new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int which) {
                    VdsAgent.onClick(this, dialog, which);
                }
            }, false);
        } else {

            Intent intent = new Intent(this, ReceiverInfomationActivity.class);
            // The receiver screen gets the company, the station and the last custom receiver,
            // which may be null.
            intent.putExtra(EXTRA_SELECT_COMPANY, mSelectCompany);
            intent.putExtra(EXTRA_SELECT_ARRIVE_STATION, mSelectArriveStation);
            intent.putExtra(EXTRA_CUSTOM_SERVICE_SHOP, mSelectCustomServiceShop);
            startActivityForResult(intent, CUSTOM_SERVICE_SHOP);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as backing out, leaves every selection unchanged.
        // The data intent is read without a null check.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SELECT_COMPANY) {
                Company selectCompany = (Company) data.getSerializableExtra(PlaceAppoinetmentSheetActivity.EXTRA_SELECT_COMPANY);
                // The new company is shown before it is compared with the old one, which is still
                // in mSelectCompany here.
                displaySelectCompany(selectCompany);
                // Example: old company A, new company B and a receiver with id 17 clears the
                // receiver; with id 0 the custom receiver is kept. A first pick, with no old
                // company, clears nothing.
                if (mSelectCompany != null && !mSelectCompany.equals(selectCompany)) {
                    if (mSelectServiceShop != null && mSelectServiceShop.getId() != 0) {
                        mSelectServiceShop = null;
                        displaySelectServiceShop(mSelectServiceShop);
                    }
                }
                mSelectCompany = selectCompany;

            } else if (requestCode == CUSTOM_SERVICE_SHOP) {
                // A listed shop in the result wins; otherwise the custom extra is used, and if
                // that is also absent the receiver becomes null and the placeholder shows.
                Company selectServiceShop = (Company) data.getSerializableExtra(PlaceAppoinetmentSheetActivity.EXTRA_SELECT_SYSTEM_SERVICE_SHOP);
                if (selectServiceShop != null) {
                    mSelectServiceShop = selectServiceShop;
                    mSelectCustomServiceShop = null;
                } else {
                    selectServiceShop = (Company) data.getSerializableExtra(PlaceAppoinetmentSheetActivity.EXTRA_CUSTOM_SERVICE_SHOP);
                    mSelectServiceShop = selectServiceShop;
                    mSelectCustomServiceShop = selectServiceShop;
                }
                displaySelectServiceShop(selectServiceShop);

            } else if (requestCode == REQUEST_ARRIVE_STATION) {
                LogisticsStation arriveStation = (LogisticsStation) data.getSerializableExtra(EXTRA_SELECT_ARRIVE_STATION);
                if (arriveStation != null) {
                    // Replaced below by the styled text.
                    mTvArriveStation.setText(arriveStation.getName());
                    String station = arriveStation.getName();
                    // Builds "name(province-city-district)" and grays everything after the name:
                    // for a name of 4 characters the span runs from index 4 to the end, covering
                    // the parenthesized part.
                    StringBuilder stationDescBuilder = new StringBuilder();
                    stationDescBuilder.append("(");
                    stationDescBuilder.append(arriveStation.getProvince());
                    stationDescBuilder.append("-");
                    stationDescBuilder.append(arriveStation.getCity());
                    stationDescBuilder.append("-");
                    stationDescBuilder.append(arriveStation.getDistrict());
                    stationDescBuilder.append(")");
                    StringBuilder desc = new StringBuilder();
                    desc.append(station);
                    desc.append(stationDescBuilder);
                    SpannableString spannableString = new SpannableString(desc);

                    int startLoc = station.length();
                    ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(com.tormenix.accessoryshopclient.R.color.gray_main));
                    spannableString.setSpan(span, startLoc, desc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvArriveStation.setText(spannableString);
                    // Only a change from an earlier station clears choices: the company and a
                    // listed receiver, both tied to the station; a custom receiver survives.
                    if (mSelectArriveStation != null && !mSelectArriveStation.equals(arriveStation)) {
                        //清空之前的物流公司信息
                        mSelectCompany = null;
                        displaySelectCompany(mSelectCompany);
                        if (mSelectServiceShop != null && mSelectServiceShop.getId() != 0) {
                            mSelectServiceShop = null;
                            displaySelectServiceShop(mSelectServiceShop);
                        }
                    }
                    mSelectArriveStation = arriveStation;
                }
            }
        }
    }

    /**
     * Toggles the empty text and the content block so just one of them is visible. The address
     * comes from the company's collection pivot print remark; an empty remark shows blank, but if
     * the collection or its pivot is null the address view keeps what it showed before.
     */
    private void displaySelectCompany(Company serviceCompany) {
        if (serviceCompany == null) {
            mRlCompanyContentLayout.setVisibility(View.GONE);
            mTvEmptyCompany.setVisibility(View.VISIBLE);
        } else {
            mRlCompanyContentLayout.setVisibility(View.VISIBLE);
            mTvEmptyCompany.setVisibility(View.GONE);
            mTvCompanyName.setText(serviceCompany.getName());
            mTvCompanyPhone.setText(serviceCompany.getContactNumber());

            StationInfo station = serviceCompany.getCollection();
            if (station != null) {
                Pivot pivot = station.getPivot();
                if (pivot != null) {
                    String address = pivot.getPrintRemark();
                    if (StringUtils.isNotEmpty(address)) {
                        mTvCompanyAddress.setText(address);
                    } else {
                        mTvCompanyAddress.setText("");
                    }
                }
            }

        }
    }

    private void displaySelectServiceShop(Company serviceShop) {
        if (serviceShop == null) {
            mRlServiceShopContent.setVisibility(View.GONE);
            mTvEmptyServiceShop.setVisibility(View.VISIBLE);
        } else {
            mRlServiceShopContent.setVisibility(View.VISIBLE);
            mTvEmptyServiceShop.setVisibility(View.GONE);
            mTvServiceShopName.setText(serviceShop.getName());
            // Id 0 marks a custom receiver, whose phone is shown as entered; a listed shop's
            // number goes through the project's generateMobile first. mCustomServiceShop tracks
            // which case applies.
            if (serviceShop.getId() == 0) {
                mCustomServiceShop = serviceShop;
                mTvServiceShopPhone.setText(serviceShop.getContactNumber());
            } else {
                mCustomServiceShop = null;
                mTvServiceShopPhone.setText(com.tormenix.accessoryshopclient.utils.StringUtils.generateMobile(serviceShop.getContactNumber()));
            }
            mTvServiceShopAddress.setText(serviceShop.getAddress());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written under the same key onCreate reads it from.
        outState.putSerializable(PlaceAppoinetmentSheetActivity.EXTRA_SELECT_PAYWAY, mSelectPayway);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before teardown so no further event reaches this activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick(R.id.li_payway_window)
    public void onClickPayWayLayout(View v) {
        PayWayPopupWindow popupWindow = new PayWayPopupWindow(this);
        // The current pay way is marked after showing.
        popupWindow.show();
        popupWindow.selectPayway(mSelectPayway);
    }

    private void updatePaywayText() {
        if (mSelectPayway != null) {
            mTvPayway.setText(mSelectPayway.getDesc());
        } else {
            mTvPayway.setText("");
        }
    }

    /**
     * Called by EventBus for each SelectLogisticsPayWayEvent posted to the default bus, because of
     * the onEvent name and the registration in onCreate. A null pay way is stored as is and shows
     * empty text.
     */
    public void onEvent(SelectLogisticsPayWayEvent event) {
        LogisticsPayWay payway = event.selectPayway;
        mSelectPayway = payway;
        updatePaywayText();
    }

    @OnClick(R.id.li_arrive_station)
    public void onClickArriveStationLayout(View v) {
        // The chosen station returns under REQUEST_ARRIVE_STATION.
        Intent intent = new Intent(this, ArriveStationListActivity.class);
        startActivityForResult(intent, REQUEST_ARRIVE_STATION);
    }

    /**
     * Handles the order request's outcome. The success, failure and exception callbacks skip all
     * work while the activity is finishing, so a late reply does not act on a closing screen.
     */
    private class PlaceAppointmentOrderListener implements ControllerListener<AppointmentOrderResponse> {
        @Override
        public void succeed(AppointmentOrderResponse result) {
            if (!isFinishing()) {
                cancelLoading();
                AppointmentSheetOrder appointmentSheetOrder = result.getAppointmentSheetOrder();
                // If the reply carries no order, the button is re-enabled and the user stays on
                // this screen.
                if (appointmentSheetOrder != null) {
                    String thirdPartyNo = appointmentSheetOrder.getThirdPartNo();
                    Intent intent = new Intent(PlaceAppoinetmentSheetActivity.this, AppointmentSheetDetailActivity.class);
                    // The detail screen is keyed by the order's third-party number; this screen
                    // finishes so going back does not return to the filled form.
                    intent.putExtra("third_party_no", thirdPartyNo);
                    startActivity(intent);
                    finish();
                }
            }
        }

        @Override
        public void fail(int errorCode, String errorMessage, AppointmentOrderResponse result) {
            if (!isFinishing()) {
                cancelLoading();
                // Shows the server message when it is non-empty, otherwise a generic failure text.
                if (StringUtils.isNotEmpty(errorMessage)) {
                    showMessageByToast(errorMessage);
                } else {
                    showMessageByToast("创建预约单失败");
                }
            }
        }

        @Override
        public void occurException(Throwable e) {
            if (!isFinishing()) {
                cancelLoading();
                showMessageByToast("创建预约单失败");
            }
        }

        @Override
        public void clientTokenExpire(AppointmentOrderResponse result) {
            // After a token refresh succeeds, the whole request is rebuilt from scratch, so
            // validation runs again against the current input.
            PlaceAppoinetmentSheetActivity.this.refreshToken(new RefreshTokenListener(PlaceAppoinetmentSheetActivity.this) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse result) {
                    PlaceAppoinetmentSheetActivity.this.requestPlaceAppointmentOrder();
                }
            });
        }

        @Override
        public void accessTokenExpire(AppointmentOrderResponse result) {

        }
    }
}
