/*
 * Shows the logged-in user's Qizhangtong withdrawal records as a paged list, with pull-to-refresh
 * and loading of further pages on scroll. onCreate builds the adapter and layout manager, binds
 * the views and wires the refresh and scroll listeners. Every onResume and every pull calls
 * refreshRecordList, which resets paging and requests page 1. Each reply adds its page to
 * mRecordList and hands the whole list to the adapter. mCurrentPage, mIsLoading and
 * mRequestGeneration are shared between the scroll listener and the reply callbacks, and the
 * generation lets a reply sent before the latest refresh be dropped.
 */
package com.tormenix.accessoryshopclient.bill.qizhangtong;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivivia.library.utils.Logger;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.common.RefreshTokenListener;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.Domain.QizhangtongWithdrawRecord;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.param.RequestWithdrawRecordParam;
import com.tormenix.briviviaClient.response.LoginResponse;
import com.tormenix.briviviaClient.response.RequestQizhangtongWithdrawRecordListResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 提现纪录
 */
public class WithdrawRecordHistoryActivity extends BaseActivity implements SwipeRefreshLayout
        .OnRefreshListener {

    @Bind(R.id.tv_back)
    TextView tvBack;

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.rv_record_list)
    RecyclerView rvRecordList;

    @Bind(R.id.srl_record_list)
    SwipeRefreshLayout srlRecordList;

    @Bind(R.id.tv_empty_text)
    TextView tvEmptyText;

    private WithdrawRecordListAdapter mRecordListAdapter;// 提现记录适配器
    private LinearLayoutManager mLayoutManager;// 提现记录 layout 管理
    private static final int PAGE_SIZE = 20;// 分页大小
    /**
     * Number of pages already appended; the next request asks for mCurrentPage + 1, so 0 means
     * page 1 comes next.
     */
    private int mCurrentPage;// 已加载分页
    private int mTotalPage;// 总共分页
    private int mTotalNumber;// 总共记录数
    /**
     * Set just before each request and cleared by the callbacks; the scroll listener checks it so
     * no second page request goes out while one is pending.
     */
    private boolean mIsLoading;// 是否在加载记录
    /**
     * Holds every record loaded since the last refresh; this same list is passed to the adapter
     * each time a page arrives.
     */
    private final List<QizhangtongWithdrawRecord> mRecordList = new ArrayList<>();// 记录集合
    /**
     * Raised by each refresh; a reply listener keeps the value from when it was created, and
     * succeed ignores its page if the value has moved on, e.g. a page-2 request sent in generation
     * 3 that answers after a pull (now 4) is not appended.
     */
    private int mRequestGeneration;// 刷新代次
    /**
     * Pull-to-refresh reloads from page 1 and shows the spinner.
     */
    @Override

    public void onRefresh(){
        refreshRecordList(true);
    }

    private void showLoading() {
        srlRecordList.setRefreshing(true);
    }

    private void endLoading() {
        if (!isFinishing()) {
            srlRecordList.setRefreshing(false);
        }
    }

    /**
     * Must run before initView, which hands the layout manager and adapter made here to the
     * RecyclerView.
     */
    private void initData() {
        mLayoutManager = new LinearLayoutManager(this);
        mRecordListAdapter = new WithdrawRecordListAdapter(this);
        mRecordList.clear();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData comes first because initView attaches the objects it creates; ButterKnife.bind
        // must follow setContentView so the views exist to be found.
        initData();
        setContentView(R.layout.activity_withdraw_record_history);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the screen comes to the front, without the spinner.
        refreshRecordList(false);
    }

    private void initView() {
        tvTitle.setText("企账通提现记录");
        rvRecordList.setLayoutManager(mLayoutManager);
        rvRecordList.setAdapter(mRecordListAdapter);
        srlRecordList.setColorSchemeResources(R.color.blue_main);
        srlRecordList.setOnRefreshListener(this);
        srlRecordList.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue
                .COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        rvRecordList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads the next page only when the adapter says more exist and the last item is
                // visible, e.g. position 19 with 20 items; if a pull-to-refresh is running, the
                // load-more flag is turned off instead.
                if (mRecordListAdapter.isLoadMore()) {
                    int lastVisiblePosition = mLayoutManager.findLastVisibleItemPosition();
                    if (lastVisiblePosition + 1 == mRecordListAdapter.getItemCount()) {
                        boolean isRefreshing = srlRecordList.isRefreshing();
                        if (isRefreshing) {
                            mRecordListAdapter.setLoadMore(false);
                        } else {
                            if (!mIsLoading) {
                                requestGetQZTWithdrawRecordList(false);
                            }
                        }
                    }
                }
            }
        });
    }

    // 刷新记录
    private void refreshRecordList(boolean isShowLoading) {
        // Clearing the list and counters before raising the generation means the request below
        // asks for page 1 and any older reply still pending is ignored by succeed.
        mRecordList.clear();
        mCurrentPage = 0;
        mTotalNumber = 0;
        mTotalPage = 0;
        mRequestGeneration++;
        requestGetQZTWithdrawRecordList(isShowLoading);
    }

    // 请求企账通提现记录
    private void requestGetQZTWithdrawRecordList(final boolean isShowLoading) {
        // With no cached login, the token is refreshed first and the request retried with the same
        // spinner flag; the request itself is only sent once a login exists.
        LoginResponse loginResponse = BriviviaCache.getsLoginUser();
        if (loginResponse == null) {
            refreshToken(new RefreshTokenListener(this) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse getTokenResponse) {
                    requestGetQZTWithdrawRecordList(isShowLoading);
                }
            });
        } else {
            if (isShowLoading) {
                showLoading();
            }
            mIsLoading = true;
            RequestWithdrawRecordParam param = new RequestWithdrawRecordParam();
            param.pageSize = PAGE_SIZE;
            // Pages are 1-based: with mCurrentPage 0 this asks for page 1 of 20 records.
            param.pageIndex = mCurrentPage + 1;
            accessoryShopClientServiceAdapter.requestGetQZTWithdrawRecord(loginResponse.getToken
                    (), param, new RequestQZTRecordListControllerListener());
        }
    }

    private class RequestQZTRecordListControllerListener implements ControllerListener<RequestQizhangtongWithdrawRecordListResponse> {
        private final int mGeneration = mRequestGeneration;

        @Override
        public void succeed(RequestQizhangtongWithdrawRecordListResponse requestQizhangtongWithdrawRecordListResponse) {
            endLoading();
            // A reply after finish, or from before the latest refresh, changes nothing here beyond
            // stopping the spinner.
            if (!isFinishing() && mGeneration == mRequestGeneration) {
                mCurrentPage++;
                mIsLoading = false;
                RequestQizhangtongWithdrawRecordListResponse.PageInfo pageInfo =requestQizhangtongWithdrawRecordListResponse.getData();
                if (pageInfo != null) {
                    // If data is null the totals keep their current values, which right after a
                    // refresh are 0 and so lead to the empty view.
                    mTotalPage = pageInfo.getTotalPages();
                    mTotalNumber = pageInfo.getTotalCount();
                }
                if (mTotalNumber == 0) {
                    Logger.e("test,show empty text");
                    tvEmptyText.setVisibility(View.VISIBLE);
                    srlRecordList.setVisibility(View.GONE);
                } else {
                    Logger.e("test,hide empty text");
                    tvEmptyText.setVisibility(View.GONE);
                    srlRecordList.setVisibility(View.VISIBLE);
                    // More pages remain while pages loaded is below total pages, e.g. 1 of 3 turns
                    // load-more on and 3 of 3 turns it off.
                    if (mCurrentPage < mTotalPage) {
                        mRecordListAdapter.setLoadMore(true);
                    } else {
                        mRecordListAdapter.setLoadMore(false);
                    }
                    List<QizhangtongWithdrawRecord> records = pageInfo != null ? pageInfo.getRecordList() : null;
                    if (records != null) {
                        mRecordList.addAll(records);
                    }
                    mRecordListAdapter.setData(mRecordList);
                }
            }
        }

        @Override
        public void fail(int code, String message, RequestQizhangtongWithdrawRecordListResponse WithdrawRecordListResponse) {
            // Clearing the flag lets the scroll listener try the same page again on the next
            // scroll; the server's message is shown when present, else a fixed one.
            mIsLoading = false;
            if (!isFinishing()) {
                endLoading();
                if (StringUtils.isNotEmpty(message)) {
                    showMessageByToast(message);
                } else {
                    showMessageByToast("获取提现记录失败");
                }
            }
        }

        @Override
        public void accessTokenExpire(RequestQizhangtongWithdrawRecordListResponse responseResult) {
            mIsLoading = false;
            if (!isFinishing()) {
                endLoading();
                showMessageByToast("获取提现记录失败");
            }
        }

        @Override
        public void clientTokenExpire(RequestQizhangtongWithdrawRecordListResponse responseResult) {
            // Sends the request for the same page again, without the spinner, using whatever login
            // is cached at that moment.
            requestGetQZTWithdrawRecordList(false);
        }

        @Override
        public void occurException(Throwable e) {
            if (!isFinishing()) {
                mIsLoading = false;
                endLoading();
                showMessageByToast("获取提现记录失败");
            }
        }
    }
}
