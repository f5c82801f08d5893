/*
 * Shows one account-check sheet: a header filled from the sheet summary passed in the launching
 * intent, above a paged list of its appointment sheets fetched from the service by sheet number.
 * onCreate reads the intent, binds views, builds the header and footer, then asks for page 1.
 * Pull-to-refresh restarts at page 1, while onLoad and a footer tap fetch currentPage + 1.
 * GetAccountCheckDetailListener copies the server's pagination into currentPage and totalPage,
 * appends rows to billDataList and shows or hides the load-more footer. The shared isRequesting
 * and isLoad flags block overlapping loads and decide whether the adapter is set again.
 */
package com.tormenix.accessoryshopclient.appointment.accountChecking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brivivia.library.common.Entity;
import com.brivivia.library.widget.PullToRefreshListView;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.common.ListEmptyAdapter;
import com.tormenix.accessoryshopclient.common.RefreshTokenListener;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.Domain.common.MetaData;
import com.tormenix.briviviaClient.Domain.common.Pagination;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.response.appointment.AccountCheckDetailResponse;
import com.tormenix.briviviaClient.response.appointment.AccountCheckingResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AccountCheckDetailActivity extends BaseActivity implements PullToRefreshListView.OnLoadListener,PullToRefreshListView.OnRefreshListener {

    /**
     * Page numbers as last reported by the server's pagination. Both start at 0, so onLoad does
     * nothing until a first response has set totalPage.
     */
    private int currentPage;
    private int totalPage;
    private int totalNumber;

    /**
     * True while the latest fetch is a load-more, which makes displayDeliverSheetList keep the
     * adapter already attached. It stays set until onRefresh clears it, including when onLoad's
     * guard returns early.
     */
    private boolean isLoad = false;

    private AccountCheckingResponse.AccountCheckingInfo checkInfo;
    private String checkSheetNo;

    @Bind(R.id.tv_back) TextView tvBack;
    @Bind(R.id.tv_title) TextView tvTitle;
    @Bind(R.id.lv_detail) PullToRefreshListView lvDetail;

    private View mLoadMoreView;
    private TextView mLoadMoreTextView;
    private ProgressBar mLoadMoreProgressBar;
    /**
     * Set before each service call and cleared in every listener callback, so onLoad cannot start
     * a second page request while one is pending.
     */
    private boolean isRequesting = false;

    private ListEmptyAdapter mAdapter;
    private AppointmentSheetAdapter adapter;

    /**
     * Header fields, looked up by hand in the header layout that initHeaderView inflates rather
     * than bound by ButterKnife.
     */
    TextView tvLogisticsCompanyName;
    TextView tvTotalAmount;
    TextView tvFeeInfo;
    TextView tvSheetCount;
    TextView tvTransferTime;

    private List<AccountCheckDetailResponse.AppointmentSheetInfo> billDataList = new ArrayList<>();

    /**
     * initData runs before setContentView. ButterKnife.bind must come before initView, because
     * initView uses the bound tvBack, tvTitle and lvDetail.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setContentView(R.layout.activity_account_check_detail);
        ButterKnife.bind(this);
        initView();
        refreshAccountCheckDetail();
    }

    private void initData() {
        // AccountCheckingAdapter puts the summary under check_sheet_info when a row is tapped; if
        // the extra is absent, checkSheetNo stays null.
        checkInfo = (AccountCheckingResponse.AccountCheckingInfo) getIntent().getSerializableExtra("check_sheet_info");
        if (checkInfo != null) {
            checkSheetNo = checkInfo.getNo();
        }
        adapter = new AppointmentSheetAdapter(this);
        mAdapter = new ListEmptyAdapter(this);
    }

    private void initView() {
        tvBack.setVisibility(View.GONE);
        tvTitle.setText("货款对账详情");

        LayoutInflater inflater = LayoutInflater.from(this);
        initHeaderView(inflater);
        initFooterView(inflater);
    }

    private void initHeaderView(LayoutInflater inflater) {
        View headerView = inflater.inflate(R.layout.header_account_check_detail,null);
        tvLogisticsCompanyName = (TextView) headerView.findViewById(R.id.tv_logistics_company_name);
        tvTotalAmount = (TextView) headerView.findViewById(R.id.tv_total_amount);
        tvFeeInfo = (TextView) headerView.findViewById(R.id.tv_fee_info);
        tvSheetCount = (TextView) headerView.findViewById(R.id.tv_sheet_count);
        tvTransferTime = (TextView) headerView.findViewById(R.id.tv_transfer_time);
        lvDetail.addHeaderView(headerView);
    }

    private void initFooterView(LayoutInflater inflater){
        lvDetail.setonLoadListener(this);
        lvDetail.setonRefreshListener(this);
        // The footer is only inflated here; addFooterView attaches it once a response shows that
        // more pages remain.
        mLoadMoreView = inflater.inflate(R.layout.load_more_list_footer_view,null);
        mLoadMoreProgressBar = (ProgressBar)mLoadMoreView.findViewById(R.id.progressbar);
        mLoadMoreTextView = (TextView)mLoadMoreView.findViewById(R.id.foot_message);
        mLoadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Tapping the footer asks for the next page again, which is how the user retries
                // after fail or occurException has put the failure text on it.
                onLoad();
            }
        });
    }

    private void refreshAccountCheckDetail() {
        // Earlier rows are cleared and the page is reset to 1 before the request, so the next
        // successful response rebuilds the list from the start.
        billDataList.clear();
        currentPage = 1;
        requestAccountCheckDetail(currentPage);
    }

    private void requestAccountCheckDetail(int page) {
        // With no logged-in user or an empty token, no request is sent and isRequesting stays
        // false.
        if (BriviviaCache.getsLoginUser() != null && StringUtils.isNotEmpty(BriviviaCache.getsLoginUser().getToken())){
            isRequesting = true;
            accessoryShopClientServiceAdapter.requestAccountCheckDetail(BriviviaCache.getsLoginUser().getToken(),checkSheetNo,page,new GetAccountCheckDetailListener());
        }
    }

    private void displayDeliverSheetList(List<AccountCheckDetailResponse.AppointmentSheetInfo> sheetInfoList) {
        displayHeaderInfo();
        // An empty list swaps in mAdapter with a single Entity whose title is empty, so the list
        // shows one placeholder row instead of nothing.
        if (sheetInfoList == null || sheetInfoList.isEmpty()) {
            mAdapter.setData(addEmptyData());
            lvDetail.setAdapter(mAdapter);
        }else {
            adapter.setData(sheetInfoList);
            // On a load-more, the attached detail adapter just gets the grown list. After a
            // refresh, it is set on the list again, which also replaces the placeholder adapter.
            if (!isLoad) {
                lvDetail.setAdapter(adapter);
            }
        }
    }

    /**
     * The header is filled from the intent's summary, not from the detail response. For example,
     * 12 delivery sheets make the count line read 共12单.
     */
    private void displayHeaderInfo() {
        tvLogisticsCompanyName.setText(checkInfo.getCompany());
        tvTotalAmount.setText(com.tormenix.accessoryshopclient.utils.StringUtils.getPriceDesc(checkInfo.getTransferAmount()));
        StringBuilder feeInfoBuilder = new StringBuilder();
        feeInfoBuilder.append("货款：");
        feeInfoBuilder.append(checkInfo.getTotalGoodsExpense());
        feeInfoBuilder.append("，手续费：");
        feeInfoBuilder.append(checkInfo.getTotalCommissionCharges());
        tvFeeInfo.setText(feeInfoBuilder);
        StringBuilder countBuilder = new StringBuilder();
        countBuilder.append("共");
        countBuilder.append(checkInfo.getTotalDeliverySheets());
        countBuilder.append("单");
        tvSheetCount.setText(countBuilder);
        StringBuilder timeBuilder = new StringBuilder();
        timeBuilder.append("转账时间：");
        timeBuilder.append(checkInfo.getTime());
        tvTransferTime.setText(timeBuilder);
    }

    @Override
    public void onRefresh() {
        isLoad = false;
        refreshAccountCheckDetail();
    }

    @Override
    public void onLoad() {
        isLoad = true;
        // The call is skipped while a request is pending or once the last page is reached. For
        // example, currentPage 2 with totalPage 2 returns here, while currentPage 1 with totalPage
        // 2 requests page 2.
        if (isRequesting || currentPage >= totalPage) {
            return;
        }
        mLoadMoreProgressBar.setVisibility(View.VISIBLE);
        mLoadMoreTextView.setText(R.string.foot_view_loading_text);
        int page = currentPage + 1;
        requestAccountCheckDetail(page);
    }

    /**
     * On the last page, the load listener is removed and the footer is taken off; otherwise both
     * are restored. The footer-count checks stop mLoadMoreView from being added twice, and they
     * rely on it being the list's only footer.
     */
    private void addFooterView(boolean isLastPage) {
        if (isLastPage) {
            lvDetail.setonLoadListener(null);
            if (lvDetail.getFooterViewsCount() > 0){
                lvDetail.removeFooterView(mLoadMoreView);
            }
        } else {
            lvDetail.setonLoadListener(this);
            if (lvDetail.getFooterViewsCount() == 0){
                lvDetail.addFooterView(mLoadMoreView);
            }
        }
    }

    private List<Entity> addEmptyData() {
        List<Entity> entities = new ArrayList<>();
        Entity entity = new Entity();
        entity.setTitle("");
        entities.add(entity);
        return entities;
    }

    private class GetAccountCheckDetailListener implements ControllerListener<AccountCheckDetailResponse> {

        @Override
        public void succeed(AccountCheckDetailResponse response) {
            lvDetail.onRefreshComplete();
            isRequesting = false;
            if (response != null) {
                MetaData metaData = response.getMeta();
                if (metaData != null) {
                    Pagination pageInfo = metaData.getPagination();
                    if (pageInfo != null){
                        currentPage = pageInfo.getCurrentPage();
                        totalPage = pageInfo.getTotalPages();
                        totalNumber = pageInfo.getTotal();
                    }
                }
                List<AccountCheckDetailResponse.AppointmentSheetInfo> list = response.getData();
                // An empty page redisplays the rows collected so far, or the placeholder row if
                // there are none, and leaves the footer as it was.
                if (list == null || list.isEmpty()) {
                    displayDeliverSheetList(billDataList);
                }else {
                    // For example, server page 1 of 3 keeps the footer and load listener, while
                    // page 3 of 3 removes them.
                    boolean isLastPage = currentPage >= totalPage;
                    addFooterView(isLastPage);
                    billDataList.addAll(list);
                    displayDeliverSheetList(billDataList);
                }
            }
        }

        @Override
        public void fail(int code, String msg, AccountCheckDetailResponse response) {
            // A failure leaves currentPage unchanged and puts the failure text on the footer, so
            // tapping it asks for the same next page again.
            lvDetail.onRefreshComplete();
            isRequesting = false;
            mLoadMoreProgressBar.setVisibility(View.GONE);
            mLoadMoreTextView.setText(R.string.foot_view_request_fail);
            showMessageByToast(msg);
        }

        @Override
        public void occurException(Throwable ex) {
            lvDetail.onRefreshComplete();
            isRequesting = false;
            mLoadMoreProgressBar.setVisibility(View.GONE);
            mLoadMoreTextView.setText(R.string.foot_view_request_fail);
            showMessageByToast(null);
        }

        @Override
        public void accessTokenExpire(AccountCheckDetailResponse response) {
            // This only releases the in-flight flag: nothing is retried and the refresh indicator
            // is left as it is.
            isRequesting = false;
        }

        @Override
        public void clientTokenExpire(AccountCheckDetailResponse response) {
            isRequesting = false;
            // Once a new token is obtained, the whole list reloads from page 1, even if the
            // expired call was a load-more.
            refreshToken(new RefreshTokenListener(AccountCheckDetailActivity.this) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {
                    refreshAccountCheckDetail();
                }
            });
        }
    }
}
