/*
 * Builds and submits a direct purchase order for a repair shop. The consignee fields are prefilled
 * from the CheckRecipientCodeResponse passed in the starting intent, and the car comes back
 * through onNewIntent from the brand picker via BriviviaCache. Chosen accessories return from
 * ChoseAccessoryActivity, and each accessory's quotes return from DirectOrderAddPriceActivity,
 * both through onActivityResult. All of these feed quotedList, the shared state that
 * AccessoriesAdapter shows as rows and each row's QuotedListAdapter shows as quote lines.
 * Submitting runs checkValid, sends an ImmediateOrderParam and opens the order detail on success,
 * while a background HandlerThread parses the cached attribute JSON used for the quote labels.
 */
package com.tormenix.accessoryshopclient.dircetOrder;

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
import com.umeng.analytics.MobclickAgent;
import com.brivivia.library.common.BaseListAdapter;
import com.brivivia.library.utils.DecimalFormat;
import com.brivivia.library.utils.HideSoftInputUtils;
import com.brivivia.library.utils.Preference;
import com.brivivia.library.widget.NoScrollListView;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.AbstractRefreshTokenListener;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.dircetOrder.carInfo.CarBrandListActivity;
import com.tormenix.accessoryshopclient.dircetOrder.choseAccessory.ChoseAccessoryActivity;
import com.tormenix.accessoryshopclient.orderList.OrderListDetailActivity;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.accessoryshopclient.widget.ProgressButton;
import com.tormenix.briviviaClient.Domain.AccessoryAttribute;
import com.tormenix.briviviaClient.Domain.AccessorySub;
import com.tormenix.briviviaClient.Domain.CarInfo;
import com.tormenix.briviviaClient.Domain.DirectOrderQuoted;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.param.AccessoryShopIsSupportLogisticParam;
import com.tormenix.briviviaClient.param.ImmediateOrderParam;
import com.tormenix.briviviaClient.response.CheckRecipientCodeResponse;
import com.tormenix.briviviaClient.response.ImmediateOrderResponse;
import com.tormenix.briviviaClient.response.InitResponse;
import com.tormenix.briviviaClient.response.SupportLogisticResponse;
import com.tormenix.briviviaClient.response.BriviviaLoginResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DirectOrderInfoActivity extends BaseActivity {
    /**
     * Request code for the accessory picker, paired with ACCESSORY_RESULT. The quote editor uses
     * ADD_REQUEST and ADD_RESULT, whose values are the same two numbers swapped, so
     * onActivityResult tells them apart by checking the result code first and the request code
     * second.
     */
    public static final int ACCESSORY_REQUEST = 100;
    public static final int ACCESSORY_RESULT = 200;
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_order_phone_number)
    EditText etOrderPhoneNumber;
    @Bind(R.id.et_order_address)
    EditText etOrderAddress;
    @Bind(R.id.view)
    View view;
    @Bind(R.id.et_order_logistics_company)
    EditText etOrderLogisticsCompany;
    @Bind(R.id.li_write_logistics_company)
    LinearLayout liWriteLogisticsCompany;
    @Bind(R.id.tv_add_accessory)
    TextView tvAddAccessory;
    @Bind(R.id.li_add_accessary)
    LinearLayout liAddAccessary;
    @Bind(R.id.lv_quoted_list)
    NoScrollListView lvQuotedList;
    @Bind(R.id.btn_submit)
    ProgressButton btnSubmit;
    @Bind(R.id.tv_chose_car_type)
    TextView tvChoseCarType;
    @Bind(R.id.re_chose_car_info)
    RelativeLayout reChoseCarInfo;
    @Bind(R.id.et_order_company)
    EditText etOrderCompany;

    private CarInfo mCarInfo;
    private int brandId;
    private String brandName;
    private int markerId;
    private String markerName;

    /**
     * Shipping method sent with the order. It starts at 2, and only IsSupportLogisticListener
     * changes it: to 1 on success, or back to 2 on failure.
     */
    private int deliveryTag = 2;
    /**
     * The order lines being built. Each entry carries its own list of quotes, and both adapters
     * read and edit this list directly.
     */
    private ArrayList<ImmediateOrderParam.OrderAccessories> quotedList = new ArrayList<>();
    private AccessoriesAdapter adapter;
    /**
     * Current selection exchanged with ChoseAccessoryActivity. subs decides which lines exist in
     * quotedList, while customs is only passed along and trimmed on delete.
     */
    private ArrayList<AccessorySub> subs;
    private ArrayList<AccessorySub> customs;
    private boolean isChoseAccessory;
    private boolean isAccessoryMenu;
    public static final String ADD_SUBS = "add_subs";
    public static final String ADD_CUSTOMS = "add_customs";
    public static int ADD_REQUEST = 200;
    public static int ADD_RESULT = 100;
    private Handler mAsyncHandler;


    private CheckRecipientCodeResponse recipientCodeResponse;
    private CheckRecipientCodeResponse.RepairShop repairShop;
    private AccessoryAttribute accessoryAttribute;
    private String repairShopName;
    private long userMobile;
    private String repairShopAddress;
    /**
     * Set by the row click handlers just before DirectOrderAddPriceActivity opens: true together
     * with currentPosition when an existing quote is tapped, false when a new one is added. It is
     * read when the editor's result returns.
     */
    private boolean isClickItem = false;
    private int currentPosition;
    private HandlerThread mAsyncTaskThread = new HandlerThread("this", 5);
    private static String RECIPIENT_CODE_INFO = "recipient_code_response";
    private static String CAR_INFO = "car_info";
    private static String QUOTED_LIST = "quoted_list";
    private static String SUBS = "subs";
    private static String CUSTOMS = "customs";

    /**
     * Saved values are restored before initData, setContentView, binding and initView, because
     * initView reads mCarInfo and subs to fill the screen and binding must come before any use of
     * the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            CheckRecipientCodeResponse response = (CheckRecipientCodeResponse) savedInstanceState.getSerializable(RECIPIENT_CODE_INFO);
            if (recipientCodeResponse != null) {
                recipientCodeResponse = response;
            }
            CarInfo carInfo = (CarInfo) savedInstanceState.getSerializable(CAR_INFO);
            if (carInfo != null) {
                mCarInfo = carInfo;
            }
            // The restored lists replace the field values directly; onSaveInstanceState writes
            // these keys.
            quotedList = (ArrayList<ImmediateOrderParam.OrderAccessories>) savedInstanceState.getSerializable(QUOTED_LIST);
            subs = (ArrayList<AccessorySub>) savedInstanceState.getSerializable(SUBS);
            customs = (ArrayList<AccessorySub>) savedInstanceState.getSerializable(CUSTOMS);
        }
        initData();
        setContentView(R.layout.activity_dircet_order_info);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Handles two kinds of return to this existing instance: a car choice and an accessory list.
     * For a car, a brand id of 0 shows only the brand name; otherwise the label is brand-maker, so
     * brand Foo and maker Bar give Foo-Bar. The ids and names are kept for requestDirectOrder.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // Set when the car brand picker comes back here. The chosen car is read from BriviviaCache,
        // not from the intent.
        boolean isFromChooseModel = intent.getBooleanExtra("extra_set_car_info", false);
        if (isFromChooseModel) {
            mCarInfo = BriviviaCache.getCarInfo();
            StringBuilder carModelStr = new StringBuilder();
            if (mCarInfo.getCarBrand().getId() == 0) {
                tvChoseCarType.setText(mCarInfo.getCarBrand().getName());
            } else {
                carModelStr.append(mCarInfo.getCarBrand().getName()).append("-").append(mCarInfo.getCarMaker().getName());
                tvChoseCarType.setText(carModelStr);
            }
            brandId = mCarInfo.getCarBrand().getId();
            brandName = mCarInfo.getCarBrand().getName();
            markerId = mCarInfo.getCarMaker().getId();
            markerName = mCarInfo.getCarMaker().getName();
        }
        // The accessory menu path delivers subs and customs in the intent instead of through
        // onActivityResult, then rebuilds quotedList the same way.
        isAccessoryMenu = intent.getBooleanExtra("accessory_menu", false);
        if (isAccessoryMenu) {
            subs = (ArrayList<AccessorySub>) intent.getSerializableExtra("subs_list");
            customs = (ArrayList<AccessorySub>) intent.getSerializableExtra("customs_list");
            setAccessoryToAdapter();
        }
        super.onNewIntent(intent);
    }


    /**
     * Reads the recipient response from the starting intent and copies the shop name, user mobile
     * and shop address into fields. initView shows these fields, and checkValid later overwrites
     * them with the edited text.
     */
    private void initData() {
        recipientCodeResponse = (CheckRecipientCodeResponse) getIntent().getSerializableExtra("direct_order_info");
        if (recipientCodeResponse != null) {
            repairShop = recipientCodeResponse.getRepairShop();
            repairShopName = repairShop.getName();
            userMobile = recipientCodeResponse.getUser().getMobile();
            repairShopAddress = repairShop.getAddress();
        }

        // The thread must be started before getLooper, which waits until the thread's looper
        // exists. The Handler then runs GetListTask off the main thread.
        mAsyncTaskThread.start();
        mAsyncHandler = new Handler(mAsyncTaskThread.getLooper());
        mAsyncHandler.post(new GetListTask());
        adapter = new AccessoriesAdapter(this);
    }

    /**
     * Opens the brand picker with a plain startActivity. The result does not come back here; it
     * arrives through onNewIntent, with the car stored in BriviviaCache.
     */
    @OnClick(R.id.re_chose_car_info)
    public void choseCarType() {
        Intent intent = new Intent(this, CarBrandListActivity.class);
        startActivity(intent);
    }

    /**
     * Asks the server whether the repair shop supports logistics. The answer only sets deliveryTag
     * through IsSupportLogisticListener, which also refreshes the token and repeats this call when
     * the client token has expired.
     */
    private void requestIsSupportLogistic() {
        AccessoryShopIsSupportLogisticParam param = new AccessoryShopIsSupportLogisticParam();
        param.setRepairShopId(repairShop.getId());
        accessoryShopClientServiceAdapter.requestIsSupportLogistic(BriviviaCache.getsLoginUser().getToken(), param, new IsSupportLogisticListener());
    }

    @OnClick(R.id.btn_submit)
    public void submitDirectOrder(View view) {
        requestDirectOrder();
    }

    /**
     * Sends the order only when checkValid passes. The button is put into its busy state first,
     * and the listener restores it on failure or error. Because checkValid also copies the edited
     * name, phone and address into fields, those are the values the order carries.
     */
    private void requestDirectOrder() {
        if (checkValid()) {
            btnSubmit.setText("确认中");
            btnSubmit.clickable(true, ProgressButton.Flag.LEFT.flag);

            ImmediateOrderParam param = new ImmediateOrderParam();

            // Without a chosen car, the brand, series and title are left unset. A brand id of 0
            // gets a fixed title; otherwise the title joins the brand and maker names, so
            // brandName A and markerName B give A-B.
            if (mCarInfo != null) {
                param.setBrandId(brandId);
                param.setSeriesId(markerId);

                String title;
                if (brandId == 0) {
                    title = "通用车型";
                } else {
                    title = brandName + "-" + markerName;
                }
                param.setTitle(title);

            }
            param.setRecipientCode(recipientCodeResponse.getRecipientCode());
            param.setConsignee(repairShopName);
            param.setMobile(userMobile);
            param.setAddress(repairShopAddress);
            param.setWay(etOrderLogisticsCompany.getText().toString());
            param.setShippingMethod(deliveryTag);
            param.setOrderAccessories(quotedList);
            accessoryShopClientServiceAdapter.immediateOrder(BriviviaCache.getsLoginUser().getToken(), param, new DirectOrderListener());
        }
    }

    /**
     * Checks the form in a fixed order and stops at the first problem with a toast: car type text,
     * consignee name, phone number, address, then accessories. Checks that pass have side effects:
     * the untrimmed name and address text and the parsed phone replace repairShopName,
     * repairShopAddress and userMobile.
     */
    private boolean checkValid() {
        boolean isValid = false;
        if (TextUtils.isEmpty(tvChoseCarType.getText())) {
            Toast.makeText(this, "请选择车型", Toast.LENGTH_SHORT).show();
        } else {
            String info = StringUtils.trimToEmpty(etOrderCompany.getText().toString());
            if (StringUtils.isEmpty(info)) {
                Toast.makeText(this, "请填写收货人联系信息", Toast.LENGTH_SHORT).show();
            } else {
                repairShopName = etOrderCompany.getText().toString();
                // The phone must parse as a long after trimming. For example, " 12345 " passes,
                // while an empty field or one with spaces or dashes inside throws and is reported
                // as missing.
                String s = StringUtils.trimToEmpty(etOrderPhoneNumber.getText().toString());
                long number;
                try {
                    number = Long.parseLong(s);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "请填写电话号码", Toast.LENGTH_SHORT).show();
                    return isValid;
                }
                userMobile = number;

                String address = StringUtils.trimToEmpty(etOrderAddress.getText().toString());
                if (StringUtils.isEmpty(address)) {
                    Toast.makeText(this, "请填写收货人地址", Toast.LENGTH_SHORT).show();
                } else {
                    repairShopAddress = etOrderAddress.getText().toString();
                    // An empty list fails, and so does any line without at least one quote, for
                    // example two lines where the second has an empty quote list.
                    if (quotedList.size() != 0) {
                        for (ImmediateOrderParam.OrderAccessories orderAccessories : quotedList) {
                            if (orderAccessories.getQuoted() == null || orderAccessories.getQuoted().size() == 0) {
                                Toast.makeText(this, "请添加价格", Toast.LENGTH_SHORT).show();
                                return isValid;
                            }
                        }
                        isValid = true;
                    } else {
                        Toast.makeText(this, "请选择配件", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
        return isValid;
    }


    /**
     * Fills the contact fields only when a recipient response was given, attaches the list
     * adapter, and opens the car picker right away through choseCarType. subs and customs default
     * to empty lists here, so the picker and the delete handler start with lists rather than null.
     * A restored mCarInfo is shown with the same label rule as in onNewIntent.
     */
    private void initView() {

        if (recipientCodeResponse != null) {
            etOrderPhoneNumber.setText(new StringBuilder().append(userMobile));
            etOrderCompany.setText(repairShopName);
            etOrderAddress.setText(repairShopAddress);
        }

        HideSoftInputUtils.hideSoftInput(etOrderPhoneNumber
        );
        HideSoftInputUtils.hideSoftInput(etOrderAddress
        );
        HideSoftInputUtils.hideSoftInput(etOrderCompany
        );
        HideSoftInputUtils.hideSoftInput(etOrderLogisticsCompany
        );

        lvQuotedList.setAdapter(adapter);

        btnSubmit.setText("确定");
        tvTitle.setText("直发采购单");

        choseCarType();
        if (subs == null) {
            subs = new ArrayList<>();
        }
        if (customs == null) {
            customs = new ArrayList<>();
        }

        if (mCarInfo != null) {
            StringBuilder carModelStr = new StringBuilder();
            if (mCarInfo.getCarBrand().getId() == 0) {
                tvChoseCarType.setText(mCarInfo.getCarBrand().getName());
            } else {
                carModelStr.append(mCarInfo.getCarBrand().getName()).append("-").append(mCarInfo.getCarMaker().getName());
                tvChoseCarType.setText(carModelStr);
            }
            brandId = mCarInfo.getCarBrand().getId();
            brandName = mCarInfo.getCarBrand().getName();
            markerId = mCarInfo.getCarMaker().getId();
            markerName = mCarInfo.getCarMaker().getName();
        }
    }


    /**
     * Hands the current subs and customs to the picker so it can show what is already chosen. The
     * reply comes back to onActivityResult under ACCESSORY_REQUEST.
     */
    @OnClick(R.id.li_add_accessary)
    public void addAccessory(View view) {
        Intent intent = new Intent(this, ChoseAccessoryActivity.class);
        intent.putExtra(ADD_SUBS, subs);
        intent.putExtra(ADD_CUSTOMS, customs);
        startActivityForResult(intent, ACCESSORY_REQUEST);
    }


    /**
     * Routes the two child results. An accessory picker result replaces subs and customs and
     * rebuilds quotedList. A quote editor result is matched to a line with indexOf, so it depends
     * on OrderAccessories.equals, and it is dropped when no line matches.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == ACCESSORY_RESULT) {
            if (requestCode == ACCESSORY_REQUEST) {
                isChoseAccessory = data.getBooleanExtra("chose_accessory", false);
                subs = (ArrayList<AccessorySub>) data.getSerializableExtra("accessory_list");
                customs = (ArrayList<AccessorySub>) data.getSerializableExtra("custom_accessory");
                setAccessoryToAdapter();
            }
        } else if (resultCode == ADD_RESULT) {
            if (requestCode == ADD_REQUEST) {
                ImmediateOrderParam.OrderAccessories accessory = (ImmediateOrderParam.OrderAccessories) data.getSerializableExtra("accessory");
                DirectOrderQuoted addQuoted = (DirectOrderQuoted) data.getSerializableExtra("attribute");
                int index = quotedList.indexOf(accessory);
                if (index != -1) {
                    ImmediateOrderParam.OrderAccessories entity = quotedList.get(index);
                    // A tapped existing quote is replaced at currentPosition; otherwise the new
                    // quote is appended to that line.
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
    }

    /**
     * Refreshes the list each time the screen returns. An empty quotedList is passed to the
     * adapter as null rather than as the empty list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("DirectOrderInfoActivity");
        MobclickAgent.onResume(this);
        if (quotedList.size() > 0) {
            adapter.setData(quotedList);
        } else {
            adapter.setData(null);
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Turns subs into quotedList without losing the quotes on lines that stay selected. First it
     * removes lines whose tag, checked flag and title no longer match any entry of subs; then it
     * offers one line per sub to addAccessory, which skips lines already present. For example,
     * with lines A (quoted) and B and subs A and C, B is removed, A keeps its quotes when equals
     * matches the rebuilt A, and C is appended. Null or empty subs clear every line.
     */
    public void setAccessoryToAdapter() {
        if (subs != null && subs.size() > 0) {
            if (quotedList != null && quotedList.size() > 0) {
                try {
                    List<ImmediateOrderParam.OrderAccessories> accessoriesList = new ArrayList<>();
                    for (ImmediateOrderParam.OrderAccessories orderAccessories : quotedList) {
                        // A temporary AccessorySub with the same three values serves as the lookup
                        // key, since subs holds AccessorySub and not order lines.
                        AccessorySub accessorySub = new AccessorySub();
                        accessorySub.setIsChecked(orderAccessories.isChecked());
                        accessorySub.setTag(orderAccessories.getTag());
                        accessorySub.setTitle(orderAccessories.getTitle());
                        if (!subs.contains(accessorySub))
                            accessoriesList.add(orderAccessories);
                    }
                    // Removals are collected first and done after the loop, because removing
                    // inside the for-each would throw ConcurrentModificationException.
                    quotedList.removeAll(accessoriesList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            for (AccessorySub sub : subs) {
                ImmediateOrderParam.OrderAccessories entity = new ImmediateOrderParam.OrderAccessories();
                // An id of 0 falls back to the title as the accessories id, so an entry with id 0
                // titled X is sent with id X.
                if (sub.getId() != 0) {
                    entity.setAccessoriesId(String.valueOf(sub.getId()));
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

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DirectOrderInfoActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Quits the background thread's looper so the thread ends with the screen.
     */
    @Override
    protected void onDestroy() {
        mAsyncTaskThread.quit();
        super.onDestroy();
    }

    /**
     * Appends the line only when no equal line is present, and returns whether it was added. A
     * duplicate returns false and leaves the existing line and its quotes untouched.
     */
    public boolean addAccessory(ImmediateOrderParam.OrderAccessories accessory) {
        boolean isAdd = false;
        if (quotedList.indexOf(accessory) == -1 && !quotedList.contains(accessory)) {
            isAdd = quotedList.add(accessory);
        }
        return isAdd;
    }

    /**
     * Saves the recipient response, car, order lines and both selections under the keys that
     * onCreate restores from.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(RECIPIENT_CODE_INFO, recipientCodeResponse);
        outState.putSerializable(CAR_INFO, mCarInfo);
        outState.putSerializable(QUOTED_LIST, quotedList);
        outState.putSerializable(SUBS, subs);
        outState.putSerializable(CUSTOMS, customs);
        super.onSaveInstanceState(outState);
    }


    /**
     * Shows one row per order line. Each row has its nested list of quotes, a price total, and
     * delete and add-price actions.
     */
    public class AccessoriesAdapter extends BaseListAdapter<ImmediateOrderParam.OrderAccessories> {
        private LayoutInflater inflater;

        public AccessoriesAdapter(Context context) {
            super(context);
            mContext = context;
            inflater = LayoutInflater.from(mContext);

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            QuotationViewHolder viewHolder;
            // A new row gets its own QuotedListAdapter stored in the holder, so a recycled row
            // reuses its nested adapter and only swaps its data.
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
                // The nested adapter keeps the parent line so its edit and delete handlers know
                // which line a quote belongs to.
                viewHolder.adapter.quotedAccessory = quotedAccessories;
                viewHolder.adapter.setData(quotedAccessories.getQuoted());
                viewHolder.adapter.notifyDataSetChanged();
                // The total is the sum of price times number over the quotes: 12.5 x 2 and 3.0 x 1
                // give 28.0. With no quotes, the price is hidden and the not-priced label is
                // shown.
                double totalPrice = 0.00;
                if (quotedAccessories.getQuoted() != null && quotedAccessories.getQuoted().size() > 0) {
                    for (DirectOrderQuoted entity : quotedAccessories.getQuoted()) {
                        totalPrice += entity.getPrice() * entity.getNumber();
                    }
                    String prices = DecimalFormat.formatFloatNumber(totalPrice);
                    viewHolder.tvAccessoryPrice.setText(new StringBuilder().append("￥").append(prices));
                    viewHolder.tvAccessoryPrice.setVisibility(View.VISIBLE);
                    viewHolder.tvNotAddPrice.setVisibility(View.GONE);
                } else {
                    viewHolder.tvAccessoryPrice.setVisibility(View.GONE);
                    viewHolder.tvNotAddPrice.setVisibility(View.VISIBLE);
                }
                String accessoryName = quotedAccessories.getTitle();
                viewHolder.tvAccessoryName.setText(accessoryName);
                int tag = quotedAccessories.getTag();
                // The tag picks the type icon: 0 hides it, and 1 to 3 each show one of three
                // drawables.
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


                // Listeners are set on every call, because otherwise a recycled row would act on
                // the line it showed before. Adding a price clears isClickItem so the result is
                // appended.
                viewHolder.liAddPrice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(DirectOrderInfoActivity.this, DirectOrderAddPriceActivity.class);
                        intent.putExtra("accessory", quotedAccessories);
                        isClickItem = false;
                        startActivityForResult(intent, ADD_REQUEST);
                    }
                });

                viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deleting a line also takes it out of the selection, matched by equals on
                        // a key built from tag, checked flag and title, so the picker no longer
                        // shows it as chosen. customs is trimmed too when the line has no parent
                        // or has tag 3.
                        quotedList.remove(quotedAccessories);
                        adapter.setData(quotedList);
                        notifyDataSetChanged();
                        AccessorySub sub = new AccessorySub();
                        sub.setTag(quotedAccessories.getTag());
                        sub.setIsChecked(quotedAccessories.isChecked());
                        sub.setTitle(quotedAccessories.getTitle());
                        if (subs.contains(sub)) {
                            subs.remove(sub);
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
            TextView tvNotAddPrice;
            ImageView ivDelete;
            QuotedListAdapter adapter;
        }
    }


    /**
     * Shows the quotes of one order line. AccessoriesAdapter sets quotedAccessory before setData,
     * and edits go back through DirectOrderAddPriceActivity.
     */
    public class QuotedListAdapter extends BaseListAdapter<DirectOrderQuoted> {

        private LayoutInflater inflater;
        private ImmediateOrderParam.OrderAccessories quotedAccessory;

        public QuotedListAdapter(Context context) {
            super(context);
            mContext = context;
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            AccessoryViewHolder viewHolder;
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
            final DirectOrderQuoted entity = (DirectOrderQuoted) getItem(position);
            if (entity != null) {
                // The labels need the attribute table parsed by GetListTask; until it is set, the
                // quality and guarantee texts are not touched.
                if (accessoryAttribute != null) {
                    List<InitResponse.AttributeSub> levelAttributes = accessoryAttribute.getLevelAttributes();
                    List<InitResponse.AttributeSub> guaranteeAttributes = accessoryAttribute.getGuaranteeAttributes();
                    List<InitResponse.AttributeSub> arrivalAttribute = accessoryAttribute.getArrivalAttributes();
                    InitResponse.AttributeSub level = getAttribute(levelAttributes, entity.getLevel());
                    if (level != null) {
                        viewHolder.tvAccessoryQuality.setText(level.getAttribute_name());
                    }
                    // The guarantee and arrival names are joined with a bar, so X and Y give "X |
                    // Y", and a missing guarantee gives " | Y".
                    StringBuilder stringBuilder = new StringBuilder();
                    InitResponse.AttributeSub guarantee = getAttribute(guaranteeAttributes, entity.getGuarantee());
                    InitResponse.AttributeSub arrival = getAttribute(arrivalAttribute, entity.getArrival());
                    if (guarantee != null) {
                        stringBuilder.append(guarantee.getAttribute_name());
                    }
                    if (arrival != null) {
                        stringBuilder.append(" | ").append(arrival.getAttribute_name());
                    }
                    viewHolder.tvAccessoryGuarantee.setText(stringBuilder);
                }
                double price = entity.getPrice();
                String totalPrices = DecimalFormat.formatFloatNumber(price);
                viewHolder.tvAccessoryPrice.setText(new StringBuilder().append("￥").append(totalPrices));
                viewHolder.tvAccessoryCount.setText(new StringBuilder().append(" x ").append(entity.getNumber()));

                if (StringUtils.isNotEmpty(entity.getNotes())) {
                    viewHolder.tvComments.setText(new StringBuilder().append(entity.getNotes()));
                    viewHolder.tvComments.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tvComments.setVisibility(View.GONE);
                }

            }
            // Tapping a quote opens the editor with the line, the quote and its position. It also
            // marks the click so that onActivityResult replaces that position instead of
            // appending.
            viewHolder.liInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DirectOrderInfoActivity.this, DirectOrderAddPriceActivity.class);
                    intent.putExtra("accessory", quotedAccessory);
                    intent.putExtra("accessory_quoted", entity);
                    intent.putExtra("position", position);
                    isClickItem = true;
                    currentPosition = position;
                    startActivityForResult(intent, ADD_REQUEST);
                }
            });

            viewHolder.ivDeleteAccessory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing a quote changes its line in place, so the outer adapter is
                    // refreshed to recompute the row total and redraw the nested list.
                    quotedAccessory.removeQuotedAttribute(entity);
                    adapter.setData(quotedList);
                    adapter.notifyDataSetChanged();
                }
            });

            return convertView;
        }

        private class AccessoryViewHolder {
            TextView tvAccessoryQuality;
            TextView tvAccessoryGuarantee;
            ImageView ivDeleteAccessory;
            TextView tvAccessoryPrice;
            LinearLayout liInfo;
            TextView tvComments;
            TextView tvAccessoryCount;
        }

        /**
         * Linear search for the first attribute with the given id. It returns null for a null list
         * or when nothing matches.
         */
        private InitResponse.AttributeSub getAttribute(List<InitResponse.AttributeSub> attributeSubs, int id) {
            InitResponse.AttributeSub attributeSub = null;
            if (attributeSubs != null) {
                for (InitResponse.AttributeSub attributeSub1 : attributeSubs) {
                    if (attributeSub1.getAttribute_id() == id) {
                        attributeSub = attributeSub1;
                        break;
                    }
                }
            }
            return attributeSub;
        }
    }

    /**
     * Handles the order submission reply. Every callback that touches views checks isFinishing
     * first.
     */
    private class DirectOrderListener implements ControllerListener<ImmediateOrderResponse> {
        @Override
        public void succeed(ImmediateOrderResponse response) {
            // On success, the new order's id opens the detail screen and this screen closes.
            if (!isFinishing()) {
                Intent intent = new Intent(DirectOrderInfoActivity.this, OrderListDetailActivity.class);
                intent.putExtra("order_id", response.getOrder_id());
                startActivity(intent);
                finish();
            }
        }

        @Override
        public void fail(int code, String message, ImmediateOrderResponse response) {
            if (!isFinishing()) {
                // Failure and exceptions take the button out of its busy state so the user can
                // submit again.
                btnSubmit.setText("确认");
                btnSubmit.clickable(false, ProgressButton.Flag.NULL.flag);
                showMessageByToast(message);
            }

        }

        @Override
        public void occurException(Throwable exception) {
            if (!isFinishing()) {
                btnSubmit.setText("确认");
                btnSubmit.clickable(false, ProgressButton.Flag.NULL.flag);
                showMessageByToast(null);
            }

        }

        @Override
        public void accessTokenExpire(ImmediateOrderResponse response) {

        }

        @Override
        public void clientTokenExpire(ImmediateOrderResponse response) {
            if (!isFinishing()) {
                // After a token refresh, the whole submit is repeated, including checkValid.
                requestRefreshToken(new AbstractRefreshTokenListener(DirectOrderInfoActivity.this) {
                    @Override
                    public void refreshTokenSucceed(BriviviaLoginResponse response) {
                        requestDirectOrder();
                    }
                });
            }
        }
    }

    /**
     * Maps the logistics support reply onto deliveryTag; an exception leaves it unchanged.
     */
    private class IsSupportLogisticListener implements ControllerListener<SupportLogisticResponse> {

        @Override
        public void succeed(SupportLogisticResponse response) {
            deliveryTag = 1;
        }

        @Override
        public void fail(int code, String message, SupportLogisticResponse response) {
            deliveryTag = 2;
        }

        @Override
        public void occurException(Throwable exception) {
        }

        @Override
        public void accessTokenExpire(SupportLogisticResponse response) {

        }

        @Override
        public void clientTokenExpire(SupportLogisticResponse response) {
            requestRefreshToken(new AbstractRefreshTokenListener(DirectOrderInfoActivity.this) {
                @Override
                public void refreshTokenSucceed(BriviviaLoginResponse response) {
                    requestIsSupportLogistic();
                }
            });
        }
    }

    /**
     * Runs on mAsyncTaskThread. It reads the attribute JSON stored under "attributes" in
     * Preference and parses it with Gson into accessoryAttribute, which QuotedListAdapter reads
     * while drawing. If the stored string is null, Gson returns null and the labels stay unset.
     */
    private class GetListTask implements Runnable {

        @Override
        public void run() {
            String attribute = Preference.get("attributes");
            Gson gson = new Gson();
            accessoryAttribute = gson.fromJson(attribute, AccessoryAttribute.class);
        }
    }
}
