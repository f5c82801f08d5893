/*
 * Shows the user's purchase orders in a pull-to-refresh list, under a header holding an
 * advertisement banner, status badges and shortcut tiles. When an OrderListEvent arrives with no
 * orders held, a background HandlerThread reads the cached first page from preferences, and
 * mNotifyHandler shows it and then starts a network request that replaces it; a successful first
 * page with an order list is written back to that cache. Paging follows the server's last_time
 * cursor kept in mLastTime, while isRefresh and isLoad decide whether the adapter is reset, the
 * badges updated and the banner refetched. The thread is started in onCreate and quit in
 * onDestroy, and mIsBind guards view work done from callbacks.
 */
package com.tormenix.accessoryshopclient.orderList;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.readystatesoftware.viewbadger.BadgeView;
import com.umeng.analytics.MobclickAgent;
import com.brivivia.library.common.Entity;
import com.brivivia.library.entity.ADInfo;
import com.brivivia.library.utils.DialogUtils;
import com.brivivia.library.utils.DisplayUtils;
import com.brivivia.library.utils.Preference;
import com.brivivia.library.widget.ADViewPager;
import com.brivivia.library.widget.PullToRefreshListView;
import com.brivivia.library.widget.RoundImageView;
import com.brivivia.library.widget.ViewFactory;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.WebInfoActivity;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.common.BaseFragment;
import com.tormenix.accessoryshopclient.common.DisplayFormat;
import com.tormenix.accessoryshopclient.common.ListEmptyAdapter;
import com.tormenix.accessoryshopclient.common.RefreshTokenListener;
import com.tormenix.accessoryshopclient.directOrder.DirectOrderActivity;
import com.tormenix.accessoryshopclient.event.CornerMarkEvent;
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

/**
 * Acts as its own refresh, load-more and header-click listener. The list calls onLoad only while
 * addFooterView has left a load listener set.
 */
