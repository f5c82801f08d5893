/*
 * Shows one inquiry sheet and the user's quotation for it, and lets the user create, edit or
 * cancel that quotation. onCreate calls requestQuotationDetail. GetQuotationSheetListener stores
 * the returned profile and server time, then setData fills the header views and rebuilds
 * quotedList. That one list is read and changed by the InquiryListAdapter rows, their nested
 * InquiryListDetailAdapter rows, onActivityResult and the create and update requests. The submit
 * button moves between viewing and editing through isNeedQuote and isAlreadyQuoted. Each server
 * listener either reloads the detail or repeats its request after a token refresh.
 */
package com.tormenix.accessoryshopclient.quotationDetail;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.transition.ChangeBounds;
import android.transition.Transition;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avoscloud.leanchatlib.activity.AVChatActivity;
import com.avoscloud.leanchatlib.utils.Constants;
import com.avoscloud.leanchatlib.utils.LeanChatLibCache;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.brivivia.library.common.BaseAdapterImageLoadObserver;
import com.brivivia.library.common.BaseListAdapter;
import com.brivivia.library.utils.DateUtils;
import com.brivivia.library.utils.DialogUtils;
import com.brivivia.library.utils.DisplayUtils;
import com.brivivia.library.utils.Logger;
import com.brivivia.library.utils.Preference;
import com.brivivia.library.utils.QiniuImageUtils;
import com.brivivia.library.widget.NoScrollListView;
import com.brivivia.library.widget.RoundImageView;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.basicInfo.ShopInfoActivity;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.common.BaseRecyclerViewAdapter;
import com.tormenix.accessoryshopclient.common.RefreshTokenListener;
import com.tormenix.accessoryshopclient.quotationDetail.adapter.OtherQuotedListAdapter;
import com.tormenix.accessoryshopclient.utils.SetTextColorUtils;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.accessoryshopclient.widget.ProgressButton;
import com.tormenix.briviviaClient.Domain.AccessoryAttribute;
import com.tormenix.briviviaClient.Domain.QuotedAccessory;
import com.tormenix.briviviaClient.Domain.RepairShopAccount;
import com.tormenix.briviviaClient.Domain.UserInfo;
import com.tormenix.briviviaClient.Domain.status.AccessoryTag;
import com.tormenix.briviviaClient.Domain.status.InquiryListStatus;
import com.tormenix.briviviaClient.Domain.status.ShopType;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.param.CreateQuotationSheetParam;
import com.tormenix.briviviaClient.param.PCQuotationParam;
import com.tormenix.briviviaClient.param.QuotedMerchantParam;
import com.tormenix.briviviaClient.param.UpdateQuotedParam;
import com.tormenix.briviviaClient.response.CreateQuotationResponse;
import com.tormenix.briviviaClient.response.InitResponse;
import com.tormenix.briviviaClient.response.LoginResponse;
import com.tormenix.briviviaClient.response.PCQuotationResponse;
import com.tormenix.briviviaClient.response.QuotationDetailResponse;
import com.tormenix.briviviaClient.response.QuotedMerchantResponse;
import com.tormenix.briviviaClient.response.UpdateQuotedResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Implements the permission-result callback so that the CALL_PHONE answer requested in
 * requestCallPermission comes back to onRequestPermissionsResult.
 */
