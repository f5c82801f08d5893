/*
 * Shows a paged list of orders filtered by the status and suspend flag passed in the intent.
 * onCreate reads the extras, binds the views and starts a full load; requestOrderList makes sure a
 * logged-in user exists (refreshing the token and retrying if not) and sends the request with a
 * GetPurchaseOrder callback. A successful response appends its rows, stores the server's last_time
 * as the cursor for the next page, and attaches or removes the load-more footer by page size.
 * Pull-to-refresh resets the list and cursor, while reaching the end or tapping the footer asks
 * for the next page; mIsLoadingList keeps load-more requests from overlapping.
 */
package com.tormenix.accessoryshopclient.orderList;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.github.ybq.android.spinkit.SpinKitView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;
import com.brivivia.library.widget.PullToRefreshListView;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.common.RefreshTokenListener;
import com.tormenix.accessoryshopclient.orderList.adapter.OrderListAdapter;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.response.OrderListResponse;
import com.tormenix.briviviaClient.response.BriviviaAccessTokenResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import java.util.ArrayList;
import java.util.List;

public class OrderListStatusActivity extends BaseActivity implements PullToRefreshListView.OnRefreshListener, PullToRefreshListView.OnLoadListener{

    /**
     * Used only to judge the returned page: exactly 20 rows means there may be more, fewer means
     * the end. It is not sent with the request.
     */
    private static final int PAGE_SIZE = 20;
    private static final String SORT_DEFAULT = "desc";
    /**
     * Accumulates every page since the last refresh. A refresh clears it, each success appends to
     * it, and the whole list is handed to the adapter.
     */
    private final List<OrderListResponse.OrderListData> orderListDataList = new ArrayList<>();
    private OrderListResponse.OrderList orderList;
    private OrderListAdapter adapter;
    /**
     * Counts responses handled since the last refresh. Zero marks a first-page failure, which gets
     * a toast instead of footer text.
     */
    private int mCurrentPage;
    /**
     * Paging cursor, taken from the last_time of the most recent page. Null asks for the first
     * page.
     */
    private String mLastTime;
    private View mLoadMoreView;
    private ProgressBar mLoadMoreProgressBar;
    private TextView mLoadMoreTextView;
    /**
     * Set when a load-more starts and cleared by the success, fail and exception callbacks, but
     * only while the activity is not finishing.
     */
    private boolean mIsLoadingList;
    private long currentTime;

    @Bind(R.id.tv_back) TextView tvBack;
    @Bind(R.id.tv_title) TextView tvTitle;
    @Bind(R.id.tv_empty) TextView tvEmpty;
    @Bind(R.id.li_empty) LinearLayout liEmpty;
    @Bind(R.id.lv_order_list) PullToRefreshListView lvOrderList;
    @Bind(R.id.spin_kit) SpinKitView spinKit;
    @Bind(R.id.li_loading) LinearLayout liLoading;
    @Bind(R.id.li_loading_view) LinearLayout liEmptyView;

    private int orderStatus;
    private String isSuspend;

    private boolean isLoad=false;

