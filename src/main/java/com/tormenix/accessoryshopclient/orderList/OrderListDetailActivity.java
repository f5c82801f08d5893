/*
 * Shows one purchase order to an accessory-shop user and lets the owning account ship, suspend or
 * close it. onCreate reads the order id and starts a background thread that parses cached
 * attribute and evaluation JSON; onResume and pull-to-refresh fetch the order, and
 * GetOrderDetailListener stores the profile and calls setData, which fills the views and sets the
 * fields that the click handlers and messageNotify read. Shipping runs from btnSubmit through a
 * chooser, permission checks and onActivityResult into saveImage, whose worker thread writes a
 * JPEG and wakes mHandler to upload it. Suspend and close submit a reason picked in a popup.
 */
package com.tormenix.accessoryshopclient.orderList;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avoscloud.leanchatlib.utils.LeanChatLibCache;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.brivivia.library.common.BaseListAdapter;
import com.brivivia.library.utils.DateUtils;
import com.brivivia.library.utils.DecimalFormat;
import com.brivivia.library.utils.DialogUtils;
import com.brivivia.library.utils.DisplayUtils;
import com.brivivia.library.utils.FileUtils;
import com.brivivia.library.utils.ImageUtils;
import com.brivivia.library.utils.Preference;
import com.brivivia.library.utils.QiniuImageUtils;
import com.brivivia.library.widget.NoScrollListView;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.common.RefreshTokenListener;
import com.tormenix.accessoryshopclient.conversation.ContactDetailActivity;
import com.tormenix.accessoryshopclient.db.ContactTable;
import com.tormenix.accessoryshopclient.db.DatabaseHelper;
import com.tormenix.accessoryshopclient.directOrder.DirectOrderActivity;
import com.tormenix.accessoryshopclient.quotationDetail.ImageBrowserActivity;
import com.tormenix.accessoryshopclient.quotationDetail.QuotationDetailActivity;
import com.tormenix.accessoryshopclient.utils.SetTextColorUtils;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.accessoryshopclient.widget.ProgressButton;
import com.tormenix.briviviaClient.Domain.AccessoryAttribute;
import com.tormenix.briviviaClient.Domain.AccessoryShopAccount;
import com.tormenix.briviviaClient.Domain.Evaluate;
import com.tormenix.briviviaClient.Domain.RepairShopAccount;
import com.tormenix.briviviaClient.Domain.UserInfo;
import com.tormenix.briviviaClient.Domain.status.DeliveryType;
import com.tormenix.briviviaClient.Domain.status.LoginRole;
import com.tormenix.briviviaClient.Domain.status.OrderType;
import com.tormenix.briviviaClient.Domain.status.PaymentMethod;
import com.tormenix.briviviaClient.Domain.status.PaymentStatus;
import com.tormenix.briviviaClient.Domain.status.ShippingMethod;
import com.tormenix.briviviaClient.Domain.status.ShopType;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.param.AddContactParam;
import com.tormenix.briviviaClient.param.CloseOrderParam;
import com.tormenix.briviviaClient.param.ShippingParam;
import com.tormenix.briviviaClient.param.SuspendOrderParam;
import com.tormenix.briviviaClient.response.CloseOrderResponse;
import com.tormenix.briviviaClient.response.InitResponse;
import com.tormenix.briviviaClient.response.OrderListDetailResponse;
import com.tormenix.briviviaClient.response.ShippingResponse;
import com.tormenix.briviviaClient.response.SuspendOrderResponse;
import com.tormenix.briviviaClient.response.BriviviaResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;

/**
 * Implements the permission callback so that both the camera and storage request and the
 * phone-call request come back through onRequestPermissionsResult.
 */
