/*
 * Shows the signed-in user's quotation list in a pull-to-refresh scroll view, with a cycling
 * advertisement banner, count badges on the new and not-yet-quoted shortcuts, and a search box
 * that swaps the list for a results list. Loading starts from an InquiryListEvent: when no items
 * are held, the last saved first page is read from Preference on a background HandlerThread and
 * handed back through mNotifyHandler to be shown, and then a network refresh is requested. Each
 * list reply appends a page, saves a first page as JSON for the next start, and triggers an
 * advertisement request that rebuilds the banner. Pulling down resets paging and reloads, while
 * pulling up fetches the next page with the stored cursor. mIsBind records whether the bound views
 * exist, and the network and handler callbacks check it before touching views.
 */
package com.tormenix.accessoryshopclient.quotation;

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
import com.brivivia.library.utils.DisplayUtils;
import com.brivivia.library.utils.Logger;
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
import com.tormenix.accessoryshopclient.event.InquiryListEvent;
import com.tormenix.accessoryshopclient.quotation.adapter.InquiryListAdapter;
import com.tormenix.accessoryshopclient.quotationDetail.QuotationDetailActivity;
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
 * Implementing OnRefreshListener2 means the scroll view reports pull-down and pull-up through
 * separate methods; initView registers this fragment as that listener.
 */
public class QuoteFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ScrollView>{

    private static final String CURRENT_TIME = "current_time";

    private static final int NOTIFY = 1;

    private static final int NUM_PER_PAGE = 20;

    @Bind(R.id.et_search) EditText mSearch;

    @Bind(R.id.banner_layout) FrameLayout bannerLayout;

    @Bind(R.id.banner_viewpager) ADViewPager mViewPager;

    @Bind(R.id.li_new_inquiry) LinearLayout tvNewInquiry;

    @Bind(R.id.li_already_inquiry) LinearLayout tvInquiring;

    @Bind(R.id.lv_quoted_list)NoScrollListView lvEnquiryList;

    @Bind(R.id.li_enquiry_list) LinearLayout liEnquiryList;

    @Bind(R.id.lv_search_result) ListView lvSearchResult;

    @Bind(R.id.scroll_quotation_list) PullToRefreshScrollView scrollQuotationList;

    @Bind(R.id.tv_empty) TextView tvEmpty;

    @Bind(R.id.li_empty) LinearLayout liEmpty;

    @Bind(R.id.fl_search) FrameLayout flSearch;

    @Bind(R.id.spin_kit) SpinKitView spinKit;

    @Bind(R.id.li_loading) LinearLayout liLoading;

    @Bind(R.id.li_loading_view) LinearLayout liEmptyView;

    @Bind(R.id.li_header) LinearLayout liHeader;

    @Bind(R.id.iv_empty_icon) ImageView ivEmptyIcon;

    @Bind(R.id.iv_new_inquiry) ImageView ivNewInquiry;

    @Bind(R.id.iv_already_inquiry) ImageView ivInquiring;

    @Bind(R.id.li_interval) LinearLayout liInterval;

    /**
     * Read only in onResume, where true scrolls the list back to its top once the scroll view has
     * laid out.
     */
    boolean isHead;

    private BadgeView tvNewInquiryCount;

    private BadgeView tvInquiringCount;

    /**
     * Counts the non-empty pages received since the last reset. Zero means the next successful
     * reply is the first page, the only one that gets saved to Preference.
     */
    private int mCurrentPage;

    private boolean mIsBind;

    private InquiryListAdapter adapter;

    /**
     * Cursor taken from the last non-empty page. It is sent on pull-up and on the retry after a
     * token refresh; null asks for the first page.
     */
    private String mLastTime;

    /**
     * Receipts of the latest list reply. setData reads the badge totals from it, and a first page
     * is serialised from it.
     */
    private QuotationListResponse.QuotationReceipts quotationReceipts;

