/*
 * Shows the quotation list for every status. The list carries a header with an advertisement
 * banner, three status shortcuts with count badges and a search row, plus a load-more footer. An
 * InquiryListEvent on an empty list posts GetListTask to a background HandlerThread, which reads
 * the cached first page from Preference and hands it to mNotifyHandler; that handler shows the
 * cached rows and then requests page one from the server. GetQuotationListListener appends each
 * page to dataList, keeps the paging cursor in mLastTime, caches page one and lets addFooterView
 * decide whether more pages can load. The flags isRefresh and isLoad record which path started a
 * request, and callbacks check mIsBind before touching views.
 */
package com.tormenix.accessoryshopclient.quotation;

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

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.readystatesoftware.viewbadger.BadgeView;
import com.umeng.analytics.MobclickAgent;
import com.brivivia.library.common.Entity;
import com.brivivia.library.entity.ADInfo;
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
import com.tormenix.accessoryshopclient.event.CornerMarkEvent;
import com.tormenix.accessoryshopclient.event.InquiryListEvent;
import com.tormenix.accessoryshopclient.quotation.adapter.InquiryListAdapter;
import com.tormenix.accessoryshopclient.status.QuotedListType;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.Domain.Activities;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.response.AdvertisementResponse;
import com.tormenix.briviviaClient.response.QuotationListResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Serves as the list's pull-to-refresh and load-more listener, and as the click handler for the
 * three header shortcuts and the search row.
 */