public class QuotationDetailActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; any
     * other code falls through the switch and is ignored.
     */
    private static final int REQUEST_CALL_PERMISSION = 1;
    @Bind(R.id.spin_kit)
    SpinKitView spinKit;
    @Bind(R.id.li_loading)
    LinearLayout liLoading;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.li_empty)
    LinearLayout liEmpty;
    /**
     * Container that holds both the loading spinner and the empty view; isLoad shows or hides it
     * as a whole, and the field name differs from its layout id.
     */
    @Bind(R.id.li_loading_view)
    LinearLayout liEmptyView;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_accessory_name)
    TextView tvAccessoryName;
    @Bind(R.id.lv_quoted_list)
    RecyclerView lvQuotedList;
    @Bind(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;
    @Bind(R.id.iv_car_photo)
    RoundImageView ivCarPhoto;
    @Bind(R.id.iv_car_vin)
    RoundImageView ivCarVin;
    @Bind(R.id.view_parting_line)
    View viewPartingLine;
    @Bind(R.id.tv_call_him)
    TextView tvCallHim;
    @Bind(R.id.tv_send_message)
    TextView tvSendMessage;
    @Bind(R.id.tv_info)
    TextView tvInfo;
    @Bind(R.id.rl_expire_info)
    LinearLayout rlExpireInfo;
    @Bind(R.id.tv_end)
    TextView tvEnd;
    @Bind(R.id.li_end)
    LinearLayout liEnd;
    /**
     * Submit button whose text follows the view or edit mode; startProgress runs while a create or
     * update is in flight and the listeners call stopProgress.
     */
    @Bind(R.id.btn_submit)
    ProgressButton btnSubmit;
    @Bind(R.id.btn_cancel)
    Button btnCancel;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    @Bind(R.id.ci_avatar)
    CircleImageView ciAvatar;
    @Bind(R.id.tv_repair_shop_name)
    TextView tvRepairShopName;
    @Bind(R.id.tv_commercial_name)
    TextView tvCommercialName;
    @Bind(R.id.iv_order_state)
    ImageView ivOrderState;
    @Bind(R.id.tv_car_name)
    TextView tvCarName;
    @Bind(R.id.tv_car_type)
    TextView tvCarType;
    @Bind(R.id.tv_comments)
    TextView tvComments;
    @Bind(R.id.lv_add_price_list)
    NoScrollListView lvAddPriceList;
    @Bind(R.id.iv_repair_shop_avatar)
    CircleImageView ivRepairShopAvatar;
    @Bind(R.id.iv_shop_photo)
    RoundImageView ivShopPhoto;
    @Bind(R.id.tv_repair_shop)
    TextView tvRepairShop;
    @Bind(R.id.iv_invoice_certification)
    ImageView ivInvoiceCertification;
    @Bind(R.id.iv_logistics_certification)
    ImageView ivLogisticsCertification;
    @Bind(R.id.iv_real_name_certification)
    ImageView ivRealNameCertification;
    @Bind(R.id.iv_brivivia_certification)
    ImageView ivBriviviaCertification;
    @Bind(R.id.li_other)
    LinearLayout liOther;
    @Bind(R.id.li_shop_info)
    LinearLayout liShopInfo;
    @Bind(R.id.li_computer_quoted)
    LinearLayout liComputerQuoted;

    /**
     * Adapter for other merchants' quotes taken from profileEntity.getQuoted(); setCurrentTime
     * hands it the server time from each detail response.
     */
    private OtherQuotedListAdapter quotedAdapter;
    /**
     * Lookup lists for level, guarantee and arrival names, parsed by GetListTask on the background
     * thread; it can still be null when rows first render, and InquiryListDetailAdapter then
     * leaves those names unset.
     */
    private AccessoryAttribute accessoryAttribute;
    /**
     * Last detail profile from the server, null until the first response, which is why each click
     * handler checks it; it is saved in onSaveInstanceState so initView can draw it at once after
     * recreation.
     */
    private QuotationDetailResponse.ProfileEntity profileEntity;
    /**
     * Starts from the intent or saved state, then is replaced by profileEntity.getId() in setData
     * and by the id returned from a create or update; zero means no quotation exists yet.
     */
    private int quotationSheetId;
    /**
     * Number of accessories in the last detail; GetQuotedMerchantListener only warns about a late
     * quote when it is below 10.
     */
    private int accessoriesCount;
    private int inquirySheetId;
    private int repairShopId;
    /**
     * True while the user is editing prices: rows show add-price and delete controls and the next
     * submit tap sends the request. Only confirmQuote sets it; reloads, create, update and cancel
     * reset it.
     */
    private boolean isNeedQuote = false;
    /**
     * Becomes true once a non-zero sheet id is known and is never set back to false here, so after
     * the first successful create the submit button always leads towards an update.
     */
    private boolean isAlreadyQuoted = false;
    /**
     * Rows of this inquiry's accessories, each with its own nested price list.
     */
    private InquiryListAdapter adapter;
    /**
     * Inquiry creation time parsed with DateUtils.getTime; used for the "initiated at" text and
     * compared with the server time before a new quote starts.
     */
    private long inquiryTime;
    /**
     * Server time from the latest detail response; relative dates and the expired check in setData
     * are measured against it rather than the device clock.
     */
    private long currentTime;
    /**
     * One entry per accessory with its quoted prices. The field is final and this same instance is
     * handed to the adapter, so clearing it in requestQuotationDetail and refilling it in setData
     * changes what the rows show.
     */
    private final List<CreateQuotationSheetParam.QuotedAccessoriesList> quotedList = new ArrayList<>();
    private List<CreateQuotationSheetParam.QuotedAccessoriesList> accessoriesLists;
    /**
     * Tells onActivityResult whether AddPriceActivity was opened to edit an existing price (true,
     * replace at currentPosition) or to add a new one (false, append).
     */
    private boolean isClickItem = false;
    /**
     * Index inside one accessory's quoted list, not in quotedList; the accessory itself is found
     * again by indexOf in onActivityResult.
     */
    private int currentPosition;
    /**
     * onActivityResult acts only on this request code paired with RESULT_CODE.
     */
    public static int REQUEST_CODE = 200;
    public static int RESULT_CODE = 100;
    /**
     * Original image URLs in browsing order: car appearance, VIN, then accessory images. Image
     * taps pass the whole list and the tapped URL's index to ImageBrowserActivity, so entries must
     * be the unresized originals that the click handlers look up.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    /**
     * Background thread for GetListTask, created with priority 5; started in initData and quit in
     * onDestroy.
     */
    private HandlerThread mAsyncTaskThread = new HandlerThread("this", 5);
    /**
     * Kept as a field so onDestroy can remove the same listener that initData added to the
     * shared-element enter transition.
     */
    private Transition.TransitionListener mListener;

    /**
     * Bundle key under which the serialized profileEntity is saved and restored.
     */
    private static final String QUOTED_DETAIL = "quoted_detail";
    /**
     * Set by pull-to-refresh so that requestQuotationDetail hides the full-screen overlay and
     * leaves only the swipe spinner; onCreate resets it so the first load uses the overlay.
     */
    private boolean isRefresh = false;
    /**
     * Call target built in requestCallPermission and read again in onRequestPermissionsResult
     * after the user answers the permission prompt.
     */
    private UserInfo userInfo;
    /**
     * Guards the addAll of accessory images at the end of the accessory loop in setData.
     */
    private boolean isAddImages = false;

    //跳转传递的参数
    public static void actionIntent(Context context, int inquirySheetId, int quotationSheetId) {
        // These extra keys are the ones initData reads; an id that is absent reads back as 0.
        Intent intent = new Intent(context, QuotationDetailActivity.class);
        intent.putExtra("inquiry_sheet_id", inquirySheetId);
        intent.putExtra("quotation_sheet_id", quotationSheetId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before setContentView because it only reads the intent, starts the
        // background thread and builds adapters, and none of that needs views.
        initData();
        // After recreation the saved ids and profile take precedence over the intent values that
        // initData just read.
        if (savedInstanceState != null) {
            quotationSheetId = savedInstanceState.getInt("quotation_sheet_id");
            inquirySheetId = savedInstanceState.getInt("inquiry_sheet_id");
            AccessoryAttribute savedAttribute = (AccessoryAttribute) savedInstanceState.getSerializable("accessoryAttribute");
            if (savedAttribute != null) {
                accessoryAttribute = savedAttribute;
            }
            profileEntity = (QuotationDetailResponse.ProfileEntity) savedInstanceState.get(QUOTED_DETAIL);
        }
        // Views are bound before initView, which may call setData with the restored profile to
        // fill them before any network reply.
        setContentView(R.layout.activity_enquiry_detail);
        ButterKnife.bind(this);
        initView();
        isRefresh = false;
        // The response rebuilds the page even when a restored profile was already drawn.
        requestQuotationDetail(quotationSheetId, inquirySheetId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the two ids and the profile are kept; unsent price edits in quotedList are not
        // saved and are rebuilt from the server on the next load.
        outState.putInt("quotation_sheet_id", quotationSheetId);
        outState.putInt("inquiry_sheet_id", inquirySheetId);
        outState.putSerializable(QUOTED_DETAIL, profileEntity);
        super.onSaveInstanceState(outState);
    }

    private void initData() {
        // A default of 0 means no quotation sheet yet; setData and later server replies replace
        // it.
        quotationSheetId = getIntent().getIntExtra("quotation_sheet_id", 0);
        inquirySheetId = getIntent().getIntExtra("inquiry_sheet_id", 0);
        // The thread has to be started before getLooper, which gives no looper for the handler
        // until the thread is running.
        mAsyncTaskThread.start();
        Handler mAsyncHandler = new Handler(mAsyncTaskThread.getLooper());
        // GetListTask runs off the UI thread, so accessoryAttribute may only be filled after the
        // first rows are drawn.
        mAsyncHandler.post(new GetListTask());
        adapter = new InquiryListAdapter(this);
        quotedAdapter = new OtherQuotedListAdapter(this);
        // The shared-element transition is set only above API 21, and its listener only logs when
        // a transition starts.
        if (Build.VERSION.SDK_INT > 21) {
            mListener = new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {
                    Log.d("maat","testuser");
                }
                @Override
                public void onTransitionEnd(Transition transition) {

                }

                @Override
                public void onTransitionCancel(Transition transition) {

                }

                @Override
                public void onTransitionPause(Transition transition) {

                }

                @Override
                public void onTransitionResume(Transition transition) {

                }
            };
            getWindow().setSharedElementEnterTransition(new ChangeBounds());
            getWindow().getSharedElementEnterTransition().addListener(mListener);
        }
    }

    private void requestQuotationDetail(int quotationSheetId, int inquirySheetId) {
        // quotedList and imageList are emptied because setData only appends to both; without this
        // each reload would repeat every accessory and image.
        quotedList.clear();
        // Any reload leaves edit mode, so unsent price changes are dropped once the response
        // rebuilds quotedList.
        isNeedQuote = false;
        if (!isFinishing()) {
            // Pull-to-refresh keeps the content visible and relies on the swipe spinner; other
            // loads cover the page with the loading view.
            if (isRefresh) {
                isLoad(false, false);
            } else {
                isLoad(true, true);
            }
        }
        if (imageList != null) {
            imageList.clear();
        }
        // Without a logged-in user holding a non-empty token no request is sent, and the views
        // stay as set above.
        if (BriviviaCache.getsLoginUser() != null &&
                StringUtils.isNotEmpty(BriviviaCache.getsLoginUser().getToken())) {
            accessoryShopClientServiceAdapter.quotationDetail(BriviviaCache.getsLoginUser().getToken(),
                    quotationSheetId, inquirySheetId, new GetQuotationSheetListener());
        }
    }

    /**
     * Reads the attribute JSON from preferences and parses it with Gson; a missing preference
     * gives null here, which the detail rows handle by skipping the names.
     */
    private class GetListTask implements Runnable {
        @Override
        public void run() {
            String attribute = Preference.get("attributes");
            Gson gson = new Gson();
            accessoryAttribute = gson.fromJson(attribute, AccessoryAttribute.class);
        }
    }

    private void initView() {
        // A restored profile is drawn at once so the page is not blank while the first request
        // runs.
        if (profileEntity != null) {
            setData();
        }
        tvBack.setText("返回");
        btnCancel.setText("取消");
        tvAccessoryName.setVisibility(View.GONE);
        lvAddPriceList.setAdapter(adapter);
        lvQuotedList.setLayoutManager(new LinearLayoutManager(this));
        lvQuotedList.setItemAnimator(new DefaultItemAnimator());
        lvQuotedList.setAdapter(quotedAdapter);

        // The spinner travels from 20px above the top to 100px down, and a pull of 200px starts a
        // refresh.
        swipeRefreshWidget.setProgressViewOffset(true, -20, 100);
        swipeRefreshWidget.setColorSchemeResources(R.color.orange_main);
        swipeRefreshWidget.setDistanceToTriggerSync(200);
        swipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // While editing, the refresh is refused and the spinner stopped at once, since a
                // reload would discard the unsent prices.
                if (!isNeedQuote) {
                    // Puts the controls back into their view-mode state before reloading, the same
                    // way cancelQuotation does.
                    btnCancel.setVisibility(View.GONE);
                    rlExpireInfo.setVisibility(View.VISIBLE);
                    if (isAlreadyQuoted) {
                        btnSubmit.setText("修改报价");
                    } else {
                        btnSubmit.setText("开始报价");
                    }
                    liComputerQuoted.setVisibility(View.VISIBLE);
                    isRefresh = true;
                    requestQuotationDetail(quotationSheetId, inquirySheetId);
                } else {
                    swipeRefreshWidget.setRefreshing(false);
                }
            }
        });
    }

    @OnClick(R.id.tv_back)
    public void back(View v) {
        finish();
    }

    @OnClick(R.id.li_computer_quoted)
    public void pcQuotation(View v) {
        // Asks the user to confirm they are signed in to the web version, then sends pcQuotation
        // with both sheet ids; the loading overlay stays until PCQuotationListener hides it on
        // every outcome.
        DialogUtils.showConfirmCancelDialog("电脑报价", "请确认已经登录进入配件商网页版(http://shop.example)", this,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!isFinishing()) {
                            isLoad(true, true);
                        }
                        PCQuotationParam param = new PCQuotationParam();
                        param.setInquirySheetId(inquirySheetId);
                        param.setQuotationSheetId(quotationSheetId);
                        accessoryShopClientServiceAdapter.pcQuotation(BriviviaCache.getsLoginUser().getToken(),
                                param, new PCQuotationListener());
                        dialog.dismiss();
                    }
                }, false);
    }

    /**
     * 跳转到维修厂信息
     */
    @OnClick(R.id.li_shop_info)
    public void toShopInfo() {
        // repairShopId is 0 until setData has seen a repair shop, so a tap before the detail loads
        // does nothing.
        if (repairShopId != 0) {
            Intent intent = new Intent(this, ShopInfoActivity.class);
            intent.putExtra("shop_id", repairShopId);
            intent.putExtra("shop_type", ShopType.REPAIR_SHOP);
            startActivity(intent);
        }
    }

    /**
     * 浏览汽车外观
     */
    @OnClick(R.id.iv_car_photo)
    public void browserAppearance(View v) {
        // imageList holds the original URL, not the resized one shown in the thumbnail, so indexOf
        // with the original finds the right starting page.
        if (profileEntity != null) {
            if (profileEntity.getAppearance_original() != null) {
                String appearance = profileEntity.getAppearance_original();
                if (StringUtils.isNotEmpty(appearance)) {
                    Intent intent = new Intent(this, ImageBrowserActivity.class);
                    intent.putExtra("image_list", imageList);
                    intent.putExtra("image_index", imageList.indexOf(appearance));
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * 浏览汽车vin码
     */
    @OnClick(R.id.iv_car_vin)
    public void browserVin(View v) {
        // Works like the appearance image; when appearance and VIN are both present the VIN opens
        // at index 1.
        if (profileEntity != null) {
            if (profileEntity.getVin_original() != null) {
                String vin = profileEntity.getVin_original();
                if (StringUtils.isNotEmpty(vin)) {
                    Intent intent = new Intent(this, ImageBrowserActivity.class);
                    intent.putExtra("image_list", imageList);
                    intent.putExtra("image_index", imageList.indexOf(vin));
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * 进行生成报价
     */
    private void requestCreateQuoted() {
        // Nothing is sent when checkValid fails, so the user stays in edit mode and sees the
        // toast.
        if (checkValid()) {
            // Edit mode ends before the reply arrives; the listeners then reload the detail and
            // restore the button.
            isNeedQuote = false;
            btnSubmit.setLoadingText("报价中");
            btnSubmit.startProgress();
            btnCancel.setVisibility(View.GONE);
            CreateQuotationSheetParam param = new CreateQuotationSheetParam();
            param.setInquiry_sheet_id(inquirySheetId);
            // quotedList is sent whole, so accessories the user left without a price go out with
            // empty quoted lists.
            param.setQuoted_accessories(quotedList);
            accessoryShopClientServiceAdapter.createQuotationSheet(BriviviaCache.getsLoginUser().getToken(),
                    param, new GetQuotedListener());
            liComputerQuoted.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 校验报价数据是否完整
     */
    private boolean checkValid() {
        // Counts prices across all accessories, and only a total of zero fails. Example: three
        // accessories holding 0, 2 and 0 prices give a count of 2, so the quote is accepted even
        // though two accessories have none.
        boolean isValid = false;
        int count = 0;
        for (CreateQuotationSheetParam.QuotedAccessoriesList list : quotedList) {
            List<QuotedAccessory> entities = list.getQuoted();
            count += entities.size();
        }
        if (count == 0) {
            Toast.makeText(this, "请添加报价", Toast.LENGTH_SHORT).show();
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * 修改报价
     */
    private void requestUpdateQuoted() {
        // Unlike requestCreateQuoted, it runs no checkValid, so an update can carry accessories
        // with empty price lists.
        isNeedQuote = false;
        btnSubmit.setLoadingText("修改报价中");
        btnSubmit.startProgress();
        btnCancel.setVisibility(View.GONE);
        UpdateQuotedParam param = new UpdateQuotedParam();
        param.setQuotation_sheet_id(quotationSheetId);
        List<UpdateQuotedParam.QuotedAccessoriesEntity> lists = new ArrayList<>();
        // Rebuilds the request shape from quotedList: each accessory's inquiry accessory id is
        // sent as the quotation accessory id. Each price is copied into a fresh QuotedAccessory
        // holding notes, price, level, guarantee and arrival.
        for (CreateQuotationSheetParam.QuotedAccessoriesList quotedAccessoriesEntity : quotedList) {
            UpdateQuotedParam.QuotedAccessoriesEntity quoted = new UpdateQuotedParam.QuotedAccessoriesEntity();
            quoted.setQuotation_sheet_accessories_id(quotedAccessoriesEntity.getInquiry_sheet_accessories_id());
            List<QuotedAccessory> entities = quotedAccessoriesEntity.getQuoted();
            List<QuotedAccessory> quotedAccessoryList = new ArrayList<>();
            for (QuotedAccessory entity : entities) {
                QuotedAccessory quotedEntity = new QuotedAccessory();
                quotedEntity.setNotes(entity.getNotes());
                quotedEntity.setPrice(entity.getPrice());
                quotedEntity.setLevel(entity.getLevel());
                quotedEntity.setGuarantee(entity.getGuarantee());
                quotedEntity.setArrival(entity.getArrival());
                quotedAccessoryList.add(quotedEntity);
            }
            quoted.setQuoted(quotedAccessoryList);
            lists.add(quoted);
        }
        param.setQuoted_accessories(lists);
        accessoryShopClientServiceAdapter.updateQuoted(BriviviaCache.getsLoginUser().getToken(),
                param, new GetUpdateQuotedListener());
        liComputerQuoted.setVisibility(View.VISIBLE);
    }

    /**
     * 进行生成报价
     */
    @OnClick(R.id.btn_submit)
    public void startQuotation(View v) {
        // There are four cases from the two flags. While viewing, a new inquiry first asks the
        // server through requestQuotedMerchant, which may warn, and an existing quote enters edit
        // mode directly. While editing, the tap sends an update or a create depending on whether a
        // quotation exists.
        if (!isNeedQuote) {
            if (!isAlreadyQuoted) {
                requestQuotedMerchant();
            } else {
                confirmQuote();
            }
        } else {
            if (isAlreadyQuoted) {
                requestUpdateQuoted();
            } else {
                requestCreateQuoted();
            }
        }
    }

    /**
     * 请求已报价商家
     */
    private void requestQuotedMerchant() {

        // Of this reply only the server time is used, by GetQuotedMerchantListener, to decide
        // whether to warn before editing starts.
        QuotedMerchantParam param = new QuotedMerchantParam();
        param.setInquirySheetId(inquirySheetId);
        accessoryShopClientServiceAdapter.quotedMerchant(
                BriviviaCache.getsLoginUser().getToken(), param, new GetQuotedMerchantListener());
    }


    /**
     * Enters edit mode: the submit text becomes confirm and cancel appears. The expiry,
     * other-quotes and computer-quote panels are hidden, and notifyDataSetChanged makes each row
     * show its add-price control.
     */
    private void confirmQuote() {
        isNeedQuote = true;
        btnSubmit.setText("确定");
        rlExpireInfo.setVisibility(View.GONE);
        btnCancel.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        liComputerQuoted.setVisibility(View.GONE);
        liOther.setVisibility(View.GONE);
    }

    /**
     * 取消报价
     */
    @OnClick(R.id.btn_cancel)
    public void cancelQuotation(View v) {
        // An existing quotation is restored by reloading it from the server. A new one is reset
        // locally by emptying every accessory's price list, and the other-quotes panel returns
        // only if the profile has any.
        btnCancel.setVisibility(View.GONE);
        rlExpireInfo.setVisibility(View.VISIBLE);
        if (isAlreadyQuoted) {
            btnSubmit.setText("修改报价");
            requestQuotationDetail(quotationSheetId, inquirySheetId);
        } else {
            btnSubmit.setText("开始报价");
            for (CreateQuotationSheetParam.QuotedAccessoriesList list : quotedList) {
                list.removeAllQuoted();
            }
            List<QuotationDetailResponse.OtherQuoted> others = profileEntity != null ? profileEntity.getQuoted() : null;
            if (others != null && others.size() > 0) {
                liOther.setVisibility(View.VISIBLE);
            }
        }
        // Reset after the branch so that the notify below redraws the rows without edit controls.
        isNeedQuote = false;
        liComputerQuoted.setVisibility(View.VISIBLE);
        lvQuotedList.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Fills the whole page from profileEntity and rebuilds quotedList and imageList; it only
     * appends, so callers must empty those lists first, as requestQuotationDetail does.
     */
    private void setData() {
        if (profileEntity != null) {
            // A non-zero id from the server marks the inquiry as already quoted; a zero id leaves
            // the flag as it was.
            quotationSheetId = profileEntity.getId();
            if (quotationSheetId != 0) {
                isAlreadyQuoted = true;
            }
            if (isAlreadyQuoted) {
                tvTitle.setText("报价详情");
                btnSubmit.setText("修改报价");
            } else {
                tvTitle.setText("询价详情");
                btnSubmit.setText("开始报价");
            }
            String inquiryCreateTime = profileEntity.getInquirySheetCreatedAt();
            if (StringUtils.isNotEmpty(inquiryCreateTime)) {
                // The parsed time is kept for the "initiated at" line and for the late-quote
                // check; if the string is empty the previous inquiryTime stays.
                inquiryTime = DateUtils.getTime(inquiryCreateTime, "yyyy-MM-dd HH:mm:ss");
                Logger.e("test,inquiryTime:" + inquiryCreateTime);
            }
            // The avatar is requested at 90dp, converted to pixels, for both sides.
            int avatarWidth = DisplayUtils.dp2pix(this, 90);
            RepairShopAccount repairShopAccount = profileEntity.getRepair_shop_account();
            if (repairShopAccount != null) {
                String repairUrl = null;
                if (StringUtils.isNotEmpty(repairShopAccount.getAvatar())) {
                    repairUrl = QiniuImageUtils.generateTargetSizeImage(
                            repairShopAccount.getAvatar(), avatarWidth, avatarWidth);
                }
                // The view is tagged with the same URL that is given to the loader callback; when
                // there is no avatar a null URL is still passed to loadImage.
                ivRepairShopAvatar.setTag(repairUrl);
                mImageLoader.loadImage(repairUrl, mDisplayImageOptions,
                        new BaseActivityImageLoader(ivRepairShopAvatar, repairUrl));

                String repairShopAccountName = repairShopAccount.getName();
                // Formatted relative to the server time. The sentence "由 name 于 time 发起" is set
                // only when both name and time are non-empty, and SetTextColorUtils colours both
                // parts.
                String time = DateUtils.dateFormat(currentTime, inquiryTime);
                if (StringUtils.isNotEmpty(repairShopAccountName)) {
                    tvRepairShopName.setText(repairShopAccountName);
                    if (StringUtils.isNotEmpty(time)) {
                        String text = "由 " + repairShopAccountName + " 于 " + time + " 发起";
                        tvCommercialName.setText(SetTextColorUtils.setTextViewColor(this, text
                                , repairShopAccountName, time));
                    }
                }
            }
            ciAvatar.setVisibility(View.GONE);
            // The car title joins brand and series with a dash: for example, brand "A" and series
            // "B" give "A-B", and a series without a brand gives "-B".
            StringBuilder carInfo = new StringBuilder();
            if (StringUtils.isNotEmpty(profileEntity.getAutomobile_brand_title())) {
                carInfo.append(profileEntity.getAutomobile_brand_title());
            }
            if (StringUtils.isNotEmpty(profileEntity.getAutomobile_series_title())) {
                carInfo.append("-");
                carInfo.append(profileEntity.getAutomobile_series_title());
            }
            tvCarName.setText(carInfo);
            // The model title is shown only when a brand exists; otherwise the text view keeps its
            // previous content.
            if (StringUtils.isNotEmpty(profileEntity.getAutomobile_brand_title())) {
                tvCarType.setText(profileEntity.getAutomobile_model_title());
            }
            int status = profileEntity.getStatus();
            // Only an inquiry that is still underway gets the in-progress badge.
            if (status == InquiryListStatus.UNDERWAY.getStatus()) {
                ivOrderState.setImageResource(R.drawable.inquiring_tag);
                ivOrderState.setVisibility(View.VISIBLE);
            } else {
                ivOrderState.setVisibility(View.GONE);
            }
            // Car photo and VIN thumbnails are requested at 120dp square.
            int width = DisplayUtils.dp2pix(this, 120);
            String externalUrl = null;
            if (StringUtils.isNotEmpty(profileEntity.getAppearance_original())) {
                externalUrl = QiniuImageUtils.generateTargetSizeImage(
                        profileEntity.getAppearance_original(), width, width);
            }
            ivCarPhoto.setTag(externalUrl);
            mImageLoader.loadImage(externalUrl, mDisplayImageOptions,
                    new BaseActivityImageLoader(ivCarPhoto, externalUrl));
            String vinUrl = null;

            if (StringUtils.isNotEmpty(profileEntity.getVin_original())) {
                vinUrl = QiniuImageUtils.generateTargetSizeImage(
                        profileEntity.getVin_original(), width, width);
            }
            ivCarVin.setTag(vinUrl);
            mImageLoader.loadImage(vinUrl, mDisplayImageOptions,
                    new BaseActivityImageLoader(ivCarVin, vinUrl));
            // Appearance and then VIN are appended first, which fixes their order in the browser.
            if (StringUtils.isNotEmpty(profileEntity.getAppearance_original())) {
                imageList.add(profileEntity.getAppearance_original());
            }
            if (StringUtils.isNotEmpty(profileEntity.getVin_original())) {
                imageList.add(profileEntity.getVin_original());
            }
            String notes = profileEntity.getNotes();
            if (StringUtils.isNotEmpty(notes)) {
                tvComments.setVisibility(View.VISIBLE);
                tvComments.setText("询价备注:" + notes);
            } else {
                tvComments.setVisibility(View.GONE);
            }
            /**
             * 设置配件名称和报价内容
             */
            List<QuotationDetailResponse.QuotedAccessoriesEntity> list = profileEntity.getQuoted_accessories();
            // Each server accessory becomes one QuotedAccessoriesList carrying its ids, tag, title
            // and images, plus a copy of its prices mapped field by field from the response names.
            if (list != null) {
                accessoriesCount = list.size();
                List<String> images = new ArrayList<>();
                for (QuotationDetailResponse.QuotedAccessoriesEntity quotedAccessoriesEntity : list) {
                    CreateQuotationSheetParam.QuotedAccessoriesList quoted =
                            new CreateQuotationSheetParam.QuotedAccessoriesList();
                    quoted.setInquiry_sheet_accessories_id(quotedAccessoriesEntity.getInquirySheetAccessoriesId());
                    quoted.setTag(quotedAccessoriesEntity.getTag());
                    quoted.setAccessories_title(quotedAccessoriesEntity.getAccessoriesTitle());
                    quoted.setOriginalImage(quotedAccessoriesEntity.getOriginalImage());
                    quoted.setThumbnailImage(quotedAccessoriesEntity.getThumbnailImage());
                    if (images.size() > quotedList.size()) {

                    } else {
                        // Accessory images are collected in accessory order and added after the
                        // car images.
                        if (StringUtils.isNotEmpty(quotedAccessoriesEntity.getOriginalImage())) {
                            isAddImages = false;
                            images.add(quotedAccessoriesEntity.getOriginalImage());
                        }
                    }

                    List<QuotationDetailResponse.QuotedEntity> entities = quotedAccessoriesEntity.getQuoted();
                    List<QuotedAccessory> quotedAccessoryList = new ArrayList<>();
                    for (QuotationDetailResponse.QuotedEntity entity : entities) {
                        QuotedAccessory quotedEntity = new QuotedAccessory();
                        quotedEntity.setNotes(entity.getNotes());
                        quotedEntity.setPrice(entity.getPrice());
                        quotedEntity.setArrival(entity.getAccessories_arrival());
                        quotedEntity.setGuarantee(entity.getAccessories_quality_gurantee_period());
                        quotedEntity.setLevel(entity.getAccessories_level());
                        quotedAccessoryList.add(quotedEntity);
                    }
                    quoted.setQuoted(quotedAccessoryList);
                    quotedList.add(quoted);
                }
                // isAddImages is reset to false whenever an image was collected, so the collected
                // images are appended once per setData call.
                if (!isAddImages) {
                    isAddImages = true;
                    imageList.addAll(images);
                }
                // Reattaches the same quotedList so the row adapter redraws with the rebuilt
                // entries.
                adapter.setData(quotedList);
            }
            // This local list of other merchants' quotes hides the field of the same name for the
            // rest of setData; the click listener below indexes into it, not into the accessory
            // list.
            final List<QuotationDetailResponse.OtherQuoted> quotedList = profileEntity.getQuoted();
            if (quotedList != null && quotedList.size() > 0) {
                liOther.setVisibility(View.VISIBLE);
                quotedAdapter.setData(quotedList);
            } else {
                liOther.setVisibility(View.GONE);
            }
            quotedAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    QuotationDetailResponse.OtherQuoted quoted = quotedList.get(position);
                    Intent intent = new Intent(QuotationDetailActivity.this, OtherQuotedActivity.class);
                    intent.putExtra("quoted_name", quoted.getName());
                    intent.putExtra("other_quoted_id", quoted.getId());
                    startActivity(intent);
                }
            });

            // Setting repairShopId here enables toShopInfo. The shop image is requested at 80dp
            // square, and each certification badge shows only when its flag is true.
            QuotationDetailResponse.RepairShop repairShop = profileEntity.getRepair_shop();
            if (repairShop != null) {
                repairShopId = repairShop.getId();
                int shopImageWidth = DisplayUtils.dp2pix(this, 80);
                String shopImageUrl = null;
                if (StringUtils.isNotEmpty(repairShop.getOriginalImage())) {
                    shopImageUrl = QiniuImageUtils.generateTargetSizeImage(
                            repairShop.getOriginalImage(), shopImageWidth, shopImageWidth);
                }
                ivShopPhoto.setTag(shopImageUrl);
                mImageLoader.loadImage(shopImageUrl, mDisplayImageOptions,
                        new BaseActivityImageLoader(ivShopPhoto, shopImageUrl));
                tvRepairShop.setText(repairShop.getTitle());
                if (repairShop.isInvoiceCertification()) {
                    ivInvoiceCertification.setVisibility(View.VISIBLE);
                } else {
                    ivInvoiceCertification.setVisibility(View.GONE);
                }
                if (repairShop.isLogisticsCertification()) {
                    ivLogisticsCertification.setVisibility(View.VISIBLE);
                } else {
                    ivLogisticsCertification.setVisibility(View.GONE);
                }
                if (repairShop.isRealNameCertification()) {
                    ivRealNameCertification.setVisibility(View.VISIBLE);
                } else {
                    ivRealNameCertification.setVisibility(View.GONE);
                }
                if (repairShop.isBriviviaCertification()) {
                    ivBriviviaCertification.setVisibility(View.VISIBLE);
                } else {
                    ivBriviviaCertification.setVisibility(View.GONE);
                }

            }
            // Expiry is judged against the server time. If currentTime is past expireTime, the
            // submit button and countdown hide and the ended text shows; otherwise the countdown
            // with the formatted date shows. Nothing changes when the formatted date is empty.
            long expireTime = profileEntity.getInquiry_sheet_exipiry_time();
            String expireDate = DateUtils.dateFormat(currentTime, expireTime);
            if (!expireDate.isEmpty()) {
                String unfinished = "本次询价将于\n" + expireDate + "失效";
                String finished = "本次询价已于" + expireDate + " 结束";
                if (currentTime > expireTime) {
                    rlExpireInfo.setVisibility(View.GONE);
                    liEnd.setVisibility(View.VISIBLE);
                    btnSubmit.setVisibility(View.GONE);
                    tvEnd.setText(SetTextColorUtils.setFinished(this, finished, expireDate));
                } else {
                    rlExpireInfo.setVisibility(View.VISIBLE);
                    liEnd.setVisibility(View.GONE);
                    btnSubmit.setVisibility(View.VISIBLE);
                    tvInfo.setText(SetTextColorUtils.setUnFinished(this, unfinished, expireDate));
                }
            }
            // Both containers are scrolled to the top so that a reload starts from the header.
            swipeRefreshWidget.scrollTo(0, 0);
            scrollView.smoothScrollTo(0, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result from the price editor with this request code and RESULT_CODE is handled.
        if (resultCode == RESULT_CODE && requestCode == REQUEST_CODE) {
            CreateQuotationSheetParam.QuotedAccessoriesList entity =
                    (CreateQuotationSheetParam.QuotedAccessoriesList) data.getSerializableExtra("accessory");
            QuotedAccessory quotedEntity = (QuotedAccessory) data.getSerializableExtra("attribute");
            // The accessory comes back as a deserialized copy, so finding it in quotedList depends
            // on QuotedAccessoriesList.equals; if no entry matches, the result is dropped.
            int accessoryIndex = quotedList.indexOf(entity);
            if (accessoryIndex != -1) {
                CreateQuotationSheetParam.QuotedAccessoriesList accessories = quotedList.get(accessoryIndex);
                // isClickItem was set by the row that opened the editor: true replaces the price
                // at currentPosition, and false appends a new one.
                if (isClickItem) {
                    accessories.setQuotationAccessory(currentPosition, quotedEntity);
                } else {
                    accessories.addQuotationAccessory(quotedEntity);
                }
                // Handing the same list back to the adapter makes it redraw the changed prices.
                adapter.setData(quotedList);
            }
        }
    }

    /**
     * 设置加载的状态显示
     */
    private void isLoad(boolean isVisibility, boolean isLoading) {
        // (true, true) shows the spinner, (true, false) shows the empty view as used after a
        // failed load, and (false, any) hides the whole overlay.
        if (!isFinishing()) {
            if (isVisibility) {
                liEmptyView.setVisibility(View.VISIBLE);
                if (isLoading) {
                    liLoading.setVisibility(View.VISIBLE);
                    liEmpty.setVisibility(View.GONE);
                } else {
                    liLoading.setVisibility(View.GONE);
                    liEmpty.setVisibility(View.VISIBLE);
                }
            } else {
                liEmptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 询价单询单的adapter
     */
    public class InquiryListAdapter extends BaseListAdapter<CreateQuotationSheetParam.QuotedAccessoriesList> {
        /**
         * One row per accessory in quotedList; each row's nested InquiryListDetailAdapter lists
         * that accessory's prices.
         */
        private LayoutInflater inflater;

        InquiryListAdapter(Context context) {
            super(context);
            this.mContext = context;
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            QuotationViewHolder holder;
            if (convertView == null) {
                // Holder pattern: views are looked up once per inflated row and the nested adapter
                // is created along with them, so recycled rows reuse the same nested adapter.
                convertView = inflater.inflate(R.layout.item_quote_list, null);
                holder = new QuotationViewHolder();
                holder.ivCarType = (ImageView) convertView.findViewById(R.id.iv_car_type);
                holder.tvAccessoryName = (TextView) convertView.findViewById(R.id.tv_accessory_name);
                holder.ivAccessoryPhoto = (RoundImageView) convertView.findViewById(R.id.iv_accessory_photo);
                holder.lvAccessoryQualityList = (NoScrollListView) convertView.findViewById(R.id.lv_accessory_quality);
                holder.liAddPrice = (LinearLayout) convertView.findViewById(R.id.li_add_price);
                holder.line = convertView.findViewById(R.id.view_line);
                holder.detailAdapter = new InquiryListDetailAdapter(mContext);
                holder.lvAccessoryQualityList.setAdapter(holder.detailAdapter);
                convertView.setTag(holder);
            } else {
                holder = (QuotationViewHolder) convertView.getTag();
            }

            // Edit mode is read from the activity on every bind; confirmQuote and cancelQuotation
            // call notifyDataSetChanged so the rows pick up the change.
            if (isNeedQuote) {
                holder.liAddPrice.setVisibility(View.VISIBLE);
                holder.line.setVisibility(View.VISIBLE);
            } else {
                holder.liAddPrice.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
            }

            final CreateQuotationSheetParam.QuotedAccessoriesList quotedAccessories =
                    (CreateQuotationSheetParam.QuotedAccessoriesList) getItem(position);
            if (quotedAccessories != null) {
                // The nested adapter gets both the prices and the accessory that owns them, which
                // its edit and delete handlers need.
                holder.detailAdapter.setData(quotedAccessories.getQuoted());
                holder.detailAdapter.quotedAccessory = quotedAccessories;
                String accessoryName = quotedAccessories.getAccessories_title();
                holder.tvAccessoryName.setText(accessoryName);
                // The accessory tag chooses the badge: NULL hides it, and the special, universal
                // and customer tags each set their own drawable.
                int tag = quotedAccessories.getTag();
                holder.ivCarType.setVisibility(View.VISIBLE);
                if (tag == AccessoryTag.NULL.getTag()) {
                    holder.ivCarType.setVisibility(View.GONE);
                } else if (tag == AccessoryTag.SPECIAL.getTag()) {
                    holder.ivCarType.setImageResource(R.drawable.special_accessory);
                } else if (tag == AccessoryTag.UNIVERSALLY.getTag()) {
                    holder.ivCarType.setImageResource(R.drawable.universally_accessory);
                } else if (tag == AccessoryTag.CUSTOMER.getTag()) {
                    holder.ivCarType.setImageResource(R.drawable.customer_accessory);
                }
                // Accessory photos load at 80dp square; rows without an original image hide the
                // photo view.
                int urlWidth = DisplayUtils.dp2pix(QuotationDetailActivity.this, 80);
                if (StringUtils.isNotEmpty(quotedAccessories.getOriginalImage())) {
                    String imageUrl = QiniuImageUtils.generateTargetSizeImage(
                            quotedAccessories.getOriginalImage(), urlWidth, urlWidth);
                    holder.ivAccessoryPhoto.setTag(imageUrl);
                    ImageLoader.getInstance().loadImage(imageUrl, mDisplayImageOptions,
                            new BaseAdapterImageLoadObserver(holder.ivAccessoryPhoto, imageUrl));
                    holder.ivAccessoryPhoto.setVisibility(View.VISIBLE);
                } else {
                    holder.ivAccessoryPhoto.setVisibility(View.GONE);
                }
            }
            // Adding a price clears isClickItem, so onActivityResult appends the returned price to
            // this accessory.
            holder.liAddPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(QuotationDetailActivity.this,
                            AddPriceActivity.class);
                    intent.putExtra("accessory", quotedAccessories);
                    isClickItem = false;
                    startActivityForResult(intent, REQUEST_CODE);
                }
            });
            // Opens the browser at this accessory's original image within imageList, which comes
            // after the car images.
            holder.ivAccessoryPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (quotedAccessories != null) {
                        if (StringUtils.isNotEmpty(quotedAccessories.getOriginalImage())) {
                            String accessoryImage = quotedAccessories.getOriginalImage();
                            if (StringUtils.isNotEmpty(accessoryImage)) {
                                Intent intent = new Intent(QuotationDetailActivity.this, ImageBrowserActivity.class);
                                intent.putExtra("image_list", imageList);
                                intent.putExtra("image_index", imageList.indexOf(accessoryImage));
                                startActivity(intent);
                            }
                        }
                    }
                }
            });
            return convertView;
        }

        private class QuotationViewHolder {
            InquiryListDetailAdapter detailAdapter;
            LinearLayout liAddPrice;
            TextView tvAccessoryName;
            ImageView ivCarType;
            RoundImageView ivAccessoryPhoto;
            NoScrollListView lvAccessoryQualityList;
            View line;
        }
    }

    /**
     * 配件报价详情的adapter
     */
    public class InquiryListDetailAdapter extends BaseListAdapter<QuotedAccessory> {
        /**
         * Accessory that owns the listed prices; the outer row sets it on each bind, and it is
         * used to open the editor and to remove a price.
         */
        private CreateQuotationSheetParam.QuotedAccessoriesList quotedAccessory;

        private LayoutInflater inflater;

        public InquiryListDetailAdapter(Context context) {
            super(context);
            this.mContext = context;
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final AccessoryViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_quote_list_detail, null);
                viewHolder = new AccessoryViewHolder();
                viewHolder.tvAccessoryQuality = (TextView) convertView.findViewById(R.id.tv_accessory_quality);
                viewHolder.tvAccessoryGuarantee = (TextView) convertView.findViewById(R.id.tv_accessory_guarantee);
                viewHolder.liInfo = (LinearLayout) convertView.findViewById(R.id.li_info);
                viewHolder.ivDeleteAccessory = (ImageView) convertView.findViewById(R.id.iv_delete_accessory);
                viewHolder.tvAccessoryPrice = (TextView) convertView.findViewById(R.id.tv_accessory_price);
                viewHolder.tvComments = (TextView) convertView.findViewById(R.id.tv_comments);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (AccessoryViewHolder) convertView.getTag();
            }
            final QuotedAccessory entity = (QuotedAccessory) getItem(position);
            if (entity != null) {
                // Level, guarantee and arrival are ids resolved to names through the attribute
                // lists; while accessoryAttribute is null, these texts keep whatever the row
                // showed before.
                if (accessoryAttribute != null) {
                    List<InitResponse.AttributeSub> levelAttributes = accessoryAttribute.getLevelAttributes();
                    List<InitResponse.AttributeSub> guaranteeAttributes = accessoryAttribute.getGuaranteeAttributes();
                    List<InitResponse.AttributeSub> arrivalAttribute = accessoryAttribute.getArrivalAttributes();
                    InitResponse.AttributeSub level = getAttribute(levelAttributes, entity.getLevel());
                    if (level != null) {
                        viewHolder.tvAccessoryQuality.setText(level.getAttribute_name());
                    }
                    // Guarantee and arrival names are joined with " | ", giving "G | A" when both
                    // are found; when only arrival is known the text begins with the separator.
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
                // The price is formatted by DecimalFormat.formatFloatNumber and prefixed with the
                // currency sign.
                String price = com.brivivia.library.utils.DecimalFormat.formatFloatNumber(entity.getPrice());
                viewHolder.tvAccessoryPrice.setText("￥" + price);
                if (StringUtils.isNotEmpty(entity.getNotes())) {
                    viewHolder.tvComments.setText(entity.getNotes());
                    viewHolder.tvComments.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tvComments.setVisibility(View.GONE);
                }
            }
            // For an existing quotation the delete icon is hidden and the price row is not
            // clickable. Edit mode is checked next and turns both back on, so it wins when both
            // flags are true.
            if (isAlreadyQuoted) {
                viewHolder.ivDeleteAccessory.setVisibility(View.GONE);
                viewHolder.liInfo.setClickable(false);
            }
            if (isNeedQuote) {
                viewHolder.ivDeleteAccessory.setVisibility(View.VISIBLE);
                viewHolder.liInfo.setClickable(true);
                // Editing records the position inside this accessory's list and sets isClickItem,
                // so the result replaces the price instead of appending it.
                viewHolder.liInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(QuotationDetailActivity.this,
                                AddPriceActivity.class);
                        intent.putExtra("accessory", quotedAccessory);
                        intent.putExtra("accessory_quoted", entity);
                        intent.putExtra("position", position);
                        isClickItem = true;
                        currentPosition = position;
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                });
                viewHolder.ivDeleteAccessory.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the price from its accessory in place; the outer adapter is
                        // given quotedList again and notified so the nested lists redraw.
                        quotedAccessory.removeQuotationAccessory(entity);
                        adapter.setData(quotedList);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
            return convertView;
        }

        /**
         * Linear search for the first entry with the given attribute id; a null list or no match
         * returns null, which callers treat as unknown and skip.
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
            TextView tvComments;
            TextView tvAccessoryPrice;
            ImageView ivDeleteAccessory;
            LinearLayout liInfo;
        }
    }

    /**
     * 打电话的权限判断
     */
    @OnClick(R.id.tv_call_him)
    public void callHim(View v) {
        // A call is only possible after the detail has loaded, since the callee comes from the
        // profile's repair shop account.
        if (profileEntity != null) {
            requestCallPermission();
        }
    }

    /**
     * 申请拨打电话的6.0权限
     */
    private void requestCallPermission() {
        // Builds the callee from the repair shop account first, so it is ready both for an
        // immediate call and for onRequestPermissionsResult.
        List<String> permissionsList = new ArrayList<>();
        userInfo = new UserInfo();
        userInfo.setMobile(profileEntity.getRepair_shop_account().getMobile());
        userInfo.setAvatarUrl(profileEntity.getRepair_shop_account().getAvatar());
        userInfo.setUuid(profileEntity.getRepair_shop_account().getUuid());
        userInfo.setRole(ShopType.REPAIR_SHOP.getCode());
        Logger.e("requestCallPermission()--userInfo is " + userInfo);
        // Only CALL_PHONE is checked; if it is missing the system prompt is shown and the call
        // waits for the result callback.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) !=
                PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.CALL_PHONE);
        }
        if (permissionsList.size() > 0) {
            ActivityCompat.requestPermissions(this, permissionsList.toArray(
                    new String[permissionsList.size()]), REQUEST_CALL_PERMISSION);
        } else {
            // With the permission already granted the call starts now, provided the logged-in user
            // and the callee both exist.
            UserInfo self = null;
            UserInfo other = userInfo;
            if (BriviviaCache.getsLoginUser() != null){
                LoginResponse loginResponse = BriviviaCache.getsLoginUser();
                self = loginResponse.getUser();
            }
            if (self != null && other != null){
                requestCallUser(self,other);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each result is handled separately: a denial offers a dialog that leads to this app's
        // settings page, and a grant starts the call with the logged-in user. An empty result
        // array, as on an interrupted prompt, does nothing.
        switch (requestCode) {
            case REQUEST_CALL_PERMISSION: {
                //判断是否允许授权
                for (int permission : grantResults) {
                    if (permission == PackageManager.PERMISSION_DENIED) {
                        //如果权限被拒绝，弹出一个对话框去打开设置页面用户手动打开权限
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("提醒");
                        builder.setMessage("当前应用缺少必要的权限比如电话权限");
                        //设置
                        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // The settings page is opened for the package name held by
                                // LeanChatLibCache.
                                Uri uri = Uri.fromParts("package", LeanChatLibCache.getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        });
                        //取消
                        builder.setNegativeButton("取消", null);
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    } else {
                        requestCallUser(BriviviaCache.getsLoginUser().getUser(),userInfo);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page timing starts here and ends in onPause under the same page name, so both
        // strings have to stay identical.
        MobclickAgent.onPageStart("QuotationDetaioActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("QuotationDetaioActivity");
        MobclickAgent.onPause(this);
    }

    @OnClick(R.id.tv_send_message)
    public void sendMessage() {
        if (profileEntity != null) {
            // Opens a chat with the repair shop account's uuid; with an empty uuid no chat is
            // opened.
            String uuid = profileEntity.getRepair_shop_account().getUuid();
            if (StringUtils.isNotEmpty(uuid)) {
                Intent intent = new Intent(this, AVChatActivity.class);
                intent.putExtra(Constants.MEMBER_ID, uuid);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // On API 21 and above the exit goes through finishAfterTransition so the shared-element
        // transition can play back.
        if (Build.VERSION.SDK_INT >= 21) {
            finishAfterTransition();
        } else {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        // Removes the listener added in initData and stops the background thread's looper.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().getSharedElementEnterTransition().removeListener(mListener);
        }
        mAsyncTaskThread.quit();
        super.onDestroy();
    }

    /**
     * Handles the detail reply; every branch checks isFinishing so views are not touched while the
     * activity is closing.
     */
    private class GetQuotationSheetListener
            implements ControllerListener<QuotationDetailResponse> {

        @Override
        public void succeed(QuotationDetailResponse response) {
            if (!isFinishing()) {
                isLoad(false, false);
                swipeRefreshWidget.setRefreshing(false);
                // The server time is stored before setData, which formats dates and checks expiry
                // against it.
                profileEntity = response.getProfile();
                currentTime = response.getServer_time();
                quotedAdapter.setCurrentTime(currentTime);
                if (profileEntity != null) {
                    setData();
                }
            }
        }

        @Override
        public void fail(int errorCode, String message, QuotationDetailResponse response) {
            if (!isFinishing()) {
                // On failure the overlay switches to the empty view and the refresh spinner stops.
                isLoad(true, false);
                showMessageByToast(message);
                swipeRefreshWidget.setRefreshing(false);
            }
        }

        @Override
        public void occurException(Throwable exception) {
            if (!isFinishing()) {
                isLoad(true, false);
                showMessageByToast(null);
                swipeRefreshWidget.setRefreshing(false);
            }
        }

        @Override
        public void accessTokenExpire(QuotationDetailResponse response) {
        }


        @Override
        public void clientTokenExpire(QuotationDetailResponse response) {
            if (!isFinishing()) {
                // After a client token refresh the same detail request is sent again with the
                // current ids.
                refreshToken(new RefreshTokenListener(QuotationDetailActivity.this) {
                    @Override
                    public void refreshTokenSucceed(GetTokenResponse response) {
                        requestQuotationDetail(quotationSheetId, inquirySheetId);
                    }
                });
            }
        }
    }

    private class GetUpdateQuotedListener implements ControllerListener<UpdateQuotedResponse> {

        @Override
        public void succeed(UpdateQuotedResponse response) {
            if (!isFinishing()) {
                // The quotation sheet id comes from the response, and the detail reload uses it.
                // The ids are also stored in BriviviaCache.
                quotationSheetId = response.getQuotation_sheet_id();
                requestQuotationDetail(quotationSheetId, inquirySheetId);
                // The reload has already left edit mode; the flag and button text then put the
                // page into its existing-quotation state until the response redraws it.
                isAlreadyQuoted = true;
                BriviviaCache.setInquirySheetId(inquirySheetId);
                BriviviaCache.setQuotationSheetId(quotationSheetId);
                rlExpireInfo.setVisibility(View.VISIBLE);
                btnSubmit.setText("修改报价");
                btnSubmit.stopProgress();
            }
        }

        @Override
        public void fail(int errorCode, String message, UpdateQuotedResponse response) {
            // A failed update reloads the page from the server, which drops the edited prices and
            // shows the stored quotation.
            if (!isFinishing()) {
                showMessageByToast(message);
                tvInfo.setVisibility(View.VISIBLE);
                btnSubmit.setText("修改报价");
                btnSubmit.stopProgress();
                requestQuotationDetail(quotationSheetId, inquirySheetId);
            }
        }

        @Override
        public void occurException(Throwable exception) {
            if (!isFinishing()) {
                showMessageByToast(null);
                tvInfo.setVisibility(View.VISIBLE);
                btnSubmit.setText("修改报价");
                btnSubmit.stopProgress();
                requestQuotationDetail(quotationSheetId, inquirySheetId);
            }
        }

        @Override
        public void accessTokenExpire(UpdateQuotedResponse response) {
        }

        @Override
        public void clientTokenExpire(UpdateQuotedResponse response) {
            if (!isFinishing()) {
                refreshToken(new RefreshTokenListener(QuotationDetailActivity.this) {
                    @Override
                    public void refreshTokenSucceed(GetTokenResponse response) {
                        // After a token refresh the update is rebuilt from quotedList and sent
                        // again.
                        requestUpdateQuoted();
                    }
                });
            }
        }
    }

    private class GetQuotedListener implements ControllerListener<CreateQuotationResponse> {

        @Override
        public void succeed(CreateQuotationResponse response) {
            // The new sheet id is stored before the isFinishing check, so it is kept even when the
            // activity is closing.
            quotationSheetId = response.getQuotation_sheet_id();
            if (!isFinishing()) {
                requestQuotationDetail(quotationSheetId, inquirySheetId);
                // From here on the submit button leads to update requests instead of create.
                isAlreadyQuoted = true;
                BriviviaCache.setInquirySheetId(inquirySheetId);
                BriviviaCache.setQuotationSheetId(quotationSheetId);
                rlExpireInfo.setVisibility(View.VISIBLE);
                btnSubmit.setText("修改报价");
                btnSubmit.stopProgress();
            }
        }

        @Override
        public void fail(int errorCode, String message, CreateQuotationResponse response) {
            // A failed create reloads the inquiry, which also empties the unsent prices.
            if (!isFinishing()) {
                tvInfo.setVisibility(View.VISIBLE);
                btnSubmit.setText("开始报价");
                btnSubmit.stopProgress();
                showMessageByToast(message);
                requestQuotationDetail(quotationSheetId, inquirySheetId);
            }

        }

        @Override
        public void occurException(Throwable exception) {
            if (!isFinishing()) {
                tvInfo.setVisibility(View.VISIBLE);
                btnSubmit.setText("开始报价");
                btnSubmit.stopProgress();
                showMessageByToast(null);
                requestQuotationDetail(quotationSheetId, inquirySheetId);
            }
        }

        @Override
        public void accessTokenExpire(CreateQuotationResponse response) {
        }

        @Override
        public void clientTokenExpire(CreateQuotationResponse response) {
            if (!isFinishing()) {
                refreshToken(new RefreshTokenListener(QuotationDetailActivity.this) {
                    @Override
                    public void refreshTokenSucceed(GetTokenResponse response) {
                        // Retries through requestCreateQuoted, so checkValid runs again.
                        requestCreateQuoted();
                    }
                });
            }
        }
    }

    private class GetQuotedMerchantListener implements ControllerListener<QuotedMerchantResponse> {

        @Override
        public void succeed(QuotedMerchantResponse response) {
            if (!isFinishing()) {
                // If the server time is more than 1800 past inquiryTime and the inquiry has fewer
                // than 10 accessories, the user chooses between not quoting and continuing;
                // otherwise edit mode starts at once. Example: an inquiryTime of 1000 and a server
                // time of 3000 give 2000, which is over 1800, so with 3 accessories the dialog
                // appears.
                long currentTime = response.getServerTime();
                if ((currentTime - inquiryTime) > 1800L && accessoriesCount < 10) {
                    DialogUtils.showDoubleChoseDialog(QuotationDetailActivity.this,
                            "对方已询价半小时，此时报价采购率有所降低",
                            "暂不报价", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "继续报价", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    confirmQuote();
                                }
                            }, false);
                } else {
                    confirmQuote();
                }
            }
        }

        @Override
        public void fail(int errorCode, String message, QuotedMerchantResponse response) {
            if (!isFinishing()) {
                Toast.makeText(QuotationDetailActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void occurException(Throwable exception) {
            if (!isFinishing()) {
                showMessageByToast(null);
            }
        }

        @Override
        public void accessTokenExpire(QuotedMerchantResponse response) {
        }

        @Override
        public void clientTokenExpire(QuotedMerchantResponse response) {
            // The merchant check is sent again after the token refresh.
            refreshToken(new RefreshTokenListener(QuotationDetailActivity.this) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {
                    requestQuotedMerchant();
                }
            });
        }
    }

    private class PCQuotationListener implements ControllerListener<PCQuotationResponse> {

        @Override
        public void succeed(PCQuotationResponse response) {
            // Each outcome only hides the overlay shown by pcQuotation; failures also show a
            // toast.
            if (!isFinishing()) {
                isLoad(false, false);
            }
        }

        @Override
        public void fail(int errorCode, String message, PCQuotationResponse response) {
            if (!isFinishing()) {
                showMessageByToast(message);
                isLoad(false, false);
            }
        }

        @Override
        public void occurException(Throwable exception) {
            if (!isFinishing()) {
                showMessageByToast(null);
                isLoad(false, false);
            }
        }

        @Override
        public void accessTokenExpire(PCQuotationResponse response) {
        }


        @Override
        public void clientTokenExpire(PCQuotationResponse response) {
            if (!isFinishing()) {
                refreshToken(new RefreshTokenListener(QuotationDetailActivity.this) {
                    @Override
                    public void refreshTokenSucceed(GetTokenResponse response) {
                        // The retry goes through pcQuotation, so the confirmation dialog is shown
                        // again.
                        pcQuotation(liComputerQuoted);
                    }
                });
            }
        }
    }
}