    /**
     * Holds every page received since the last reset, in order. As a fragment field it survives
     * onDestroyView, so onEvent can reattach it to a recreated list view without a new request.
     */
    private final List<QuotationListResponse.QuotationData> inquiryDataList = new ArrayList<>();

    /**
     * Banner pages: one per advertisement, plus a copy of the last ad in front and a copy of the
     * first ad at the end.
     */
    private List<RoundImageView> mBannerImageViews = new ArrayList<>();

    private List<ADInfo> infos = new ArrayList<>();

    /**
     * Background looper thread for the Preference read and write. It is started in initData and
     * quit in onDestroy.
     */
    private HandlerThread mAsyncTaskThread = new HandlerThread("quoteFragment", 5);

    private Handler mAsyncHandler;

    /**
     * Server time from the latest list reply, passed to the adapter in setData.
     */
    private long currentTime;

    /**
     * When true, setData scrolls to the top. Pull-up clears it so that an appended page does not
     * jump the view back up.
     */
    private boolean isNewLoad = false;

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Starts again from page one and lets the reply's setData scroll to the top.
        isNewLoad = true;
        refreshInquiryList(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        isNewLoad = false;
        // Requests the page after mLastTime. An empty reply leaves the cursor unchanged, so the
        // next pull-up asks for the same page again.
        requestInquiryList(null, mLastTime, QuotedListType.ALL.getType());
    }

    /**
     * Resets the page count and cursor and empties the held list and banner views, then requests
     * the first page with no cursor. Pull-down and the cached-list handler both reload through
     * here.
     */
    private void refreshInquiryList(boolean isNeedLoading) {
        mCurrentPage = 0;
        mLastTime = null;
        inquiryDataList.clear();
        mBannerImageViews.clear();
        if(isNeedLoading && mIsBind){
            isLoad(true);
        }
        requestInquiryList(null, null, QuotedListType.ALL.getType());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    /**
     * getLooper returns null for a thread that has not been started, so start must run first;
     * mAsyncHandler then queues work on that thread.
     */
    private void initData() {
        mAsyncTaskThread.start();
        mAsyncHandler = new Handler(mAsyncTaskThread.getLooper());
        adapter = new InquiryListAdapter(getActivity().getApplicationContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Fields must be bound before initView configures them. mIsBind then allows view updates,
        // and isNewLoad makes the first data shown scroll to the top.
        View view = inflater.inflate(R.layout.fragment_quote, null);
        ButterKnife.bind(this, view);
        mIsBind = true;
        isNewLoad = true;
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        // Posting delays the scroll until the scroll view has been laid out.
        if (isHead){
            scrollQuotationList.post(new Runnable() {
                @Override
                public void run() {
                    scrollQuotationList.scrollToHead();
                }
            });
        }
        // The fragment is registered only between onResume and onPause, so InquiryListEvent
        // reaches onEvent only while it is resumed.
        EventBus.getDefault().register(this);
        MobclickAgent.onPageStart("QuoteFragment");
        super.onResume();
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // Clearing mIsBind after the fields are nulled makes late network and handler callbacks
        // skip their view updates.
        ButterKnife.unbind(this);
        mIsBind = false;
    }

    @Override
    public void onDestroy(){
        // Stops the background looper; messages still queued on mAsyncHandler are discarded.
        mAsyncTaskThread.quit();
        super.onDestroy();
    }

    @Override
    public void onPause(){
        EventBus.getDefault().unregister(this);
        MobclickAgent.onPageEnd("QuoteFragment");
        super.onPause();
    }


    /**
     * EventBus delivers InquiryListEvent here through the onEvent naming rule. With no items held,
     * it shows loading and starts the cache-then-network load. With items held but no adapter on
     * the list view, as after the view was recreated, it only reattaches them.
     */
    public void onEvent(InquiryListEvent event) {
        if(inquiryDataList.size() == 0){
            if(mIsBind){
                isLoad(true);
            }
            isNewLoad = true;
            getListData();
        } else {
            if(lvEnquiryList.getAdapter() == null){
                isNewLoad = true;
                setData();
            }
        }
    }

    /**
     * Shows the loading layout, then asks the service for a list page using the cached login
     * token. The reply arrives in GetQuotationListListener.
     */
    private void requestInquiryList(String search, String lastTime, int status) {
        if(mIsBind){
            isLoad(true);
        }
        accessoryShopClientServiceAdapter.quotationList(BriviviaCache.getsLoginUser().getToken(),
                search, lastTime, status, new GetQuotationListListener());
    }

    /**
     * Handles list replies. Success, failure and exception all end the pull animation and go on to
     * request the banner.
     */
    private class GetQuotationListListener implements ControllerListener<QuotationListResponse> {

        @Override
        public void succeed(QuotationListResponse response) {
            Logger.e("succeed() -- start");
            quotationReceipts = response.getReceipts();
            currentTime = response.getServer_time();
            if(mIsBind){
                // This is captured before mCurrentPage is incremented, so it is true only for the
                // first reply after a reset. Example: pull-down sets the count to 0, and a 20-item
                // reply finds 0, raises it to 1 and is saved. The next pull-up reply finds 1 and
                // is not saved.
                boolean isFirstPage = mCurrentPage == 0;
                if(quotationReceipts != null){
                    List<QuotationListResponse.QuotationData> inquiryDatas = quotationReceipts.getData();
                    if(inquiryDatas != null && !inquiryDatas.isEmpty()){
                        inquiryDataList.addAll(inquiryDatas);
                        mLastTime = quotationReceipts.getLastTime();
                        mCurrentPage++;
                    }else {
                        isLoad(false);
                    }
                }
                // setData runs even for an empty page so the badges show the new totals, and
                // onRefreshComplete ends the pull animation.
                setData();
                scrollQuotationList.onRefreshComplete();
                if(isFirstPage){
                    // Gson serialisation and the Preference write run on the background thread;
                    // GetListTask reads this same key on a later load.
                    mAsyncHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Gson gson = new Gson();
                            String quotedList = gson.toJson(quotationReceipts);
                            Preference.put("key_inquiry_list", quotedList);
                        }
                    });
                }
                // The banner is requested after every list reply, whether it succeeded or failed.
                requestAdvertisement();
            }
        }