public class QuotationListFragment extends BaseFragment implements
        PullToRefreshListView.OnLoadListener,
        PullToRefreshListView.OnRefreshListener,View.OnClickListener{

    @Bind(R.id.lv_quotation_list)
    PullToRefreshListView lvQuotationList;
    @Bind(R.id.spin_kit)
    SpinKitView spinKit;
    @Bind(R.id.li_loading)
    LinearLayout liLoading;
    @Bind(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.li_empty)
    LinearLayout liEmpty;
    @Bind(R.id.li_loading_view)
    LinearLayout liEmptyView;


    /**
     * These header views live in header_quotation_list, not in the fragment layout, so initView
     * finds them by hand instead of ButterKnife binding them.
     */
    LinearLayout liAlreadyInquiry;
    ImageView ivAlreadyInquiry;
    LinearLayout liUnInquiry;
    ImageView ivUnInquiry;
    ImageView ivNewInquiry;
    LinearLayout liNewInquiry;
    ADViewPager bannerViewpager;
    FrameLayout bannerLayout;
    LinearLayout liHeader;
    LinearLayout liSearch;
    LinearLayout liInterval;

    private InquiryListAdapter adapter;
    /**
     * Rows of every page loaded since the last reset. refreshQuotationList and getListData clear
     * it, and each successful response appends to it.
     */
    private final List<QuotationListResponse.QuotationData> dataList = new ArrayList<>();
    /**
     * Paging cursor taken from the last response's receipts and sent with the next request; null
     * asks for the first page. onLoad sends nothing while it is empty.
     */
    private String mLastTime;
    /**
     * Placeholder adapter, shown with the single row from addEmptyData when dataList has no rows.
     */
    private ListEmptyAdapter mAdapter;
    /**
     * Counts successful responses that carried receipts since the last reset. Zero marks the first
     * page, which gets cached, and whose failures show a toast rather than the footer's failure
     * text.
     */
    private int mCurrentPage;
    private boolean mIsLoadingList;
    private View mLoadMoreView;
    private ProgressBar mLoadMoreProgressBar;
    private TextView mLoadMoreTextView;
    /**
     * True from onCreateView until onDestroyView, so asynchronous callbacks can tell whether the
     * bound views still exist.
     */
    private boolean mIsBind;
    /**
     * Runs on mAsyncTaskThread. It is used to read and write the cached first page off the thread
     * that drives the views.
     */
    private Handler mAsyncHandler;
    private HandlerThread mAsyncTaskThread = new HandlerThread("inquiryFragment", 5);
    /**
     * A page whose row count is a multiple of this is taken to mean more rows may follow.
     */
    private static final int PAGE_SIZE = 20;
    private BadgeView tvQuotedCount;
    private BadgeView tvUnQuotedCount;
    private BadgeView tvNewInquiryCount;

    /**
     * Holds one image view per ad plus two wrap-around copies, so it has infos.size() + 2 entries;
     * for example, three ads give five views.
     */
    private final List<RoundImageView> mBannerImageViews = new ArrayList<>();
    private final List<ADInfo> infos = new ArrayList<>();
    /**
     * The message code GetListTask sends to mNotifyHandler.
     */
    private static final int LOADING = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    /**
     * start must come before getLooper, because a HandlerThread that has not started returns no
     * looper. Both adapters are created here so they survive view recreation.
     */
    private void initData(){
        mAsyncTaskThread.start();
        mAsyncHandler = new Handler(mAsyncTaskThread.getLooper());
        adapter = new InquiryListAdapter(getActivity());
        mAdapter = new ListEmptyAdapter(getActivity().getApplicationContext());
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quotation_list, null);
        ButterKnife.bind(this, view);
        // Set right after binding so that later callbacks may use the bound fields.
        mIsBind = true;
        initView();
        return view;
    }


    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity().getApplicationContext());
        View headerView = inflater.inflate(R.layout.header_quotation_list, null);
        bannerViewpager = (ADViewPager)headerView.findViewById(R.id.banner_viewpager);
        bannerLayout = (FrameLayout)headerView.findViewById(R.id.banner_layout);
        ivNewInquiry = (ImageView)headerView.findViewById(R.id.iv_new_inquiry);
        liNewInquiry = (LinearLayout)headerView.findViewById(R.id.li_new_inquiry);
        ivUnInquiry = (ImageView)headerView.findViewById(R.id.iv_un_inquiry);
        liUnInquiry = (LinearLayout)headerView.findViewById(R.id.li_un_inquiry);
        ivAlreadyInquiry = (ImageView)headerView.findViewById(R.id.iv_already_inquiry);
        liAlreadyInquiry = (LinearLayout)headerView.findViewById(R.id.li_already_inquiry);
        liHeader = (LinearLayout)headerView.findViewById(R.id.li_header);
        liInterval = (LinearLayout)headerView.findViewById(R.id.li_interval);
        liSearch = (LinearLayout)headerView.findViewById(R.id.li_search);
        // The header is attached here; setAdapter runs only later, in setDataToAdapter.
        lvQuotationList.addHeaderView(headerView);
        lvQuotationList.setEmptyView(liEmptyView);
        lvQuotationList.setonRefreshListener(this);
        lvQuotationList.setonLoadListener(this);
        // The footer is inflated once and reused; addFooterView attaches or detaches this same
        // view as paging allows.
        mLoadMoreView = inflater.inflate(R.layout.load_more_list_footer_view, null);
        mLoadMoreProgressBar = (ProgressBar) mLoadMoreView.findViewById(R.id.progressbar);
        mLoadMoreTextView = (TextView) mLoadMoreView.findViewById(R.id.foot_message);
        mLoadMoreView.setOnClickListener(mLoadMoreOnClickListener);
        int screenWidth = getActivity().getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        // The banner height is (screenWidth - 16) * 100 / 359, truncated to int. For example, a
        // width of 1080 gives 1064 * 100 / 359 = 296.38, so the height is 296 px.
        float ratio = (float)(screenWidth-16)*100/359;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bannerViewpager.getLayoutParams();
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = (int)ratio;
        bannerViewpager.setLayoutParams(layoutParams);
        initBadgeView();
        liNewInquiry.setOnClickListener(this);
        liUnInquiry.setOnClickListener(this);
        liAlreadyInquiry.setOnClickListener(this);
        liSearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.li_already_inquiry:
                alreadyInquiry(view);
                break;
            case R.id.li_un_inquiry:
                unInquiry(view);
                break;
            case R.id.li_new_inquiry:
                newInquiry(view);
                break;
            case R.id.li_search:
                gotoSearch();
                break;
            default:
                break;
        }
    }

    /**
     * Sets the flags so the response neither reattaches the adapter nor reloads ads.
     */
    @Override
    public void onLoad() {
        isLoad = true;
        isRefresh = false;
        // The footer is attached only while more pages may exist, so this check blocks load-more
        // after the last page.
        if (lvQuotationList.getFooterViewsCount() > 0) {
            mLoadMoreProgressBar.setVisibility(View.VISIBLE);
            mLoadMoreTextView.setText(R.string.foot_view_loading_text);
            if (StringUtils.isNotEmpty(mLastTime)) {
                requestQuotationList(null, mLastTime);
            }
        }
    }


    @Override
    public void onRefresh() {
        // With isRefresh set, refreshQuotationList keeps the banner data and the response updates
        // the badges.
        isRefresh = true;
        isLoad = false;
        refreshQuotationList(false);
    }

    /**
     * Three badges share one 16dp-high layout and sit at the top right of the three shortcut
     * icons; setBadgeView shows or hides them.
     */
    private void initBadgeView() {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int)DisplayUtils.dp2pix(getActivity(),16));
        tvQuotedCount = new BadgeView(getActivity(), ivAlreadyInquiry);
        tvQuotedCount.setTextSize(12);
        tvQuotedCount.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        tvQuotedCount.setBadgeMargin(0);
        tvQuotedCount.setLayoutParams(layoutParams);
        tvUnQuotedCount = new BadgeView(getActivity().getApplicationContext(), ivUnInquiry);
        tvUnQuotedCount.setTextSize(12);
        tvUnQuotedCount.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        tvUnQuotedCount.setBadgeMargin(0);
        tvUnQuotedCount.setLayoutParams(layoutParams);
        tvNewInquiryCount = new BadgeView(getActivity().getApplicationContext(),ivNewInquiry);
        tvNewInquiryCount.setTextSize(12);
        tvNewInquiryCount.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        tvNewInquiryCount.setBadgeMargin(0);
        tvNewInquiryCount.setLayoutParams(layoutParams);
    }


    /**
     * When rows exist, the list adapter is replaced except during load-more, when the list already
     * holds this adapter and setData alone updates it. With no rows, the placeholder adapter is
     * shown. Both branches end by hiding the loading view.
     */
    private void setDataToAdapter() {
        if (dataList.size() > 0) {
            adapter.setData(dataList);
            if(!isLoad){
                lvQuotationList.setAdapter(adapter);
            }
        } else {
            mAdapter.setData(addEmptyData());
            lvQuotationList.setAdapter(mAdapter);
        }

        hideLoadingView();
    }

    /**
     * Keeps the footer and load listener only when a cursor exists and this page's row count is a
     * multiple of PAGE_SIZE. For example, 20 rows keep the footer and 13 remove it. An empty page
     * with a cursor also keeps it, since 0 % 20 is 0.
     */
    private void addFooterView(String lastTime, int size) {
        if (StringUtils.isNotEmpty(lastTime)) {
            if (size % PAGE_SIZE == 0) {
                lvQuotationList.setonLoadListener(this);
                if (lvQuotationList.getFooterViewsCount() == 0) {
                    lvQuotationList.addFooterView(mLoadMoreView);
                }
            } else {
                lvQuotationList.setonLoadListener(null);
                if (lvQuotationList.getFooterViewsCount() > 0) {
                    lvQuotationList.removeFooterView(mLoadMoreView);
                }
            }
        } else {
            lvQuotationList.setonLoadListener(null);
            if (lvQuotationList.getFooterViewsCount() > 0) {
                lvQuotationList.removeFooterView(mLoadMoreView);
            }
        }
    }

    /**
     * A count of zero hides that badge; any other value is formatted by DisplayFormat.formatCount
     * and shown.
     */
    private void setBadgeView(int quotedTotal,int unQuotedTotal,int newInquiryTotal){
        if(quotedTotal == 0){
            tvQuotedCount.hide();
        }else {
            tvQuotedCount.setText(DisplayFormat.formatCount(quotedTotal));
            tvQuotedCount.show();
        }

        if(unQuotedTotal == 0){
            tvUnQuotedCount.hide();
        }else{
            tvUnQuotedCount.setText(DisplayFormat.formatCount(unQuotedTotal));
            tvUnQuotedCount.show();
        }

        if(newInquiryTotal == 0){
            tvNewInquiryCount.hide();
        }else {
            tvNewInquiryCount.setText(DisplayFormat.formatCount(newInquiryTotal));
            tvNewInquiryCount.show();
        }
    }


    /**
     * Builds the single placeholder row that mAdapter displays when there are no rows.
     */
    private List<Entity> addEmptyData() {
        List<Entity> list = new ArrayList<>();
        Entity entity = new Entity();
        entity.setTitle("暂无询价单");
        list.add(entity);
        return list;
    }
    /**
     * The banner is shown only when both the image views and the ad infos are non-empty; otherwise
     * it is hidden. onResume calls this to restart the cycling that onPause turned off.
     */
    private void setADInfo(){
        if(mBannerImageViews.size() > 0 && infos.size() > 0){
            bannerLayout.setVisibility(View.VISIBLE);
            bannerViewpager.setCycle(true);
            bannerViewpager.setData(mBannerImageViews,infos,imageCycleViewListener);
            bannerViewpager.setWheel(true);
            bannerViewpager.setTime(5000);
            bannerViewpager.setIndicatorCenter();
            bannerLayout.setVisibility(View.VISIBLE);
        }else{
            bannerLayout.setVisibility(View.GONE);
        }
    }
    /**
     * With no logged-in user, this first refreshes the token and then retries with the same
     * arguments. Otherwise it asks for the list of every status, with the given keyword and
     * cursor.
     */
    private void requestQuotationList(final String keyword,final String mLastTime){
        if( BriviviaCache.getsLoginUser() == null){
            refreshToken(new RefreshTokenListener((BaseActivity) getActivity()) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse getTokenResponse) {
                    requestQuotationList(keyword,mLastTime);
                }
            });
        }else{
            accessoryShopClientServiceAdapter.quotationList(BriviviaCache.getsLoginUser().getToken(),keyword,mLastTime, QuotedListType.ALL.getType(), new GetQuotationListListener());

        }
    }
    /**
     * Reads the token from the cached login user directly; it is called from list callbacks after
     * a list request has gone through.
     */
    private void requestAdvertisement(){
        accessoryShopClientServiceAdapter.advertisement(BriviviaCache.getsLoginUser().getToken(), new GetAdvertisementListener());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Events are delivered only between onResume and onPause, because onPause unregisters.
        EventBus.getDefault().register(this);
        MobclickAgent.onPageStart("QuoteFragment");
        setADInfo();
    }

    /**
     * Updates the three badges from counts carried by the event.
     */
    public void onEvent(CornerMarkEvent event) {
        int newInquiryTotal = event.getNewInquiryTotal();
        int unQuotedTotal = event.getNotQuoteTotal();
        int quotedTotal = event.getQuotedTotal();
        setBadgeView(quotedTotal,unQuotedTotal,newInquiryTotal);
    }
    /**
     * Which request is in flight: pull refresh, load-more, or neither for a first load. Only the
     * first-load path requests ads after the list response.
     */
    private boolean isRefresh = false;
    private boolean isLoad = false;

    /**
     * On an empty list, this starts the cache-then-network load. If rows survive but the list has
     * no adapter, as after the view is recreated, it reattaches the rows and footer without a
     * request.
     */
    public void onEvent(InquiryListEvent event) {
        isLoad = false;
        isRefresh = false;
        if (dataList.size() == 0) {
            showLoadingView();
            getListData();
        }else if (lvQuotationList.getAdapter() == null) {
            setDataToAdapter();
            addFooterView(mLastTime,dataList.size());
        }
    }

    /**
     * Created with the no-looper constructor, so it runs on the thread that constructs the
     * fragment. When the view is bound, it shows any cached rows, keeps the loading view up, and
     * calls refreshQuotationList to fetch page one. It returns true only when it handled the
     * message.
     */
    private Handler mNotifyHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            boolean result = false;
            if (msg.what == LOADING && mIsBind) {
                if (msg.obj != null) {
                    dataList.addAll((List<QuotationListResponse.QuotationData>) msg.obj);
                }
                setDataToAdapter();
                showLoadingView();
                refreshQuotationList(false);
                result = true;
            }
            return result;
        }
    });

    /**
     * Clears rows and banner data before posting GetListTask, so the cached page and the server
     * response start from empty lists.
     */
    private void getListData(){
        dataList.clear();
        clearAdvertisementInfo();
        if(!dataList.isEmpty() && dataList.size()!=0){
            refreshQuotationList(true);
        }else{
            mAsyncHandler.post(new GetListTask());
        }
    }

    /**
     * Resets rows, cursor and page count so the request is for the first page. Banner data is
     * cleared except during a pull refresh, which does not request ads again.
     */
    private void refreshQuotationList(boolean isNeedToShowLoad) {
        dataList.clear();
        mLastTime = null;
        mCurrentPage = 0;
        if(!isRefresh){
            clearAdvertisementInfo();
        }
        if(isNeedToShowLoad){
            showLoadingView();
        }
        requestQuotationList(null, mLastTime);
    }
    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        MobclickAgent.onPageEnd("QuoteFragment");
        // Stops banner cycling while the fragment is not visible; this also makes banner clicks do
        // nothing until setADInfo turns cycling back on.
        bannerViewpager.setCycle(false);
        bannerViewpager.setWheel(false);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // After this, list and ad callbacks that check mIsBind leave the views alone.
        mIsBind = false;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the background looper that mAsyncHandler posts to.
        mAsyncTaskThread.quit();
    }
    /**
     * Each shortcut opens a status screen, passing its QuotedListType value as quotation_status
     * and a screen title.
     */
    public void newInquiry(View view){
        Intent intent = new Intent(getActivity(),QuoteStatusActivity.class);
        intent.putExtra("quotation_status", QuotedListType.NEW_INQUIRY.getType());
        intent.putExtra("title","新的询价");
        startActivity(intent);
    }
    public void unInquiry(View view){
        Intent intent = new Intent(getActivity(),QuotationStatusActivity.class);
        intent.putExtra("quotation_status", QuotedListType.UN_INQUIRY.getType());
        intent.putExtra("title","未报询价");
        startActivity(intent);
    }
    public void alreadyInquiry(View view){
        Intent intent = new Intent(getActivity(),QuotationStatusActivity.class);
        intent.putExtra("quotation_status",QuotedListType.ALREADY_INQUIRY.getType());
        intent.putExtra("title","已报询价");
        startActivity(intent);
    }
    /**
     * Lets the user trigger load-more by tapping the footer, which is how a failed page is retried
     * after its failure text is shown.
     */
    private View.OnClickListener mLoadMoreOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onLoad();
        }
    };
    private void gotoSearch(){
        Intent intent = new Intent(getActivity(), SearchQuotationListActivity.class);
        startActivity(intent);
    }
    /**
     * Shows the loading container and hides the empty container; it does nothing once the views
     * are unbound.
     */
    private void showLoadingView() {
        if (mIsBind) {
            liLoading.setVisibility(View.VISIBLE);
            liEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Swaps back to the empty container, hiding its icon and setting its placeholder text.
     */
    private void hideLoadingView() {
        if (mIsBind) {
            liLoading.setVisibility(View.GONE);
            liEmpty.setVisibility(View.VISIBLE);
            ivEmptyIcon.setVisibility(View.GONE);
            tvEmpty.setText("暂无询价单");
        }
    }

    private ADViewPager.ImageCycleViewListener imageCycleViewListener = new ADViewPager.ImageCycleViewListener() {

        @Override
        public void onImageClick(ADInfo info, int postion, View imageView) {
            // Opens the ad's page only while cycling is on, which onPause switches off.
            if (bannerViewpager.isCycle()) {
                WebInfoActivity.actionIntent(getActivity(),info.getUrl(),info.getTitle());
            }

        }

    };

    /**
     * Turns ad activities into banner entries. It appends to infos and mBannerImageViews without
     * clearing them, so it relies on clearAdvertisementInfo having run before the request.
     */
    private class GetAdvertisementListener implements ControllerListener<AdvertisementResponse>{

        @Override
        public void succeed(AdvertisementResponse advertisementResponse) {
            if (mIsBind) {
                List<Activities> listActivities = advertisementResponse.getActivities();
                if(listActivities != null && listActivities.size() > 0){
                    for (Activities activities : listActivities) {
                        ADInfo info = new ADInfo();
                        info.setImage(activities.getImage());
                        info.setTitle(activities.getTitle());
                        info.setUrl(activities.getUrl());
                        infos.add(info);
                    }
                    // The leading extra view repeats the last ad. For example, ads A, B and C give
                    // views C, A, B, C, A.
                    mBannerImageViews.add(ViewFactory.getImageView(getActivity().getApplicationContext(), infos.get(infos.size() - 1).getImage()));
                    for (ADInfo info : infos) {
                        mBannerImageViews.add(ViewFactory.getImageView(getActivity().getApplicationContext(), info.getImage()));
                    }
                    // The trailing extra view repeats the first ad, which closes the wrap-around.
                    mBannerImageViews.add(ViewFactory.getImageView(getActivity().getApplicationContext(), infos.get(0).getImage()));
                    setADInfo();
                }else{
                    bannerLayout.setVisibility(View.GONE);
                }

            }
        }

        @Override
        public void fail(int code, String message, AdvertisementResponse advertisementResponse) {
            // On failure, the banner is hidden and the server message is toasted.
            if (mIsBind) {
                bannerLayout.setVisibility(View.GONE);
                showMessageByToast(message);

            }

        }

        @Override
        public void accessTokenExpire(AdvertisementResponse advertisementResponse) {

        }

        @Override
        public void clientTokenExpire(AdvertisementResponse advertisementResponse) {
            // When the client token expires, it is refreshed and the ad request is sent again.
            if(mIsBind){
                refreshToken(new RefreshTokenListener((BaseActivity) getActivity()) {
                    @Override
                    public void refreshTokenSucceed(GetTokenResponse getTokenResponse) {
                        requestAdvertisement();
                    }
                });
            }

        }

        @Override
        public void occurException(Throwable throwable) {
            // Any exception hides the banner as well.
            if(mIsBind){
                bannerLayout.setVisibility(View.GONE);
                showMessageByToast(null);
            }

        }
    }

    private class GetQuotationListListener implements ControllerListener<QuotationListResponse> {

        @Override
        public void succeed(QuotationListResponse quotationListResponse) {

            final QuotationListResponse.QuotationReceipts receipts = quotationListResponse.getReceipts();
            long currentTime = quotationListResponse.getServer_time();
            // The server time is handed to the adapter even if the view is gone.
            adapter.setCurrentTime(currentTime);
            if (mIsBind) {
                lvQuotationList.onRefreshComplete();

                List<QuotationListResponse.QuotationData> list;
                // A response without receipts is treated as an empty page; the cursor and the page
                // count stay unchanged.
                if (receipts == null) {
                    list = new ArrayList<QuotationListResponse.QuotationData>();
                } else {
                    mLastTime = receipts.getLastTime();
                    list = receipts.getData();
                    if (list == null) {
                        list = new ArrayList<QuotationListResponse.QuotationData>();
                    }
                    // Only the first page is serialized and stored, on the background thread,
                    // under the key GetListTask reads.
                    if (mCurrentPage == 0) {
                        mAsyncHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                Gson gson = new Gson();
                                String str = gson.toJson(receipts);
                                Preference.put("key_inquiry_list", str);
                            }
                        });

                    }
                    mCurrentPage++;
                    // Badges are updated from the response only on a pull refresh.
                    if(isRefresh){

                        int quotedTotal = receipts.getTotalQuoted();
                        int unQuotedTotal = receipts.getTotalNotQuoted();
                        int newInquiryTotal = receipts.getTotalNew();
                        setBadgeView(quotedTotal,unQuotedTotal,newInquiryTotal);
                    }
                }

                dataList.addAll(list);
                setDataToAdapter();
                // The footer decision uses this page's row count, not the running total in
                // dataList.
                addFooterView(mLastTime,list.size());
                // Ads are requested only after a first load, not after a refresh or load-more.
                if(!isRefresh && !isLoad){
                    requestAdvertisement();
                }

            }
        }

        @Override
        public void fail(int code, String message, QuotationListResponse quotationListResponse) {
            if (mIsBind) {
                hideLoadingView();
                lvQuotationList.onRefreshComplete();

                // A failed later page with the footer attached shows failure text in the footer,
                // and tapping it retries. Otherwise the server message is toasted, or a fixed text
                // when the message is empty.
                if (mCurrentPage != 0 && lvQuotationList.getFooterViewsCount() > 0) {
                    mLoadMoreProgressBar.setVisibility(View.GONE);
                    mLoadMoreTextView.setText(R.string.foot_view_request_fail);
                } else {
                    if (StringUtils.isNotEmpty(message)) {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "因网络原因,请求失败", Toast.LENGTH_SHORT).show();
                    }
                }
                // A first load still requests ads when the list request fails.
                if(!isRefresh && !isLoad){
                    requestAdvertisement();
                }
            }

        }

        @Override
        public void occurException(Throwable throwable) {
            if (mIsBind) {
                hideLoadingView();
                lvQuotationList.onRefreshComplete();
                // Exceptions follow the same split as fail, but always with the fixed toast text.
                if (mCurrentPage != 0 && lvQuotationList.getFooterViewsCount() > 0) {
                    mLoadMoreProgressBar.setVisibility(View.GONE);
                    mLoadMoreTextView.setText(R.string.foot_view_request_fail);
                } else {
                    Toast.makeText(getActivity(), "因网络原因,请求失败", Toast.LENGTH_SHORT).show();
                }
                if(!isRefresh && !isLoad){
                    requestAdvertisement();
                }
            }
        }

        @Override
        public void accessTokenExpire(QuotationListResponse quotationListResponse) {

        }

        @Override
        public void clientTokenExpire(QuotationListResponse quotationListResponse) {
            // After the token is refreshed, the list is requested again with the current cursor.
            refreshToken(new RefreshTokenListener((BaseActivity) getActivity()) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse getTokenResponse) {
                    requestQuotationList(null,mLastTime);
                }
            });
        }
    }

    /**
     * Runs on mAsyncHandler's thread. It reads the cached first page if there is one, then
     * passes it to mNotifyHandler to show it and refresh.
     */
    private class GetListTask implements Runnable{

        /**
         * The message is sent whether or not a cache was found. cached stays null when nothing is
         * stored, when parsing yields null, or when the stored page has no rows.
         */
        @Override
        public void run() {
            showLoadingView();
            // This key must match the one the success callback writes.
            final String key = "key_inquiry_list";
            String json = Preference.get(key);
            List<QuotationListResponse.QuotationData> cached = null;
            if (json != null) {
                Gson gson = new Gson();
                QuotationListResponse.QuotationReceipts _receipts = gson.fromJson(json, QuotationListResponse.QuotationReceipts.class);
                if (_receipts != null) {
                    List<QuotationListResponse.QuotationData> oldData = _receipts.getData();
                    if (oldData != null && oldData.size() > 0) {
                        cached = oldData;
                    }
                }
            }
            mNotifyHandler.obtainMessage(LOADING, cached).sendToTarget();
        }
    }
    /**
     * Empties both banner lists so the next ad response does not append to old entries.
     */
    private void clearAdvertisementInfo(){
        mBannerImageViews.clear();
        infos.clear();
    }
}