    /**
     * Tapping the footer repeats the load-more, which also works as a retry after the footer shows
     * the failure text.
     */
    private View.OnClickListener mLoadMoreOnClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            onLoad();
        }
    };

    @Override
    public void onLoad() {
        isLoad = true;
        // Proceeds only when no load-more is in flight and the footer is attached. The footer is
        // present only after a full page, so an end-of-list page blocks further loads.
        if (!mIsLoadingList && lvOrderList.getFooterViewsCount() > 0) {
            mIsLoadingList = true;
            mLoadMoreProgressBar.setVisibility(View.VISIBLE);
            mLoadMoreTextView.setText(R.string.foot_view_loading_text);
            // Passes the stored cursor so the next page follows the last row shown, and passes
            // false so the full-screen loading panel stays hidden.
            requestOrderList(null, mLastTime, orderStatus, isSuspend, false);
        }
    }

    @Override
    public void onRefresh() {
        isLoad=false;
        // A pull-to-refresh reloads from the first page without the loading panel.
        refreshInquiryList(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras and the adapter must exist before initView reads orderStatus and installs the
        // adapter.
        initData();
        setContentView(R.layout.activity_order_list_status);
        // Binding must come before initView, which uses the bound fields.
        ButterKnife.bind(this);
        initView();
        // The first load shows the loading panel.
        refreshInquiryList(true);
    }

    private void initData() {
        orderStatus = getIntent().getIntExtra("order_status",-1);
        isSuspend = getIntent().getStringExtra("is_suspend");
        adapter = new OrderListAdapter(this);
    }

    private void refreshInquiryList(boolean isNeedToShowLoad) {
        // Clearing the rows and the cursor, and zeroing the page count, makes the next success
        // start a fresh list from the first page.
        orderListDataList.clear();
        mLastTime = null;
        mCurrentPage = 0;
        requestOrderList(null, mLastTime, orderStatus, isSuspend, isNeedToShowLoad);
    }

    /**
     * Every call in this class passes a null search.
     */
    private void requestOrderList(final String search, final String lastTime, final int status, final String isSuspend, final boolean isNeedToShowLoad) {
        if (isNeedToShowLoad && !isFinishing()){
            isLoad(true);
        }

        // Without a cached login user, the token is refreshed first and this method runs again
        // with the same arguments. The early return keeps a request from going out without a
        // token, though the loading panel may already be showing.
        if (BriviviaCache.getsLoginUser() == null){
            refreshToken(new RefreshTokenListener(this) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {
                    requestOrderList(search,lastTime,status, isSuspend, isNeedToShowLoad);
                }
            });
            return;
        }
        accessoryShopClientServiceAdapter.orderList(BriviviaCache.getsLoginUser().getToken(),
                search,
                lastTime,
                status,
                isSuspend,
                new GetPurchaseOrder());
    }

    private void initView(){
        // Only statuses 0, 1, 2 and 5 set a title; any other value, including the default -1,
        // keeps the layout's title.
        if (orderStatus == 0){
            tvTitle.setText("待支付");
        }else if (orderStatus == 1){
            tvTitle.setText("待发货");
        }else if (orderStatus == 2){
            tvTitle.setText("待收货");
        }else if (orderStatus == 5){
            tvTitle.setText("退款与售后");
        }
        tvBack.setText("返回");
        lvOrderList.setAdapter(adapter);
        // The list shows liEmptyView while the adapter has no rows.
        lvOrderList.setEmptyView(liEmptyView);
        lvOrderList.setonRefreshListener(this);
        lvOrderList.setonLoadListener(this);
        // The footer is inflated once and not attached yet; the success callback adds it or
        // removes it as pages arrive.
        mLoadMoreView = getLayoutInflater().inflate(R.layout.load_more_list_footer_view, null);
        mLoadMoreProgressBar = (ProgressBar) mLoadMoreView.findViewById(R.id.progressbar);
        mLoadMoreTextView = (TextView) mLoadMoreView.findViewById(R.id.foot_message);
        mLoadMoreView.setOnClickListener(mLoadMoreOnClickListener);

        tvEmpty.setText("暂无采购单");
    }

    @OnClick(R.id.tv_back) public void back(View view){
        finish();
    }

    @OnItemClick(R.id.lv_order_list) protected void gotoInquiryDetail(int position){
        // Subtracting one maps list position 1 to adapter item 0, treating position 0 as the
        // list's header row.
        OrderListResponse.OrderListData orderListDataList = this.adapter.getItem(position - 1);

        Intent intent = new Intent(this, OrderListDetailActivity.class);
        intent.putExtra("order_id",orderListDataList.getId());
        startActivity(intent);
    }

    /**
     * True shows the loading panel and hides the empty message, and false does the reverse.
     * Nothing changes once the activity is finishing.
     */
    private void isLoad(boolean isLoad){
        if (!isFinishing()){
            if (isLoad){
                liLoading.setVisibility(View.VISIBLE);
                liEmpty.setVisibility(View.GONE);
            }else {
                liLoading.setVisibility(View.GONE);
                liEmpty.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Each callback checks isFinishing before touching any views, so a late response after the
     * user leaves is dropped.
     */
    public class GetPurchaseOrder implements ControllerListener<OrderListResponse>{

        @Override
        public void succeed(OrderListResponse response) {
            orderList = response.getList();
            if (!isFinishing()){
                lvOrderList.onRefreshComplete();

                long currentTime = response.getServer_time();

                adapter.setCurrentTime(currentTime);

                List<OrderListResponse.OrderListData> datas;

                // A missing list or missing data counts as an empty page. Since 0 is less than 20,
                // this also removes the footer and ends paging.
                if(orderList == null) {
                    datas = new ArrayList<>();
                } else {
                    // The cursor changes only when a list came back; a null list keeps the
                    // previous cursor.
                    mLastTime = orderList.getLast_time();
                    datas = orderList.getData();
                    if(datas == null) {
                        datas = new ArrayList<>();
                    }
                }
                orderListDataList.addAll(datas);
                adapter.setData(orderListDataList);
                // The count goes up even for an empty page, so a later failure then shows the
                // footer text path if the footer is attached.
                mCurrentPage++;

                int listSize = datas.size();

                // Example: 20 rows re-register the load listener and attach the footer once, while
                // 7 rows unregister it and drop the footer. A page of more than 20 rows matches
                // neither branch and leaves the footer as it was.
                if(listSize == PAGE_SIZE) {    // 说明也许还有下一页数据
                    lvOrderList.setonLoadListener(OrderListStatusActivity.this);
                    if(lvOrderList.getFooterViewsCount() == 0) {
                        lvOrderList.addFooterView(mLoadMoreView);
                    }
                }

                if(listSize < PAGE_SIZE) {     // 没有了
                    lvOrderList.setonLoadListener(null);
                    if(lvOrderList.getFooterViewsCount() > 0) {
                        lvOrderList.removeFooterView(mLoadMoreView);
                    }
                }

                mIsLoadingList = false;
                isLoad(false);
            }
        }

        @Override
        public void fail(int code, String ret, OrderListResponse response) {
            if (!isFinishing()){
                isLoad(false);
                showMessageByToast(ret);
                lvOrderList.onRefreshComplete();
                mIsLoadingList = false;
                // A failure on the first page or with no footer gets a toast. Otherwise the footer
                // shows the failure text and can be tapped to retry.
                if(mCurrentPage == 0 || lvOrderList.getFooterViewsCount() == 0) {
                    Toast toast = Toast.makeText(getApplicationContext(), "获取询价列表失败", Toast.LENGTH_SHORT);
                    VdsAgent.showToast(toast);
                } else {
                    mLoadMoreProgressBar.setVisibility(View.GONE);
                    mLoadMoreTextView.setText(R.string.foot_view_request_fail);
                }
            }
        }

        @Override
        public void occurException(Throwable error) {
            if (!isFinishing()){
                isLoad(false);
                showMessageByToast(null);
                lvOrderList.onRefreshComplete();
                mIsLoadingList = false;
                // Unlike fail, this path shows the footer failure text whenever the footer is
                // attached, even before any page has loaded.
                if (lvOrderList.getFooterViewsCount() > 0) {
                    mLoadMoreProgressBar.setVisibility(View.GONE);
                    mLoadMoreTextView.setText(R.string.foot_view_request_fail);
                }
            }
        }

        @Override
        public void accessTokenExpire(OrderListResponse response) {
            if (!isFinishing()){

            }
        }

        @Override
        public void clientTokenExpire(OrderListResponse response) {
            if (!isFinishing()){
                // After a successful token refresh, the retry goes back through requestOrderList,
                // which checks the login user again.
                refreshToken(new RefreshTokenListener(OrderListStatusActivity.this) {
                    @Override
                    public void refreshTokenSucceed(GetTokenResponse response) {
                        // Retries with the current cursor without the loading overlay.
                        // Rows already shown are kept.
                        requestOrderList(null, mLastTime, orderStatus, isSuspend,false);

                    }
                });
            }
        }
    }

    private class GetAccessTokenListener implements ControllerListener<BriviviaAccessTokenResponse>{

        @Override
        public void succeed(BriviviaAccessTokenResponse response) {
            // Stores the new access token in BriviviaCache. Every other outcome is ignored.
            BriviviaCache.setAccessToken(response.getAccess_token());
        }

        @Override
        public void fail(int code, String ret, BriviviaAccessTokenResponse response) {

        }

        @Override
        public void occurException(Throwable error) {

        }

        @Override
        public void accessTokenExpire(BriviviaAccessTokenResponse response) {

        }

        @Override
        public void clientTokenExpire(BriviviaAccessTokenResponse response) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name is passed here and in onPause, so the analytics library can pair the
        // start and end of each visit.
        MobclickAgent.onPageStart("OrderListStatusActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrderListStatusActivity");
        MobclickAgent.onPause(this);
    }

}