public class OrderListDetailActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Request codes for onActivityResult: REQUEST_LOCAL tags the gallery pick and REQUEST_CAMERA
     * the camera capture.
     */
    private static final int REQUEST_LOCAL = 1;
    private static final int REQUEST_CAMERA = 2;
    private static final int CROP_CAMERA = 3;
    /**
     * Request code for the camera and storage permission request; onRequestPermissionsResult tells
     * it apart from the phone request by this value.
     */
    private static final int REQUEST_PERMISSION = 200;
    /**
     * Bundle key under which onSaveInstanceState stores the current profile.
     */
    private static final String ORDER_LIST = "order_list";
    /**
     * Permission codes and activity request codes arrive through different callbacks, so this
     * value only has to differ from REQUEST_PERMISSION inside onRequestPermissionsResult.
     */
    private static final int REQUEST_CALL_PERMISSION = 1;
    /**
     * The what value the saveImage worker sends to mHandler once the JPEG file exists.
     */
    private static final int MESSAGE_SAVE_IMAGE = 1;
    /**
     * Last order detail returned by the server; null until the first successful fetch, and read by
     * setData, deliverStatus, express and onSaveInstanceState.
     */
    private OrderListDetailResponse.OrderDetailProfile profile;
    /**
     * Both this and evaluate are written by GetListTask on mAsyncTaskThread and read on the main
     * thread; they stay null until that task runs or when the stored JSON is absent, so readers
     * check for null.
     */
    private AccessoryAttribute accessoryAttribute;
    private Evaluate evaluate;
    /**
     * Row adapter for the accessory list; created in initData and attached to the list view in
     * initView.
     */
    private OrderAccessoryAdapter adapter;
    private List<OrderListDetailResponse.AccessoriesEntity> accessories;
    /**
     * Views injected by ButterKnife.bind in onCreate; they are null before that call, so nothing
     * may touch them earlier.
     */
    @Bind(R.id.tv_back) TextView tvBack;
    @Bind(R.id.tv_title) TextView tvTitle;
    @Bind(R.id.tv_order_list_info) TextView tvOrderListInfo;
    @Bind(R.id.tv_total_price) TextView tvTotalPrice;
    @Bind(R.id.tv_order_number) TextView tvOrderNumber;
    @Bind(R.id.et_order_company) TextView etOrderCompany;
    @Bind(R.id.et_order_address) TextView etOrderAddress;
    @Bind(R.id.et_order_phone_number) TextView etOrderPhoneNumber;
    @Bind(R.id.tv_order_logistics_company) EditText etOrderLogisticsCompany;
    @Bind(R.id.iv_order_list_method) ImageView ivOrderListMethod;
    @Bind(R.id.iv_order_list_state) ImageView ivOrderListState;
    @Bind(R.id.tv_car_name) TextView tvCarName;
    @Bind(R.id.lv_purchase_accessory_list) NoScrollListView lvPurchaseAccessoryList;
    @Bind(R.id.btn_submit) ProgressButton btnSubmit;
    @Bind(R.id.tv_without_send) TextView tvWithoutSend;
    @Bind(R.id.iv_without_send) ImageView ivWithoutSend;
    @Bind(R.id.iv_express_cert) ImageView ivExpressCert;
    @Bind(R.id.li_loading_view) LinearLayout liEmptyView;
    @Bind(R.id.li_loading) LinearLayout liLoading;
    @Bind(R.id.tv_prompt) TextView tvPrompt;
    @Bind(R.id.iv_call_him) ImageView ivCallHim;
    @Bind(R.id.iv_accessory_shop_avatar) CircleImageView ivAccessoryShopAvatar;
    @Bind(R.id.iv_repair_shop_avatar) CircleImageView ivRepairShopAvatar;
    @Bind(R.id.scroll_view) ScrollView scrollView;
    @Bind(R.id.li_express) LinearLayout liExpress;
    @Bind(R.id.tv_close_trace) TextView tvCloseTrace;
    @Bind(R.id.et_order_delivery_method) TextView etOrderDeliveryMethod;
    @Bind(R.id.tv_order_status) TextView tvOrderStatus;
    @Bind(R.id.view) View view;
    @Bind(R.id.iv_initiator) ImageView ivInitiator;
    @Bind(R.id.iv_pay_state) ImageView ivPayState;
    @Bind(R.id.tv_urgent_prompt) TextView tvUrgentPrompt;
    @Bind(R.id.iv_urgent_seal) ImageView ivUrgentSeal;
    @Bind(R.id.tv_pause_reason) TextView tvPauseReason;
    @Bind(R.id.li_empty) LinearLayout liEmpty;
    @Bind(R.id.li_prompt) LinearLayout liPrompt;
    @Bind(R.id.iv_order_delivery_method) ImageView ivOrderDeliveryMethod;
    @Bind(R.id.li_payment) LinearLayout liPayment;
    @Bind(R.id.tv_pay_state) TextView tvPayState;
    @Bind(R.id.tv_empty) TextView tvEmpty;
    @Bind(R.id.li_root_layout) LinearLayout liRootLayout;
    @Bind(R.id.tv_offline) TextView tvOffline;
    @Bind(R.id.li_pay_offline) LinearLayout liPayOffline;
    @Bind(R.id.li_pay_white_finance) LinearLayout liPayWhiteFinance;
    @Bind(R.id.li_pay_wx) LinearLayout liPayWx;
    @Bind(R.id.li_pay_ali) LinearLayout liPayAli;
    @Bind(R.id.li_without_pay) LinearLayout liWithoutPay;
    @Bind(R.id.li_shipping_method)  LinearLayout liShippingMethod;
    @Bind(R.id.tv_copy_purchase_order) TextView tvCopyPurchaseOrder;
    @Bind(R.id.spin_kit) SpinKitView spinKit;
    @Bind(R.id.li_check_inquiry) LinearLayout liCheckInquiry;
    @Bind(R.id.tv_check_inquiry) TextView tvCheckInquiry;
    @Bind(R.id.swipe_refresh_widget) SwipeRefreshLayout swipeRefreshWidget;
    /**
     * isPhoto and isCamera remember which chooser item was picked, because the permission dialog
     * may sit between the pick and the action and onRequestPermissionsResult needs to know which
     * one to start.
     */
    private boolean isPhoto;
    private boolean isCamera;
    /**
     * Kept as a field because AddContactListener.succeed writes the new contact through it after
     * the network call returns.
     */
    private DatabaseHelper mDatabaseHelper;
    /**
     * Repair-shop mobile from the last setData, passed as the receipt code when the order is
     * copied.
     */
    private String repairShopAccountMobile;
    /**
     * Server time from the detail response, used instead of the device clock as the base for the
     * relative creation time.
     */
    private long currentTime;
    /**
     * Worker thread for GetListTask; started in initData and stopped in onDestroy. The second
     * argument is the thread priority.
     */
    private HandlerThread mAsyncTaskThread = new HandlerThread("this", 5);
    /**
     * True while a swipe refresh is running, so requestOrderListDetail hides the full-screen
     * overlay and lets the swipe spinner show progress; onResume resets it to false.
     */
    private boolean isRefresh = false;
    /**
     * Order id from the intent, or from a shipping response; 0 means no order and
     * requestOrderListDetail then sends nothing.
     */
    private int orderId;
    private PopupWindow popupWindow;
    private EvaluationAdapter evaluationAdapter;
    /**
     * Set by messageNotify only when the order needs a dispatch-list photo, and by the shipping
     * listener when an upload fails; submit opens the chooser only while it is true, and
     * handleMessage clears it once the upload starts.
     */
    private boolean isUpLoading = false;
    private boolean isShipping = false;
    /**
     * File written by the saveImage worker thread; it is assigned before the message is sent, so
     * handleMessage reads the file that was just written.
     */
    private File mLoadingFile;
    /**
     * Built with the no-argument constructor while the activity is constructed on the main thread,
     * so handleMessage runs there and may touch views and start the network call.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Ignores other message codes and skips the upload when the worker produced no file.
            if (msg.what == MESSAGE_SAVE_IMAGE && mLoadingFile != null) {
                tvOrderStatus.setVisibility(View.GONE);
                btnSubmit.setVisibility(View.VISIBLE);
                // Cleared before the upload starts so that further taps on btnSubmit do not open
                // the image chooser again while shipping is in progress.
                isUpLoading = false;
                btnSubmit.setLoadingText("正在发货中");
                btnSubmit.startProgress();
                ShippingParam param = new ShippingParam();
                param.setOrderId(orderId);
                param.setImage(mLoadingFile);
                // The upload result goes to GetShippingListener, which hides the loading overlay
                // and reloads the order.
                accessoryShopClientServiceAdapter.shipping(BriviviaCache.getsLoginUser().getToken(), param, new GetShippingListener());
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Delivery type, number and telephone are copied from the delivery block by shippingMethod()
     * and read by deliverStatus, messageNotify and the shipping-row click.
     */
    private int deliveryType;
    /**
     * Set by deliverStatus to choose what tapping the express row opens: isBrivivia opens the
     * receipts screen and isOther opens the invoice image; the invoice case sets isBrivivia back
     * to false.
     */
    private boolean isBrivivia = false;
    private boolean isOther = false;
    /**
     * Holds the invoice image URL for ImageBrowserActivity; deliverStatus clears it before adding,
     * so it has at most one entry from that method.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    /**
     * Target of the camera capture; also saved as a path in Preference so onActivityResult can
     * rebuild it when this field is null.
     */
    private Uri outputUri;
    /**
     * True when the logged-in user's id matches the order's accessory-shop account id; only then
     * can btnSubmit start an upload.
     */
    private boolean isSelf = false;
    private String deliveryNo;
    /**
     * From the intent; when true, setData offers to add the repair-shop account to the local
     * contacts.
     */
    private boolean isDirectOrder;
    private int accessoryShopAccountId;
    private int repairShopAccountId;
    private String deliveryTel;
    /**
     * mIsSuspend and mIsClosed are set by messageNotify from the payment method and tell
     * closeTrace which reason list and request the popup uses.
     */
    private boolean mIsSuspend = false;
    private boolean mIsClosed = false;
    /**
     * Copies of profile values taken in setData so that the status helper methods can compare them
     * without reading the profile again.
     */
    private int paymentMethod;
    private int shippingMethod;
    private int status;
    private boolean isPause;
    /**
     * Inquiry sheet id of the order, opened by the check-inquiry link.
     */
    private int inquirySheetId;
    /**
     * Holds the order's contact mobile for the call button; it is created in initData, so
     * callHim's null check always passes and the mobile is set on each setData.
     */
    private UserInfo userInfo;
    /**
     * Remembers whom to call while the phone permission dialog is open; onRequestPermissionsResult
     * dials it when the permission is granted.
     */
    private UserInfo mCallUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData touches no views, so it can run before the layout is set; it starts the
        // background parse as early as possible.
        initData();
        setContentView(R.layout.activity_order_list_detail);
        // Must come after setContentView and before initView, because initView uses the injected
        // views.
        ButterKnife.bind(this);
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        // A missing extra yields 0, which makes requestOrderListDetail skip the request.
        orderId = intent.getIntExtra("order_id", 0);
        isDirectOrder = intent.getBooleanExtra("is_direct_order", false);
        // The thread has to be started before getLooper is called; for a thread that is not
        // started, getLooper returns null.
        mAsyncTaskThread.start();
        Handler mAsyncHandler = new Handler(mAsyncTaskThread.getLooper());
        // Parses the stored JSON off the main thread; the adapters read the results later when
        // rows are drawn.
        mAsyncHandler.post(new GetListTask());
        adapter = new OrderAccessoryAdapter(this);
        userInfo = new UserInfo();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Updates the order the screen shows when it is reused; the reload follows in onResume,
        // which runs after onNewIntent.
        super.onNewIntent(intent);
        orderId = intent.getIntExtra("order_id", 0);
        isDirectOrder = intent.getBooleanExtra("is_direct_order", false);
    }

    /**
     * Scans the local contacts for the repair-shop account's mobile; entries whose mobile is empty
     * never match, and an empty account mobile matches nothing. When no match is found and the
     * shop name and account name are both present, a dialog offers to add the account, and
     * confirming calls requestAddContact.
     */
    private void isAddContactList(RepairShopAccount repairShopAccount) {
        // Stored on the field so that AddContactListener can write the new contact after the
        // server accepts it.
        mDatabaseHelper = DatabaseHelper.instance();
        boolean isExist = false;
        try {
            List<ContactTable> contactResultList = mDatabaseHelper.queryAllContacts();
            String mobile = repairShopAccount.getMobile();
            if (contactResultList != null && contactResultList.size() > 0) {
                for (ContactTable contactTable : contactResultList) {
                    String contactMobile = contactTable.getMobile();
                    if (StringUtils.isNotEmpty(contactMobile) && StringUtils.isNotEmpty(mobile)) {
                        if (contactMobile.equals(mobile)) {
                            isExist = true;
                        }
                    }
                }
            }
            // setData calls this on every load of a direct order, so the offer comes back on each
            // refresh until the mobile is in the local contacts.
            if (!isExist) {
                if (repairShopAccount.getShopInfo() != null &&
                        StringUtils.isNotEmpty(repairShopAccount.getShopInfo().getName()) &&
                        StringUtils.isNotEmpty(repairShopAccount.getName())) {
                    DialogUtils.showDoubleChoseDialog(this, "添加通讯录", "是否将" + repairShopAccount.getShopInfo().getName()
                            + "的" + repairShopAccount.getName() + "添加到通讯录,以便下次发送宜代收",
                            "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface di, int which) {
                                    // The dialog is handed on so the listener can dismiss it only
                                    // after the server call succeeds; on failure it stays open.
                                    requestAddContact(repairShopAccount, di);
                                }
                            }, false);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only the account id; a null account sends nothing.
     */
    private void requestAddContact(RepairShopAccount repairShopAccount, DialogInterface dialog) {
        if (repairShopAccount != null) {
            AddContactParam param = new AddContactParam();
            param.user_id = repairShopAccount.getId();
            accessoryShopClientServiceAdapter.requestAddContact(BriviviaCache.getsLoginUser().getToken(), param,
                    new AddContactListener(dialog, repairShopAccount));
        }
    }

    /**
     * A normal load shows the full-screen overlay, while a swipe refresh hides it because the
     * swipe spinner already shows progress.
     */
    private void requestOrderListDetail() {
        if (!isFinishing()) {
            if (isRefresh) {
                hideLoading();
            } else {
                showLoading();
            }
        }
        // Sends the request only when a token exists and an order id is known; the answer goes to
        // GetOrderDetailListener.
        if (StringUtils.isNotEmpty(BriviviaCache.getsLoginUser().getToken()) && orderId != 0) {
            accessoryShopClientServiceAdapter.orderListDetail(BriviviaCache.getsLoginUser().getToken(), orderId, new GetOrderDetailListener());
        }
    }

    /**
     * Runs after ButterKnife.bind; it sets the title, call icon and list adapter and configures
     * pull-to-refresh.
     */
    private void initView() {
        tvTitle.setText(R.string.title_order_list_detail);
        ivCallHim.setImageResource(R.drawable.chat_button_orange);
        lvPurchaseAccessoryList.setAdapter(adapter);
        // The spinner scales in and moves from -20 to 100 pixels; the pull has to travel 200
        // pixels before a refresh starts.
        swipeRefreshWidget.setProgressViewOffset(true, -20, 100);
        swipeRefreshWidget.setDistanceToTriggerSync(200);
        swipeRefreshWidget.setColorSchemeResources(R.color.orange_main);
        swipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Marks the load as a swipe refresh so the overlay is not shown over the list.
                isRefresh = true;
                requestOrderListDetail();
            }
        });
    }

    @OnClick(R.id.tv_back)
    public void back(View view) {
        finish();
    }

    @OnClick(R.id.btn_submit)
    public void submit(View view) {
        if (isUpLoading && isSelf) {
            requestImage();
        }
    }

    /**
     * Offers gallery (index 0) or camera (index 1); the choice is stored in the flags before the
     * permission check, which then starts the matching action.
     */
    protected void requestImage() {
        CharSequence[] items = {
                getResources().getString(R.string.photo_from_gallery),
                getResources().getString(R.string.photo_from_camera),
        };
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.photo_title))
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            isPhoto = true;
                            isCamera = false;
                            requestPermissions();
                        } else {
                            isPhoto = false;
                            isCamera = true;
                            requestPermissions();
                        }

                    }
                }).create();
        dialog.show();
    }

    /**
     * Both camera and storage permissions are checked whichever source was chosen. When both are
     * already granted the chosen action starts at once; otherwise the answer arrives in
     * onRequestPermissionsResult with REQUEST_PERMISSION.
     */
    private void requestPermissions() {
        List<String> permissionsList = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.CAMERA);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissionsList.size() > 0) {
            ActivityCompat.requestPermissions(this, permissionsList.toArray(new String[permissionsList.size()]),
                    REQUEST_PERMISSION);
        } else {
            if (isPhoto) {
                getImageByPhoto();
            } else if (isCamera) {
                getImageByCamera();
            }
        }
    }

    /**
     * Opens any app that returns an image; the extras ask for a 200 by 200 JPEG returned in the
     * "data" extra, which onActivityResult reads first, and a handler may ignore them.
     */
    private void getImageByPhoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        intent.setType("image/*");
        intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 2);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        // Checks that some activity can handle the intent, so startActivityForResult is only
        // called when there is a target; otherwise a toast reports the failure.
        List<ResolveInfo> candidates = getPackageManager().queryIntentActivities(intent, 0);
        if (candidates != null && candidates.size() > 0) {
            startActivityForResult(intent, REQUEST_LOCAL);
        } else {
            Toast.makeText(getApplicationContext(), R.string.photo_chose_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Names the capture "accessory" plus a twelve-digit timestamp from two-digit year down to
     * seconds, plus ".jpg", in the root of external storage; two captures in the same second use
     * the same name.
     */
    private void getImageByCamera() {
        StringBuilder fileBuilder = new StringBuilder();
        String postfix = DateFormatUtils.format(Calendar.getInstance(), "yyMMddHHmmss");
        fileBuilder.append("accessory")
                .append(postfix)
                .append(".jpg");
        File file = new File(Environment.getExternalStorageDirectory(), fileBuilder.toString());
        Uri outputUri = Uri.fromFile(file);
        // The path is persisted because the field may be null when the camera returns, and
        // onActivityResult then rebuilds the Uri from this value.
        Preference.put("camera_file", file.getAbsolutePath());
        this.outputUri = outputUri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Each denied entry shows a dialog that can open the app's settings page, and the chosen image
     * action still starts if at least one entry was granted; for example, camera granted and
     * storage denied shows the dialog and also opens the chooser. An empty result array does
     * neither.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION) {
            boolean anyGranted = false;
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                    builder.setTitle("提醒");
                    builder.setMessage("当前应用缺少必要的权限比如照相以及存储权限，请点击设置打开权限后再回来");
                    builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // Builds a package Uri from LeanChatLibCache.getPackageName() so the
                            // settings screen opens on this app's details.
                            Uri uri = Uri.fromParts("package", LeanChatLibCache.getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    builder.create().show();
                } else {
                    anyGranted = true;
                }
            }
            if (anyGranted) {
                if (isPhoto) {
                    getImageByPhoto();
                } else if (isCamera) {
                    getImageByCamera();
                }
            }
        }
        // This branch receives the CALL_PHONE result requested with REQUEST_CALL_PERMISSION, which
        // has the same value. When granted, it dials the mobile saved by requestCallPermission.
        if (requestCode == REQUEST_LOCAL) {
            // Only CALL_PHONE is requested with this code, so the array holds at most one entry
            // and at most one call or dialog follows.
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                    builder.setTitle("提醒");
                    builder.setMessage("当前应用缺少必要的权限比如电话权限");
                    builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", LeanChatLibCache.getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    builder.create().show();
                } else {
                    requestCallFromLocalPhone(mCallUserInfo);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and captures are ignored; only RESULT_OK results are handled.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_LOCAL) {
                if (data != null) {
                    // Prefers the bitmap returned in the "data" extra and falls back to decoding
                    // the returned Uri when the picker gave none.
                    Bitmap bitmap = data.getParcelableExtra("data");
                    if (bitmap != null) {
                        Bitmap newImage = bitmap;
                        saveImage(newImage);
                    } else {
                        Uri uri = data.getData();
                        Bitmap compressImage = ImageUtils.getImageFromUri(this, uri);
                        if (compressImage != null) {
                            saveImage(compressImage);
                        } else {
                            Toast.makeText(getApplicationContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            } else if (requestCode == REQUEST_CAMERA) {
                Intent intent = new Intent("com.android.camera.action.CROP");
                String path;
                // outputUri is null when the field was lost while the camera was open; the path
                // saved in Preference by getImageByCamera then rebuilds it.
                if (outputUri != null) {
                    path = outputUri.getPath();
                } else {
                    path = Preference.get("camera_file");
                    File file = new File(path);
                    outputUri = Uri.fromFile(file);
                }
                // An empty path means no capture location is known, so the method stops with a
                // toast.
                if (StringUtils.isEmpty(path)) {
                    Toast.makeText(getApplicationContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                intent.setDataAndType(outputUri, "image/*");
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", 2);
                intent.putExtra("aspectY", 2);
                intent.putExtra("outputX", 200);
                intent.putExtra("outputY", 200);
                intent.putExtra("scale", true);
                intent.putExtra("return-data", true);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                intent.putExtra("noFaceDetection", true);
                // The captured file is decoded straight from outputUri and passed to saveImage for
                // upload.
                Bitmap compressImage = ImageUtils.getImageFromUri(this, outputUri);
                if (compressImage != null) {
                    saveImage(compressImage);
                } else {
                    Toast.makeText(getApplicationContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the overlay, then on a new thread compresses the bitmap to JPEG at quality 75 in
     * memory and writes it to a "pic_" plus timestamp ".jpg" file under getResourceDir. The file
     * is stored in mLoadingFile and MESSAGE_SAVE_IMAGE wakes mHandler on the main thread, which
     * starts the shipping upload; the shipping listener later hides the overlay.
     */
    private void saveImage(Bitmap bitmap) {
        showLoading();
        new Thread() {
            @Override
            public void run() {
                String baseDir = getResourceDir(OrderListDetailActivity.this);
                String postfix = DateFormatUtils.format(Calendar.getInstance(Locale.CHINA), "yyMMddHHmmss");
                StringBuilder fileNameBuilder = new StringBuilder();
                fileNameBuilder.append("pic_")
                        .append(postfix)
                        .append(".jpg");
                // The file is created first and then filled through the Uri built from the same
                // directory and name.
                FileUtils.createFile(fileNameBuilder.toString(), baseDir);
                Uri uri = Uri.parse(baseDir + "/" + fileNameBuilder.toString());
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);
                File newFile = FileUtils.writeByteToGetFile(uri, baos.toByteArray());
                // Assigned before the message is sent so handleMessage uploads this file.
                mLoadingFile = newFile;
                mHandler.sendEmptyMessage(MESSAGE_SAVE_IMAGE);
            }
        }.start();
    }

    /**
     * Builds the reason popup each time it opens. isSuspend wins when both flags are set; the
     * matching reason list from evaluate fills the adapter and its first entry is preselected. The
     * button sends a suspend or close request with the selected reason id, and the activity window
     * is dimmed while the popup is shown.
     */
    public void showPopupWindow(final boolean isSuspend, final boolean isClose) {
        popupWindow = new PopupWindow();
        final View view = getLayoutInflater().inflate(R.layout.view_evaluation, null);
        final NoScrollListView lvComments = (NoScrollListView) view.findViewById(R.id.lv_comment);
        final ProgressButton btnSubmit = (ProgressButton) view.findViewById(R.id.btn_submit);
        evaluationAdapter = new EvaluationAdapter(getApplicationContext());
        TextView closeReason = (TextView) view.findViewById(R.id.tv_reason);
        lvComments.setAdapter(evaluationAdapter);
        closeReason.setText(R.string.evaluate_chose_reason);
        btnSubmit.setText("确定");
        btnSubmit.setLoadingText("确认中");
        if (isSuspend) {
            if (evaluate != null) {
                evaluationAdapter.setData(evaluate.getSuspendList());
                // Preselecting the first reason means checkValid passes even when the user taps no
                // item.
                InitResponse.Evaluation evaluation = evaluate.getSuspendList().get(0);
                if (evaluation != null) {
                    evaluationAdapter.evaluation = evaluation;
                }
            }
        } else if (isClose) {
            if (evaluate != null) {
                evaluationAdapter.setData(evaluate.getCloseList());
                InitResponse.Evaluation evaluation = evaluate.getCloseList().get(0);
                if (evaluation != null) {
                    evaluationAdapter.evaluation = evaluation;
                }
            }
        }

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isSuspend and isClose are the final values passed in, so the button keeps the
                // mode the popup was opened with.
                if (isSuspend) {
                    if (checkValid()) {
                        btnSubmit.startProgress();
                        SuspendOrderParam param = new SuspendOrderParam();
                        param.setOrderId(orderId);
                        // The reason id comes from whatever item the adapter holds as selected at
                        // the time of the tap.
                        param.setReasonId(evaluationAdapter.evaluation.getId());
                        accessoryShopClientServiceAdapter.suspendOrder(BriviviaCache.getsLoginUser().getToken(), param,
                                new GetSuspendListener());
                    }
                } else if (isClose) {
                    if (checkValid()) {
                        btnSubmit.startProgress();
                        CloseOrderParam param = new CloseOrderParam();
                        param.setOrderId(orderId);
                        param.setReasonId(evaluationAdapter.evaluation.getId());
                        accessoryShopClientServiceAdapter.closeOrder(BriviviaCache.getsLoginUser().getToken(), param, new GetCloseListener());
                    }
                }
            }
        });
        popupWindow.setContentView(view);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);
        // Dims the activity to 60% opacity; the dismiss listener sets it back to full.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        // Outside-touchable and focusable let a tap outside or the back key dismiss the popup,
        // which runs the dismiss listener.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.popup_window_anim_style);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.white_main));
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Returns true when a reason is selected; otherwise it shows a toast and the button sends
     * nothing.
     */
    private boolean checkValid() {
        boolean isValid = false;
        if (evaluationAdapter.evaluation == null) {
            Toast.makeText(this, R.string.evaluate_without, Toast.LENGTH_SHORT).show();
            isValid = false;
        } else {
            isValid = true;
        }
        return isValid;
    }

    @OnClick(R.id.li_express)
    public void express(View view) {
        // With a delivery number the receipts screen opens with the order number; with an invoice
        // image the image browser opens on its first image; when neither flag is set the tap does
        // nothing.
        if (isBrivivia) {
            Intent intent = new Intent(this, ReceiptsDetailActivity.class);
            // SINGLE_TOP with CLEAR_TOP reuses a running instance of the target screen instead of
            // stacking another one.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("order_id", profile.getNo());
            startActivity(intent);
        } else if (isOther) {
            Intent intent = new Intent(this, ImageBrowserActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("image_list", imageList);
            intent.putExtra("image_index", 0);
            startActivity(intent);
        }
    }

    /**
     * Fills every view from profile and copies its values into fields before calling the helpers.
     * The order matters: shippingMethod() must set deliveryType, deliveryNo and deliveryTel before
     * deliverStatus and messageNotify read them, and status, paymentMethod, shippingMethod and
     * isPause must be copied first. A null profile only scrolls to the top.
     */
    private void setData() {
        // Avatars are requested at 90 dp in pixels, for example 180 pixels on a screen with
        // density 2.0, so the image service returns a resized copy.
        int avatarWidth = DisplayUtils.dp2pix(this, 90);
        if (profile != null) {
            String repairShopName = null;
            String repairShopUrl = null;
            RepairShopAccount repairShopAccount = profile.getRepairShopAccount();
            if (repairShopAccount != null) {
                repairShopAccountMobile = repairShopAccount.getMobile();
                if (StringUtils.isNotEmpty(repairShopAccount.getAvatar())) {
                    repairShopUrl = QiniuImageUtils.generateTargetSizeImage(repairShopAccount.getAvatar(), avatarWidth, avatarWidth);
                }
                // The tag records which URL the view is waiting for, alongside the loader that
                // receives the same URL.
                ivRepairShopAvatar.setTag(repairShopUrl);
                ImageLoader.getInstance().loadImage(repairShopUrl, mDisplayImageOptions,
                        new BaseActivityImageLoader(ivRepairShopAvatar, repairShopUrl));
                repairShopAccountId = repairShopAccount.getId();
                repairShopName = repairShopAccount.getName();
                // Only direct orders offer to save the repair-shop account as a contact.
                if (isDirectOrder) {
                    isAddContactList(repairShopAccount);
                }
            }
            String accessoryShopName = null;
            String accessoryShopUrl = null;
            AccessoryShopAccount accessoryShopAccount = profile.getAccessoryShopAccount();
            if (accessoryShopAccount != null) {
                if (StringUtils.isNotEmpty(accessoryShopAccount.getAvatar())) {
                    accessoryShopUrl = QiniuImageUtils.generateTargetSizeImage(accessoryShopAccount.getAvatar(), avatarWidth, avatarWidth);
                }
                ivAccessoryShopAvatar.setTag(accessoryShopUrl);
                ImageLoader.getInstance().loadImage(accessoryShopUrl, mDisplayImageOptions,
                        new BaseActivityImageLoader(ivAccessoryShopAvatar, accessoryShopUrl));
                accessoryShopAccountId = accessoryShopAccount.getId();
                accessoryShopName = accessoryShopAccount.getName();
            }
            tvCarName.setText(profile.getTitle());
            String times = profile.getCreatedAt();
            // The creation time is parsed with the given pattern and formatted relative to the
            // server time, not the device clock.
            long timestamp = DateUtils.getTime(times, "yyyy-MM-dd HH:mm:ss");
            String time = DateUtils.dateFormat(currentTime, timestamp);
            int type = profile.getType();
            // Normal orders are started by the repair shop and direct orders by the accessory
            // shop; the name and time are highlighted in the initiator line. Any other type leaves
            // these icons and texts as they were.
            if (type == OrderType.NORMAL.getOrderType()) {
                ivOrderListMethod.setImageResource(R.drawable.maintenance_tag);
                ivOrderListState.setImageResource(R.drawable.from_inquiry_tag);
                if (repairShopName != null && time != null) {
                    String text = "由 " + repairShopName + " 于 " + time + " 发起";
                    tvOrderListInfo.setText(SetTextColorUtils.setTextViewColor(this, text, repairShopName, time));
                }
                ivInitiator.setImageResource(R.drawable.left_to_right);
            } else if (type == OrderType.DIRECT.getOrderType()) {
                ivOrderListState.setImageResource(R.drawable.from_shop_tag);
                ivOrderListMethod.setImageResource(R.drawable.accessory_shop_tag);
                if (accessoryShopName != null && time != null) {
                    String text = "由 " + accessoryShopName + " 于 " + time + " 发起";
                    tvOrderListInfo.setText(SetTextColorUtils.setTextViewColor(this, text, accessoryShopName, time));
                }
                ivInitiator.setImageResource(R.drawable.right_to_left);
            }
            String price = DecimalFormat.formatFloatNumber(profile.getPrice());
            tvTotalPrice.setText("¥" + price);
            // Concatenating with an empty string passes a String whatever type getNo returns, so
            // the CharSequence overload of setText is used.
            tvOrderNumber.setText(profile.getNo() + "");
            etOrderCompany.setText(profile.getConsignee());
            etOrderAddress.setText(profile.getAddress());
            String mobile = profile.getMobile();
            etOrderPhoneNumber.setText(mobile);
            // The call button dials this mobile.
            userInfo.setMobile(mobile);
            accessories = profile.getAccessories();
            adapter.setData(accessories);
            boolean isUrgent = profile.isUrgent();
            shippingMethod = profile.getShippingMethod();
            paymentMethod = profile.getPaymentMethod();
            status = profile.getStatus();
            isPause = profile.isSuspended();
            OrderListDetailResponse.Delivery delivery = profile.getDelivery();
            // Reads the delivery block before the other helpers so its fields are current when
            // they run.
            shippingMethod(delivery);
            paymentMethod();
            deliverStatus();
            orderStatus();
            pausePrompt(profile);
            deliverPrompt(status);
            urgentPrompt(isUrgent);
            AccessoryShopAccount account = profile.getAccessoryShopAccount();
            // When the account is null, isSelf keeps its earlier value and neither branch runs.
            // Non-owners see a notice with the owner's name instead of the action button.
            if (account != null) {
                int id = BriviviaCache.getsLoginUser().getUser().getId();
                if (id == account.getId()) {
                    isSelf = true;
                    messageNotify();
                } else {
                    isSelf = false;
                    btnSubmit.setVisibility(View.GONE);
                    tvOrderStatus.setVisibility(View.VISIBLE);
                    String accessoryShopUserName = account.getName();
                    String text = "该采购单仅由 " + accessoryShopUserName + " 操作";
                    tvOrderStatus.setText(SetTextColorUtils.operatePurchaseOrder(this, text, accessoryShopUserName));
                }
            }
            // The inquiry link appears only to the owner and only on normal orders.
            if (isSelf && type == OrderType.NORMAL.getOrderType()) {
                liCheckInquiry.setVisibility(View.VISIBLE);
            } else {
                liCheckInquiry.setVisibility(View.GONE);
            }
            inquirySheetId = profile.getInquirySheetId();
        }
        // Returns the scroll view to the top after the content is refilled.
        scrollView.smoothScrollTo(0, 0);
    }

    @OnClick(R.id.li_check_inquiry)
    public void checkInquiry() {
        QuotationDetailActivity.actionIntent(this, inquirySheetId, 0);
    }

    /**
     * A delivery block with a non-empty title shows the row and copies type, number and telephone
     * into fields; with a telephone the text becomes title plus the telephone in brackets with the
     * telephone coloured, for example "X" and "123" give "X(123)". Without a title the row is
     * hidden and the earlier delivery fields are kept.
     */
    private void shippingMethod(OrderListDetailResponse.Delivery delivery) {
        String title = delivery.getTitle();
        if (StringUtils.isNotEmpty(title)) {
            liShippingMethod.setVisibility(View.VISIBLE);
            deliveryType = delivery.getType();
            deliveryNo = delivery.getDeliveryNo();
            deliveryTel = delivery.getTelephone();
            StringBuilder shippingMethod = new StringBuilder();
            shippingMethod.append(title);
            if (StringUtils.isNotEmpty(deliveryTel)) {
                shippingMethod.append("(");
                shippingMethod.append(deliveryTel);
                shippingMethod.append(")");
                String tel = "(" + deliveryTel + ")";
                String text = title + tel;
                etOrderDeliveryMethod.setText(SetTextColorUtils.setDepartmentTelColor(this, text, title, deliveryTel));
            } else {
                etOrderDeliveryMethod.setText(shippingMethod);
            }
        } else {
            liShippingMethod.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.li_shipping_method)
    public void contactShippingDepartment(View view) {
        if (StringUtils.isNotEmpty(deliveryTel)) {
            UserInfo userInfo = new UserInfo();
            userInfo.setMobile(deliveryTel);
            requestCallPermission(userInfo);
        }
    }

    /**
     * Shows exactly one payment row for each of the listed methods and hides the rest; offline,
     * monthly and spot payment share liPayOffline with different text. Offline sets its text only
     * when shipping is OTHER, and an unlisted method leaves every row as it was.
     */
    private void paymentMethod() {
        if (paymentMethod == PaymentMethod.NULL.getMethod()) {
            liWithoutPay.setVisibility(View.VISIBLE);
            liPayAli.setVisibility(View.GONE);
            liPayWx.setVisibility(View.GONE);
            liPayWhiteFinance.setVisibility(View.GONE);
            liPayOffline.setVisibility(View.GONE);
        } else if (paymentMethod == PaymentMethod.ALI.getMethod()) {
            liWithoutPay.setVisibility(View.GONE);
            liPayAli.setVisibility(View.VISIBLE);
            liPayWx.setVisibility(View.GONE);
            liPayWhiteFinance.setVisibility(View.GONE);
            liPayOffline.setVisibility(View.GONE);
        } else if (paymentMethod == PaymentMethod.WECHAT.getMethod()) {
            liWithoutPay.setVisibility(View.GONE);
            liPayAli.setVisibility(View.GONE);
            liPayWx.setVisibility(View.VISIBLE);
            liPayWhiteFinance.setVisibility(View.GONE);
            liPayOffline.setVisibility(View.GONE);
        } else if (paymentMethod == PaymentMethod.WHITE_FINANCE.getMethod()) {
            liWithoutPay.setVisibility(View.GONE);
            liPayAli.setVisibility(View.GONE);
            liPayWx.setVisibility(View.GONE);
            liPayWhiteFinance.setVisibility(View.VISIBLE);
            liPayOffline.setVisibility(View.GONE);
        } else if (paymentMethod == PaymentMethod.OFFLINE.getMethod()) {
            liWithoutPay.setVisibility(View.GONE);
            liPayAli.setVisibility(View.GONE);
            liPayWx.setVisibility(View.GONE);
            liPayWhiteFinance.setVisibility(View.GONE);
            liPayOffline.setVisibility(View.VISIBLE);
            if (shippingMethod == ShippingMethod.OTHER.getShippingMethod()) {
                tvOffline.setText(R.string.pay_offline);
            }
        } else if (paymentMethod == PaymentMethod.MONTHLY.getMethod()) {
            liWithoutPay.setVisibility(View.GONE);
            liPayAli.setVisibility(View.GONE);
            liPayWx.setVisibility(View.GONE);
            liPayWhiteFinance.setVisibility(View.GONE);
            liPayOffline.setVisibility(View.VISIBLE);
            tvOffline.setText(R.string.pay_monthly);
        } else if (paymentMethod == PaymentMethod.SPOT_PAYMENT.getMethod()) {
            liWithoutPay.setVisibility(View.GONE);
            liPayAli.setVisibility(View.GONE);
            liPayWx.setVisibility(View.GONE);
            liPayWhiteFinance.setVisibility(View.GONE);
            liPayOffline.setVisibility(View.VISIBLE);
            tvOffline.setText(R.string.pay_spot_payment);
        }
    }

    private void deliverStatus() {
        // Before shipment, or when no payment method is set, the row shows the not-sent state and
        // both express targets are cleared.
        if (status == PaymentStatus.WAIT_FOR_PAY.getStatus()
                || status == PaymentStatus.WAIT_FOR_DELIVERY.getStatus()
                || paymentMethod == PaymentMethod.NULL.getMethod()) {
            ivWithoutSend.setVisibility(View.VISIBLE);
            ivExpressCert.setVisibility(View.GONE);
            tvWithoutSend.setText(R.string.send_without);
            tvWithoutSend.setTextColor(getResources().getColor(R.color.gray_main));
            isBrivivia = false;
            isOther = false;
        } else {
            // A delivery number shows the receipt entry; an invoice image, checked afterwards,
            // replaces it and takes over the tap target, so the invoice wins when both exist.
            if (StringUtils.isNotEmpty(deliveryNo)) {
                ivWithoutSend.setVisibility(View.GONE);
                ivExpressCert.setVisibility(View.VISIBLE);
                ivExpressCert.setImageResource(R.drawable.sangou);
                tvWithoutSend.setText(R.string.send_sangou);
                tvWithoutSend.setTextColor(getResources().getColor(R.color.gray_text));
                isBrivivia = true;
            }
            OrderListDetailResponse.Invoice invoice = profile.getInvoice();
            if (invoice != null && StringUtils.isNotEmpty(invoice.getOriginalImage())) {
                // Cleared first, so that repeated refreshes or another order do not keep an
                // earlier invoice image.
                imageList.clear();
                imageList.add(profile.getInvoice().getOriginalImage());
                ivWithoutSend.setVisibility(View.GONE);
                ivExpressCert.setVisibility(View.VISIBLE);
                ivExpressCert.setImageResource(R.drawable.view_invoice);
                tvWithoutSend.setText(R.string.send_wuliu);
                tvWithoutSend.setTextColor(getResources().getColor(R.color.gray_text));
                isOther = true;
                isBrivivia = false;
            }
        }
    }

    private void orderStatus() {
        // Suspension is checked first, so a suspended order shows the suspended label whatever its
        // status; each status then gets its own text, colour and, for the in-progress states, an
        // icon.
        if (isPause) {
            tvPayState.setText(R.string.status_suspend);
            tvPayState.setTextColor(getResources().getColor(R.color.red_main));
            ivPayState.setVisibility(View.GONE);
        } else if (status == PaymentStatus.WAIT_FOR_PAY.getStatus()) {
            tvPayState.setText(R.string.status_without_pay);
            tvPayState.setTextColor(getResources().getColor(R.color.orange_with_payment));
            ivPayState.setImageResource(R.drawable.wait_for_pay_min);
        } else if (status == PaymentStatus.WAIT_FOR_DELIVERY.getStatus()) {
            tvPayState.setText(R.string.status_without_shipping);
            tvPayState.setTextColor(getResources().getColor(R.color.orange_main));
            ivPayState.setImageResource(R.drawable.wait_for_delivery_min);
            ivPayState.setVisibility(View.VISIBLE);
        } else if (status == PaymentStatus.ALREADY_SEND.getStatus()) {
            tvPayState.setText(R.string.status_without_receiver);
            tvPayState.setTextColor(getResources().getColor(R.color.blue_main));
            ivPayState.setImageResource(R.drawable.wait_for_receive_min);
            ivPayState.setVisibility(View.VISIBLE);
        } else if (status == PaymentStatus.ALREADY_CLOSE.getStatus()) {
            tvPayState.setText(R.string.status_closed);
            tvPayState.setTextColor(getResources().getColor(R.color.gray_text));
            ivPayState.setVisibility(View.GONE);
        } else if (status == PaymentStatus.TRANSACTION_COMPLETED.getStatus()) {
            tvPayState.setText(R.string.status_complete);
            tvPayState.setTextColor(getResources().getColor(R.color.gray_text));
            ivPayState.setVisibility(View.GONE);
        } else if (status == PaymentStatus.WAIT_FOR_SERVICE.getStatus()) {
            tvPayState.setText(R.string.status_wait_server);
            tvPayState.setTextColor(getResources().getColor(R.color.red_main));
            ivPayState.setVisibility(View.GONE);
        }
    }

    private void deliverPrompt(int status) {
        // Only orders awaiting delivery show the prompt; Ali, WeChat and WHITE_FINANCE share the
        // online prompt, and spot payment shows none.
        if (status == PaymentStatus.WAIT_FOR_DELIVERY.getStatus()) {
            if (paymentMethod == PaymentMethod.ALI.getMethod()
                    || paymentMethod == PaymentMethod.WECHAT.getMethod()
                    || paymentMethod == PaymentMethod.WHITE_FINANCE.getMethod()) {
                tvPrompt.setText(R.string.pay_online_prompt);
                tvPrompt.setVisibility(View.VISIBLE);
            } else if (paymentMethod == PaymentMethod.OFFLINE.getMethod()) {
                tvPrompt.setText(R.string.pay_offline_prompt);
                tvPrompt.setVisibility(View.VISIBLE);
            } else if (paymentMethod == PaymentMethod.MONTHLY.getMethod()) {
                tvPrompt.setText(R.string.pay_monthly_prompt);
                tvPrompt.setVisibility(View.VISIBLE);
            } else if (paymentMethod == PaymentMethod.SPOT_PAYMENT.getMethod()) {
                tvPrompt.setVisibility(View.GONE);
            }
        } else {
            tvPrompt.setVisibility(View.GONE);
        }
    }

    private void pausePrompt(OrderListDetailResponse.OrderDetailProfile profile) {
        // A suspended order hides the normal prompt block and shows the pause reason when the
        // server sent one.
        if (isPause) {
            if (StringUtils.isNotEmpty(profile.getPausedReason())) {
                tvPauseReason.setVisibility(View.VISIBLE);
                tvPauseReason.setText(profile.getPausedReason());
            }
            liPrompt.setVisibility(View.GONE);
        } else {
            tvPauseReason.setVisibility(View.GONE);
            liPrompt.setVisibility(View.VISIBLE);
        }
    }

    private void urgentPrompt(boolean isUrgent) {
        // The seal becomes INVISIBLE, keeping its space in the layout, while the urgent text is
        // GONE.
        if (isUrgent) {
            tvUrgentPrompt.setVisibility(View.VISIBLE);
            ivUrgentSeal.setVisibility(View.VISIBLE);
        } else {
            tvUrgentPrompt.setVisibility(View.GONE);
            ivUrgentSeal.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sets the owner's action area from the order state. While awaiting delivery, BRIVIVIA shipping
     * or bus and motorcycle deliveries only show the courier contact. Any other delivery type
     * needs a dispatch-list photo, which arms btnSubmit. The suspend link (monthly) or close link
     * (offline) also appears only in this state.
     */
    private void messageNotify() {
        // Suspension is checked before status so a suspended order shows only the suspended notice
        // and no action.
        if (isPause) {
            btnSubmit.setVisibility(View.GONE);
            tvOrderStatus.setVisibility(View.VISIBLE);
            tvOrderStatus.setText(R.string.prompt_already_suspend);
            tvCloseTrace.setVisibility(View.GONE);
        } else if (status == PaymentStatus.WAIT_FOR_PAY.getStatus()) {
            btnSubmit.setVisibility(View.GONE);
            tvOrderStatus.setVisibility(View.VISIBLE);
            tvOrderStatus.setText(R.string.prompt_wait_chose_payment_method);
            tvCloseTrace.setVisibility(View.GONE);
        } else if (status == PaymentStatus.WAIT_FOR_DELIVERY.getStatus()) {
            // BRIVIVIA shipping hides the button and shows the courier prompt, adding the delivery
            // telephone in brackets when one exists.
            if (shippingMethod == ShippingMethod.BRIVIVIA.getShippingMethod()) {
                btnSubmit.setVisibility(View.GONE);
                StringBuilder prompt = new StringBuilder();
                prompt.append(getResources().getString(R.string.prompt_send_to_sangou));
                if (StringUtils.isNotEmpty(deliveryTel)) {
                    prompt.append("(联系电话:");
                    prompt.append(deliveryTel);
                    prompt.append(")");
                }
                tvOrderStatus.setText(prompt);
                tvOrderStatus.setVisibility(View.VISIBLE);
            } else if (shippingMethod == ShippingMethod.OTHER.getShippingMethod()) {
                if (deliveryType == DeliveryType.BUS.getType() || deliveryType == DeliveryType.MOTORCYCLE.getType()) {
                    btnSubmit.setVisibility(View.GONE);
                    StringBuilder prompt = new StringBuilder();
                    prompt.append(getResources().getString(R.string.prompt_send_to_sangou));
                    if (StringUtils.isNotEmpty(deliveryTel)) {
                        prompt.append("(联系电话:");
                        prompt.append(deliveryTel);
                        prompt.append(")");
                    }
                    tvOrderStatus.setText(prompt);
                    tvOrderStatus.setVisibility(View.VISIBLE);
                } else {
                    tvOrderStatus.setVisibility(View.GONE);
                    btnSubmit.setText(R.string.prompt_upload_dispatch_list);
                    btnSubmit.setVisibility(View.VISIBLE);
                    // Arms submit for the photo upload; isShipping is reset at the same time.
                    isUpLoading = true;
                    isShipping = false;
                }
            }
            // Sets which request the reason popup will make; for other payment methods the link
            // keeps its earlier visibility and the pair keeps its earlier values.
            if (paymentMethod == PaymentMethod.MONTHLY.getMethod()) {
                tvCloseTrace.setText(R.string.prompt_suspend);
                tvCloseTrace.setVisibility(View.VISIBLE);
                mIsSuspend = true;
                mIsClosed = false;
            } else if (paymentMethod == PaymentMethod.OFFLINE.getMethod()) {
                tvCloseTrace.setText(R.string.prompt_closed);
                tvCloseTrace.setVisibility(View.VISIBLE);
                mIsClosed = true;
                mIsSuspend = false;
            }
        } else if (status == PaymentStatus.ALREADY_SEND.getStatus()) {
            tvOrderStatus.setVisibility(View.VISIBLE);
            tvOrderStatus.setText(R.string.prompt_wait_for_receiver);
            btnSubmit.setVisibility(View.GONE);
            tvCloseTrace.setVisibility(View.GONE);
        } else if (status == PaymentStatus.ALREADY_CLOSE.getStatus()) {
            btnSubmit.setVisibility(View.GONE);
            tvOrderStatus.setVisibility(View.VISIBLE);
            tvOrderStatus.setText(R.string.prompt_already_closed);
            tvCloseTrace.setVisibility(View.GONE);
        } else if (status == PaymentStatus.TRANSACTION_COMPLETED.getStatus()) {
            btnSubmit.setVisibility(View.GONE);
            tvOrderStatus.setVisibility(View.VISIBLE);
            tvOrderStatus.setText(R.string.prompt_already_complete);
            tvCloseTrace.setVisibility(View.GONE);
        } else if (status == PaymentStatus.WAIT_FOR_SERVICE.getStatus()) {
            // Waiting for service only hides the suspend or close link; the button and status text
            // keep their earlier state.
            tvCloseTrace.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_close_trace)
    public void closeTrace(View view) {
        // Opens the reason popup in the mode that messageNotify chose for this order.
        showPopupWindow(mIsSuspend, mIsClosed);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putSerializable accepts only Serializable values, so the profile type must stay
        // Serializable.
        outState.putSerializable(ORDER_LIST, profile);
    }

    /**
     * Shows the loading layer and hides the empty layer; skipped while the activity is finishing.
     */
    private void showLoading() {
        if (!isFinishing()) {
            liEmptyView.setVisibility(View.VISIBLE);
            liLoading.setVisibility(View.VISIBLE);
            liEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Hides both the loading layer and its container; skipped while the activity is finishing.
     */
    private void hideLoading() {
        if (!isFinishing()) {
            liLoading.setVisibility(View.GONE);
            liEmptyView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.li_repair_shop)
    public void repairShopClick() {
        Intent intent = new Intent(this, ContactDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("user_role", LoginRole.REPAIR_SHOP_USER.getRole());
        intent.putExtra("user_id", repairShopAccountId);
        startActivity(intent);
    }

    @OnClick(R.id.li_accessory_shop)
    public void accessoryShopClick() {
        Intent intent = new Intent(this, ContactDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("user_role", LoginRole.ACCESSORY_SHOP_USER.getRole());
        intent.putExtra("user_id", accessoryShopAccountId);
        startActivity(intent);
    }

    @OnClick(R.id.iv_call_him)
    public void callHim(View view) {
        if (userInfo != null) {
            requestCallPermission(userInfo);
        }
    }

    /**
     * With CALL_PHONE already granted it dials at once. Otherwise it asks for the permission and
     * keeps the user in mCallUserInfo; the answer comes back later on the main thread, so storing
     * it after the request is still in time.
     */
    private void requestCallPermission(UserInfo userInfo) {
        List<String> permissionsList = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.CALL_PHONE);
        }
        if (permissionsList.size() > 0) {
            ActivityCompat.requestPermissions(this, permissionsList.toArray(new String[permissionsList.size()]),
                    REQUEST_CALL_PERMISSION);
            mCallUserInfo = userInfo;
        } else {
            requestCallFromLocalPhone(userInfo);
        }
    }

    @OnClick(R.id.tv_copy_purchase_order)
    public void copyPurchaseOrder(View view) {
        Intent intent = new Intent(this, DirectOrderActivity.class);
        intent.putExtra("receipt_code", repairShopAccountMobile);
        intent.putExtra("is_copy_purchase_order", true);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("OrderListDetailActivity");
        MobclickAgent.onResume(this);
        isRefresh = false;
        requestOrderListDetail();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrderListDetailActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        // Stops the worker looper; a GetListTask that has not run yet is dropped.
        mAsyncTaskThread.quit();
        super.onDestroy();
    }

    /**
     * Reads the stored attribute and evaluation JSON on mAsyncTaskThread. Gson returns null for a
     * null string, so a missing entry leaves the matching field null; when the evaluation entry is
     * missing, BriviviaCache.initEvaluation is called but evaluate is parsed from the value
     * already read.
     */
    private class GetListTask implements Runnable {
        @Override
        public void run() {
            String attribute = Preference.get("attributes");
            Gson gson = new Gson();
            accessoryAttribute = gson.fromJson(attribute, AccessoryAttribute.class);
            String eva = Preference.get("evaluation");
            if (eva == null) {
                BriviviaCache.initEvaluation();
            }
            evaluate = gson.fromJson(eva, Evaluate.class);
        }
    }

    /**
     * One row per accessory group: the title, a badge chosen by tag, a nested list of priced
     * options and the group total. Each row keeps its own nested adapter in the holder and reuses
     * it when the view is recycled.
     */
    public class OrderAccessoryAdapter extends BaseListAdapter<OrderListDetailResponse.AccessoriesEntity> {
        private LayoutInflater inflater;

        OrderAccessoryAdapter(Context context) {
            super(context);
            mContext = context;
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            QuoteListViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_order_list, null);
                viewHolder = new QuoteListViewHolder();
                viewHolder.carType = (ImageView) convertView.findViewById(R.id.iv_car_type);
                viewHolder.accessoryName = (TextView) convertView.findViewById(R.id.tv_accessory_name);
                viewHolder.totalPrice = (TextView) convertView.findViewById(R.id.tv_total_price);
                viewHolder.accessoryPhoto = (ImageView) convertView.findViewById(R.id.iv_accessory_photo);
                viewHolder.accessoryQualityList = (NoScrollListView) convertView.findViewById(R.id.lv_accessory_quality);
                viewHolder.adapter = new OrderAccessoryDetailAdapter(mContext);
                viewHolder.accessoryQualityList.setAdapter(viewHolder.adapter);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (QuoteListViewHolder) convertView.getTag();
            }
            OrderListDetailResponse.AccessoriesEntity accessories = (OrderListDetailResponse.AccessoriesEntity) getItem(position);
            if (accessories != null) {
                viewHolder.accessoryName.setText(accessories.getAccessoriesTitle());
                List<OrderListDetailResponse.OrderAccessories> list = accessories.getOrderAccessories();
                viewHolder.adapter.setData(list);
                // Tags 0 to 3 pick no badge or one of three badge images; any other tag leaves the
                // badge a recycled view already shows.
                int tag = accessories.getTag();
                if (tag == 0) {
                    viewHolder.carType.setVisibility(View.GONE);
                } else if (tag == 1) {
                    viewHolder.carType.setVisibility(View.VISIBLE);
                    viewHolder.carType.setImageResource(R.drawable.special_accessory);
                } else if (tag == 2) {
                    viewHolder.carType.setVisibility(View.VISIBLE);
                    viewHolder.carType.setImageResource(R.drawable.universally_accessory);
                } else if (tag == 3) {
                    viewHolder.carType.setVisibility(View.VISIBLE);
                    viewHolder.carType.setImageResource(R.drawable.customer_accessory);
                }
                // Line totals are summed in integer cents so that float error does not build up
                // across rows. For example, 12.50 and 3.40 become 1250 + 340 = 1590, which is
                // shown as 15.90 yuan before formatting. Each amount is rounded to the nearest
                // cent, and the result must fit in an int.
                int totalPrice = 0;
                for (OrderListDetailResponse.OrderAccessories orderAccessories : list) {
                    int price = (int) Math.round(orderAccessories.getTotalPrice() * 100.0);
                    totalPrice = totalPrice + price;
                }
                double totalPriceYuan = totalPrice / 100.0;
                String totalPrices = DecimalFormat.formatFloatNumber(totalPrice / 100.0);
                viewHolder.totalPrice.setText("￥" + totalPrices);
            }
            return convertView;
        }

        private class QuoteListViewHolder {
            ImageView carType;
            ImageView accessoryPhoto;
            TextView accessoryName;
            NoScrollListView accessoryQualityList;
            TextView totalPrice;
            OrderAccessoryDetailAdapter adapter;
        }
    }

    /**
     * Renders each priced option of a group. Level, quality and arrival ids are looked up in
     * accessoryAttribute to get display names; quality and arrival are joined with " | ", so a
     * missing quality name leaves the text starting with " | ".
     */
    private class OrderAccessoryDetailAdapter extends BaseListAdapter<OrderListDetailResponse.OrderAccessories> {
        private LayoutInflater inflater;

        OrderAccessoryDetailAdapter(Context context) {
            super(context);
            mContext = context;
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OrderAccessoryDetailViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_order_list_detail, null);
                viewHolder = new OrderAccessoryDetailViewHolder();
                viewHolder.accessoryQuality = (TextView) convertView.findViewById(R.id.tv_accessory_quality);
                viewHolder.accessoryGuarantee = (TextView) convertView.findViewById(R.id.tv_accessory_guarantee);
                viewHolder.accessoryPrice = (TextView) convertView.findViewById(R.id.tv_accessory_price);
                viewHolder.accessoryCount = (TextView) convertView.findViewById(R.id.tv_accessory_count);
                viewHolder.comments = (TextView) convertView.findViewById(R.id.tv_comments);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (OrderAccessoryDetailViewHolder) convertView.getTag();
            }
            OrderListDetailResponse.OrderAccessories entity = (OrderListDetailResponse.OrderAccessories) getItem(position);
            if (entity != null) {
                // Without parsed attributes the quality and guarantee texts are not set, so a
                // recycled view keeps what it showed before.
                if (accessoryAttribute != null) {
                    List<InitResponse.AttributeSub> levelAttributes = accessoryAttribute.getLevelAttributes();
                    List<InitResponse.AttributeSub> guaranteeAttributes = accessoryAttribute.getGuaranteeAttributes();
                    List<InitResponse.AttributeSub> arrivalAttribute = accessoryAttribute.getArrivalAttributes();
                    InitResponse.AttributeSub level = getAttribute(levelAttributes, entity.getLevel());
                    if (level != null) {
                        viewHolder.accessoryQuality.setText(level.getAttribute_name());
                    }
                    StringBuilder stringBuilder = new StringBuilder();
                    InitResponse.AttributeSub guarantee = getAttribute(guaranteeAttributes, entity.getQuality());
                    InitResponse.AttributeSub arrival = getAttribute(arrivalAttribute, entity.getArrival());
                    if (guarantee != null) {
                        stringBuilder.append(guarantee.getAttribute_name());
                    }
                    if (arrival != null) {
                        stringBuilder.append(" | ").append(arrival.getAttribute_name());
                    }
                    viewHolder.accessoryGuarantee.setText(stringBuilder);
                }
                // Notes that are null or empty hide the notes line; anything else is shown.
                if (entity.getNotes() == null || entity.getNotes().equals("")) {
                    viewHolder.comments.setVisibility(View.GONE);
                } else {
                    viewHolder.comments.setText(entity.getNotes());
                    viewHolder.comments.setVisibility(View.VISIBLE);
                }
                String price = DecimalFormat.formatFloatNumber(entity.getPrice());
                viewHolder.accessoryPrice.setText("￥" + price);
                // The count follows the price, for example " x 2" for a quantity of 2.
                viewHolder.accessoryCount.setText(" x " + entity.getNumber());
            }
            convertView.setClickable(false);
            return convertView;
        }

        /**
         * Linear scan that returns the first entry with a matching attribute id, or null for a
         * null list or no match.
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

        private class OrderAccessoryDetailViewHolder {
            TextView accessoryQuality;
            TextView accessoryGuarantee;
            TextView accessoryPrice;
            TextView accessoryCount;
            TextView comments;
        }
    }

    /**
     * Shows the suspend or close reasons and keeps the single selected one in evaluation, which
     * showPopupWindow preselects and the submit button reads. The selected row gets the orange
     * shape; the match uses Evaluation.equals.
     */
    private class EvaluationAdapter extends BaseListAdapter<InitResponse.Evaluation> {
        private InitResponse.Evaluation evaluation;

        public EvaluationAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final EvaluationViewHolder viewHolder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_evaluation, null);
                viewHolder = new EvaluationViewHolder();
                viewHolder.comments = (TextView) convertView.findViewById(R.id.tv_comments);
                viewHolder.evaluation = (LinearLayout) convertView.findViewById(R.id.li_evaluation);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (EvaluationViewHolder) convertView.getTag();
            }
            final InitResponse.Evaluation evaluationItem = (InitResponse.Evaluation) getItem(position);
            if (evaluationItem != null) {
                viewHolder.comments.setText(evaluationItem.getTitle());
                if (evaluationItem.equals(evaluation)) {
                    viewHolder.comments.setBackgroundResource(R.drawable.shape_evaluation_orange);
                } else {
                    viewHolder.comments.setBackgroundResource(R.color.white_main);
                }
            }
            // The listener is set again on each getView so a recycled view always refers to the
            // item now at its position; a tap selects that item and redraws all rows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checked(evaluationItem);
                    notifyDataSetChanged();
                }
            });

            return convertView;
        }

        /**
         * Tapping the selected reason keeps it selected, so once a reason is set the selection
         * cannot be cleared, only moved.
         */
        private void checked(InitResponse.Evaluation ev) {
            if (ev.equals(evaluation)) {
                evaluation = evaluation;
            } else {
                evaluation = ev;
            }
        }

        private class EvaluationViewHolder {
            TextView comments;
            LinearLayout evaluation;
        }
    }

    /**
     * Success stores the profile and server time, caches the profile and fills the views; every
     * outcome stops the swipe spinner when the activity is still alive. A null profile leaves the
     * views unchanged.
     */
    private class GetOrderDetailListener implements com.tormenix.briviviaClient.api.ControllerListener<OrderListDetailResponse> {
        @Override
        public void succeed(OrderListDetailResponse response) {
            hideLoading();
            profile = response.getProfile();
            currentTime = response.getServerTime();
            if (!isFinishing()) {
                if (profile != null) {
                    BriviviaCache.setOrderDetail(profile);
                    setData();
                }
                swipeRefreshWidget.setRefreshing(false);
            }
        }

        @Override
        public void fail(int code, String message, OrderListDetailResponse response) {
            if (!isFinishing()) {
                hideLoading();
                showMessageByToast(message);
                swipeRefreshWidget.setRefreshing(false);
            }
        }

        @Override
        public void occurException(Throwable exception) {
            if (!isFinishing()) {
                showMessageByToast(null);
                hideLoading();
                swipeRefreshWidget.setRefreshing(false);
            }
        }

        @Override
        public void accessTokenExpire(OrderListDetailResponse response) {

        }

        /**
         * On an expired client token the token is refreshed and the same detail request is sent
         * again.
         */
        @Override
        public void clientTokenExpire(OrderListDetailResponse response) {
            if (!isFinishing()) {
                refreshToken(new RefreshTokenListener(OrderListDetailActivity.this) {
                    @Override
                    public void refreshTokenSucceed(GetTokenResponse response) {
                        requestOrderListDetail();
                    }
                });
            }
        }
    }

    /**
     * Success takes the order id from the response, shows the waiting-for-receipt notice and
     * reloads. Failure and exception show the upload button again and re-arm isUpLoading so the
     * user can pick another photo, then reload.
     */
    private class GetShippingListener implements com.tormenix.briviviaClient.api.ControllerListener<ShippingResponse> {
        @Override
        public void succeed(ShippingResponse response) {
            hideLoading();
            orderId = response.getOrderId();
            if (!isFinishing()) {
                tvOrderStatus.setVisibility(View.VISIBLE);
                tvOrderStatus.setText(R.string.prompt_wait_for_receiver);
                btnSubmit.setVisibility(View.GONE);
                requestOrderListDetail();
            }
        }

        @Override
        public void fail(int code, String message, ShippingResponse response) {
            hideLoading();
            if (!isFinishing()) {
                showMessageByToast(message);
                tvOrderStatus.setVisibility(View.GONE);
                btnSubmit.setVisibility(View.VISIBLE);
                btnSubmit.setText(R.string.prompt_upload_dispatch_list);
                btnSubmit.stopProgress();
                isUpLoading = true;
                isShipping = false;
                requestOrderListDetail();
            }
        }

        @Override
        public void occurException(Throwable exception) {
            hideLoading();
            if (!isFinishing()) {
                tvOrderStatus.setVisibility(View.GONE);
                btnSubmit.setVisibility(View.VISIBLE);
                btnSubmit.setText(R.string.prompt_upload_dispatch_list);
                btnSubmit.stopProgress();
                isUpLoading = true;
                isShipping = false;
                requestOrderListDetail();
            }
        }

        @Override
        public void accessTokenExpire(ShippingResponse response) {

        }

        @Override
        public void clientTokenExpire(ShippingResponse response) {

        }
    }

    /**
     * After the server accepts the contact, a local ContactTable row is written with the account
     * data. The pinyin is built from the name with no separator, and its first character,
     * upper-cased, becomes the index letter; for example, pinyin starting with "z" gives "Z". The
     * dialog is dismissed only after the write.
     */
    private class AddContactListener implements com.tormenix.briviviaClient.api.ControllerListener<BriviviaResponse> {
        private DialogInterface dialog;
        private RepairShopAccount repairShopAccount;

        private AddContactListener(DialogInterface dialog, RepairShopAccount repairShopAccount) {
            this.dialog = dialog;
            this.repairShopAccount = repairShopAccount;
        }

        @Override
        public void succeed(BriviviaResponse response) {
            ContactTable table = new ContactTable();
            table.setAvatar(repairShopAccount.getAvatar());
            table.setUuid(repairShopAccount.getUuid());
            table.setUserId(repairShopAccount.getId());
            if (repairShopAccount.getShopInfo() != null && StringUtils.isNotEmpty(repairShopAccount.getShopInfo().getName())) {
                table.setShopName(repairShopAccount.getShopInfo().getName());
            }
            table.setRole(ShopType.REPAIR_SHOP.getCode());
            table.setName(repairShopAccount.getName());
            table.setMobile(repairShopAccount.getMobile());
            table.setPinyin(PinyinHelper.convertToPinyinString(repairShopAccount.getName(), ""));
            if (table.getPinyin() != null) {
                table.setFirstLetter(StringUtils.upperCase(table.getPinyin().substring(0, 1)));
            }
            try {
                mDatabaseHelper.addContact(table);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            dialog.dismiss();
        }

        @Override
        public void fail(int code, String message, BriviviaResponse response) {
            // On failure the add-contact dialog stays open, so the user can confirm again.
            dismissLoadingDialog();
            showMessageByToast(message);
        }

        @Override
        public void occurException(Throwable exception) {
            dismissLoadingDialog();
            showMessageByToast(null);
        }

        @Override
        public void accessTokenExpire(BriviviaResponse response) {

        }

        @Override
        public void clientTokenExpire(BriviviaResponse response) {
            // After the token refresh the same account and dialog are used for the retry.
            refreshToken(new RefreshTokenListener(OrderListDetailActivity.this) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {
                    requestAddContact(repairShopAccount, dialog);
                }
            });
        }
    }

    /**
     * Success hides the close link and button, shows the finished notice, reloads and dismisses
     * the popup. Failure and exception show the close link again so the user can retry, then
     * dismiss the popup and reload.
     */
    private class GetCloseListener implements com.tormenix.briviviaClient.api.ControllerListener<CloseOrderResponse> {
        @Override
        public void succeed(CloseOrderResponse response) {
            if (!isFinishing()) {
                tvCloseTrace.setVisibility(View.GONE);
                btnSubmit.setVisibility(View.GONE);
                tvOrderStatus.setVisibility(View.VISIBLE);
                tvOrderStatus.setText(R.string.prompt_already_finish);
                requestOrderListDetail();
                popupWindow.dismiss();
            }
        }

        @Override
        public void fail(int code, String message, CloseOrderResponse response) {
            if (!isFinishing()) {
                showMessageByToast(message);
                tvCloseTrace.setVisibility(View.VISIBLE);
                btnSubmit.setVisibility(View.GONE);
                tvOrderStatus.setVisibility(View.GONE);
                popupWindow.dismiss();
                requestOrderListDetail();
            }
        }

        @Override
        public void occurException(Throwable exception) {
            if (!isFinishing()) {
                showMessageByToast(null);
                btnSubmit.setVisibility(View.GONE);
                tvOrderStatus.setVisibility(View.GONE);
                tvCloseTrace.setVisibility(View.VISIBLE);
                popupWindow.dismiss();
                requestOrderListDetail();
            }
        }

        @Override
        public void accessTokenExpire(CloseOrderResponse response) {

        }

        @Override
        public void clientTokenExpire(CloseOrderResponse response) {

        }
    }

    /**
     * Success shows the suspended notice and hides the button; failure and exception show a toast.
     * Every outcome dismisses the popup and reloads the order, so the final state comes from the
     * server.
     */
    private class GetSuspendListener implements com.tormenix.briviviaClient.api.ControllerListener<SuspendOrderResponse> {
        @Override
        public void succeed(SuspendOrderResponse response) {
            if (!isFinishing()) {
                btnSubmit.setVisibility(View.GONE);
                tvOrderStatus.setText(R.string.prompt_already_suspend);
                requestOrderListDetail();
                popupWindow.dismiss();
            }
        }

        @Override
        public void fail(int code, String message, SuspendOrderResponse response) {
            if (!isFinishing()) {
                showMessageByToast(message);
                popupWindow.dismiss();
                requestOrderListDetail();
            }
        }

        @Override
        public void occurException(Throwable exception) {
            if (!isFinishing()) {
                showMessageByToast(null);
                popupWindow.dismiss();
                requestOrderListDetail();
            }
        }

        @Override
        public void accessTokenExpire(SuspendOrderResponse response) {

        }

        @Override
        public void clientTokenExpire(SuspendOrderResponse response) {

        }
    }
}
