/*
 * Collects a direct order (car model, consignee, phone, address and accessories that each carry
 * one or more price quotes) and submits it to the service. State comes from the launching intent,
 * the saved bundle, and the car picker, accessory picker and price screen, which come back through
 * onNewIntent and onActivityResult. quotedList is the one list that the outer AccessoriesAdapter
 * shows and the submit sends; each of its rows nests a QuotedListAdapter over that accessory's
 * quotes. subs and customs hold the picker's selection and are reconciled into quotedList by
 * setAccessoryToAdapter.
 */
package com.tormenix.accessoryshopclient.directOrder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;
import com.brivivia.library.common.BaseListAdapter;
import com.brivivia.library.utils.DecimalFormat;
import com.brivivia.library.utils.Preference;
import com.brivivia.library.utils.SoftInputUtils;
import com.brivivia.library.widget.NoScrollListView;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.common.RefreshTokenListener;
import com.tormenix.accessoryshopclient.directOrder.carInfo.CarBrandListActivity;
import com.tormenix.accessoryshopclient.directOrder.choseAccessory.ChoseAccessoryActivity;
import com.tormenix.accessoryshopclient.orderList.OrderListDetailActivity;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.accessoryshopclient.widget.ProgressButton;
import com.tormenix.briviviaClient.Domain.AccessoryAttribute;
import com.tormenix.briviviaClient.Domain.AccessorySub;
import com.tormenix.briviviaClient.Domain.Brand;
import com.tormenix.briviviaClient.Domain.CarInfo;
import com.tormenix.briviviaClient.Domain.Department;
import com.tormenix.briviviaClient.Domain.DirectOrderQuoted;
import com.tormenix.briviviaClient.Domain.RepairShopAccount;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.param.AccessoryShopIsSupportLogisticParam;
import com.tormenix.briviviaClient.param.ImmediateOrderParam;
import com.tormenix.briviviaClient.response.CheckRecipientCodeResponse;
import com.tormenix.briviviaClient.response.ImmediateOrderResponse;
import com.tormenix.briviviaClient.response.InitResponse;
import com.tormenix.briviviaClient.response.OrderListDetailResponse;
import com.tormenix.briviviaClient.response.SupportLogisticResponse;
import com.tormenix.briviviaClient.response.carInfo.CarSeriesResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DirectOrderInfoActivity extends BaseActivity {

  /**
   * Bundle keys used both by onSaveInstanceState and by the restore branch of onCreate, so the two
   * sides must keep using the same constants.
   */
  private static String RECIPIENT_CODE_INFO = "recipient_code_response";
  private static String PURCHASE_ORDER_INFO = "purchase_order_info";
  private static String CAR_INFO = "car_info";
  private static String NOT_GOTO_CHOSE_CARINFO = "not_goto_chose_carInfo";
  private static String QUOTED_LIST = "quoted_list";
  private static String SUBS = "subs";
  private static String CUSTOMS = "customs";

  @Bind(R.id.tv_title) TextView tvTitle;
  @Bind(R.id.et_order_phone_number) EditText etOrderPhoneNumber;
  @Bind(R.id.et_order_address) EditText etOrderAddress;
  @Bind(R.id.view) View view;
  @Bind(R.id.et_order_logistics_company) EditText etOrderLogisticsCompany;
  @Bind(R.id.li_write_logistics_company) LinearLayout liWriteLogisticsCompany;
  @Bind(R.id.tv_add_accessory) TextView tvAddAccessory;
  @Bind(R.id.li_add_accessary) LinearLayout liAddAccessary;
  @Bind(R.id.lv_quoted_list) NoScrollListView lvQuotedList;
  @Bind(R.id.btn_submit) ProgressButton btnSubmit;
  @Bind(R.id.tv_chose_car_type) TextView tvChoseCarType;
  @Bind(R.id.re_chose_car_info) RelativeLayout reChoseCarInfo;
  @Bind(R.id.et_order_company) EditText etOrderCompany;
  @Bind(R.id.tv_back) TextView tvBack;
  @Bind(R.id.li_urgent) LinearLayout liUrgent;

  /**
   * brandId and seriesId are set only by setCarInfo and are sent unchanged by requestDirectOrder.
   * They stay 0 until a car has been applied.
   */
  private int brandId;
  private int seriesId;
  /**
   * The order title is built in setCarInfo from the same text shown in tvChoseCarType.
   */
  private String purchaseOrderTitle;
  private String recipientCode;
  /**
   * Shipping method sent with the order: 1 after the logistics-support request succeeds, and 2 on
   * its failure and by default. A submit made before any answer therefore sends 2.
   */
  private int deliveryTag = 2;
  /**
   * These three are prefilled from the intent data, and checkValid then overwrites them from the
   * form fields as each of its checks passes.
   */
  private String repairShopName;
  private String repairShopAddress;
  private String userMobile;
  private String shippingMethod;
  private CheckRecipientCodeResponse recipientCodeResponse;
  private OrderListDetailResponse.OrderDetailProfile orderDetailInfo;
  private boolean isFromPurchase;
  private CarInfo mCarInfo;
  /**
   * Accessories to be ordered, each with its own quote list. The outer adapter, both result paths
   * and the submit request all work on this one list object.
   */
  private ArrayList<ImmediateOrderParam.OrderAccessories> quotedList = new ArrayList<>();
  /**
   * The accessory picker's last selection. It is passed back to the picker on the next open and
   * serves as the key set that trims quotedList.
   */
  private ArrayList<AccessorySub> subs;
  private ArrayList<AccessorySub> customs;
  private AccessoryAttribute accessoryAttribute;
  /**
   * Set just before the price screen opens: true together with currentPosition by a quote row
   * click, false by the add-price row. onActivityResult reads them to decide between replacing and
   * appending a quote.
   */
  private boolean isClickItem = false;
  private int currentPosition;
  private AccessoriesAdapter adapter;
  /**
   * Price screen codes: request 200, expected result 100. The accessory picker uses the reverse
   * pair (request 100, result 200), so onActivityResult tells the two apart only by testing both
   * codes together.
   */
  public static int ADD_REQUEST = 200;
  public static int ADD_RESULT = 100;
  /**
   * Single-use worker thread that runs GetListTask once; the task quits the looper when it is
   * done.
   */
  private HandlerThread mAsyncTaskThread = new HandlerThread("this", 5);

  public static final int ACCESSORY_REQUEST = 100;
  public static final int ACCESSORY_RESULT = 200;
  public static final String ADD_SUBS = "add_subs";
  public static final String ADD_CUSTOMS = "add_customs";

  /**
   * Saved state is restored first; initData then re-reads the launching intent. After that the
   * layout is set and bound before initView touches any view. initData must come before initView
   * because it creates the adapter that initView attaches.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) {
      CheckRecipientCodeResponse recipientCodeResponse = (CheckRecipientCodeResponse) savedInstanceState.getSerializable(RECIPIENT_CODE_INFO);
      if (recipientCodeResponse != null) {
        this.recipientCodeResponse = recipientCodeResponse;
      }
      // This flag is saved only when true, so a missing key reads back as false.
      isFromPurchase = savedInstanceState.getBoolean("is_copy_purchase_order");
      OrderListDetailResponse.OrderDetailProfile orderDetailInfo = (OrderListDetailResponse.OrderDetailProfile) savedInstanceState.getSerializable(PURCHASE_ORDER_INFO);
      if (isFromPurchase && orderDetailInfo != null) {
        this.orderDetailInfo = orderDetailInfo;
      }
      CarInfo carInfo = (CarInfo) savedInstanceState.getSerializable(CAR_INFO);
      if (carInfo != null) {
        this.mCarInfo = carInfo;
      }
      // The list is only saved when it has entries, so keep the empty one otherwise
      ArrayList<ImmediateOrderParam.OrderAccessories> savedQuotedList = (ArrayList<ImmediateOrderParam.OrderAccessories>) savedInstanceState.getSerializable(QUOTED_LIST);
      if (savedQuotedList != null) {
        quotedList = savedQuotedList;
      }
      // subs and customs may be null here when they were never saved; initView replaces a null
      // with an empty list.
      subs = (ArrayList<AccessorySub>) savedInstanceState.getSerializable(SUBS);
      customs = (ArrayList<AccessorySub>) savedInstanceState.getSerializable(CUSTOMS);
    }
    initData();
    setContentView(R.layout.activity_dircet_order_info);
    ButterKnife.bind(this);
    initView();
    // This request runs on every creation, recreation included, so deliveryTag is fetched again
    // rather than saved.
    requestIsSupportLogistic();
  }

  /**
   * Stores the car's brand and series ids and shows the car label. Brand id 0 selects one fixed
   * label that serves as both the shown text and the order title. Any other id shows brand-series,
   * e.g. brand "A" and series "B" give "A-B". It writes to bound views, so it may only run from
   * initView or later.
   */
  private void setCarInfo(CarInfo carInfo) {
    StringBuilder carModelStr = new StringBuilder();
    brandId = carInfo.getCarBrand().getId();
    seriesId = carInfo.getCarMaker().getId();
    String brandName;
    if (brandId == 0) {
      brandName = "\u901a\u7528\u8f66\u578b";
      tvChoseCarType.setText(brandName);
      purchaseOrderTitle = brandName;
    } else {
      brandName = carInfo.getCarBrand().getName();
      String seriesName = carInfo.getCarMaker().getName();
      carModelStr.append(brandName).append("-").append(seriesName);
      tvChoseCarType.setText(carModelStr);
      purchaseOrderTitle = brandName + "-" + seriesName;
    }
  }

  /**
   * Re-entry from the car picker reloads the car from BriviviaCache. Re-entry from the accessory
   * menu replaces subs and customs and reconciles quotedList.
   */
  @Instrumented
  @Override protected void onNewIntent(Intent intent) {
    VdsAgent.onNewIntent(this, intent);
    // The two extras are checked independently, so a single intent can update both the car and the
    // accessories.
    boolean isFromChooseModel = intent.getBooleanExtra("extra_set_car_info", false);
    if (isFromChooseModel) {
      // The chosen car is read from BriviviaCache, not from the intent; a null cache value leaves
      // the label on screen unchanged.
      mCarInfo = BriviviaCache.getCarInfo();
      if (mCarInfo != null) {
        setCarInfo(mCarInfo);
      }
    }
    boolean isAccessoryMenu = intent.getBooleanExtra("accessory_menu", false);
    if (isAccessoryMenu) {
      subs = (ArrayList<AccessorySub>) intent.getSerializableExtra("subs_list");
      customs = (ArrayList<AccessorySub>) intent.getSerializableExtra("customs_list");
      // setAccessoryToAdapter does not notify the adapter, so these changes are drawn by the
      // onResume that follows onNewIntent.
      setAccessoryToAdapter();
    }
    super.onNewIntent(intent);
  }

  /**
   * Reads the launching intent. A recipient-code response fills the consignee, address, phone and
   * shipping text. The copy-purchase flag loads the cached order, which also fills the car and
   * quotedList. When both apply and the cached order exists, its values are written last and win.
   */
  private void initData() {
    // The assignment is unconditional, so after recreation the intent's value, even null, replaces
    // whatever onCreate restored.
    recipientCodeResponse = (CheckRecipientCodeResponse) getIntent().getSerializableExtra("direct_order_info");
    if (recipientCodeResponse != null) {
      setDataFromRecipientCode(recipientCodeResponse);
    }
    isFromPurchase = getIntent().getBooleanExtra("is_copy_purchase_order", false);
    if (isFromPurchase) {
      setDataFromPurchaseOrder();
    }
    // The thread must be started before getLooper is called, because HandlerThread.getLooper
    // returns null for a thread that is not alive.
    mAsyncTaskThread.start();
    Handler mAsyncHandler = new Handler(mAsyncTaskThread.getLooper());
    mAsyncHandler.post(new GetListTask());
    // The adapter is created before setContentView so that initView can attach it to the list.
    adapter = new AccessoriesAdapter(this);
  }

  /**
   * Rebuilds the form state from the order cached in BriviviaCache. The shop account's mobile
   * becomes the recipient code, and the brand and series ids and titles become a new CarInfo. Each
   * ordered accessory becomes a checked OrderAccessories whose quotes are converted to
   * DirectOrderQuoted. The entries are appended to quotedList rather than replacing it.
   */
  private void setDataFromPurchaseOrder() {
    orderDetailInfo = BriviviaCache.getOrderDetail();
    if (orderDetailInfo != null) {
      RepairShopAccount account = orderDetailInfo.getRepairShopAccount();
      if (account != null) {
        recipientCode = account.getMobile();
      }
      mCarInfo = new CarInfo();
      Brand brand = new Brand(orderDetailInfo.getBrandId(), orderDetailInfo.getBrandTitle());
      CarSeriesResponse.CarSeries series = new CarSeriesResponse.CarSeries(orderDetailInfo.getSeriesId(), orderDetailInfo.getSeriesTitle());
      mCarInfo.setCarBrand(brand);
      mCarInfo.setCarMaker(series);
      repairShopName = orderDetailInfo.getConsignee();
      repairShopAddress = orderDetailInfo.getAddress();
      userMobile = orderDetailInfo.getMobile();
      shippingMethod = orderDetailInfo.getWay();
      List<OrderListDetailResponse.AccessoriesEntity> accessories = orderDetailInfo.getAccessories();
      // The loop needs a non-null accessories list; an order with an empty list adds no rows.
      for (OrderListDetailResponse.AccessoriesEntity accessory : accessories) {
        ImmediateOrderParam.OrderAccessories orderAccessories = new ImmediateOrderParam.OrderAccessories();
        orderAccessories.setAccessoriesId(String.valueOf(accessory.getAccessoriesId()));
        orderAccessories.setTitle(accessory.getAccessoriesTitle());
        orderAccessories.setTag(accessory.getTag());
        orderAccessories.setIsChecked(true);
        List<DirectOrderQuoted> list = new ArrayList<>();
        for (OrderListDetailResponse.OrderAccessories accessoriesList : accessory.getOrderAccessories()) {
          DirectOrderQuoted directOrderQuoted = new DirectOrderQuoted();
          directOrderQuoted.setArrival(accessoriesList.getArrival());
          // The order's quality value goes into the quote's guarantee field, which
          // QuotedListAdapter later looks up among the guarantee attributes.
          directOrderQuoted.setGuarantee(accessoriesList.getQuality());
          directOrderQuoted.setLevel(accessoriesList.getLevel());
          directOrderQuoted.setPrice(accessoriesList.getPrice());
          directOrderQuoted.setNotes(accessoriesList.getNotes());
          directOrderQuoted.setNumber(accessoriesList.getNumber());
          directOrderQuoted.setTotalPrice(accessoriesList.getTotalPrice());
          list.add(directOrderQuoted);
        }
        orderAccessories.setQuoted(list);
        quotedList.add(orderAccessories);
      }
    }
  }

  /**
   * Joins city, district and street into one address, adding "-" after each non-empty part except
   * the street. City "X", an empty district and street "Z" give "X-Z"; a city alone gives "X-".
   * The shipping text is the department title, followed by "(telephone)" only when the title is
   * present, e.g. "T(123)". A user without a department yields an empty shipping string, which
   * initView treats as absent and shows the hint instead.
   */
  private void setDataFromRecipientCode(CheckRecipientCodeResponse recipientCodeResponse) {
    recipientCode = recipientCodeResponse.getRecipientCode();
    CheckRecipientCodeResponse.RepairShop repairShop = recipientCodeResponse.getRepairShop();
    if (repairShop != null) {
      repairShopName = repairShop.getName();
      StringBuilder address = new StringBuilder();
      if (StringUtils.isNotEmpty(repairShop.getCity())) {
        address.append(repairShop.getCity());
        address.append("-");
      }
      if (StringUtils.isNotEmpty(repairShop.getDistrict())) {
        address.append(repairShop.getDistrict());
        address.append("-");
      }
      if (StringUtils.isNotEmpty(repairShop.getAddress())) {
        address.append(repairShop.getAddress());
      }
      repairShopAddress = String.valueOf(address);
    }
    CheckRecipientCodeResponse.UserInfo userInfo = recipientCodeResponse.getUser();
    if (userInfo != null) {
      userMobile = userInfo.getMobile();
      StringBuilder shipping = new StringBuilder();
      Department department = userInfo.getDepartment();
      if (department != null) {
        if (StringUtils.isNotEmpty(department.getTitle())) {
          shipping.append(department.getTitle());
          if (StringUtils.isNotEmpty(department.getTelephone())) {
            shipping.append("(");
            shipping.append(department.getTelephone());
            shipping.append(")");
          }
        }
      }
      shippingMethod = shipping.toString();
    }
  }

  /**
   * The picker is started without a result request, so a chosen car can come back only through the
   * extra_set_car_info path in onNewIntent.
   */
  @OnClick(R.id.re_chose_car_info)
  public void choseCarType() {
    Intent intent = new Intent(this, CarBrandListActivity.class);
    startActivity(intent);
  }

  /**
   * Sends a new param with no fields set by this code. The listener only changes deliveryTag.
   */
  private void requestIsSupportLogistic() {
    AccessoryShopIsSupportLogisticParam param = new AccessoryShopIsSupportLogisticParam();
    accessoryShopClientServiceAdapter.requestIsSupportLogistic(BriviviaCache.getsLoginUser().getToken(), param, new IsSupportLogisticListener());
  }

  private class IsSupportLogisticListener implements ControllerListener<SupportLogisticResponse> {

    @Override public void succeed(SupportLogisticResponse response) {
      deliveryTag = 1;
    }

    @Override public void fail(int code, String message, SupportLogisticResponse response) {
      deliveryTag = 2;
    }

    /**
     * An exception, like access-token expiry, leaves deliveryTag at its current value.
     */
    @Override public void occurException(Throwable exception) {

    }

    @Override public void accessTokenExpire(SupportLogisticResponse response) {

    }

    /**
     * The token is refreshed but the request is not sent again, so deliveryTag keeps its current
     * value.
     */
    @Override public void clientTokenExpire(SupportLogisticResponse response) {
      refreshToken(new RefreshTokenListener(DirectOrderInfoActivity.this) {
        @Override public void refreshTokenSucceed(GetTokenResponse response) {
        }
      });
    }
  }

  @OnClick(R.id.btn_submit)
  public void submitDirectOrder(View view) {
    requestDirectOrder();
  }

  /**
   * checkValid must run first, because besides validating it copies the form's consignee, phone
   * and address into the fields read below. startProgress is undone only by the listener's fail
   * and exception callbacks; on success the screen finishes instead.
   */
  private void requestDirectOrder() {
    if (checkValid()) {
      btnSubmit.startProgress();
      ImmediateOrderParam param = new ImmediateOrderParam();
      param.setBrandId(brandId);
      param.setSeriesId(seriesId);
      param.setTitle(purchaseOrderTitle);
      param.setRecipientCode(recipientCode);
      param.setConsignee(repairShopName);
      param.setMobile(userMobile);
      param.setAddress(repairShopAddress);
      param.setShippingMethod(deliveryTag);
      // The list object itself is handed to the param, together with each accessory's quotes.
      param.setOrderAccessories(quotedList);
      accessoryShopClientServiceAdapter.immediateOrder(BriviviaCache.getsLoginUser().getToken(), param, new DirectOrderListener());
    }
  }

  private class DirectOrderListener implements ControllerListener<ImmediateOrderResponse> {

    /**
     * FLAG_ACTIVITY_CLEAR_TOP with FLAG_ACTIVITY_SINGLE_TOP reuses an OrderListDetailActivity
     * already in the task and removes the activities above it. finish() still closes this screen
     * when no such instance exists.
     */
    @Override public void succeed(ImmediateOrderResponse response) {
      if (!isFinishing()) {
        Intent intent = new Intent(DirectOrderInfoActivity.this, OrderListDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("order_id", response.getOrder_id());
        intent.putExtra("is_direct_order", true);
        startActivity(intent);
        finish();
      }
    }

    @Override public void fail(int code, String message, ImmediateOrderResponse response) {
      if (!isFinishing()) {
        btnSubmit.stopProgress();
        showMessageByToast(message);
      }
    }

    @Override public void occurException(Throwable exception) {
      if (!isFinishing()) {
        btnSubmit.stopProgress();
        // An exception carries no server message, so null is passed.
        showMessageByToast(null);
      }
    }

    @Override public void accessTokenExpire(ImmediateOrderResponse response) {

    }

    /**
     * After a fresh token the whole submit runs again, including validation and startProgress.
     */
    @Override public void clientTokenExpire(ImmediateOrderResponse response) {
      if (!isFinishing()) {
        refreshToken(new RefreshTokenListener(DirectOrderInfoActivity.this) {
          @Override public void refreshTokenSucceed(GetTokenResponse response) {
            requestDirectOrder();
          }
        });
      }
    }
  }

  /**
   * Checks, in order, the car label, consignee, phone and address, then that at least one
   * accessory is chosen and that every accessory has at least one quote. The first failure shows
   * its toast and returns false. Emptiness is tested on trimmed text, so whitespace-only input
   * fails. The phone is stored trimmed while consignee and address are stored as typed: " 138 "
   * becomes "138", but " Shop " stays " Shop ".
   */
  private boolean checkValid() {
    // The label stays empty only until setCarInfo has applied a car.
    if (TextUtils.isEmpty(tvChoseCarType.getText())) {
      Toast toast = Toast.makeText(this, "\u8bf7\u9009\u62e9\u8f66\u578b", Toast.LENGTH_SHORT);
      VdsAgent.showToast(toast);
      return false;
    }
    String info = StringUtils.trimToEmpty(etOrderCompany.getText().toString());
    if (StringUtils.isEmpty(info)) {
      Toast toast = Toast.makeText(this, "\u8bf7\u586b\u5199\u6536\u8d27\u4eba\u8054\u7cfb\u4fe1\u606f", Toast.LENGTH_SHORT);
      VdsAgent.showToast(toast);
      return false;
    } else {
      repairShopName = etOrderCompany.getText().toString();
    }
    info = StringUtils.trimToEmpty(etOrderPhoneNumber.getText().toString());
    if (StringUtils.isEmpty(info)) {
      Toast toast = Toast.makeText(getApplicationContext(), "\u8bf7\u586b\u5199\u7535\u8bdd\u53f7\u7801", Toast.LENGTH_SHORT);
      VdsAgent.showToast(toast);
      return false;
    } else {
      userMobile = info;
    }

    info = StringUtils.trimToEmpty(etOrderAddress.getText().toString());
    if (StringUtils.isEmpty(info)) {
      Toast toast = Toast.makeText(this, "\u8bf7\u586b\u5199\u6536\u8d27\u4eba\u5730\u5740", Toast.LENGTH_SHORT);
      VdsAgent.showToast(toast);
      return false;
    } else {
      repairShopAddress = etOrderAddress.getText().toString();
    }

    if (quotedList.size() == 0) {
      Toast toast = Toast.makeText(this, "\u8bf7\u9009\u62e9\u914d\u4ef6", Toast.LENGTH_SHORT);
      VdsAgent.showToast(toast);
      return false;
    } else {
      for (ImmediateOrderParam.OrderAccessories orderAccessories : quotedList) {
        if (orderAccessories.getQuoted() == null || orderAccessories.getQuoted().size() == 0) {
          Toast toast = Toast.makeText(this, "\u8bf7\u6dfb\u52a0\u4ef7\u683c", Toast.LENGTH_SHORT);
          VdsAgent.showToast(toast);
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Fills the bound views from the state that onCreate and initData prepared. Fields with no value
   * keep the layout's content, and the logistics field gets a hint when there is no shipping text.
   */
  private void initView() {
    btnSubmit.setText("\u786e\u5b9a");
    btnSubmit.setLoadingText("\u786e\u8ba4\u4e2d");
    tvTitle.setText("\u5b9c\u4ee3\u6536");
    liUrgent.setVisibility(View.GONE);
    lvQuotedList.setAdapter(adapter);
    // The car picker opens at once unless a copied order or the saved state supplies the car.
    if (mCarInfo == null) {
      choseCarType();
    }
    if (mCarInfo != null) {
      setCarInfo(mCarInfo);
    }
    if (StringUtils.isNotEmpty(userMobile)) {
      etOrderPhoneNumber.setText(new StringBuilder().append(userMobile));
    }
    if (StringUtils.isNotEmpty(repairShopName)) {
      etOrderCompany.setText(repairShopName);
    }
    if (StringUtils.isNotEmpty(repairShopAddress)) {
      etOrderAddress.setText(repairShopAddress);
    }
    if (StringUtils.isNotEmpty(shippingMethod)) {
      etOrderLogisticsCompany.setText(shippingMethod);
    } else {
      etOrderLogisticsCompany.setHint("\u9009\u586b");
    }
    SoftInputUtils.hideSoftInput(etOrderPhoneNumber);
    SoftInputUtils.hideSoftInput(etOrderAddress);
    SoftInputUtils.hideSoftInput(etOrderCompany);
    SoftInputUtils.hideSoftInput(etOrderLogisticsCompany);
    // From here on subs and customs are never null, which addAccessory and the accessory delete
    // handler rely on.
    if (subs == null) {
      subs = new ArrayList<>();
    }
    if (customs == null) {
      customs = new ArrayList<>();
    }
  }

  /**
   * The current selection is passed so the picker opens with it. Its answer arrives in
   * onActivityResult as request 100 with result 200.
   */
  @OnClick(R.id.li_add_accessary)
  public void addAccessory(View view) {
    Intent intent = new Intent(this, ChoseAccessoryActivity.class);
    intent.putExtra(ADD_SUBS, subs);
    intent.putExtra(ADD_CUSTOMS, customs);
    startActivityForResult(intent, ACCESSORY_REQUEST);
  }

  /**
   * Handles two screens. The accessory picker's answer replaces subs and customs and reconciles
   * quotedList; the price screen's answer adds or replaces one quote. Any other code pair, a
   * cancelled screen among them, is ignored.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == ACCESSORY_RESULT) {
      if (requestCode == ACCESSORY_REQUEST) {
        data.getBooleanExtra("chose_accessory", false);
        subs = (ArrayList<AccessorySub>) data.getSerializableExtra("accessory_list");
        customs = (ArrayList<AccessorySub>) data.getSerializableExtra("custom_accessory");
        setAccessoryToAdapter();
      }
    } else if (resultCode == ADD_RESULT && requestCode == ADD_REQUEST) {
      ImmediateOrderParam.OrderAccessories accessory =
          (ImmediateOrderParam.OrderAccessories) data.getSerializableExtra("accessory");

      DirectOrderQuoted addQuoted =
          (DirectOrderQuoted) data.getSerializableExtra("attribute");

      // The accessory is found by equals. If it is no longer in quotedList, for example because it
      // was deleted meanwhile, the returned quote is dropped.
      int index = quotedList.indexOf(accessory);
      if (index != -1) {
        ImmediateOrderParam.OrderAccessories entity = quotedList.get(index);
        // isClickItem selects the mode: a quote row click replaces the quote at currentPosition,
        // and the add-price row appends. With two quotes and currentPosition 1, the second quote
        // is replaced.
        if (isClickItem) {
          entity.setQuotedAttribute(currentPosition, addQuoted);
        } else {
          entity.addQuotedAttribute(addQuoted);
        }
        adapter.setData(quotedList);
        adapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * Rebinds the outer adapter to quotedList whenever the screen returns, which is what draws
   * changes made by setAccessoryToAdapter and by the restore path. An empty list is handed over as
   * null.
   */
  @Override protected void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("DirectOrderInfoActivity");
    MobclickAgent.onResume(this);
    if (quotedList != null && quotedList.size() > 0) {
      adapter.setData(quotedList);
    } else {
      adapter.setData(null);
    }
    adapter.notifyDataSetChanged();
  }

  /**
   * Reconciles quotedList with subs. Each existing entry is keyed as an AccessorySub by its
   * checked flag, tag and title, and entries whose key is not in subs are removed. Then every sub
   * becomes an entity, and addAccessory skips any entity equal to one already listed, so such
   * entries keep their quotes. List [A, B] with subs [B, C] drops A, then appends C and any B not
   * equal to the one kept. Null or empty subs clear the list.
   */
  public void setAccessoryToAdapter() {
    if (subs != null && subs.size() > 0) {
      if (quotedList != null && quotedList.size() > 0) {
        try {
          List<ImmediateOrderParam.OrderAccessories> accessoriesList = new ArrayList<>();
          for (ImmediateOrderParam.OrderAccessories orderAccessories : quotedList) {
            AccessorySub accessorySub = new AccessorySub();
            accessorySub.setIsChecked(orderAccessories.isChecked());
            accessorySub.setTag(orderAccessories.getTag());
            accessorySub.setTitle(orderAccessories.getTitle());
            if (!subs.contains(accessorySub)) {
              accessoriesList.add(orderAccessories);
            }
          }
          // Removals are collected first and applied after the loop, because removing from
          // quotedList while iterating it would break the iterator.
          quotedList.removeAll(accessoriesList);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      for (AccessorySub sub : subs) {
        ImmediateOrderParam.OrderAccessories entity = new ImmediateOrderParam.OrderAccessories();
        // When the accessory id is 0, the title is sent as the id instead.
        if (sub.getAccessoryId() != 0) {
          entity.setAccessoriesId(String.valueOf(sub.getAccessoryId()));
        } else {
          entity.setAccessoriesId(sub.getTitle());
        }
        entity.setTitle(sub.getTitle());
        entity.setTag(sub.getTag());
        entity.setIsChecked(sub.isChecked());
        entity.setParent(sub.getParent());
        addAccessory(entity);
      }
    } else {
      quotedList.clear();
    }
  }

  @Override protected void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("DirectOrderInfoActivity");
    MobclickAgent.onPause(this);
  }

  /**
   * Appends only when no equal entry exists and returns whether it did. indexOf and contains both
   * use equals, so a duplicate returns false and leaves the list unchanged.
   */
  public boolean addAccessory(ImmediateOrderParam.OrderAccessories accessory) {
    return quotedList.indexOf(accessory) == -1
        && !quotedList.contains(accessory)
        && quotedList.add(accessory);
  }

  /**
   * Lists one accessory's quotes inside an outer row. quotedAccessory is the owning accessory, set
   * by AccessoriesAdapter before each rebind; clicks use it to open the price screen for that
   * accessory and to delete a quote from it.
   */
  public class QuotedListAdapter extends BaseListAdapter<DirectOrderQuoted> {

    private LayoutInflater inflater;
    private ImmediateOrderParam.OrderAccessories quotedAccessory;

    public QuotedListAdapter(Context context) {
      super(context);
      mContext = context;
      inflater = LayoutInflater.from(mContext);
    }

    @Override public View getView(final int position, View convertView, ViewGroup parent) {
      final AccessoryViewHolder viewHolder;
      if (convertView == null) {
        convertView = inflater.inflate(R.layout.item_direct_order_list, null);
        viewHolder = new AccessoryViewHolder();
        viewHolder.tvAccessoryQuality = (TextView) convertView.findViewById(R.id.tv_accessory_quality);
        viewHolder.tvAccessoryGuarantee = (TextView) convertView.findViewById(R.id.tv_accessory_guarantee);
        viewHolder.liInfo = (LinearLayout) convertView.findViewById(R.id.li_info);
        viewHolder.ivDeleteAccessory = (ImageView) convertView.findViewById(R.id.iv_delete_accessory);
        viewHolder.tvAccessoryPrice = (TextView) convertView.findViewById(R.id.tv_accessory_price);
        viewHolder.tvComments = (TextView) convertView.findViewById(R.id.tv_comments);
        viewHolder.tvAccessoryCount = (TextView) convertView.findViewById(R.id.tv_accessory_count);
        convertView.setTag(viewHolder);
      } else {
        viewHolder = (AccessoryViewHolder) convertView.getTag();
      }
      // Attribute labels need accessoryAttribute, which GetListTask fills on the worker thread.
      // While it is null, only price, count and notes are set.
      final DirectOrderQuoted entity = (DirectOrderQuoted) getItem(position);
      if (entity != null) {
        if (accessoryAttribute != null) {
          List<InitResponse.AttributeSub> levelAttributes = accessoryAttribute.getLevelAttributes();
          List<InitResponse.AttributeSub> guaranteeAttributes = accessoryAttribute.getGuaranteeAttributes();
          List<InitResponse.AttributeSub> arrivalAttribute = accessoryAttribute.getArrivalAttributes();

          InitResponse.AttributeSub level = getAttribute(levelAttributes, entity.getLevel());
          if (level != null) {
            viewHolder.tvAccessoryQuality.setText(level.getAttribute_name());
          }
          // Guarantee and arrival share one line: "G | A" with both, "G" with only a guarantee,
          // and " | A" with only an arrival.
          StringBuilder stringBuilder = new StringBuilder();
          InitResponse.AttributeSub guarantee = getAttribute(guaranteeAttributes, entity.getGuarantee());
          InitResponse.AttributeSub arrival = getAttribute(arrivalAttribute, entity.getArrival());
          if (guarantee != null) {
            stringBuilder.append(guarantee.getAttribute_name());
          }
          if (arrival != null) {
            stringBuilder.append(" | ");
            stringBuilder.append(arrival.getAttribute_name());
          }
          viewHolder.tvAccessoryGuarantee.setText(stringBuilder);
        }
        double price = entity.getPrice();
        String totalPrices = DecimalFormat.formatFloatNumber(price);
        // Each quote shows its unit price and a count such as " x 2"; the outer row shows the sum
        // of their products.
        viewHolder.tvAccessoryPrice.setText(new StringBuilder().append("\uffe5").append(totalPrices));
        viewHolder.tvAccessoryCount.setText(new StringBuilder().append(" x ").append(entity.getNumber()));
        if (StringUtils.isNotEmpty(entity.getNotes())) {
          viewHolder.tvComments.setText(new StringBuilder().append(entity.getNotes()));
          viewHolder.tvComments.setVisibility(View.VISIBLE);
        } else {
          viewHolder.tvComments.setVisibility(View.GONE);
        }
      }
      // The listeners are set anew on every bind so that a recycled row acts on the quote and
      // position it now shows.
      viewHolder.liInfo.setOnClickListener(new View.OnClickListener() {
        @Instrumented
        @Override public void onClick(View v) {
          VdsAgent.onClick(this, v);
          Intent intent = new Intent(DirectOrderInfoActivity.this, DirectOrderAddPriceActivity.class);
          intent.putExtra("accessory", quotedAccessory);
          intent.putExtra("accessory_quoted", entity);
          intent.putExtra("position", position);
          // Marks the pending result as a replacement for the quote at this position.
          isClickItem = true;
          currentPosition = position;
          startActivityForResult(intent, ADD_REQUEST);
        }
      });
      viewHolder.ivDeleteAccessory.setOnClickListener(new View.OnClickListener() {
        @Instrumented
        @Override public void onClick(View v) {
          VdsAgent.onClick(this, v);
          // Removes the quote from its owning accessory, then rebinds the outer adapter so the
          // row's total and the nested list are redrawn.
          quotedAccessory.removeQuotedAttribute(entity);
          adapter.setData(quotedList);
          adapter.notifyDataSetChanged();
        }
      });
      return convertView;
    }

    /**
     * Linear search for the first attribute whose id matches. It returns null when the list is
     * null or nothing matches, and the caller then leaves that label out.
     */
    private InitResponse.AttributeSub getAttribute(List<InitResponse.AttributeSub> attributeSubs, int id) {
      if (attributeSubs != null) {
        for (InitResponse.AttributeSub sub : attributeSubs) {
          if (sub.getAttribute_id() == id) {
            return sub;
          }
        }
      }
      return null;
    }

    private class AccessoryViewHolder {
      TextView tvAccessoryQuality;
      TextView tvAccessoryGuarantee;
      LinearLayout liInfo;
      ImageView ivDeleteAccessory;
      TextView tvAccessoryPrice;
      TextView tvComments;
      TextView tvAccessoryCount;
    }
  }

  /**
   * Draws one row for each entry of quotedList: the title, a type icon chosen by the tag, the
   * summed price or a not-priced text, and a nested QuotedListAdapter for the quotes. Each
   * inflated row keeps its own nested adapter and only points it at a new accessory on rebind.
   */
  public class AccessoriesAdapter extends BaseListAdapter<ImmediateOrderParam.OrderAccessories> {

    private LayoutInflater inflater;

    public AccessoriesAdapter(Context context) {
      super(context);
      mContext = context;
      inflater = LayoutInflater.from(mContext);
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
      final QuotationViewHolder viewHolder;
      if (convertView == null) {
        convertView = inflater.inflate(R.layout.item_accessories_quoted, null);
        viewHolder = new QuotationViewHolder();
        viewHolder.ivAccessoryType = (ImageView) convertView.findViewById(R.id.iv_accessory_type);
        viewHolder.tvAccessoryName = (TextView) convertView.findViewById(R.id.tv_accessory_name);
        viewHolder.tvAccessoryPrice = (TextView) convertView.findViewById(R.id.tv_accessory_price);
        viewHolder.lvQuotedList = (NoScrollListView) convertView.findViewById(R.id.lv_quoted_list);
        viewHolder.liAddPrice = (LinearLayout) convertView.findViewById(R.id.li_add_price);
        viewHolder.tvNotAddPrice = (TextView) convertView.findViewById(R.id.tv_not_add_price);
        viewHolder.ivDelete = (ImageView) convertView.findViewById(R.id.iv_delete);
        viewHolder.adapter = new QuotedListAdapter(mContext);
        viewHolder.lvQuotedList.setAdapter(viewHolder.adapter);
        convertView.setTag(viewHolder);
      } else {
        viewHolder = (QuotationViewHolder) convertView.getTag();
      }
      final ImmediateOrderParam.OrderAccessories quotedAccessories = (ImmediateOrderParam.OrderAccessories) getItem(position);
      if (quotedAccessories != null) {
        viewHolder.adapter.quotedAccessory = quotedAccessories;
        viewHolder.adapter.setData(quotedAccessories.getQuoted());
        viewHolder.adapter.notifyDataSetChanged();
        // The total is price times number summed over the quotes: (12.5 x 2) and (3 x 1) give 28.0
        // before formatting. With no quotes the price is hidden and the not-priced text is shown,
        // the same state that checkValid rejects.
        double totalPrice = 0;
        if ((quotedAccessories.getQuoted() != null) && (quotedAccessories.getQuoted().size() > 0)) {
          for (DirectOrderQuoted entity : quotedAccessories.getQuoted()) {
            totalPrice += entity.getPrice() * entity.getNumber();
          }
          String prices = DecimalFormat.formatFloatNumber(totalPrice);
          viewHolder.tvAccessoryPrice.setText(new StringBuilder().append("\uffe5").append(prices));
          viewHolder.tvAccessoryPrice.setVisibility(View.VISIBLE);
          viewHolder.tvNotAddPrice.setVisibility(View.GONE);
        } else {
          viewHolder.tvAccessoryPrice.setVisibility(View.GONE);
          viewHolder.tvNotAddPrice.setVisibility(View.VISIBLE);
        }
        String accessoryName = quotedAccessories.getTitle();
        viewHolder.tvAccessoryName.setText(accessoryName);
        int tag = quotedAccessories.getTag();
        // Tag 0 hides the icon; tags 1, 2 and 3 each show their own drawable.
        if (tag == 0) {
          viewHolder.ivAccessoryType.setVisibility(View.GONE);
        } else if (tag == 1) {
          viewHolder.ivAccessoryType.setImageResource(R.drawable.special_accessory);
          viewHolder.ivAccessoryType.setVisibility(View.VISIBLE);
        } else if (tag == 2) {
          viewHolder.ivAccessoryType.setImageResource(R.drawable.universally_accessory);
          viewHolder.ivAccessoryType.setVisibility(View.VISIBLE);
        } else if (tag == 3) {
          viewHolder.ivAccessoryType.setImageResource(R.drawable.customer_accessory);
          viewHolder.ivAccessoryType.setVisibility(View.VISIBLE);
        }
        viewHolder.liAddPrice.setOnClickListener(new View.OnClickListener() {
          @Instrumented
          @Override public void onClick(View v) {
            VdsAgent.onClick(this, v);
            Intent intent = new Intent(DirectOrderInfoActivity.this, DirectOrderAddPriceActivity.class);
            intent.putExtra("accessory", quotedAccessories);
            // Clears the flag so that the price screen's result is appended as a new quote.
            isClickItem = false;
            startActivityForResult(intent, ADD_REQUEST);
          }
        });
        viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
          @Instrumented
          @Override public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Deletes the accessory and then drops its key from subs, so neither the next picker
            // open nor the next setAccessoryToAdapter includes it.
            quotedList.remove(quotedAccessories);
            adapter.setData(quotedList);
            AccessoriesAdapter.this.notifyDataSetChanged();
            // The key uses the same three values that setAccessoryToAdapter matches on: tag,
            // checked flag and title.
            AccessorySub sub = new AccessorySub();
            sub.setTag(quotedAccessories.getTag());
            sub.setIsChecked(quotedAccessories.isChecked());
            sub.setTitle(quotedAccessories.getTitle());
            if (subs.contains(sub)) {
              subs.remove(sub);
              // Entries with no parent or with tag 3 are also removed from customs, but only when
              // they were found in subs.
              if (quotedAccessories.getParent() == null || quotedAccessories.getTag() == 3) {
                customs.remove(sub);
              }
            }
          }
        });
      }
      return convertView;
    }

    private class QuotationViewHolder {
      ImageView ivAccessoryType;
      TextView tvAccessoryName;
      TextView tvAccessoryPrice;
      NoScrollListView lvQuotedList;
      LinearLayout liAddPrice;
      ImageView ivDelete;
      QuotedListAdapter adapter;
      TextView tvNotAddPrice;
    }
  }

  /**
   * Each value is saved only when present, matching the null checks in onCreate. The copy flag is
   * stored only when true and read back with getBoolean, which defaults to false for a missing
   * key.
   */
  @Override protected void onSaveInstanceState(Bundle outState) {
    if (recipientCodeResponse != null) {
      outState.putSerializable(RECIPIENT_CODE_INFO, recipientCodeResponse);
    }
    if (isFromPurchase) {
      outState.putSerializable("is_copy_purchase_order", isFromPurchase);
    }
    if (orderDetailInfo != null) {
      outState.putSerializable(PURCHASE_ORDER_INFO, orderDetailInfo);
    }
    if (mCarInfo != null) {
      outState.putSerializable(CAR_INFO, mCarInfo);
    }
    if (quotedList != null && quotedList.size() > 0) {
      outState.putSerializable(QUOTED_LIST, quotedList);
    }
    if (subs != null) {
      outState.putSerializable(SUBS, subs);
    }
    if (customs != null) {
      outState.putSerializable(CUSTOMS, customs);
    }

    super.onSaveInstanceState(outState);

  }

  // Parses the cached accessory attributes on the background thread
  private class GetListTask implements Runnable {

    @Override public void run() {
      // Reads the attribute JSON stored under "attributes" and maps it with Gson onto
      // AccessoryAttribute.
      String attribute = Preference.get("attributes");
      Gson gson = new Gson();
      // The field is written on the worker thread. Rows drawn before this point lack the attribute
      // labels until they are bound again.
      accessoryAttribute = gson.fromJson(attribute, AccessoryAttribute.class);
      // Quitting the looper after this single task ends the thread, so no later task can run on
      // it.
      mAsyncTaskThread.quit();
    }
  }
}
