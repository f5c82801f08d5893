/*
 * Shows a paged, pull-to-refresh list of quotation entries fetched from the server for a status
 * carried by AllInquiryEvent. An event or a pull-down resets the paging state and requests from
 * scratch. Scrolling to the end or tapping the footer requests the next page, using the lastTime
 * cursor from the previous response. Each request's GetQuotationList callback remembers
 * mRequestSeq so replies to superseded requests are dropped, and checks mIsBind so views are not
 * touched after onDestroyView. With no cached login user, the token is refreshed first and the
 * same request is retried.
 */
package com.tormenix.accessoryshopclient.quotation.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.ybq.android.spinkit.SpinKitView;
import com.umeng.analytics.MobclickAgent;
import com.brivivia.library.widget.PullToRefreshListView;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.common.BaseFragment;
import com.tormenix.accessoryshopclient.common.RefreshTokenListener;
import com.tormenix.accessoryshopclient.event.AllInquiryEvent;
import com.tormenix.accessoryshopclient.quotation.adapter.InquiryListAdapter;
import com.tormenix.accessoryshopclient.quotationDetail.QuotationDetailActivity;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.response.QuotationListResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AllInquiryFragment extends BaseFragment implements PullToRefreshListView.OnRefreshListener,
        PullToRefreshListView.OnLoadListener {
    @Bind(R.id.lv_all)
    PullToRefreshListView lvAll;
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
     * Created in onCreate, before any view exists, so it outlives view recreation.
     */
    private InquiryListAdapter adapter;
    /**
     * Rows accumulated across pages; only refreshInquiryList clears it, and the adapter is handed
     * this same list.
     */
    private List<QuotationListResponse.QuotationData> quotationDataList = new ArrayList<>();
    /**
     * Paging cursor taken from the last response's receipts; null asks for the first page.
     */
    private String mLastTime;
    private boolean isLoad = false;//是否是下滑记载更多true，否则为下滑刷新false
    /**
     * Status sent with every request; it is set only by onEvent and stays 0 until the first event.
     */
    private int status;
    private static final int closedStatus = 1;

    /**
     * Counts successful responses since the last reset; a nonzero value tells the failure handlers
     * to report errors in the footer rather than with a toast.
     */
    private int mCurrentPage;
    /**
     * Set while a load-more request is pending, so repeated scroll or tap triggers do not issue
     * overlapping requests.
     */
    private boolean mIsLoadingList;
    /**
     * True only between onCreateView and onDestroyView; callbacks check it before touching views.
     */
    private boolean mIsBind;
    /**
     * Generation counter bumped on every reset; a callback whose captured value differs ignores
     * its reply.
     */
    private int mRequestSeq;

    /**
     * Footer inflated in initView but attached only after a response returns a full page of 20.
     */
    private View mLoadMoreView;
    private ProgressBar mLoadMoreProgressBar;
    private TextView mLoadMoreTextView;
    /**
     * Tapping the footer calls onLoad, which also retries after the footer shows the failure text.
     */
    private View.OnClickListener mLoadMoreOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onLoad();
        }
    };

    @Override
    public void onLoad() {
        isLoad = true;
        //正在加载更多
        if ((!mIsLoadingList) && (lvAll.getFooterViewsCount() > 0)) {
            //初始化底部加载条显示
            mLoadMoreProgressBar.setVisibility(View.VISIBLE);
            mLoadMoreTextView.setText(R.string.foot_view_loading_text);
            //加载更多列表
            mIsLoadingList = true;
            // A footer is present only after a full page, so this runs only when more rows may
            // exist; false keeps the full-screen loading overlay hidden because the footer spinner
            // already shows progress.
            requestInquiryList(mLastTime, status, false);
        }
    }

    @Override
    public void onRefresh() {
        isLoad = false;
        // No loading overlay here, since the pull header already shows the refresh.
        refreshInquiryList(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        adapter = new InquiryListAdapter(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent and returned for the fragment manager to attach.
        View view = inflater.inflate(R.layout.fragment_all_inquiry, null);
        ButterKnife.bind(AllInquiryFragment.this, view);
        // Set only after binding succeeds, so callbacks never see a true flag with null view
        // fields.
        mIsBind = true;
        initView();
        return view;
    }

    private void initView(){
        lvAll.setAdapter(adapter);
        lvAll.setEmptyView(liEmptyView);

        lvAll.setonRefreshListener(this);
        lvAll.setonLoadListener(this);

        // The footer is not added here; succeed adds or removes it depending on the page size.
        mLoadMoreView = getActivity().getLayoutInflater().inflate(R.layout.load_more_list_footer_view, null);
        mLoadMoreProgressBar = (ProgressBar) mLoadMoreView.findViewById(R.id.progressbar);
        mLoadMoreTextView = (TextView) mLoadMoreView.findViewById(R.id.foot_message);
        mLoadMoreView.setOnClickListener(mLoadMoreOnClickListener);

        lvAll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is resolved through the parent, so the list's own adapter handles any
                // extra header or footer rows in the position.
                QuotationListResponse.QuotationData inquiryData = (QuotationListResponse.QuotationData)parent.getItemAtPosition(position);
                QuotationDetailActivity.actionIntent(getActivity(), inquiryData.getInquirySheetId(), inquiryData.getId());
                // The selected sheet ids are cached as well as passed to the detail screen.
                BriviviaCache.setInquirySheetId(inquiryData.getInquirySheetId());
                BriviviaCache.setQuotationSheetId(inquiryData.getId());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("InquiringFragment");
        // Registered here and unregistered in onPause, so events are received only while the
        // fragment is resumed.
        EventBus.getDefault().register(this);
    }

    /**
     * 接收AllInquiryEvent，按其状态刷新列表
     */
    public void onEvent(AllInquiryEvent event) {
        // Stored so that later load-more requests reuse the same status.
        status = event.getStatus();
        refreshInquiryList(true);
    }

    /**
     * 初始化查询参数，查询服务器
     */
    private void refreshInquiryList(boolean isNeedToShowLoad) {
        // Incremented before anything else, so every reply still in flight becomes stale.
        mRequestSeq++;
        // Cleared because any pending load-more was just superseded, which would otherwise leave
        // onLoad blocked.
        mIsLoadingList = false;
        quotationDataList.clear();
        mLastTime = null;
        mCurrentPage = 0;
        requestInquiryList(mLastTime, status, isNeedToShowLoad);
    }

    /**
     * 请求报价列表
     * @param status 报价单状态
     * @param isNeedToShowLoad 是否需要显示加载框
     */
    private void requestInquiryList(final String lastTime, final int status, final boolean isNeedToShowLoad) {
        if(isNeedToShowLoad){
            showLoadingView();
        }

        // Without a login user there is no token, so the token is refreshed and the same arguments
        // are retried from its success callback; the return prevents a request with no token.
        if(BriviviaCache.getsLoginUser() == null){
            refreshToken(new RefreshTokenListener((BaseActivity) getActivity()) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {
                    requestInquiryList(lastTime, status, isNeedToShowLoad);
                }
            });
            return;
        }

        accessoryShopClientServiceAdapter.quotationList(BriviviaCache.getsLoginUser().getToken(), lastTime, status, 1,
                new GetQuotationList());
    }

    private class GetQuotationList implements ControllerListener<QuotationListResponse> {
        /**
         * Initialised when the callback is constructed, which happens as the request is sent. For
         * example, a refresh sets the counter to 3 and request A captures 3; a new event raises it
         * to 4, so A's reply returns early.
         */
        private final int mSeq = mRequestSeq;

        @Override
        public void succeed(QuotationListResponse response) {
            if (mSeq != mRequestSeq) {
                return;
            }
            mIsLoadingList = false;
            if (mIsBind) {
                hideLoadingView();

                QuotationListResponse.QuotationReceipts quotationReceipts = response.getReceipts();
                long mCurrentTime = response.getServer_time();
                if (mIsBind) {
                    List<QuotationListResponse.QuotationData> listInfo;
                    // Null receipts count as an empty page, and the cursor keeps its previous
                    // value.
                    if (quotationReceipts == null) {
                        listInfo = new ArrayList<QuotationListResponse.QuotationData>();
                    } else {
                        mLastTime = quotationReceipts.getLastTime();

                        //更新数据
                        listInfo = quotationReceipts.getData();
                        if(listInfo == null){
                            listInfo = new ArrayList<QuotationListResponse.QuotationData>();
                        }
                    }

                    // Appended rather than replaced, so earlier pages stay in the list.
                    quotationDataList.addAll(listInfo);
                    adapter.setCurrentTime(mCurrentTime);
                    adapter.setData(quotationDataList);

                    // Shown only when nothing has accumulated across all pages.
                    if (quotationDataList.size() == 0) {
                        showEmptyView();
                    }

                    mCurrentPage++;

                    int listSize = listInfo.size();
                    if (listSize >= 0) {
                        // A page of exactly 20 rows is taken to mean more may follow. With 20
                        // rows, the load listener is set and the footer is added once. With 7
                        // rows, the listener is cleared and the footer removed, so onLoad no
                        // longer fires.
                        if (listSize == 20) {
                            //显示底部加载更多
                            lvAll.setonLoadListener(AllInquiryFragment.this);
                            if (lvAll.getFooterViewsCount() == 0) {
                                lvAll.addFooterView(mLoadMoreView);
                            }
                        } else if (listSize < 20) {
                            //隐藏底部加载更多
                            lvAll.setonLoadListener(null);

                            //如果footerView还在，则remove掉
                            if (lvAll.getFooterViewsCount() > 0) {
                                lvAll.removeFooterView(mLoadMoreView);
                            }
                        }
                    }

                    mIsLoadingList = false;
                    // Ends the pull-to-refresh header animation, whichever request this was.
                    lvAll.onRefreshComplete();
                }
            }
        }

        @Override
        public void fail(int code, String message, QuotationListResponse response) {
            if (mSeq != mRequestSeq) {
                return;
            }
            mIsLoadingList = false;
            if (mIsBind) {
                hideLoadingView();
                showEmptyView();

                lvAll.onRefreshComplete();

                //footerView出现出错
                if ((mCurrentPage != 0) && (lvAll.getFooterViewsCount() > 0)) {
                    mLoadMoreProgressBar.setVisibility(View.GONE);
                    mLoadMoreTextView.setText(R.string.foot_view_request_fail);
                } else {
                    // Uses the server's message when it has one, otherwise a fixed text.
                    if(StringUtils.isNotEmpty(message)){
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    } else{
                        Toast.makeText(getActivity(), "获取询价列表失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        @Override
        public void accessTokenExpire(QuotationListResponse response) {

        }

        @Override
        public void clientTokenExpire(QuotationListResponse response) {
            refreshToken(new RefreshTokenListener((BaseActivity) getActivity()) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {
                    // The retry runs only if the view still exists and no newer request has
                    // started; it resumes from the current cursor and shows the loading overlay.
                    if (mIsBind && (mSeq == mRequestSeq)) {
                        requestInquiryList(mLastTime, status, true);
                    }
                }
            });
        }

        @Override
        public void occurException(Throwable throwable) {
            if (mSeq != mRequestSeq) {
                return;
            }
            mIsLoadingList = false;
            if (mIsBind) {
                hideLoadingView();
                showEmptyView();

                lvAll.onRefreshComplete();

                //footerView出现出错
                if ((mCurrentPage != 0) && (lvAll.getFooterViewsCount() > 0)) {
                    mLoadMoreProgressBar.setVisibility(View.GONE);
                    mLoadMoreTextView.setText(R.string.foot_view_request_fail);
                } else {
                    Toast.makeText(getActivity(), "获取询价列表失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void showLoadingView(){
        liLoading.setVisibility(View.VISIBLE);
        // Hides the empty state so the loading overlay and the empty message are never shown
        // together.
        liEmpty.setVisibility(View.GONE);
    }

    private void hideLoadingView(){
        liLoading.setVisibility(View.GONE);
    }

    private void showEmptyView(){
        liEmpty.setVisibility(View.VISIBLE);
        // The icon is hidden and only the text is shown.
        ivEmptyIcon.setVisibility(View.GONE);
        tvEmpty.setText("暂无询价单");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("InquiringFragment");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife nulls the view fields here; clearing mIsBind makes late callbacks skip all
        // view work.
        ButterKnife.unbind(this);
        mIsBind = false;
    }
}