        @Override
        public void fail(int code, String message, QuotationListResponse response) {
            if(mIsBind){
                // A failure still ends the pull animation, still loads the banner, and swaps the
                // loading layout for the empty one.
                showMessageByToast(message);
                scrollQuotationList.onRefreshComplete();
                requestAdvertisement();
                isLoad(false);
            }
        }

        @Override
        public void accessTokenExpire(QuotationListResponse response) {

        }

        @Override
        public void clientTokenExpire(QuotationListResponse response) {
            // After a token refresh the list request is retried with no search and the saved cursor.
            refreshToken(new RefreshTokenListener((BaseActivity) getActivity()) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {
                    requestInquiryList(null, mLastTime, QuotedListType.ALL.getType());
                }
            });
        }

        @Override
        public void occurException(Throwable exception) {
            if(mIsBind){
                // Handled like fail, except that no server message is available to show.
                showMessageByToast(null);
                scrollQuotationList.onRefreshComplete();
                requestAdvertisement();
                isLoad(false);
            }
        }
    }

    /**
     * Uses the same cached login token; the reply arrives in GetAdvertisementListener.
     */
    private void requestAdvertisement(){
        accessoryShopClientServiceAdapter.advertisement(BriviviaCache.getsLoginUser().getToken(), new GetAdvertisementListener());
    }

    // 广告条
    private class GetAdvertisementListener implements ControllerListener<AdvertisementResponse> {

        @Override
        public void succeed(AdvertisementResponse response) {
            if(mIsBind) {
                List<Activities> activities = response.getActivities();
                // An empty or missing activity list hides the whole banner layout.
                if(activities != null && activities.size() > 0){
                    bannerLayout.setVisibility(View.VISIBLE);
                    // Both lists are cleared first, so a repeated reply replaces the banner
                    // instead of extending it.
                    infos.clear();
                    mBannerImageViews.clear();
                    for (Activities activity : activities){
                        ADInfo adInfo = new ADInfo();
                        adInfo.setImage(activity.getImage());
                        adInfo.setTitle(activity.getTitle());
                        adInfo.setUrl(activity.getUrl());
                        infos.add(adInfo);
                    }

                    // The pages are wrapped so the pager can cycle past either end. With ads A, B
                    // and C the views are C, A, B, C, A: five views for three ads. infos.get(0)
                    // cannot fail here because the list was checked to be non-empty.
                    mBannerImageViews.add(ViewFactory.getImageView(getActivity().getApplicationContext(), infos.get(infos.size() - 1).getImage()));
                    for (ADInfo adInfo : infos){
                        mBannerImageViews.add(ViewFactory.getImageView(getActivity().getApplicationContext(), adInfo.getImage()));
                    }
                    mBannerImageViews.add(ViewFactory.getImageView(getActivity().getApplicationContext(), infos.get(0).getImage()));
                    setADInfo();
                }else {
                    bannerLayout.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void fail(int code, String message, AdvertisementResponse response) {
            if(mIsBind) {
                // On failure only the pager is hidden; the banner layout keeps its visibility.
                mViewPager.setVisibility(View.GONE);
                showMessageByToast(message);
            }
        }

        @Override
        public void accessTokenExpire(AdvertisementResponse response) {

        }

        @Override
        public void clientTokenExpire(AdvertisementResponse response) {
            if(mIsBind) {
                // After a token refresh the advertisement request is simply sent again.
                refreshToken(new RefreshTokenListener((BaseActivity) getActivity()) {
                    @Override
                    public void refreshTokenSucceed(GetTokenResponse response) {
                        requestAdvertisement();
                    }
                });
            }
        }

        @Override
        public void occurException(Throwable exception) {
            if(mIsBind) {
                mViewPager.setVisibility(View.GONE);
                showMessageByToast(null);
            }
        }
    }

    /**
     * Empties the held list and banner views, then posts GetListTask so the saved first page is
     * read on the background thread.
     */
    private void getListData() {
        inquiryDataList.clear();
        mBannerImageViews.clear();
        if( inquiryDataList != null && !inquiryDataList.isEmpty()){
            refreshInquiryList(true);
        }else {
            mAsyncHandler.post(new GetListTask());
        }
    }

    /**
     * Runs on mAsyncTaskThread. All view work is posted to mNotifyHandler rather than done here.
     */
    private class GetListTask implements Runnable {

        @Override
        public void run() {
            Logger.e("GetListTask.run() -- start");
            mNotifyHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(mIsBind) {
                        isLoad(true);
                    }
                }
            });
            List<QuotationListResponse.QuotationData> cachedList = null;
            // key_inquiry_list holds the JSON written from a first page. When it is absent or
            // holds no data list, cachedList stays null.
            String quotedList = Preference.get("key_inquiry_list");
            if(quotedList != null){
                Gson gson = new Gson();
                QuotationListResponse.QuotationReceipts quotationReceipts
                        = gson.fromJson(quotedList, QuotationListResponse.QuotationReceipts.class);
                if(quotationReceipts != null){
                    List<QuotationListResponse.QuotationData> inquiryList = quotationReceipts.getData();
                    if(inquiryList != null){
                        cachedList = inquiryList;
                    }
                }
            }
            // Sends the cached items, or null, to mNotifyHandler, whose thread applies them.
            mNotifyHandler.obtainMessage(NOTIFY, cachedList).sendToTarget();
        }
    }

    /**
     * Built without a looper argument, so it runs on the thread that constructs the fragment. It
     * shows the cached items and then starts the network reload.
     */
    private Handler mNotifyHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Returning false for any other code lets the Handler's own handleMessage receive it.
            if(msg.what == NOTIFY){
                Logger.e("handleMessage() -- start");
                if(msg.obj != null){
                    // The cast holds because NOTIFY is sent only by GetListTask, with a list or
                    // null.
                    inquiryDataList.addAll((List<QuotationListResponse.QuotationData>) msg.obj);
                }
                if(mIsBind) {
                    setData();
                    // The loading layout stays visible over the cached rows while the network
                    // request runs.
                    isLoad(true);
                }
                // This runs even when the view is gone. It clears the list that was just filled
                // and requests page one.
                refreshInquiryList(false);
            }else {
                return false;
            }
            return true;
        }
    });

    /**
     * Attaches count badges to the two shortcut icons, then sets up pull-to-refresh, row clicks,
     * the empty view, search switching and the banner height.
     */
    private void initView(View view) {
        tvInquiringCount = new BadgeView(getActivity().getApplicationContext(), ivInquiring);
        // 文字大小
        tvInquiringCount.setTextSize(12);
        tvInquiringCount.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        tvInquiringCount.setBadgeMargin(0);
        // Badge height is 16 dp converted to pixels for the current screen; the width wraps the
        // count text.
        ViewGroup.LayoutParams l = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dp2pix(getActivity().getApplicationContext(), 16));
        tvInquiringCount.setLayoutParams(l);

        tvNewInquiryCount = new BadgeView(getActivity().getApplicationContext(), ivNewInquiry);
        tvNewInquiryCount.setTextSize(12);
        tvNewInquiryCount.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        tvNewInquiryCount.setBadgeMargin(0);
        ViewGroup.LayoutParams la = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dp2pix(getActivity().getApplicationContext(), 16));
        tvNewInquiryCount.setLayoutParams(la);

        scrollQuotationList.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        scrollQuotationList.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
        scrollQuotationList.getLoadingLayoutProxy().setReleaseLabel("开始刷新");
        // BOTH enables pull-down and pull-up, which reach onPullDownToRefresh and
        // onPullUpToRefresh.
        scrollQuotationList.setMode(PullToRefreshBase.Mode.BOTH);
        scrollQuotationList.setOnRefreshListener(this);

        // Reads the tapped row from the adapter and opens its detail screen.
        lvEnquiryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                QuotationListResponse.QuotationData inquiryData = (QuotationListResponse.QuotationData) parent.getItemAtPosition(position);
                Intent intent = new Intent(getContext(), QuotationDetailActivity.class);
                // The ids go both into the intent extras and into BriviviaCache.
                intent.putExtra("inquiry_sheet_id", inquiryData.getInquirySheetId());
                intent.putExtra("quotation_sheet_id", inquiryData.getId());
                BriviviaCache.setInquirySheetId(inquiryData.getInquirySheetId());
                BriviviaCache.setQuotationSheetId(inquiryData.getId());
                startActivity(intent);
            }
        });

        lvEnquiryList.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            }
        });

        // The list shows liEmptyView whenever its adapter has no rows.
        lvEnquiryList.setEmptyView(liEmptyView);
        tvEmpty.setText("暂无询价单");
        // With no banner data yet, this call hides the banner layout.
        setADInfo();
        flSearch.setVisibility(View.GONE);
        // Non-empty text swaps the quotation list for lvSearchResult, and clearing the text swaps
        // back.
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String queryText = s.toString();
                if(StringUtils.isNotEmpty(queryText)){
                    liEnquiryList.setVisibility(View.GONE);
                    lvSearchResult.setVisibility(View.VISIBLE);
                }else {
                    liEnquiryList.setVisibility(View.VISIBLE);
                    lvSearchResult.setVisibility(View.GONE);
                }
            }
        });

        // Example: a 1080-pixel-wide screen gives (1080 - 16) * 100 / 359 ≈ 296.4, which is stored
        // as a 296-pixel pager height.
        int width = getActivity().getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        //这里是我提前计算好的比例高度
        float height = (width - 16) * 100 / 359f;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mViewPager.getLayoutParams();
        lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
        lp.height = (int) height;
        mViewPager.setLayoutParams(lp);
    }

    /**
     * Opens the tapped ad's URL, titled, in WebInfoActivity, but only while the pager is in cycle
     * mode, which setADInfo turns on.
     */
    private ADViewPager.ImageCycleViewListener imageCycleViewListener = new ADViewPager.ImageCycleViewListener() {

        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {
            if (mViewPager.isCycle()) {
                position = position - 1;
                info.getUrl();
                WebInfoActivity.actionIntent(getActivity(), info.getUrl(), info.getTitle());
            }
        }

    };

    /**
     * Gives the adapter the server time, sets it on the list again on every call so a recreated
     * list view gets it, then hands it the full held list.
     */
    private void setData() {
        adapter.setCurrentTime(currentTime);
        lvEnquiryList.setAdapter(adapter);
        adapter.setData(inquiryDataList);
        if(isNewLoad){
            scrollQuotationList.scrollToHead();
        }
        // Each badge hides at zero and otherwise shows its count formatted by
        // DisplayFormat.formatCount. Until a reply has set the receipts, the badges are left
        // unchanged.
        if(quotationReceipts != null){
            int inquiringTotal = quotationReceipts.getTotalNotQuoted();
            if (inquiringTotal == 0){
                tvInquiringCount.hide();
            }else {
                tvInquiringCount.setText(DisplayFormat.formatCount(inquiringTotal));
                tvInquiringCount.show();
            }

            int newInquiryTotal = quotationReceipts.getTotalNew();
            if (newInquiryTotal == 0){
                tvNewInquiryCount.hide();
            }else {
                tvNewInquiryCount.setText(DisplayFormat.formatCount(newInquiryTotal));
                tvNewInquiryCount.show();
            }
        }
    }

    /**
     * The banner needs both the views and their ADInfo entries. If either list is empty, the
     * layout is hidden.
     */
    private void setADInfo() {
        if(mBannerImageViews.size() > 0 && infos.size() > 0){
            mViewPager.setCycle(true);
            mViewPager.setData(mBannerImageViews, infos, imageCycleViewListener);
            mViewPager.setWheel(true);//设置为轮播
            mViewPager.setTime(5000);//设置间隔时间
            mViewPager.setIndicatorCenter();//设置小圆点显示位置
            bannerLayout.setVisibility(View.VISIBLE);
        }else {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Wired to the shortcut's click listener; opens QuoteStatusActivity filtered to new inquiries.
     */
    @OnClick(R.id.li_new_inquiry)
    public void newInquiry(View view){
        Intent intent = new Intent(getContext(),QuoteStatusActivity.class);
        intent.putExtra("quotation_status", QuotedListType.NEW_INQUIRY.getType());
        startActivity(intent);
    }

    /**
     * Opens the same status screen, filtered to the UN_INQUIRY type.
     */
    @OnClick(R.id.li_already_inquiry)
    public void underwayInquiry(View view){
        Intent intent = new Intent(getContext(),QuoteStatusActivity.class);
        intent.putExtra("quotation_status", QuotedListType.UN_INQUIRY.getType());
        startActivity(intent);
    }

    /**
     * true shows the loading layout and hides the empty one. false does the reverse and also hides
     * the empty icon. Nothing happens once the views are unbound.
     */
    private void isLoad(boolean isLoad){
        if(mIsBind) {
            if(isLoad){
                liLoading.setVisibility(View.VISIBLE);
                liEmpty.setVisibility(View.GONE);
            }else {
                liLoading.setVisibility(View.GONE);
                liEmpty.setVisibility(View.VISIBLE);
                ivEmptyIcon.setVisibility(View.GONE);
            }
        }
    }
}
