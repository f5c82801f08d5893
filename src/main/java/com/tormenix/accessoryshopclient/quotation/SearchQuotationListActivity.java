/*
 * Searches quotations as the user types: each non-blank change in etSearch resets paging and
 * requests the first page with the logged-in user's token. GetInquiryListListener keeps the query
 * it was created with, and results are used only if that query still matches the search box. Pages
 * are chained by the lastTime cursor the server returns. A full page of PAGE_SIZE items attaches a
 * load-more footer and re-enables onLoad; a shorter page removes both. isLoad decides whether a
 * response replaces or appends to dataList, and mIsLoadingList blocks a second load-more until a
 * response arrives.
 */
package com.tormenix.accessoryshopclient.quotation;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.ybq.android.spinkit.SpinKitView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brivivia.library.utils.SoftInputUtils;
import com.brivivia.library.widget.PullToRefreshListView;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.common.RefreshTokenListener;
import com.tormenix.accessoryshopclient.quotation.adapter.SearchInquiryListAdapter;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.response.QuotationListResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SearchQuotationListActivity extends BaseActivity implements PullToRefreshListView.OnLoadListener,TextWatcher{

    /**
     * A page with exactly this many items is taken to mean more may follow: 20 keeps the footer,
     * 13 removes it.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Sent unchanged as the status argument of every request.
     */
    private static final int STATUS = 0; //查询状态

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.et_search)
    EditText etSearch;

    @Bind(R.id.lv_search)
    PullToRefreshListView lvSearch;

    @Bind(R.id.spin_kit)
    SpinKitView spinKit;

    @Bind(R.id.li_loading)
    LinearLayout liLoading;

    @Bind(R.id.li_loading_view)
    LinearLayout liLoadingView;

    @Bind(R.id.tv_empty)
    TextView tvEmpty;

    @Bind(R.id.li_empty)
    LinearLayout liEmpty;

    private SearchInquiryListAdapter adapter;
    /**
     * Null for the first page; after each response carrying receipts it holds that response's
     * lastTime, which the next load-more sends.
     */
    private String mLastTime;//上次请求时间截
    /**
     * Set in onLoad, cleared in addFooterView, fail, occurException and accessTokenExpire.
     */
    private boolean mIsLoadingList;
    /**
     * Counts responses with receipts since the last refresh; 0 routes failures to a toast instead
     * of the footer.
     */
    private int mCurrentPage;
    /**
     * Accumulates all pages; the adapter is handed this same list instance.
     */
    private final List<QuotationListResponse.QuotationData> dataList = new ArrayList<>();
    private View mLoadMoreView;
    private ProgressBar mLoadMoreProgressBar;
    private TextView mLoadMoreTextView;
    /**
     * True only after onLoad; refreshInquiryList resets it so a new search replaces results.
     */
    private boolean isLoad;//是否正在加载更多

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter must exist before initView attaches it to the list.
        initData();
        setContentView(R.layout.activity_search);
        // Must precede initView, which dereferences the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initData() {
        adapter = new SearchInquiryListAdapter(this);
    }

    private void initView() {
        hideLoading();
        tvTitle.setText("示例商城");
        tvEmpty.setText("支持品牌、车系、配件名称、维修厂名称等\n关键词的搜索");
        lvSearch.setAdapter(adapter);
        // liEmpty shows while the adapter has no rows, so tvEmpty's text serves as both a hint and
        // a no-result message.
        lvSearch.setEmptyView(liEmpty);
        lvSearch.setonLoadListener(this);//加载更多

        // Inflated once and reused: addFooterView attaches or removes this same view, and clicking
        // it runs onLoad.
        mLoadMoreView = getLayoutInflater().inflate(R.layout.load_more_list_footer_view, null);
        mLoadMoreProgressBar = (ProgressBar) mLoadMoreView.findViewById(R.id.progressbar);
        mLoadMoreTextView = (TextView) mLoadMoreView.findViewById(R.id.foot_message);
        mLoadMoreView.setOnClickListener(mLoadMoreOnClickListener);

        etSearch.setFocusable(true);
        if (etSearch != null) {
            SoftInputUtils.showSoftInput(this, etSearch);
        }
        SoftInputUtils.hideSoftInput(etSearch);
        etSearch.addTextChangedListener(this);

        // The list calls hide() on this listener, and the activity responds by closing the
        // keyboard for etSearch.
        lvSearch.setHideListener(new PullToRefreshListView.HideSoftInputListener() {
            @Override
            public void hide() {
                SoftInputUtils.hideSoftInput(SearchQuotationListActivity.this, etSearch);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        SoftInputUtils.hideSoftInput(this, etSearch); //注意本行代码的位置
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming makes whitespace-only input count as empty, so it clears the results instead of
        // sending a request.
        String query = s.toString().trim();
        if (StringUtils.isNotEmpty(query)) {
            refreshInquiryList(query);
        } else {
            setNullData();
        }
    }

    /**
     * Restores the idle state: no rows, hint text, no loading view; also used after a client token
     * refresh.
     */
    private void setNullData() {
        dataList.clear();
        adapter.setData(dataList);
        tvEmpty.setText("支持品牌、车系、配件名称、配件商名称等\n关键词的搜索");
        hideLoading();
    }

    /**
     * Resetting the cursor, page count and isLoad makes the next success replace dataList rather
     * than append to it.
     */
    private void refreshInquiryList(String search) {
        dataList.clear();
        mLastTime = null;
        mCurrentPage = 0;
        isLoad = false;
        requestInquiryList(search, mLastTime);
    }

    private void requestInquiryList(String search, String mLastTime) {
        // Without a user with a non-empty token, nothing is sent and the loading view stays
        // hidden.
        if (BriviviaCache.getsLoginUser() == null || StringUtils.isEmpty(BriviviaCache.getsLoginUser().getToken())) {
            return;
        }
        showLoading();
        accessoryShopClientServiceAdapter.quotationList(BriviviaCache.getsLoginUser().getToken(), search,mLastTime,
                STATUS, new GetInquiryListListener(search));
    }

    private void setDataToAdapter() {
        String query = etSearch.getText().toString().trim();
        // The adapter's query text is set in succeed just before this call; if the box has since
        // changed, the adapter is left untouched but loading is still hidden.
        if (StringUtils.isNotEmpty(query) && query.equals(adapter.getQueryText())) {
            if(dataList.size() == 0){   //数据为空
                tvEmpty.setText("暂无搜索结果");
            }
            adapter.setData(dataList);
        }
        hideLoading();
    }

    private void addFooterView(int listSize) {
        // With pages of 20, 20 and 7, the footer stays after the first two and is removed after
        // the third, detaching onLoad.
        if (listSize == PAGE_SIZE) {//判断是否添加FootView
            lvSearch.setonLoadListener(this);
            if (lvSearch.getFooterViewsCount() == 0) {
                lvSearch.addFooterView(mLoadMoreView);
            }
        } else {
            lvSearch.setonLoadListener(null);
            if (lvSearch.getFooterViewsCount() > 0) {
                lvSearch.removeFooterView(mLoadMoreView);
            }
        }
        // This is where a successful load-more releases the lock that onLoad took.
        mIsLoadingList = false;
    }

    @Override
    public void onLoad() {
        // Proceeds only if the last page was full (footer attached) and no page request is
        // pending; the request reuses mLastTime so the server continues after the previous page.
        if (!mIsLoadingList && lvSearch.getFooterViewsCount() > 0) {
            mLoadMoreProgressBar.setVisibility(View.VISIBLE);
            mLoadMoreTextView.setText(R.string.foot_view_loading_text);
            String queryText = etSearch.getText().toString().trim();
            if (StringUtils.isNotEmpty(queryText)) {
                isLoad = true;
                mIsLoadingList = true;
                requestInquiryList(queryText,mLastTime);
            }
        }
    }


    private View.OnClickListener mLoadMoreOnClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            // Reports the click to the instrumentation agent, then loads the next page exactly as
            // scrolling would.
            VdsAgent.onClick(this, v);
            onLoad();
        }
    };

    private class GetInquiryListListener implements ControllerListener<QuotationListResponse> {
        private String queryText;

        GetInquiryListListener(String queryText) {
            this.queryText = queryText;
        }
        @Override
        public void succeed(QuotationListResponse quotationResponse) {
            if(quotationResponse != null){
                QuotationListResponse.QuotationReceipts receipts = quotationResponse.getReceipts();
                long currentTime = quotationResponse.getServer_time();
                // Server time reaches the adapter before the finishing check, so it is set even
                // when the activity is closing.
                adapter.setCurrentTime(currentTime);
                if (isFinishing()) {
                    return;
                }
                lvSearch.onRefreshComplete();
                // A response for an older query is dropped after the pull indicator is stopped,
                // because a newer request owns the list.
                if (!queryText.equals(etSearch.getText().toString().trim())) {
                    return;
                }

                List<QuotationListResponse.QuotationData> inquiryDataList;
                // Null receipts count as an empty page without moving the cursor or page count; a
                // null data list is empty too, but the cursor and count still advance.
                if (receipts == null) {
                    inquiryDataList = new ArrayList<>();
                } else {
                    mLastTime = receipts.getLastTime();
                    inquiryDataList = receipts.getData();
                    if (inquiryDataList == null) {
                        inquiryDataList = new ArrayList<>();
                    }
                    mCurrentPage += 1;
                }

                if (!isLoad) {//如果是加载更多不清楚数据
                    dataList.clear();
                }
                dataList.addAll(inquiryDataList);
                adapter.setQueryText(queryText);

                setDataToAdapter();

                // The size of this page, not the total, decides the footer.
                addFooterView(inquiryDataList.size());
            }
        }



        @Override
        public void fail(int statusCode, String errorMessage, QuotationListResponse quotationResponse) {
            if (isFinishing()) {
                return;
            }
            hideLoading();
            mIsLoadingList = false;

            lvSearch.onRefreshComplete();

            // A failure on the first page, or with no footer, shows a toast with the server
            // message or a network text; a failed load-more shows in the footer instead, and
            // clicking the footer retries.
            if (mCurrentPage == 0 || lvSearch.getFooterViewsCount() <= 0) {
                if(StringUtils.isNotEmpty(errorMessage)) {
                    Toast toast = Toast.makeText(SearchQuotationListActivity.this, errorMessage, Toast.LENGTH_SHORT);
                    VdsAgent.showToast(toast);
                }else{
                    Toast toast = Toast.makeText(SearchQuotationListActivity.this, "因网络原因,请求失败", Toast.LENGTH_SHORT);
                    VdsAgent.showToast(toast);
                }
            } else {
                mLoadMoreProgressBar.setVisibility(View.GONE);
                mLoadMoreTextView.setText(R.string.foot_view_request_fail);
            }
        }

        @Override
        public void occurException(Throwable throwable) {
            if (isFinishing()) {
                return;
            }
            hideLoading();
            mIsLoadingList = false;
            lvSearch.onRefreshComplete();
            // Routed like fail, but the toast always uses the network text, since no server
            // message exists.
            if (mCurrentPage == 0 || lvSearch.getFooterViewsCount() <= 0) {
                Toast toast = Toast.makeText(SearchQuotationListActivity.this, "因网络原因,请求失败", Toast.LENGTH_SHORT);
                VdsAgent.showToast(toast);
            } else {
                mLoadMoreProgressBar.setVisibility(View.GONE);
                mLoadMoreTextView.setText(R.string.foot_view_request_fail);
            }
        }

        @Override
        public void accessTokenExpire(QuotationListResponse quotationResponse) {
            // Only clears the loading state; no request is repeated.
            hideLoading();
            mIsLoadingList = false;
        }

        @Override
        public void clientTokenExpire(QuotationListResponse quotationResponse) {
            //客户端token过期时刷新token
            refreshToken(new RefreshTokenListener(SearchQuotationListActivity.this) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {
                    // After the refresh, results are cleared and the query is not sent again.
                    setNullData();//清空搜索结果
                }
            });
        }
    }

    private void showLoading() {
        // Visibility changes are skipped once the activity is finishing.
        if (!isFinishing()) {
            liLoadingView.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        if (!isFinishing()) {
            liLoadingView.setVisibility(View.GONE);
        }
    }
}
