/*
 * Shows a paged list of logistics stations in the logged-in merchant's province, city and
 * district, and returns the station the user taps to the calling screen as its result. onCreate
 * builds the adapter, binds the views, registers for EventBus events and asks for page 1.
 * Pull-to-refresh resets paging and asks for page 1 again, while scrolling to the footer asks for
 * mCurrentPage + 1. Every request goes through requestGetArriveStationList, which mIsLoading
 * guards. The listener clears that flag, copies the server's pagination into the counters and
 * appends each page to mTotalList. A tap in the adapter posts a SelectLogisticsStationEvent, which
 * onEvent turns into a RESULT_OK intent.
 */
package com.tormenix.accessoryshopclient.appointment.create;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.common.RefreshTokenListener;
import com.tormenix.accessoryshopclient.event.SelectLogisticsStationEvent;
import com.tormenix.briviviaClient.Domain.LogisticsStation;
import com.tormenix.briviviaClient.Domain.MerchantInfo;
import com.tormenix.briviviaClient.Domain.UserInfo;
import com.tormenix.briviviaClient.Domain.common.MetaData;
import com.tormenix.briviviaClient.Domain.common.Pagination;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.param.RequestLogisticsStationListParam;
import com.tormenix.briviviaClient.response.GetLogisticsStationListResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ArriveStationListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    @Bind(R.id.tv_title)
    TextView mTvTitle;

    @Bind(R.id.menu_button)
    ImageView mMenuButton;

    @Bind(R.id.rv_station_list)
    RecyclerView mRvStationList;

    @Bind(R.id.tv_empty_station_list)
    TextView mTvEmptyStationList;

    @Bind(R.id.srl_station_list)
    SwipeRefreshLayout mSrlStationList;

    @Bind(R.id.activity_logistics_company_list)
    LinearLayout mActivityLogisticsCompanyList;

    /**
     * These counters come from the response's pagination. mCurrentPage is 0 before the first page
     * arrives, so the next-page request then asks for page 1.
     */
    private int mTotalPage;
    private int mCurrentPage;
    /**
     * When this is 0 after a response, the empty-list text is shown in place of the list.
     */
    private int mTotalNumber;

    /**
     * This is true from the moment a request is sent until a listener callback clears it. While it
     * is set, further page requests are dropped.
     */
    private boolean mIsLoading;

    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Every loaded page is appended to this one list, and the whole list is handed to the adapter
     * after each page. Only a refresh empties it.
     */
    private final ArrayList<LogisticsStation> mTotalList = new ArrayList<>();
    private ArriveStationListAdapter mListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is created before initView runs, because initView hands it to the
        // RecyclerView.
        initData();

        setContentView(R.layout.activity_arrive_station_list);
        ButterKnife.bind(this);
        // Registering is what lets onEvent receive station selections. onDestroy undoes it.
        EventBus.getDefault().register(this);

        initView();

        refreshStationList();
    }

    private void initData(){
        mTotalList.clear();

        mListAdapter = new ArriveStationListAdapter(this);
    }

    private void initView(){
        mTvTitle.setText("选择到达站点");

        mLinearLayoutManager = new LinearLayoutManager(this);
        mRvStationList.setAdapter(mListAdapter);
        mSrlStationList.setColorSchemeResources(R.color.orange_main);
        mSrlStationList.setOnRefreshListener(this);
        // The spinner's resting position is 24dp converted to pixels for this display, for example
        // 48px at density 2.0.
        mSrlStationList.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension( TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));

        mRvStationList.setLayoutManager(mLinearLayoutManager);
        mRvStationList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // This runs only while the adapter says more pages exist. The check compares the
                // last visible position against the last item the adapter counts. For example,
                // with an item count of 21, a last visible position of 20 triggers the next page.
                if (mListAdapter.isLoadMore()) {
                    int lastVisiblePosition = mLinearLayoutManager.findLastVisibleItemPosition();
                    if (lastVisiblePosition + 1 == mListAdapter.getItemCount()) {
                        boolean isRefreshing = mSrlStationList.isRefreshing();
                        // If a pull-to-refresh is already running, loading more is switched off
                        // instead of asking for the next page. The refresh reloads from page 1,
                        // and the listener sets loading more again from the new pagination.
                        if (isRefreshing) {
                            mListAdapter.setLoadMore(false);
                        } else {
                            if (!mIsLoading) {
                                requestNextPageOfStationList();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Receives the selection posted by the adapter's click handler. It returns the station under
     * the key "select_arrive_station" with RESULT_OK and closes the screen.
     */
    public void onEvent(SelectLogisticsStationEvent event) {
        LogisticsStation station = event.station;
        Intent intent = new Intent();
        intent.putExtra("select_arrive_station", station);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void requestNextPageOfStationList() {
        // After a refresh mCurrentPage is 0, so this asks for page 1. After page 2 has loaded, it
        // asks for page 3.
        int nextPage = mCurrentPage + 1;
        requestGetArriveStationList(nextPage, false);
    }

    private void refreshStationList() {
        // The list and all three counters are reset before page 1 is requested. If a request is
        // already in flight, the mIsLoading guard skips this one, and the pending response fills
        // the emptied list.
        mTotalList.clear();

        mCurrentPage = 0;
        mTotalPage = 0;
        mTotalNumber = 0;

        int nextPage = 1;
        requestGetArriveStationList(nextPage, true);
    }

    private void requestGetArriveStationList(int page, boolean isShowLoading) {
        // Without a login response only a toast is shown. A missing user or merchant sends nothing
        // and shows nothing.
        if (mLoginResponse == null) {
            showMessageByToast("获取物流公司列表失败");
        } else {
            if (!mIsLoading) {
                UserInfo userInfo = mLoginResponse.getUser();
                if (userInfo != null) {
                    MerchantInfo shopInfo = userInfo.getMerchant();
                    if (shopInfo != null) {
                        RequestLogisticsStationListParam param = new RequestLogisticsStationListParam();
                        param.page = page;
                        // The location filter is taken from the merchant's own city, province and
                        // district.
                        param.cityId = shopInfo.getCity();
                        param.provinceId = shopInfo.getProvince();
                        param.districtId = shopInfo.getDistrict();
                        param.isHasCompany = true;

                        // The flag is set before the asynchronous call, so scroll events that
                        // arrive while waiting cannot send a second request.
                        mIsLoading = true;

                        showLoading();

                        accessoryShopClientServiceAdapter.requestGetLogisticsStationList(mLoginResponse.getToken(),
                                param, new RequestLogisticsStationListListener());
                    }
                }

            }
        }
    }

    private void showLoading() {
        mSrlStationList.setRefreshing(true);
    }

    private void dismissLoading() {
        mSrlStationList.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        refreshStationList();
    }

    private class RequestLogisticsStationListListener implements ControllerListener<GetLogisticsStationListResponse> {
        @Override
        public void succeed(GetLogisticsStationListResponse response) {
            // If the activity is finishing, the response is ignored and its views are not touched.
            if (!isFinishing()) {
                dismissLoading();
                mIsLoading = false;

                MetaData metaData = response.getMetaData();
                if (metaData != null) {
                    Pagination pagination = metaData.getPagination();
                    // A response without pagination keeps the previous counters. Right after a
                    // refresh those are all 0, which leads to the empty view.
                    if (pagination != null) {
                        mTotalPage = pagination.getTotalPages();
                        mCurrentPage = pagination.getCurrentPage();
                        mTotalNumber = pagination.getTotal();
                    }
                }

                // This is decided from the server's total count, not from the size of the returned
                // page.
                if (mTotalNumber == 0) {
                    mTvEmptyStationList.setVisibility(View.VISIBLE);
                    mRvStationList.setVisibility(View.GONE);
                } else {
                    mTvEmptyStationList.setVisibility(View.GONE);
                    mRvStationList.setVisibility(View.VISIBLE);

                    ArrayList<LogisticsStation> companyArrayList = response.getStationList();
                    if (companyArrayList != null && !companyArrayList.isEmpty()) {
                        // With current page 2 of 3, more pages are offered. With page 3 of 3, or a
                        // current page beyond the total, loading more is switched off.
                        boolean isLastPage = mCurrentPage >= mTotalPage ? true : false;
                        mTotalList.addAll(companyArrayList);
                        mListAdapter.setData(mTotalList);
                        mListAdapter.setLoadMore(isLastPage ? false : true);
                    } else {
                        mListAdapter.setLoadMore(false);
                    }
                }
            }
        }

        @Override
        public void fail(int code, String message, GetLogisticsStationListResponse response) {
            dismissLoading();
            mIsLoading = false;

            showMessageByToast(message);
        }

        @Override
        public void occurException(Throwable exception) {
            dismissLoading();
            mIsLoading = false;

            showMessageByToast("获取站点错误");
        }

        @Override
        public void accessTokenExpire(GetLogisticsStationListResponse response) {

        }

        @Override
        public void clientTokenExpire(GetLogisticsStationListResponse response) {
            // The client token is refreshed, and on success the request is retried with
            // mCurrentPage + 1. This is page 1 when the expired request was the first load, since
            // mCurrentPage is still 0 then.
            refreshToken(new RefreshTokenListener(ArriveStationListActivity.this) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {
                    // the failed request still holds the loading flag, release it so the retry can run
                    mIsLoading = false;
                    requestNextPageOfStationList();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here balances the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
