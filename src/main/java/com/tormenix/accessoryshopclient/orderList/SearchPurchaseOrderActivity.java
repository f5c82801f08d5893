/*
 * Order search screen. Each edit of the search box starts a fresh first-page request, and the
 * list's load callback or a tap on the footer asks for the next page using the last_time cursor
 * from the previous response. Every response is merged into orderList, which is passed to the
 * adapter only while the query that produced it still matches the box text. The footer is attached
 * when a page returns exactly PAGE_SIZE items and removed otherwise, and mIsLoadingList blocks
 * overlapping next-page requests. Requests are sent only when a cached logged-in user has a
 * non-empty token.
 */
package com.tormenix.accessoryshopclient.orderList;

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
import com.tormenix.accessoryshopclient.orderList.adapter.SearchPurchaseOrderAdapter;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.response.OrderListResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SearchPurchaseOrderActivity extends BaseActivity implements PullToRefreshListView.OnLoadListener, TextWatcher {


    /**
     * A page of exactly this many items is taken to mean more may follow; any other size removes
     * the footer. It is not sent with the request.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Fixed status value passed with every order list request.
     */
    private static final int STATUS = 5;

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.lv_search)
    PullToRefreshListView lvSearch;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.li_empty)
    LinearLayout liEmpty;
    @Bind(R.id.spin_kit)
    SpinKitView spinKit;
    @Bind(R.id.li_loading)
    LinearLayout liLoading;
    @Bind(R.id.li_loading_view)
    LinearLayout liLoadingView;
    private TextView mLoadMoreTextView;
    private ProgressBar mLoadMoreProgressBar;

    private View mLoadMoreView;
    /**
     * Set when onLoad sends a next-page request and cleared by addFooterView or a failure
     * callback; onLoad ignores calls while it is set.
     */
    private boolean mIsLoadingList;
    /**
     * Counts responses that carried a list and is reset to 0 for each new query. A non-zero value
     * on failure routes the error to the footer instead of a toast.
     */
    private int mCurrentPage;


    /**
     * False for a fresh search and true once onLoad asks for a further page; decides whether a
     * response replaces or extends orderList.
     */
    private boolean isLoad;
    /**
     * Paging cursor taken from the last response's last_time; null asks for the first page.
     */
    private String mLastTime;
    private SearchPurchaseOrderAdapter adapter;
    /**
     * One list shared by all responses and handed to the adapter.
     */
    private final ArrayList<OrderListResponse.OrderListData> orderList = new ArrayList<>();

    private View.OnClickListener mLoadMoreOnClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            onLoad();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is created before the views are bound so initView can attach it.
        initData();
        setContentView(R.layout.activity_search);
        // Fills the bound fields; initView reads them, so it must run after this call.
        ButterKnife.bind(this);
        initView();
    }

    private void initData() {
        adapter = new SearchPurchaseOrderAdapter(this);
    }


    private void initView() {
        hideLoading();
        tvTitle.setText("维配");
        tvEmpty.setText("支持品牌、车系、配件名称、维修厂名称等\n关键词的搜索");
        lvSearch.setAdapter(this.adapter);

        // The empty view shows whenever the adapter has no rows, displaying whatever text tvEmpty
        // currently holds.
        lvSearch.setEmptyView(liEmpty);
        lvSearch.setonLoadListener(this);
        // 底部“加载更多”
        mLoadMoreView = getLayoutInflater().inflate(R.layout.load_more_list_footer_view, null);
        mLoadMoreProgressBar = (ProgressBar) mLoadMoreView.findViewById(R.id.progressbar);
        mLoadMoreTextView = (TextView) mLoadMoreView.findViewById(R.id.foot_message);
        mLoadMoreView.setOnClickListener(mLoadMoreOnClickListener);
        etSearch.setFocusable(true);
        if (etSearch != null) {
            SoftInputUtils.showSoftInput(this, etSearch);
        }
        SoftInputUtils.hideSoftInput(etSearch);

        // Registered after setup, so only later edits reach afterTextChanged.
        etSearch.addTextChangedListener(this);
        lvSearch.setHideListener(new PullToRefreshListView.HideSoftInputListener() {
            @Override
            public void hide() {
                SoftInputUtils.hideSoftInput(SearchPurchaseOrderActivity.this, etSearch);
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        SoftInputUtils.hideSoftInput(this, etSearch);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }


    @Override
    public void afterTextChanged(Editable s) {
        // Trimming means a box holding only spaces clears the results instead of searching.
        String query = s.toString().trim();
        if (StringUtils.isNotEmpty(query)) {
            refreshPurchaseOrder(query);
        } else {
            setNullData();
        }
    }

    /**
     * Empties the results without a request and puts a hint back in the empty view.
     */
    private void setNullData() {
        orderList.clear();
        adapter.setData(orderList);
        tvEmpty.setText("支持品牌、车系、配件名称、配件商名称等\n关键词的搜索");
    }


    /**
     * Clearing the cursor, counter and isLoad makes the next response replace orderList rather
     * than append to it.
     */
    private void refreshPurchaseOrder(String query) {
        orderList.clear();
        mLastTime = null;
        mCurrentPage = 0;
        isLoad = false;
        requestPurchaseOrder(query, mLastTime);

    }

    /**
     * With no logged-in user or an empty token nothing happens: no spinner and no callback. The
     * cursor parameter shadows the field of the same name.
     */
    private void requestPurchaseOrder(String search, String mLastTime) {
        if (BriviviaCache.getsLoginUser() != null && StringUtils.isNotEmpty(BriviviaCache.getsLoginUser().getToken())) {
            showLoading();
            accessoryShopClientServiceAdapter.orderList(BriviviaCache.getsLoginUser().getToken(), search, mLastTime, STATUS, null, new GetPurchaseOrderListener(search));
        }
    }


    /**
     * Each request gets its own listener holding the query it was sent with, so its response can
     * be matched against the current box text.
     */
    private class GetPurchaseOrderListener implements ControllerListener<OrderListResponse> {
        private String query;

        public GetPurchaseOrderListener(String query) {
            this.query = query;
        }

        @Override
        public void succeed(final OrderListResponse inquiryListGetResponse) {

            if (inquiryListGetResponse != null) {

                OrderListResponse.OrderList orderLists = inquiryListGetResponse.getList();
                long currentTime = inquiryListGetResponse.getServer_time();//服务器时间
                adapter.setCurrentTime(currentTime);

                if (isFinishing()) {
                    return;
                }
                lvSearch.onRefreshComplete();

                List<OrderListResponse.OrderListData> inquiryDataList;
                // With no list object the cursor and counter stay unchanged and an empty page is
                // applied, which also detaches the footer.
                if (orderLists == null) {
                    inquiryDataList = new ArrayList<>();
                } else {
                    mLastTime = orderLists.getLast_time();
                    inquiryDataList = orderLists.getData();
                    if (inquiryDataList == null) {
                        inquiryDataList = new ArrayList<>();
                    }
                    mCurrentPage++;
                }
                // Example: pages of 20 and then 7 items give 47 rows, and the 7-item page removes
                // the footer.
                if (!isLoad) {
                    orderList.clear();
                }
                orderList.addAll(inquiryDataList);
                // Tags the adapter with this response's query so setDataToAdapter can compare it
                // with the box text.
                adapter.setQueryText(query);
                setDataToAdapter();
                addFooterView(inquiryDataList.size());
            }
        }


        @Override
        public void fail(int code, String message, OrderListResponse inquiryListGetResponse) {
            if (isFinishing()) {
                return;
            }
            hideLoading();
            lvSearch.onRefreshComplete();
            mIsLoadingList = false;

            // Example: a first-page failure (counter 0) shows the server message, or the fallback
            // text, in a toast. A failure after at least one page, with the footer attached, hides
            // the footer's progress bar and shows the failure string there.
            if (mCurrentPage != 0 && lvSearch.getFooterViewsCount() > 0) {

                mLoadMoreProgressBar.setVisibility(View.GONE);
                mLoadMoreTextView.setText(R.string.foot_view_request_fail);
            } else {
                if (StringUtils.isNotEmpty(message)) {

                    Toast toast = Toast.makeText(SearchPurchaseOrderActivity.this, message, Toast.LENGTH_SHORT);
                    VdsAgent.showToast(toast);
                } else {
                    Toast toast = Toast.makeText(SearchPurchaseOrderActivity.this, "因网络原因,请求失败", Toast.LENGTH_SHORT);
                    VdsAgent.showToast(toast);
                }

            }

        }

        @Override
        public void occurException(Throwable throwable) {
            if (isFinishing()) {
                return;
            }
            hideLoading();
            lvSearch.onRefreshComplete();
            mIsLoadingList = false;
            // Same routing as fail, but the toast always uses the fallback text.
            if (mCurrentPage != 0 && lvSearch.getFooterViewsCount() > 0) {
                mLoadMoreProgressBar.setVisibility(View.GONE);
                mLoadMoreTextView.setText(R.string.foot_view_request_fail);
            } else {
                Toast toast = Toast.makeText(SearchPurchaseOrderActivity.this, "因网络原因,请求失败", Toast.LENGTH_SHORT);
                VdsAgent.showToast(toast);

            }
        }

        @Override
        public void accessTokenExpire(OrderListResponse inquiryListGetResponse) {
        }

        @Override
        public void clientTokenExpire(OrderListResponse inquiryListGetResponse) {
            // After a successful token refresh the results are cleared; no request is re-sent
            // here.
            RefreshTokenListener listener = new RefreshTokenListener(SearchPurchaseOrderActivity.this) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse getTokenResponse) {
                    setNullData();
                }
            };
            refreshToken(listener);
        }
    }


    private void setDataToAdapter() {
        // If the box text no longer equals this response's query, setData is skipped, but the
        // spinner is still hidden.
        String query = etSearch.getText().toString().trim();
        if (StringUtils.isNotEmpty(query) && query.equals(adapter.getQueryText())) {
            if (orderList.size() == 0) {
                tvEmpty.setText("暂无搜索结果");
            }
            adapter.setData(orderList);
        }
        hideLoading();
    }


    private void addFooterView(int i) {
        // Example: 20 items attach the footer and the load listener; 19 or 0 items detach both.
        // The footer-count checks keep the footer from being added or removed twice.
        if (i == PAGE_SIZE) {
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
        // Clearing the flag lets onLoad send the next page.
        mIsLoadingList = false;
    }


    @Override
    public void onLoad() {
        // Needs the footer to be attached, so no page is requested after a short page. If the box
        // is empty, the footer shows the loading text but no request is sent and the flag stays
        // false.
        if (!mIsLoadingList && lvSearch.getFooterViewsCount() > 0) {
            mLoadMoreProgressBar.setVisibility(View.VISIBLE);
            mLoadMoreTextView.setText(R.string.foot_view_loading_text);
            String query = etSearch.getText().toString().trim();
            if (StringUtils.isNotEmpty(query)) {
                isLoad = true;
                mIsLoadingList = true;
                requestPurchaseOrder(query, mLastTime);
            }

        }
    }


    private void showLoading() {
        // Views of an activity that is finishing are left untouched.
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
