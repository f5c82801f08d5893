/*
 * Runs the purchase order screen: a pull-to-refresh scroll view holding a paged order list, four
 * status rows with count badges, a search box and a rotating ad banner. Loading starts from an
 * OrderListEvent. When no rows are held, a task on a background HandlerThread reads the cached
 * first page from Preference and posts its rows to mNotifyHandler, which shows them and then asks
 * the server for page one. GetPurchaseOrderListener appends each page, moves the mLastTime cursor
 * and mCurrentPage forward, updates the badges through setData, caches the first page and then
 * requests the ads. Network callbacks check mIsBind before touching any view, because they can
 * arrive after onDestroyView.
 */
package com.tormenix.accessoryshopclient.orderList;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.readystatesoftware.viewbadger.BadgeView;
import com.umeng.analytics.MobclickAgent;
import com.brivivia.library.entity.ADInfo;
import com.brivivia.library.utils.DialogUtils;
import com.brivivia.library.utils.DisplayUtils;
import com.brivivia.library.utils.Preference;
import com.brivivia.library.widget.ADViewPager;
import com.brivivia.library.widget.NoScrollListView;
import com.brivivia.library.widget.RoundImageView;
import com.brivivia.library.widget.ViewFactory;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.WebInfoActivity;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.common.BaseFragment;
import com.tormenix.accessoryshopclient.common.DisplayFormat;
import com.tormenix.accessoryshopclient.common.RefreshTokenListener;
import com.tormenix.accessoryshopclient.directOrder.DirectOrderActivity;
import com.tormenix.accessoryshopclient.event.OrderListEvent;
import com.tormenix.accessoryshopclient.orderList.adapter.OrderListAdapter;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.Domain.Activities;
import com.tormenix.briviviaClient.Domain.status.OrderListSuspend;
import com.tormenix.briviviaClient.Domain.status.PaymentStatus;
import com.tormenix.briviviaClient.Domain.status.UserApplicationStatus;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.response.AdvertisementResponse;
import com.tormenix.briviviaClient.response.OrderListResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class OrderListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

    @Bind(R.id.et_search)
    EditText etSearch;

    @Bind(R.id.banner_viewpager)
    ADViewPager mViewPager;

    @Bind(R.id.banner_layout)
    FrameLayout bannerLayout;

    @Bind(R.id.li_immediate_order_list)
    FrameLayout ivImmediateOrderList;

    @Bind(R.id.li_realize)
    LinearLayout liRealize;

    @Bind(R.id.tv_without_payment)
    TextView tvWithoutPayment;
    /**
     * The badge is attached to the ivWithoutPayment icon in setBadgeView rather than to this text
     * view; setData shows or hides it.
     */
    private BadgeView tvWithoutPaymentCount;

    @Bind(R.id.tv_without_shipment)
    TextView tvWithoutShipment;
    private BadgeView tvWithoutShipmentCount;

    @Bind(R.id.tv_without_take_delivery)
    TextView tvWithoutTakeDelivery;
    private BadgeView tvWithoutTakeDeliveryCount;

    @Bind(R.id.tv_after_sale)
    TextView tvAfterSale;
    private BadgeView tvAfterSaleCount;

    @Bind(R.id.lv_order_list)
    NoScrollListView lvOrderList;

    @Bind(R.id.scroll_order_list)
    PullToRefreshScrollView scrollOrderList;

    @Bind(R.id.fl_search)
    FrameLayout flSearch;

    @Bind(R.id.tv_empty)
    TextView tvEmpty;

    @Bind(R.id.li_empty)
    LinearLayout liEmpty;

    @Bind(R.id.spin_kit)
    SpinKitView spinKit;

    @Bind(R.id.li_loading)
    LinearLayout liLoading;

    @Bind(R.id.li_loading_view)
    LinearLayout liEmptyView;

    @Bind(R.id.li_enquiry_list)
    LinearLayout liEnquiryList;

    @Bind(R.id.li_interval)
    LinearLayout liInterval;

    @Bind(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;

    @Bind(R.id.lv_search_result)
    ListView lvSearchResult;

    @Bind(R.id.iv_without_payment)
    ImageView ivWithoutPayment;

    @Bind(R.id.iv_wait_for_delivery)
    ImageView ivWaitForDelivery;

    @Bind(R.id.iv_wait_for_receive)
    ImageView ivWaitForReceive;

    @Bind(R.id.iv_wait_for_service)
    ImageView ivWaitForService;

    /**
     * Argument keys written by newInstance.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * True from the binding in onCreateView until onDestroyView. Every callback checks it before
     * touching views, because views are null after unbind.
     */
    private boolean mIsBind;
    /**
     * Set in onPause from the scroll offset; when true, onResume scrolls the list back to the
     * head.
     */
    private boolean isHead = false;

    /**
     * Preference keys for the cached server time and the JSON of the first order page.
     */
    private static final String CURRENT_TIME = "current_time";
    private static final String ORDER_LIST = "order_list";
    /**
     * Status code sent with every list request made by this screen.
     */
    private static final int STATUS = 5;

    private long currentTime;
    /**
     * Number of non-empty pages appended since the last reset. A value of 0 marks the next
     * response as the first page, which is the one that gets cached.
     */
    private int mCurrentPage;
    /**
     * Cursor taken from the last non-empty page and sent on pull-up. A null cursor requests the
     * list from the start.
     */
    private String mLastTime;

    private OrderListAdapter adapter;
    /**
     * Accumulates rows across pages and is handed to the adapter on each setData. refreshOrderList
     * clears it before a new first-page request.
     */
    private final List<OrderListResponse.OrderListData> orderListDataList = new ArrayList<OrderListResponse.OrderListData>();
    /**
     * The latest page response. Its totals drive the badges, and on the first page it is written
     * to the cache.
     */
    private OrderListResponse.OrderList orderList;

    /**
     * Holds one more view at each end than infos has ads; GetAdvertisementListener fills it.
     */
    private List<RoundImageView> mBannerImageViews = new ArrayList<RoundImageView>();
    private List<ADInfo> infos = new ArrayList<ADInfo>();

    /**
     * Background thread for reading and writing the cache. It is started in onCreate and quit in
     * onDestroy.
     */
    private HandlerThread mAsyncTaskThread = new HandlerThread("quoteFragment", 5);

    private Handler mAsyncHandler;
    private ProgressBar mLoadMoreProgressBar;
    private TextView mLoadMoreTextView;
    private View mLoadMoreView;

    /**
     * When true, setData scrolls to the head. Pull-up sets it to false so that appended pages keep
     * the scroll position.
     */
    private boolean isNewLoad = false;
    private static final int NOTIFY = 1;

    /**
     * The Handler is built without an explicit looper, so it uses the looper of the thread that
     * constructs the fragment. GetListTask posts to it so that rows are added and views are
     * touched off the background thread.
     */
    private Handler mNotifyHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == NOTIFY) {
                // Cached rows are shown first, then refreshOrderList clears the list and requests
                // page one from the server.
                orderListDataList.addAll((List<OrderListResponse.OrderListData>) msg.obj);
                setData();
                refreshOrderList(false);
            }

            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // by default.
            return false;
        }
    });

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment OrderListFragment.
     */
    public static OrderListFragment newInstance(String param1, String param2) {
        // Both values go into the arguments bundle under ARG_PARAM1 and ARG_PARAM2.
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public OrderListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onResume() {
        // The scroll is posted so that it runs after pending layout work instead of acting on a
        // view that has not been measured yet.
        if (isHead) {
            scrollOrderList.post(new Runnable() {
                @Override
                public void run() {
                    scrollOrderList.scrollToHead();
                }
            });
        }

        super.onResume();
        // Registration here and unregistration in onPause keep events flowing only while the
        // fragment is resumed. EventBus rejects a second register call for the same subscriber, so
        // these calls must stay paired.
        EventBus.getDefault().register(this);
        MobclickAgent.onPageStart("OrderListFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound fields are null; clearing mIsBind makes late network callbacks
        // skip all view work.
        ButterKnife.unbind(this);
        mIsBind = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Quitting the looper drops any tasks still queued, such as a pending cache write.
        mAsyncTaskThread.quit();
    }

    @Override
    public void onPause() {

        // A scroll offset of exactly 0 counts as being at the head. Any other value leaves the
        // scroll position alone on resume.
        if (scrollOrderList.getRefreshableView().getScrollY() == 0) {
            isHead = true;
        } else {
            isHead = false;
        }

        super.onPause();
        EventBus.getDefault().unregister(this);
        MobclickAgent.onPageEnd("OrderListFragment");
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // A pull-down restarts from page one and jumps to the head when the data arrives.
        isNewLoad = true;
        refreshOrderList(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        isNewLoad = false;
        // A pull-up asks for the page after the mLastTime cursor. With isNewLoad false, the new
        // rows are appended without scrolling.
        requestOrderList(null, mLastTime,
                STATUS, OrderListSuspend.NO.getIsSuspend());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        // start must come before getLooper, because getLooper returns null for a thread that is
        // not yet alive, and the Handler constructor would then fail.
        mAsyncTaskThread.start();
        mAsyncHandler = new Handler(mAsyncTaskThread.getLooper());

        adapter = new OrderListAdapter(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the container's layout parameters are not applied to
        // the root.
        View view = inflater.inflate(R.layout.fragment_order_list, null);
        ButterKnife.bind(this, view);
        mIsBind = true;
        // The first setData after the view is created scrolls to the head.
        isNewLoad = true;
        initView(view);
        return view;
    }

    private void refreshOrderList(boolean isNeedLoading) {
        // Resets paging so the next successful response counts as the first page: page 0, null
        // cursor, no rows. The banner views are cleared but infos is kept, so setADInfo hides the
        // banner until the ads are loaded again.
        mCurrentPage = 0;
        mLastTime = null;
        orderListDataList.clear();
        mBannerImageViews.clear();
        if (isNeedLoading && mIsBind) {
            isLoad(true);
        }
        requestOrderList(null, null,
                STATUS, OrderListSuspend.NO.getIsSuspend());
    }

    private void requestOrderList(String search, String lastTime,
                                  int status, String isSuspend) {

        // Every request shows the loading panel while the view is bound, whatever isNeedLoading
        // was in refreshOrderList.
        if (mIsBind) {
            isLoad(true);
        }

        // Needs a logged-in user in BriviviaCache, because the token is read from it directly.
        // Each call gets a new listener for its response.
        accessoryShopClientServiceAdapter.orderList(BriviviaCache.getsLoginUser().getToken(),
                search, lastTime, status, null,
                new GetPurchaseOrderListener());
    }

    /**
     * Called after every bound list response, success or failure, so the banner is reloaded along
     * with the list.
     */
    private void requestAdvertisement() {
        accessoryShopClientServiceAdapter.advertisement(BriviviaCache.getsLoginUser().getToken(),
                new GetAdvertisementListener());

    }

    /**
     * Delivered only while the fragment is resumed. With no rows held, it loads the cache and then
     * the network. With rows held but no adapter on the list, as after the view is recreated, it
     * only reattaches the existing rows and scrolls to the head.
     */
    public void onEvent(OrderListEvent event) {

        if (orderListDataList.size() == 0) {

            if (mIsBind) {
                isLoad(true);
            }
            isNewLoad = true;
            getListData();
        } else {

            if (lvOrderList.getAdapter() == null) {
                isNewLoad = true;
                setData();
            }
        }
    }

    private void getListData() {

        if (mIsBind) {
            isLoad(true);
        }
        // Because the list has just been cleared, the cache task is posted to the background
        // thread.
        orderListDataList.clear();

        if (orderListDataList == null || orderListDataList.isEmpty()) {
            mAsyncHandler.post(new GetListTask());
        } else {
            refreshOrderList(true);
        }
    }

    private void initView(View view) {

        // The search bar starts hidden.
        flSearch.setVisibility(View.GONE);

        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Only visibility changes here; no search request is made. Typing "a" shows the
                // result list and hides the enquiry list, and deleting back to empty reverses
                // that.
                String queryText = s.toString();

                if (StringUtils.isNotEmpty(queryText)) {
                    liEnquiryList.setVisibility(View.GONE);
                    lvSearchResult.setVisibility(View.VISIBLE);
                } else {
                    liEnquiryList.setVisibility(View.VISIBLE);
                    lvSearchResult.setVisibility(View.GONE);
                }
            }
        });

        // Labels for the pull, refreshing and release states of the refresh header.
        scrollOrderList.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        scrollOrderList.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
        scrollOrderList.getLoadingLayoutProxy().setReleaseLabel("开始刷新");
        // BOTH enables pull-down, handled by onPullDownToRefresh, and pull-up, handled by
        // onPullUpToRefresh.
        scrollOrderList.setMode(PullToRefreshBase.Mode.BOTH);
        scrollOrderList.setOnRefreshListener(this);

        lvOrderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tapped row's order id is passed to the detail screen as the "order_id"
                // extra.
                OrderListResponse.OrderListData listData = (OrderListResponse.OrderListData) parent.getItemAtPosition(position);

                Intent intent = new Intent(getContext(), OrderListDetailActivity.class);
                intent.putExtra("order_id", listData.getId());
                startActivity(intent);
            }
        });

        lvOrderList.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

            }
        });

        // The ListView shows this view whenever its adapter has no rows.
        lvOrderList.setEmptyView(liEmptyView);
        tvEmpty.setText("暂无采购单");
        // The banner stays hidden unless an earlier ad response left both banner lists filled.
        setADInfo();

        // 计算自适应高度
        int width = getActivity().getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        // Keeps a width-to-height ratio of 359 to 100 over the screen width minus 16 pixels. For a
        // 1080-pixel screen, 1064 * 100 / 359 is about 296.38, which truncates to 296 pixels.
        float height = (width - 16) * 100 / 359.0f;
        // The cast requires the pager's parent to be a FrameLayout.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mViewPager.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = (int) height;
        mViewPager.setLayoutParams(lp);

        setBadgeView();

    }

    /**
     * Attaches the four count badges to the status icons: payment to ivWithoutPayment, shipment to
     * ivWaitForDelivery, receipt to ivWaitForReceive and after-sale to ivWaitForService. Each
     * badge is 16dp tall, converted to pixels for the current display, and setData later shows or
     * hides it.
     */
    private void setBadgeView() {

        tvAfterSaleCount = new BadgeView(getActivity().getApplicationContext(), ivWaitForService);
        tvAfterSaleCount.setTextSize(12);
        tvAfterSaleCount.setBadgePosition(2);
        tvAfterSaleCount.setBadgeMargin(0);    // 上下左右边距
        ViewGroup.LayoutParams l = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dp2pix(getActivity().getApplicationContext(), 16));
        tvAfterSaleCount.setLayoutParams(l);

        tvWithoutPaymentCount = new BadgeView(getActivity().getApplicationContext(), ivWithoutPayment);
        tvWithoutPaymentCount.setTextSize(12);
        tvWithoutPaymentCount.setBadgePosition(2);
        tvWithoutPaymentCount.setBadgeMargin(0);    // 上下左右边距
        ViewGroup.LayoutParams la = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dp2pix(getActivity().getApplicationContext(), 16));
        tvWithoutPaymentCount.setLayoutParams(la);

        tvWithoutShipmentCount = new BadgeView(getActivity().getApplicationContext(), ivWaitForDelivery);
        tvWithoutShipmentCount.setTextSize(12);
        tvWithoutShipmentCount.setBadgePosition(2);
        tvWithoutShipmentCount.setBadgeMargin(0);    // 上下左右边距
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dp2pix(getActivity().getApplicationContext(), 16));
        tvWithoutShipmentCount.setLayoutParams(layoutParams);

        tvWithoutTakeDeliveryCount = new BadgeView(getActivity().getApplicationContext(), ivWaitForReceive);
        tvWithoutTakeDeliveryCount.setTextSize(12);
        tvWithoutTakeDeliveryCount.setBadgePosition(2);
        tvWithoutTakeDeliveryCount.setBadgeMargin(0);    // 上下左右边距
        ViewGroup.LayoutParams lps = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dp2pix(getActivity().getApplicationContext(), 16));
        tvWithoutTakeDeliveryCount.setLayoutParams(lps);
    }

    /**
     * Reattaches the adapter and gives it the accumulated rows. The badges change only when a
     * server page is held. Each badge is hidden for a total of 0; for a total of 3 it shows
     * DisplayFormat.formatCount(3).
     */
    private void setData() {

        lvOrderList.setAdapter(adapter);
        adapter.setData(orderListDataList);
        if (isNewLoad) {
            scrollOrderList.scrollToHead();
        }

        // orderList is null until the first successful response, so rows shown from the cache
        // leave the badges unchanged.
        if (orderList != null) {
            int unPaidTotal = orderList.getUnpaidTotal();

            if (unPaidTotal == 0) {
                tvWithoutPaymentCount.hide();
            } else {
                tvWithoutPaymentCount.setText(DisplayFormat.formatCount(unPaidTotal));
                tvWithoutPaymentCount.show();
            }

            int unShippingTotal = orderList.getUnShippingTotal();

            if (unShippingTotal == 0) {
                tvWithoutShipmentCount.hide();
            } else {
                tvWithoutShipmentCount.setText(DisplayFormat.formatCount(unShippingTotal));
                tvWithoutShipmentCount.show();
            }

            int unReceiptedTotal = orderList.getUnReceiptedTotal();

            if (unReceiptedTotal == 0) {
                tvWithoutTakeDeliveryCount.hide();
            } else {
                tvWithoutTakeDeliveryCount.setText(DisplayFormat.formatCount(unReceiptedTotal));
                tvWithoutTakeDeliveryCount.show();
            }

            int suspendTotal = orderList.getSuspendTotal();

            if (suspendTotal == 0) {
                tvAfterSaleCount.hide();
            } else {
                tvAfterSaleCount.setText(DisplayFormat.formatCount(suspendTotal));
                tvAfterSaleCount.show();
            }
        }
    }

    /**
     * The banner needs both ads and their image views. It then runs in cycle mode, advancing on
     * its own at the interval given to setTime, with the indicator centred.
     */
    private void setADInfo() {
        if (mBannerImageViews.size() > 0 && infos.size() > 0) {
            mViewPager.setCycle(true);
            mViewPager.setData(mBannerImageViews, infos, imageCycleViewListener);
            mViewPager.setWheel(true);
            mViewPager.setTime(5000);
            mViewPager.setIndicatorCenter();

            bannerLayout.setVisibility(View.VISIBLE);
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    private ADViewPager.ImageCycleViewListener imageCycleViewListener = new ADViewPager.ImageCycleViewListener() {
        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {
            // Outside cycle mode, a tap on an ad opens nothing.
            if (mViewPager.isCycle()) {
                position = position - 1;
                info.getUrl();
                WebInfoActivity.actionIntent(getActivity(),
                        info.getUrl(),
                        info.getTitle());
            }
        }
    };

    @OnClick(R.id.li_without_payment)
    public void withoutPayment(View view) {

        Intent intent = new Intent(getActivity().getApplicationContext(), OrderListStatusActivity.class);
        intent.putExtra("order_status", PaymentStatus.WAIT_FOR_PAY.getStatus());
        intent.putExtra("is_suspend", OrderListSuspend.NO.getIsSuspend());
        startActivity(intent);
    }

    @OnClick(R.id.li_without_shipment)
    public void withoutShipment(View view) {

        Intent intent = new Intent(getActivity().getApplicationContext(), OrderListStatusActivity.class);
        intent.putExtra("order_status", PaymentStatus.WAIT_FOR_DELIVERY.getStatus());
        intent.putExtra("is_suspend", OrderListSuspend.NO.getIsSuspend());
        startActivity(intent);
    }

    @OnClick(R.id.li_without_take_delivery)
    public void withoutTakeDelivery(View view) {

        Intent intent = new Intent(getActivity().getApplicationContext(), OrderListStatusActivity.class);
        intent.putExtra("order_status", PaymentStatus.ALREADY_SEND.getStatus());
        intent.putExtra("is_suspend", OrderListSuspend.NO.getIsSuspend());
        startActivity(intent);
    }

    @OnClick(R.id.li_after_sale)
    public void afterSale(View view) {

        Intent intent = new Intent(getActivity().getApplicationContext(), OrderListStatusActivity.class);
        intent.putExtra("order_status", PaymentStatus.ALL.getStatus());
        intent.putExtra("is_suspend", OrderListSuspend.YES.getIsSuspend());
        startActivity(intent);
    }

    @OnClick(R.id.li_immediate_order_list)
    public void directOrder() {
        // NOT_APPLY and APPLY_FOR both show the same blocking dialog, and only ALREADY_APPLY opens
        // DirectOrderActivity. Any other status value does nothing.
        int applicationStatus = BriviviaCache.getsLoginUser().getUser().getApplication();

        if (applicationStatus == UserApplicationStatus.NOT_APPLY.getStatus()) {

            DialogUtils.directOrderList(getContext(), "您还未绑定商户,无法使用此功能", false);

        } else if (applicationStatus == UserApplicationStatus.APPLY_FOR.getStatus()) {

            DialogUtils.directOrderList(getContext(), "您还未绑定商户,无法使用此功能", false);

        } else if (applicationStatus == UserApplicationStatus.ALREADY_APPLY.getStatus()) {

            Intent intent = new Intent(getActivity().getApplicationContext(), DirectOrderActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.li_realize)
    public void knowDirectOrder(View view) {

        WebInfoActivity.actionIntent(getActivity(), "http://help.example/direct/DirectOrderCode.html",
                "关于宜代收");
    }

    /**
     * true shows the loading panel and hides the empty panel. false shows the empty panel and
     * hides its icon. The call does nothing after the view is unbound, which covers callers that
     * do not check mIsBind themselves.
     */
    private void isLoad(boolean isLoad) {

        if (mIsBind) {
            if (isLoad) {
                liLoading.setVisibility(View.VISIBLE);
                liEmpty.setVisibility(View.GONE);
            } else {
                liLoading.setVisibility(View.GONE);
                liEmpty.setVisibility(View.VISIBLE);
                ivEmptyIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs on mAsyncTaskThread. It reads any cached rows and passes them with the notify, so they
     * are added on the handler's thread. The notify is sent even
     * when nothing is cached, so the network refresh still happens.
     */
    private class GetListTask implements Runnable {

        @Override
        public void run() {

            // Reads the page JSON that succeed caches for a first page; the value is null when
            // nothing has been saved yet.
            String order = Preference.get(ORDER_LIST);
            currentTime = Preference.getLong(CURRENT_TIME);
            List<OrderListResponse.OrderListData> cached = new ArrayList<OrderListResponse.OrderListData>();

            if (order != null) {

                Gson gson = new Gson();
                // This local orderList hides the field, so cached totals never reach the badges.
                OrderListResponse.OrderList orderList = gson.fromJson(order, OrderListResponse.OrderList.class);

                if (orderList != null) {

                    List<OrderListResponse.OrderListData> datas = orderList.getData();

                    if (datas != null) {

                        cached.addAll(datas);
                    }
                }
            }

            // The list is sent as the message object and is read by mNotifyHandler's callback.
            mNotifyHandler.obtainMessage(NOTIFY, cached).sendToTarget();
        }
    }

    public class GetPurchaseOrderListener implements ControllerListener<OrderListResponse> {
        @Override
        public void succeed(OrderListResponse response) {

            // Captured before mCurrentPage is incremented. After a reset, 0 gives true and the
            // page is cached, and the count becomes 1. The next pull-up response then gives false
            // and is not cached.
            final boolean isFirstPage = mCurrentPage == 0;
            orderList = response.getList();
            currentTime = response.getServer_time();
            // When unbound, only orderList and currentTime are updated, and no ad request is made.
            if (mIsBind) {
                if (orderList != null) {
                    List<OrderListResponse.OrderListData> datas = orderList.getData();
                    // An empty page moves neither the cursor nor the page count and shows the
                    // empty panel, so another pull-up sends the same cursor again.
                    if (datas != null && !datas.isEmpty()) {
                        orderListDataList.addAll(datas);
                        mLastTime = orderList.getLast_time();
                        mCurrentPage++;
                    } else {
                        isLoad(false);
                    }
                }
                adapter.setCurrentTime(currentTime);
                setData();

                // Ends the pull indicator for both pull directions.
                scrollOrderList.onRefreshComplete();
                if (isFirstPage) {
                    // The cache write runs on the background thread. It stores the page and the
                    // server time that GetListTask reads on the next empty load.
                    mAsyncHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            Gson gson = new Gson();
                            String quotedList = gson.toJson(orderList);
                            Preference.put(ORDER_LIST, quotedList);
                            Preference.putLong(CURRENT_TIME, currentTime);
                        }
                    });
                }

                requestAdvertisement();
            }
        }

        @Override
        public void fail(int code, String message, OrderListResponse response) {

            if (mIsBind) {
                // On failure the toast, the end of the refresh and the ad request still happen,
                // and the empty panel is shown.
                showMessageByToast(message);
                scrollOrderList.onRefreshComplete();
                requestAdvertisement();
                isLoad(false);
            }
        }

        @Override
        public void occurException(Throwable exception) {

            if (mIsBind) {
                showMessageByToast(null);
                scrollOrderList.onRefreshComplete();
                requestAdvertisement();
                isLoad(false);
            }
        }

        @Override
        public void accessTokenExpire(OrderListResponse response) {

        }

        @Override
        public void clientTokenExpire(OrderListResponse response) {

            // The RefreshTokenListener is built on the host activity, so the host must be a
            // BaseActivity or the cast fails.
            refreshToken(new RefreshTokenListener((BaseActivity) getActivity()) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {

                    // After the token is refreshed, the list is requested again with the current
                    // cursor.
                    requestOrderList(null, mLastTime,
                            STATUS, OrderListSuspend.NO.getIsSuspend());
                }
            });
        }
    }

    private class GetAdvertisementListener implements ControllerListener<AdvertisementResponse> {
        @Override
        public void succeed(AdvertisementResponse response) {

            if (mIsBind) {
                // Rebuilds the banner from scratch on each response. Both lists are cleared first,
                // so repeated responses do not pile up.
                List<Activities> activities = response.getActivities();
                if (activities != null && activities.size() > 0) {
                    bannerLayout.setVisibility(View.VISIBLE);
                    infos.clear();
                    mBannerImageViews.clear();
                    for (Activities activity : activities) {
                        ADInfo adInfo = new ADInfo();
                        adInfo.setImage(activity.getImage());
                        adInfo.setTitle(activity.getTitle());
                        adInfo.setUrl(activity.getUrl());
                        infos.add(adInfo);
                    }

                    // Wrap copies surround the ads: the last ad first and the first ad last. For
                    // ads A, B and C the views are C, A, B, C, A, which is five views for three
                    // infos.
                    mBannerImageViews.add(ViewFactory.getImageView(getActivity().getApplicationContext(),
                            infos.get(infos.size() - 1).getImage()));
                    for (final ADInfo adInfo : infos) {
                        mBannerImageViews.add(ViewFactory.getImageView(getActivity().getApplicationContext(),
                                adInfo.getImage()));
                    }
                    mBannerImageViews.add(ViewFactory.getImageView(getActivity().getApplicationContext(),
                            infos.get(0).getImage()));

                    setADInfo();
                } else {
                    bannerLayout.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void fail(int code, String message, AdvertisementResponse response) {

            if (mIsBind) {
                // Failure hides only the pager; bannerLayout keeps whatever visibility it had.
                mViewPager.setVisibility(View.GONE);
                showMessageByToast(message);
            }
        }

        @Override
        public void occurException(Throwable exception) {

            if (mIsBind) {
                mViewPager.setVisibility(View.GONE);
                showMessageByToast(null);
            }
        }

        @Override
        public void accessTokenExpire(AdvertisementResponse response) {

        }

        @Override
        public void clientTokenExpire(AdvertisementResponse response) {

            // The token is refreshed only while the view is bound, and the ad request is then
            // retried.
            if (mIsBind) {
                refreshToken(new RefreshTokenListener((BaseActivity) getActivity()) {
                    @Override
                    public void refreshTokenSucceed(GetTokenResponse response) {
                        requestAdvertisement();
                    }
                });
            }
        }
    }
}
