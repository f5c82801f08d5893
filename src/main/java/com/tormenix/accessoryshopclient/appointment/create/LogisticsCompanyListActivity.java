/*
 * Shows a searchable, paged list of logistics companies for the merchant's area and returns the
 * one picked to the caller. onCreate reads the station id, binds the views and loads page 1;
 * pull-to-refresh and every edit of the search box restart at page 1, while scrolling to the last
 * row asks for the next page. Each reply's listener merges its page into mTotalList, updates the
 * paging counters and switches between the list and the empty text. A SelectLogisticsCompanyEvent
 * on the default EventBus ends the screen with that company as its result.
 */
package com.tormenix.accessoryshopclient.appointment.create;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.common.RefreshTokenListener;
import com.tormenix.accessoryshopclient.event.SelectLogisticsCompanyEvent;
import com.tormenix.briviviaClient.Domain.Company;
import com.tormenix.briviviaClient.Domain.MerchantInfo;
import com.tormenix.briviviaClient.Domain.UserInfo;
import com.tormenix.briviviaClient.Domain.common.MetaData;
import com.tormenix.briviviaClient.Domain.common.Pagination;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.param.RequestLogisticsCompanyListParam;
import com.tormenix.briviviaClient.response.RequestLogisticsListResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class LogisticsCompanyListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Intent key for the int station id the caller passes; it is sent as stationId with every list
     * request.
     */
    public static final String EXTRA_STATION_ID = "station_id";

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.menu_button)
    ImageView mMenuButton;
    @Bind(R.id.rv_company_list)
    RecyclerView mRvCompanyList;
    @Bind(R.id.srl_company_list)
    SwipeRefreshLayout mSrlCompanyList;
    @Bind(R.id.activity_logistics_company_list)
    LinearLayout mActivityLogisticsCompanyList;
    @Bind(R.id.tv_empty_company_list)
    TextView mTvEmptyCompanyList;
    @Bind(R.id.et_search)
    EditText mEtSearch;
    @Bind(R.id.iv_clear_search)
    ImageView mIvClearSearch;

    /**
     * Paging state as last reported by the server; refreshCompanyList zeroes all three, and the
     * next-page request asks for mCurrentPage + 1.
     */
    private int mCurrentPage;
    private int mTotalPage;
    private int mTotalNumber;

    private LinearLayoutManager mLinearLayoutManager;
    private LogisticsCompanyListAdapter mLogisticsCompanyListAdapter;

    /**
     * Every company received since the last page-1 reply, in arrival order; the adapter is handed
     * this list after each page is appended.
     */
    private final ArrayList<Company> mTotalList = new ArrayList<>();

    /**
     * True while a next-page request is out, so repeated scroll callbacks at the bottom don't send
     * the same page twice; the listener's callbacks clear it.
     */
    private boolean mIsLoading;
    /**
     * Current search text, null until the first edit; each reply's keyword is compared with it to
     * drop stale results.
     */
    private String mKeyword;
    private int mStationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData must precede initView, which hands the adapter created there to the
        // RecyclerView.
        initData();
        setContentView(R.layout.activity_logistics_company_list);
        // Binding must follow setContentView and precede initView, since the @Bind fields are null
        // until then.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        initView();

        refreshCompanyList();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initData() {
        mLogisticsCompanyListAdapter = new LogisticsCompanyListAdapter(this);
        mTotalList.clear();
        // Without the extra, mStationId is -1 and that value is sent as is.
        mStationId = getIntent().getIntExtra(EXTRA_STATION_ID, -1);
    }

    private void initView() {
        mTvTitle.setText("选择物流公司");

        mLinearLayoutManager = new LinearLayoutManager(this);
        mRvCompanyList.setAdapter(mLogisticsCompanyListAdapter);

        mSrlCompanyList.setColorSchemeResources(R.color.orange_main);
        mSrlCompanyList.setOnRefreshListener(this);
        // Converts 24dp to pixels for this screen, e.g. 48px at density 2.0, as the offset where
        // the refresh spinner stops.
        int offSet = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 24, LogisticsCompanyListActivity.this.getResources().getDisplayMetrics());
        mSrlCompanyList.setProgressViewOffset(false, 0, offSet);

        mRvCompanyList.setLayoutManager(mLinearLayoutManager);
        mRvCompanyList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Acts only when the adapter allows loading more and the last visible position is
                // its last item, e.g. position 19 of 20. During a pull-to-refresh, load-more is
                // switched off instead of requesting a page.
                if (mLogisticsCompanyListAdapter.isLoadMore()) {
                    int lastVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();
                    if ((lastVisibleItemPosition + 1) == mLogisticsCompanyListAdapter.getItemCount()) {
                        boolean isRefreshing = mSrlCompanyList.isRefreshing();
                        if (isRefreshing) {
                            mLogisticsCompanyListAdapter.setLoadMore(false);
                        } else {
                            if (!mIsLoading) {
                                requestNextPageOfCompanyList();
                            }
                        }
                    }
                }
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each keystroke replaces mKeyword and restarts at page 1, so several requests may
                // overlap; replies whose keyword no longer matches are discarded.
                String keyword = s.toString();
                mKeyword = keyword;

                refreshCompanyList();
            }
        });
    }

    private void requestGetCompanyList(String keyword, int page, boolean isLoading) {
        // Without a login response only a toast is shown. Otherwise the request uses the login
        // token and the merchant's province, city and district, and its listener keeps the keyword
        // for matching the reply.
        if (null == mLoginResponse) {
            showMessageByToast("获取物流公司列表失败");
        } else {
            showLoading();

            UserInfo userInfo = mLoginResponse.getUser();
            if (null != userInfo) {
                MerchantInfo shopInfo = userInfo.getMerchant();
                if (null != shopInfo) {
                    RequestLogisticsCompanyListParam param = new RequestLogisticsCompanyListParam();
                    param.page = page;
                    param.city = shopInfo.getCity();
                    param.province = shopInfo.getProvince();
                    param.district = shopInfo.getDistrict();
                    param.keyword = keyword;
                    param.stationId = mStationId;
                    accessoryShopClientServiceAdapter.requestLogisticsCompanyList(mLoginResponse.getToken(), param, new RequestLogistcsCompanyListener(keyword));
                }
            }

        }
    }

    private void requestNextPageOfCompanyList() {
        if (!mIsLoading) {
            // Set before the request so later scroll events can't queue the same page; e.g. with
            // mCurrentPage 2 this asks for page 3.
            mIsLoading = true;
            int currentPage = mCurrentPage;
            int page = currentPage + 1;
            requestGetCompanyList(mKeyword, page, false);
        }
    }

    private void refreshCompanyList() {
        // A refresh drops accumulated rows and counters but leaves mIsLoading, so a next-page
        // request may still be out.
        mTotalList.clear();
        mCurrentPage = 0;
        mTotalPage = 0;
        mTotalNumber = 0;
        requestGetCompanyList(mKeyword, 1, true);
    }

    private void showLoading() {
        mSrlCompanyList.setRefreshing(true);
    }

    private void dismissLoading() {
        mSrlCompanyList.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        refreshCompanyList();
    }

    /**
     * Called by EventBus for each posted SelectLogisticsCompanyEvent while registered; the company
     * goes back under the "select_company" extra with RESULT_OK.
     */
    public void onEvent(SelectLogisticsCompanyEvent selectLogisticsCompanyEvent) {
        Company company = selectLogisticsCompanyEvent.mCompany;
        Intent intent = new Intent();
        intent.putExtra("select_company", company);
        setResult(RESULT_OK, intent);

        finish();
    }

    /**
     * Handles one list request; keyword is the search text it was sent with, which may differ from
     * mKeyword when the reply arrives.
     */
    private class RequestLogistcsCompanyListener implements ControllerListener<RequestLogisticsListResponse> {

        private String keyword;

        private RequestLogistcsCompanyListener(String keyword) {
            this.keyword = keyword;
        }

        @Override
        public void succeed(RequestLogisticsListResponse response) {
            if (!isFinishing()) {
                // A response for a keyword other than the current one is dropped.
                if (!TextUtils.equals(keyword, mKeyword)) {
                    mIsLoading = false;
                    return;
                }
                dismissLoading();
                mIsLoading = false;

                MetaData metaData = response.getMetaData();
                // Counters change only when pagination is present; otherwise earlier values stay,
                // which after a refresh are all 0 and show the empty text.
                if (null != metaData) {
                    Pagination pagination = metaData.getPagination();
                    if (null != pagination) {
                        mTotalPage = pagination.getTotalPages();
                        mCurrentPage = pagination.getCurrentPage();
                        mTotalNumber = pagination.getTotal();
                    }
                }

                // The server's total decides the view: with total 0 the list is hidden even if
                // items came back.
                if (mTotalNumber == 0) {
                    mTvEmptyCompanyList.setVisibility(View.VISIBLE);
                    mRvCompanyList.setVisibility(View.GONE);
                } else {
                    mTvEmptyCompanyList.setVisibility(View.GONE);
                    mRvCompanyList.setVisibility(View.VISIBLE);

                    ArrayList<Company> companyArrayList = response.getLogisticsCompanyList();
                    if (null != companyArrayList && !companyArrayList.isEmpty()) {
                        // Load-more turns off once the reported current page reaches the total. A
                        // page with no items also turns it off.
                        boolean hasReach = mCurrentPage >= mTotalPage;

                        // A page-1 reply replaces accumulated rows: pages 1 and 2 of 10 rows give
                        // 20, and a new page 1 brings it back to 10. With current 2 of total 3
                        // load-more stays on; 3 of 3 turns it off.
                        if (mCurrentPage == 1) {
                            mTotalList.clear();
                        }
                        mTotalList.addAll(companyArrayList);
                        mLogisticsCompanyListAdapter.setData(mTotalList);
                        mLogisticsCompanyListAdapter.setLoadMore(!hasReach);

                    } else {
                        mLogisticsCompanyListAdapter.setLoadMore(false);
                    }
                }
            }
        }

        @Override
        public void fail(int errCode, String message, RequestLogisticsListResponse response) {
            // Errors only hide the spinner and clear the flag; rows stay, and scrolling to the end
            // again can retry the next page.
            dismissLoading();
            mIsLoading = false;
        }

        @Override
        public void occurException(Throwable throwable) {
            dismissLoading();
            mIsLoading = false;
        }

        @Override
        public void accessTokenExpire(RequestLogisticsListResponse response) {
            // Hides the spinner and clears the loading flag.
            dismissLoading();
            mIsLoading = false;
        }

        @Override
        public void clientTokenExpire(RequestLogisticsListResponse response) {
            // Once a new token arrives, the request is for mCurrentPage + 1, which after a refresh
            // (mCurrentPage 0) is page 1.
            mIsLoading = false;
            refreshToken(new RefreshTokenListener(LogisticsCompanyListActivity.this) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse getTokenResponse) {
                    requestNextPageOfCompanyList();
                }
            });
        }
    }
}