public class PurchaseOrderFragment extends BaseFragment implements PullToRefreshListView.OnRefreshListener,
    PullToRefreshListView.OnLoadListener, View.OnClickListener {

  @Bind(R.id.lv_purchase_order) PullToRefreshListView lvPurchaseOrder;
  @Bind(R.id.spin_kit) SpinKitView spinKit;
  @Bind(R.id.li_loading) LinearLayout liLoading;
  @Bind(R.id.iv_empty_icon) ImageView ivEmpty;
  @Bind(R.id.tv_empty) TextView tvEmpty;
  @Bind(R.id.li_empty) LinearLayout liEmpty;
  @Bind(R.id.li_loading_view) LinearLayout liEmptyView;

  private static final String ARG_PARAM1 = "param1";
  private static final String ARG_PARAM2 = "param2";
  /**
   * Message code that GetListTask sends to mNotifyHandler once the cached orders are read.
   */
  private static final int LOADING = 0;
  private Handler mAsyncHandler;
  private OrderListAdapter adapter;
  private ListEmptyAdapter mAdapter;
  /**
   * Accumulates every page received since the last restart. getListData and refreshPurchaseOrder
   * clear it, and it is handed whole to the adapter each time.
   */
  private final ArrayList<OrderListResponse.OrderListData> orderList = new ArrayList<>();
  /**
   * A page whose size is a multiple of this is taken to mean more may follow; see addFooterView.
   */
  private static final int PAGE_SIZE = 20;
  /**
   * Counts pages with an order list received since the last restart. A value of 0 marks the first
   * page, which is cached and whose failure is reported by toast rather than in the footer.
   */
  private int mCurrentPage;
  private View mLoadMoreView;
  private BadgeView tvWithoutPaymentCount, tvWithoutShipmentCount,
      tvWithoutTakeDeliveryCount,tvAfterSaleCount;
  // 本地缓存最后一页last_time时间段
  private String mLastTime;
  /**
   * Banner image views and their ADInfo entries. GetAdvertisementListener builds the views list
   * with two more items than infos.
   */
  private final List<RoundImageView> mBannerImageViews = new ArrayList<>();
  private final List<ADInfo> infos = new ArrayList<>();
  private ProgressBar mLoadMoreProgressBar;
  private TextView mLoadMoreTextView;
  private static final int STATUS = 5;
  private HandlerThread mAsyncTaskThread = new HandlerThread(
      "inquiryFragment",
      5);

  FrameLayout bannerLayout;
  ADViewPager bannerViewpager;
  ImageView ivWithoutPayment;
  TextView tvWithoutPayment;
  LinearLayout liWithoutPayment;
  ImageView ivWaitForDelivery;
  TextView tvWithoutShipment;
  LinearLayout liWithoutShipment;
  ImageView ivWaitForReceive;
  TextView tvWithoutTakeDelivery;
  LinearLayout liWithoutTakeDelivery;
  ImageView ivWaitForService;
  TextView tvAfterSale;
  LinearLayout liAfterSale;
  LinearLayout liViewInterval;
  FrameLayout liImmediateOrderList;
  LinearLayout liRealize;
  LinearLayout liSearch;

  /**
   * Opens the tapped banner's page only while cycling is on; onPause turns cycling off and
   * setADInfo turns it back on.
   */
  private ADViewPager.ImageCycleViewListener imageCycleViewListener = new ADViewPager.ImageCycleViewListener() {

    @Override
    public void onImageClick(ADInfo info, int position, View imageView) {
      if (bannerViewpager.isCycle()) {
        WebInfoActivity.actionIntent(getActivity(), info.getUrl(), info.getTitle());
      }
    }
  };

  /**
   * True only between ButterKnife.bind in onCreateView and unbind in onDestroyView. Asynchronous
   * callbacks check it because the bound view fields are null outside that window.
   */
  private boolean mIsBind;

  /**
   * Keeps the two strings in the fragment arguments, which the system restores if it recreates the
   * fragment.
   */
  public static PurchaseOrderFragment newInstance(String param1, String param2) {
    PurchaseOrderFragment fragment = new PurchaseOrderFragment();
    Bundle args = new Bundle();
    args.putString(ARG_PARAM1, param1);
    args.putString(ARG_PARAM2, param2);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * With isRefresh set, refreshPurchaseOrder keeps the current banner data and the response
   * updates the badges. Clearing isLoad makes setDataToAdapter reattach the adapter.
   */
  @Override public void onRefresh() {
    isRefresh = true;
    isLoad = false;
    refreshPurchaseOrder(false);
  }

  /**
   * Reached from the list or from a footer click. It requests only while the footer is attached,
   * passing mLastTime as the cursor so the next page is appended to orderList.
   */
  @Override public void onLoad() {
    isLoad = true;
    if (lvPurchaseOrder.getFooterViewsCount() > 0) {
      mLoadMoreProgressBar.setVisibility(View.VISIBLE);
      mLoadMoreTextView.setText(R.string.foot_view_loading_text);
      requestPurchaseOrder(null, mLastTime);
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initData();
  }

  /**
   * The thread must be started before getLooper, which otherwise returns null. Its handler carries
   * the cache reads and writes off the main thread.
   */
  private void initData() {
    mAsyncTaskThread.start();
    mAsyncHandler = new Handler(mAsyncTaskThread.getLooper());
    adapter = new OrderListAdapter(getActivity());
    mAdapter = new ListEmptyAdapter(getActivity());
  }

  @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // ButterKnife.bind fills the @Bind fields that initView uses right after.
    View view = inflater.inflate(R.layout.fragment_purchase_order, null);
    ButterKnife.bind(this, view);
    mIsBind = true;
    initView();
    return view;
  }

  private void initView() {
    LayoutInflater inflater = LayoutInflater.from(getActivity().getApplicationContext());
    // Header views are looked up by hand because ButterKnife binds only the fragment layout.
    View headerView = inflater.inflate(R.layout.header_purchase_order, null);
    // 头部广告
    {
      bannerViewpager = (ADViewPager) headerView.findViewById(R.id.banner_viewpager);
      bannerLayout = (FrameLayout) headerView.findViewById(R.id.banner_layout);
    }
    // 角标
    {
      ivWithoutPayment = (ImageView) headerView.findViewById(R.id.iv_without_payment);
      tvWithoutPayment = (TextView) headerView.findViewById(R.id.tv_without_payment);
      liWithoutPayment = (LinearLayout) headerView.findViewById(R.id.li_without_payment);
      ivWaitForDelivery = (ImageView) headerView.findViewById(R.id.iv_wait_for_delivery);
      tvWithoutShipment = (TextView) headerView.findViewById(R.id.tv_without_shipment);
      liWithoutShipment = (LinearLayout) headerView.findViewById(R.id.li_without_shipment);
      ivWaitForReceive = (ImageView) headerView.findViewById(R.id.iv_wait_for_receive);
      tvWithoutTakeDelivery = (TextView) headerView.findViewById(R.id.tv_without_take_delivery);
      liWithoutTakeDelivery = (LinearLayout) headerView.findViewById(R.id.li_without_take_delivery);
      ivWaitForService = (ImageView) headerView.findViewById(R.id.iv_wait_for_service);
      tvAfterSale = (TextView) headerView.findViewById(R.id.tv_after_sale);
      liAfterSale = (LinearLayout) headerView.findViewById(R.id.li_after_sale);
    }
    // 间隔
    {
      liViewInterval = (LinearLayout) headerView.findViewById(R.id.li_view_interval);
    }
    // 交易
    {
      liImmediateOrderList = (FrameLayout) headerView.findViewById(R.id.li_immediate_order_list);
      liRealize = (LinearLayout) headerView.findViewById(R.id.li_realize);
      liSearch = (LinearLayout) headerView.findViewById(R.id.li_search);
    }
    // The header is added before any adapter is set in setDataToAdapter, so header rows come first
    // and shift list positions; orderDetail accounts for this.
    lvPurchaseOrder.addHeaderView(headerView);
    lvPurchaseOrder.setEmptyView(liEmptyView);
    lvPurchaseOrder.setonRefreshListener(this);
    lvPurchaseOrder.setonLoadListener(this);
    // The footer is inflated once but attached only by addFooterView when another page may exist.
    // Clicking it runs load-more again.
    mLoadMoreView = inflater.inflate(R.layout.load_more_list_footer_view, null);
    mLoadMoreProgressBar = (ProgressBar) mLoadMoreView.findViewById(R.id.progressbar);
    mLoadMoreTextView = (TextView) mLoadMoreView.findViewById(R.id.foot_message);
    mLoadMoreView.setOnClickListener(mLoadMoreOnClickListener);
    // 设置BannerView位图默认显示比率
    int width = getActivity().getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    // Keeps the banner at a 359:100 ratio after taking 16 pixels off the screen width. For
    // example, a width of 1080 gives (1080 - 16) * 100 / 359 ≈ 296.4, stored as 296 pixels.
    float height = (width - 16) * 100 / 359.0f;
    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bannerViewpager.getLayoutParams();
    lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
    lp.height = (int) height;
    bannerViewpager.setLayoutParams(lp);
    // The badges attach to the header icons found above, so this call must follow those lookups.
    initBadgeView();

    liWithoutPayment.setOnClickListener(this);
    liWithoutShipment.setOnClickListener(this);
    liWithoutTakeDelivery.setOnClickListener(this);
    liAfterSale.setOnClickListener(this);
    liImmediateOrderList.setOnClickListener(this);
    liRealize.setOnClickListener(this);
    liSearch.setOnClickListener(this);
  }

  @Instrumented
  @Override public void onClick(View v) {
    VdsAgent.onClick(this, v);
    // Dispatches header tile clicks by view id; any other id does nothing.
    switch (v.getId()) {
      case R.id.li_realize:
        knowDirectOrder(v);
        break;
      case R.id.li_immediate_order_list:
        directOrder(v);
        break;
      case R.id.li_without_payment:
        withoutPayment(v);
        break;
      case R.id.li_without_shipment:
        withoutShipment(v);
        break;
      case R.id.li_without_take_delivery:
        withoutTakeDelivery(v);
        break;
      case R.id.li_after_sale:
        afterSale(v);
        break;
      case R.id.li_search:
        gotoSearch();
        break;
      default:
        break;
    }
  }

  /**
   * Each of the four badges is pinned to the top-right of its status icon, with text size 12, no
   * margin and a height of 16 dp.
   */
  private void initBadgeView() {
    tvAfterSaleCount = new BadgeView(getActivity().getApplicationContext(), ivWaitForService);
    tvAfterSaleCount.setTextSize(12f);
    tvAfterSaleCount.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
    tvAfterSaleCount.setBadgeMargin(0);
    ViewGroup.LayoutParams l = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        DisplayUtils.dp2pix(getActivity().getApplicationContext(), 16f));
    tvAfterSaleCount.setLayoutParams(l);
    tvWithoutPaymentCount = new BadgeView(getActivity().getApplicationContext(), ivWithoutPayment);
    tvWithoutPaymentCount.setTextSize(12f);
    tvWithoutPaymentCount.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
    tvWithoutPaymentCount.setBadgeMargin(0);
    ViewGroup.LayoutParams la = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        DisplayUtils.dp2pix(getActivity().getApplicationContext(), 16f));
    tvWithoutPaymentCount.setLayoutParams(la);
    tvWithoutShipmentCount = new BadgeView(getActivity().getApplicationContext(), ivWaitForDelivery);
    tvWithoutShipmentCount.setTextSize(12f);
    tvWithoutShipmentCount.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
    tvWithoutShipmentCount.setBadgeMargin(0);
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        DisplayUtils.dp2pix(getActivity().getApplicationContext(), 16f));
    tvWithoutShipmentCount.setLayoutParams(layoutParams);
    tvWithoutTakeDeliveryCount = new BadgeView(getActivity().getApplicationContext(), ivWaitForReceive);
    tvWithoutTakeDeliveryCount.setTextSize(12f);
    tvWithoutTakeDeliveryCount.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
    tvWithoutTakeDeliveryCount.setBadgeMargin(0);
    ViewGroup.LayoutParams lps = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        DisplayUtils.dp2pix(getActivity().getApplicationContext(), 16f));
    tvWithoutTakeDeliveryCount.setLayoutParams(lps);
  }

  /**
   * A non-empty list is always pushed to the order adapter, but the adapter is reattached to the
   * ListView only when not loading more, so paging does not reset the list. An empty list swaps in
   * the placeholder adapter with one entity. Either way the loading spinner is hidden.
   */
  private void setDataToAdapter() {
    if (orderList.size() > 0) {
      adapter.setData(orderList);
      if (!isLoad) {
        lvPurchaseOrder.setAdapter(adapter);
      }
    } else {
      mAdapter.setData(addEmptyData());
      lvPurchaseOrder.setAdapter(mAdapter);
    }
    hideLoadingView();
  }

  /**
   * A non-empty cursor together with a page size that is a multiple of PAGE_SIZE attaches the
   * footer and the load listener; anything else removes both. For example, 20 rows with a cursor
   * shows the footer and 13 rows hides it. Zero rows with a cursor also passes, since 0 % 20 is 0.
   */
  private void addFooterView(String mLastTime, int listSize) {
    if (StringUtils.isNotEmpty(mLastTime)) {
      if (listSize % PAGE_SIZE == 0) {
        lvPurchaseOrder.setonLoadListener(this);
        if (lvPurchaseOrder.getFooterViewsCount() == 0) {
          lvPurchaseOrder.addFooterView(mLoadMoreView);
        }
      } else {
        lvPurchaseOrder.setonLoadListener(null);
        if (lvPurchaseOrder.getFooterViewsCount() > 0) {
          lvPurchaseOrder.removeFooterView(mLoadMoreView);
        }
      }
    } else {
      lvPurchaseOrder.setonLoadListener(null);
      if (lvPurchaseOrder.getFooterViewsCount() > 0) {
        lvPurchaseOrder.removeFooterView(mLoadMoreView);
      }
    }
  }

  /**
   * A count of zero hides its badge; any other count is shown after DisplayFormat.formatCount.
   */
  private void setBadgeView(int unPaidTotal, int unShippingTotal, int unReceiptedTotal, int suspendTotal) {
    if (unPaidTotal == 0) {
      tvWithoutPaymentCount.hide();
    } else {
      tvWithoutPaymentCount.setText(DisplayFormat.formatCount(unPaidTotal));
      tvWithoutPaymentCount.show();
    }
    if (unShippingTotal == 0) {
      tvWithoutShipmentCount.hide();
    } else {
      tvWithoutShipmentCount.setText(DisplayFormat.formatCount(unShippingTotal));
      tvWithoutShipmentCount.show();
    }
    if (unReceiptedTotal == 0) {
      tvWithoutTakeDeliveryCount.hide();
    } else {
      tvWithoutTakeDeliveryCount.setText(DisplayFormat.formatCount(unReceiptedTotal));
      tvWithoutTakeDeliveryCount.show();
    }
    if (suspendTotal == 0) {
      tvAfterSaleCount.hide();
    } else {
      tvAfterSaleCount.setText(DisplayFormat.formatCount(suspendTotal));
      tvAfterSaleCount.show();
    }
  }

  /**
   * Builds the single placeholder entry for the empty-list adapter, titled with the same text that
   * hideLoadingView shows.
   */
  private List<Entity> addEmptyData() {
    List<Entity> entities = new ArrayList<>();
    Entity entity = new Entity();
    entity.setTitle("暂无采购单");
    entities.add(entity);
    return entities;
  }

  /**
   * Starts the banner only when both image views and infos exist, turning on cycling and wheeling
   * with a time of 5000 and a centred indicator. onResume also calls this, which restarts the
   * cycling that onPause stopped.
   */
  private void setADInfo() {
    if (mBannerImageViews.size() > 0 && infos.size() > 0) {
      bannerLayout.setVisibility(View.VISIBLE);
      bannerViewpager.setCycle(true);
      bannerViewpager.setData(mBannerImageViews, infos, imageCycleViewListener);
      bannerViewpager.setWheel(true);
      bannerViewpager.setTime(5000);
      bannerViewpager.setIndicatorCenter();
      bannerLayout.setVisibility(View.VISIBLE);
    } else {
      bannerLayout.setVisibility(View.GONE);
    }
  }

  /**
   * With no logged-in user, a token refresh runs first and then retries with the same search and
   * cursor. Otherwise the order list is requested with the token, the cursor and the fixed STATUS,
   * and GetPurchaseOrderListener receives the reply.
   */
  private void requestPurchaseOrder(final String search, final String mLastTime) {
    if (BriviviaCache.getsLoginUser() == null) {
      refreshToken(new RefreshTokenListener((BaseActivity) getActivity()) {
        @Override public void refreshTokenSucceed(GetTokenResponse response) {
          requestPurchaseOrder(search, mLastTime);
        }
      });
    } else {
      accessoryShopClientServiceAdapter.orderList(
          BriviviaCache.getsLoginUser().getToken(), search, mLastTime, STATUS, null,
          new GetPurchaseOrderListener());
    }
  }

  /**
   * The reply fills infos and the banner views. This is requested after the first order result
   * unless a refresh or a load-more is in progress.
   */
  private void requestAdvertisement() {
    accessoryShopClientServiceAdapter.advertisement(BriviviaCache.getsLoginUser().getToken(),
        new GetAdvertisementListener());
  }

  /**
   * Set by onRefresh. While it is true, a restart keeps the banner data, responses update the
   * badges and no banner request is made.
   */
  private boolean isRefresh = false;

  /**
   * Set by onLoad and cleared by onRefresh and OrderListEvent. While it is true, the adapter is
   * not reattached and no banner request is made.
   */
  private boolean isLoad = false;

  /**
   * Registering here pairs with the unregister in onPause, so events arrive only while the
   * fragment is resumed.
   */
  @Override public void onResume() {
    super.onResume();
    EventBus.getDefault().register(this);
    MobclickAgent.onPageStart("OrderListFragment");
    setADInfo();
  }

  /**
   * With no orders held, the load from cache and then network starts. If orders are held but the
   * ListView has no adapter, they are shown again without a request, and the footer is recomputed
   * from the total held count.
   */
  public void onEvent(OrderListEvent event) {
    isLoad = false;
    if (orderList.size() == 0) {
      showLoadingView();
      getListData();
    } else {
      if (lvPurchaseOrder.getAdapter() == null) {
        setDataToAdapter();
        addFooterView(mLastTime, orderList.size());
      }
    }
  }

  /**
   * Applies badge counts delivered by the event straight to the badges.
   */
  public void onEvent(CornerMarkEvent event) {
    int unPaidTotal = event.getUnpaidTotal();
    int unShippingTotal = event.getUnShippingTotal();
    int unReceiptedTotal = event.getUnReceiptedTotal();
    int suspendTotal = event.getSuspendTotal();
    setBadgeView(unPaidTotal, unShippingTotal, unReceiptedTotal, suspendTotal);
  }

  /**
   * Clears orders and banners, then posts GetListTask to the background thread, which shows any
   * cached first page before the network request.
   */
  private void getListData() {
    orderList.clear();
    clearAdvertisementInfo();
    if (orderList.isEmpty() || orderList.size() == 0) {
      mAsyncHandler.post(new GetListTask());
    } else {
      refreshPurchaseOrder(true);
    }
  }

  /**
   * Restarts paging by resetting the orders, the cursor and the page count, so the request fetches
   * the first page. Banner data is cleared only when this is not a pull-down refresh.
   */
  private void refreshPurchaseOrder(boolean isNeedToShowLoad) {
    orderList.clear();
    mLastTime = null;
    mCurrentPage = 0;
    if (!isRefresh) {
      clearAdvertisementInfo();
    }
    if (isNeedToShowLoad) {
      showLoadingView();
    }
    requestPurchaseOrder(null, mLastTime);
  }

  private void clearAdvertisementInfo() {
    mBannerImageViews.clear();
    infos.clear();
  }

  /**
   * Once cycling stops, banner taps are ignored until setADInfo runs again in onResume.
   */
  @Override public void onPause() {
    super.onPause();
    EventBus.getDefault().unregister(this);
    MobclickAgent.onPageEnd("OrderListFragment");
    bannerViewpager.setCycle(false);
    bannerViewpager.setWheel(false);
  }

  /**
   * Clearing mIsBind after unbind nulls the views makes any later callback skip its view work.
   */
  @Override public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
    mIsBind = false;
  }

  /**
   * Quitting ends the looper, so anything still posted to mAsyncHandler is dropped.
   */
  @Override public void onDestroy() {
    super.onDestroy();
    mAsyncTaskThread.quit();
  }

  /**
   * Opens the status list for WAIT_FOR_PAY orders that are not suspended. The next two methods do
   * the same for WAIT_FOR_DELIVERY and ALREADY_SEND.
   */
  public void withoutPayment(View view) {
    Intent intent = new Intent(getActivity().getApplicationContext(), OrderListStatusActivity.class);
    intent.putExtra("order_status", PaymentStatus.WAIT_FOR_PAY.getStatus());
    intent.putExtra("is_suspend", OrderListSuspend.NO.getIsSuspend());
    startActivity(intent);
  }

  public void withoutShipment(View view) {
    Intent intent = new Intent(getActivity().getApplicationContext(), OrderListStatusActivity.class);
    intent.putExtra("order_status", PaymentStatus.WAIT_FOR_DELIVERY.getStatus());
    intent.putExtra("is_suspend", OrderListSuspend.NO.getIsSuspend());
    startActivity(intent);
  }

  public void withoutTakeDelivery(View view) {
    Intent intent = new Intent(getActivity().getApplicationContext(), OrderListStatusActivity.class);
    intent.putExtra("order_status", PaymentStatus.ALREADY_SEND.getStatus());
    intent.putExtra("is_suspend", OrderListSuspend.NO.getIsSuspend());
    startActivity(intent);
  }

  /**
   * Passes the ALL status with the suspend flag set to YES, instead of a single payment status
   * with NO.
   */
  public void afterSale(View view) {
    Intent intent = new Intent(getActivity().getApplicationContext(), OrderListStatusActivity.class);
    intent.putExtra("order_status", PaymentStatus.ALL.getStatus());
    intent.putExtra("is_suspend", OrderListSuspend.YES.getIsSuspend());
    startActivity(intent);
  }

  /**
   * The NOT_APPLY and APPLY_FOR statuses both show the same unbound-merchant dialog. Only
   * ALREADY_APPLY opens DirectOrderActivity, and any other status does nothing.
   */
  public void directOrder(View view) {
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

  public void knowDirectOrder(View view) {
    String url = "http://app.example/docs/DirectOrderCode.html";
    WebInfoActivity.actionIntent(getActivity(), url, "关于宜代收");
  }

  private void gotoSearch() {
    Intent intent = new Intent(getActivity(), SearchPurchaseOrderActivity.class);
    startActivity(intent);
  }

  /**
   * Positions count header rows and item data starts at position 2, so position 2 maps to adapter
   * index 0. Position 1 is ignored, and nothing happens while no orders are held.
   */
  @OnItemClick(R.id.lv_purchase_order)
  public void orderDetail(int position) {
    if (orderList.size() > 0) {
      if (position != 1) {
        OrderListResponse.OrderListData listData = (OrderListResponse.OrderListData) adapter.getItem(position - 2);
        Intent intent = new Intent(getActivity(), OrderListDetailActivity.class);
        intent.putExtra("order_id", listData.getId());
        intent.putExtra("order_list_tag", false);
        startActivity(intent);
      }
    }
  }

  /**
   * Handles every order-list reply and skips all view work once the view is unbound.
   */
  private class GetPurchaseOrderListener implements ControllerListener<OrderListResponse> {

    @Override public void succeed(OrderListResponse response) {
      if (response != null) {
        final OrderListResponse.OrderList orders = response.getList();
        long currentTime = response.getServer_time();
        // The server time reaches the adapter before the bound check, so it is kept even when the
        // view is gone.
        adapter.setCurrentTime(currentTime);
        if (mIsBind) {
          lvPurchaseOrder.onRefreshComplete();
          List<OrderListResponse.OrderListData> inquiryDataList;
          if (orders == null) {
            inquiryDataList = new ArrayList<>();
          } else {
            // The cursor advances with each page. A null orders object leaves it unchanged and
            // adds no rows.
            mLastTime = orders.getLast_time();
            inquiryDataList = orders.getData();
            if (inquiryDataList == null)
              inquiryDataList = new ArrayList<>();
            // Only the first page after a restart is cached. It is serialised on the background
            // thread under key_order_list, which GetListTask reads back.
            if (mCurrentPage == 0) {
              mAsyncHandler.post(new Runnable() {

                @Override public void run() {
                  Gson gson = new Gson();
                  String inquiryList = gson.toJson(orders);
                  Preference.put("key_order_list", inquiryList);
                }
              });
            }
            mCurrentPage++;
            // Badge totals from the response are applied only during a pull-down refresh.
            if (isRefresh) {
              int unPaidTotal = orders.getUnpaidTotal();
              int unShippingTotal = orders.getUnShippingTotal();
              int unReceiptedTotal = orders.getUnReceiptedTotal();
              int suspendTotal = orders.getSuspendTotal();
              setBadgeView(unPaidTotal, unShippingTotal, unReceiptedTotal, suspendTotal);
            }
          }
          orderList.addAll(inquiryDataList);
          setDataToAdapter();
          // The footer decision uses this page's size, not the total held.
          addFooterView(mLastTime, inquiryDataList.size());
          // The banner is requested only for the initial load, so refresh and paging do not
          // refetch it.
          if (!isRefresh && !isLoad) {
            requestAdvertisement();
          }
        }
      }
    }

    @Override public void fail(final int code, String message, OrderListResponse response) {
      if (mIsBind) {
        hideLoadingView();
        lvPurchaseOrder.onRefreshComplete();
        // A failed later page with the footer attached reports the failure in the footer, where a
        // click retries. A failed first page shows the server message, or a fixed network message
        // when that is empty.
        if (mCurrentPage != 0 && lvPurchaseOrder.getFooterViewsCount() > 0) {
          mLoadMoreProgressBar.setVisibility(View.GONE);
          mLoadMoreTextView.setText(R.string.foot_view_request_fail);
        } else {
          if (StringUtils.isNotEmpty(message)) {
            Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
            VdsAgent.showToast(toast);
          } else {
            Toast toast = Toast.makeText(getActivity(), "因网络原因,请求失败", Toast.LENGTH_SHORT);
            VdsAgent.showToast(toast);
          }
        }
        // The banner is still requested after a failed initial load.
        if (!isRefresh && !isLoad) {
          requestAdvertisement();
        }
      }
    }

    /**
     * Same handling as fail, except that the toast always uses the fixed network message.
     */
    @Override public void occurException(Throwable exception) {
      if (mIsBind) {
        hideLoadingView();
        lvPurchaseOrder.onRefreshComplete();
        if (mCurrentPage != 0 && lvPurchaseOrder.getFooterViewsCount() > 0) {
          mLoadMoreProgressBar.setVisibility(View.GONE);
          mLoadMoreTextView.setText(R.string.foot_view_request_fail);
        } else {
          Toast toast = Toast.makeText(getActivity(), "因网络原因,请求失败", Toast.LENGTH_SHORT);
          VdsAgent.showToast(toast);
        }
        if (!isRefresh && !isLoad) {
          requestAdvertisement();
        }
      }
    }

    @Override public void accessTokenExpire(OrderListResponse response) {
      if (mIsBind) {
      }
    }

    /**
     * When the client token has expired, refreshes it before retrying.
     */
    @Override public void clientTokenExpire(OrderListResponse response) {
      if (mIsBind) {
        refreshToken(new RefreshTokenListener((BaseActivity) getActivity()) {
          @Override public void refreshTokenSucceed(GetTokenResponse response) {
            // The retry drops any search and goes on from the current cursor.
            requestPurchaseOrder(null, mLastTime);
          }
        });
      }
    }
  }

  /**
   * Turns the advertisement reply into banner data and starts the pager.
   */
  private class GetAdvertisementListener implements ControllerListener<AdvertisementResponse> {

    @Override public void succeed(AdvertisementResponse response) {
      if (mIsBind) {
        List<Activities> activities = response.getActivities();
        if (activities != null && activities.size() > 0) {
          for (Activities activity : activities) {
            ADInfo adInfo = new ADInfo();
            adInfo.setImage(activity.getImage());
            adInfo.setTitle(activity.getTitle());
            adInfo.setUrl(activity.getUrl());
            infos.add(adInfo);
          }
          // Wraps the views for the cycling pager: the last image first, then every image, then
          // the first. For example, infos A, B, C gives views C, A, B, C, A, two more than infos,
          // and setADInfo then hands both lists over.
          mBannerImageViews.add(ViewFactory.getImageView(
              getActivity().getApplicationContext(), infos.get(infos.size() - 1).getImage()));
        for (ADInfo info : infos) {
          mBannerImageViews.add(
              ViewFactory.getImageView(getActivity().getApplicationContext(), info.getImage()));
         }
          mBannerImageViews.add(ViewFactory.getImageView(
              getActivity().getApplicationContext(), infos.get(0).getImage()));
          setADInfo();
        } else {
          // A null or empty activity list hides the banner area.
          bannerLayout.setVisibility(View.GONE);
        }
      }
    }

    /**
     * Hides the banner and passes the message to the base toast helper; occurException passes null
     * instead.
     */
    @Override public void fail(int code, String message, AdvertisementResponse response) {
      if (mIsBind) {
        bannerLayout.setVisibility(View.GONE);
        showMessageByToast(message);
      }
    }

    @Override public void occurException(Throwable exception) {
      if (mIsBind) {
        bannerLayout.setVisibility(View.GONE);
        showMessageByToast(null);
      }
    }

    @Override public void accessTokenExpire(AdvertisementResponse response) {
    }

    /**
     * Retries the banner request after a successful token refresh.
     */
    @Override public void clientTokenExpire(AdvertisementResponse response) {
      if (mIsBind) {
        refreshToken(new RefreshTokenListener((BaseActivity) getActivity()) {
          @Override public void refreshTokenSucceed(GetTokenResponse response) {
            requestAdvertisement();
          }
        });
      }
    }
  }

  /**
   * A footer click runs the same load-more path, which is how a failed page is retried.
   */
  private View.OnClickListener mLoadMoreOnClickListener = new View.OnClickListener() {
    @Override
    @Instrumented
    public void onClick(View v) {
      VdsAgent.onClick(this, v);
      onLoad();
    }
  };

  /**
   * Runs on the background thread. It reads the cached first-page JSON, adds its rows to orderList
   * and signals mNotifyHandler even when nothing was cached, so the network request always
   * follows.
   */
  private class GetListTask implements Runnable {

    @Override
    public void run() {
      showLoadingView();
      String inquiryList = Preference.get("key_order_list");
      if (inquiryList != null) {
        Gson gson = new Gson();
        OrderListResponse.OrderList orders = gson.fromJson(inquiryList, OrderListResponse.OrderList.class);
        if (orders != null) {
          List<OrderListResponse.OrderListData> datas = orders.getData();
          if (datas != null) {
            orderList.addAll(datas);
          }
        }
      }
      mNotifyHandler.sendEmptyMessage(LOADING);
    }
  }
  /**
   * Created during field initialisation, so it runs on the looper of the thread that constructs
   * the fragment. On LOADING it shows whatever the cache gave, keeps the spinner up and starts the
   * network restart.
   */
  private Handler mNotifyHandler = new Handler(new Handler.Callback() {
    @Override public boolean handleMessage(Message msg) {
      if (msg.what == LOADING) {
        setDataToAdapter();
        showLoadingView();
        refreshPurchaseOrder(false);
        return true;
      }
      return false;
    }
  });

  /**
   * Both helpers check mIsBind because callbacks and the background task reach them.
   */
  private void showLoadingView() {
    if (mIsBind) {
      liLoading.setVisibility(View.VISIBLE);
      liEmpty.setVisibility(View.GONE);
    }
  }

  /**
   * Shows the text-only empty area. Through setEmptyView, the ListView displays that area only
   * when its adapter is empty.
   */
  private void hideLoadingView() {
    if (mIsBind) {
      liLoading.setVisibility(View.GONE);
      liEmpty.setVisibility(View.VISIBLE);
      ivEmpty.setVisibility(View.GONE);
      tvEmpty.setText("暂无采购单");
    }
  }
}
