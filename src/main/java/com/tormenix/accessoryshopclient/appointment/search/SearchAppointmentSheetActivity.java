/*
 * Lets the user search appointment sheets by keyword and page through the results in a
 * pull-to-refresh list. Each text change trims the input and either restarts the search at page 1
 * or clears the list, while scrolling or tapping the footer asks for the next page through onLoad.
 * Both paths fill the shared param object and send it with the logged-in user's token. The reply
 * lands in GetAppointmentSheetListener, which drops it if the keyword has since changed and
 * otherwise updates the paging counters, appends the rows and shows or removes the load-more
 * footer.
 */
package com.tormenix.accessoryshopclient.appointment.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.ybq.android.spinkit.SpinKitView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brivivia.library.utils.SoftInputUtils;
import com.brivivia.library.widget.PullToRefreshListView;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.appointment.AppointmentListAdapter;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.common.RefreshTokenListener;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.Domain.AppointmentSheetInfo;
import com.tormenix.briviviaClient.Domain.common.MetaData;
import com.tormenix.briviviaClient.Domain.common.Pagination;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.param.GetAppointmentListParam;
import com.tormenix.briviviaClient.response.AppointmentSheetListResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 搜索预约单页面
 */
public class SearchAppointmentSheetActivity extends BaseActivity implements PullToRefreshListView.OnLoadListener,
        PullToRefreshListView.OnRefreshListener {

    private static final int PAGE_SIZE = 20;
    @Bind(R.id.tv_back)
    TextView tvBack;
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
    /**
     * Footer built in initView and attached or removed only by addFooterView; its progress bar and
     * text show loading or failure for page requests.
     */
    private ProgressBar mLoadMoreProgressBar;
    private TextView mLoadMoreTextView;
    private View mLoadMoreView;
    private AppointmentListAdapter adapter;
    /**
     * Page number from the last accepted reply; it stays 0 until a reply with pagination arrives,
     * and onLoad refuses to page while it is 0.
     */
    private int currentPage;
    private int totalNumber;
    private int totalPage;
    /**
     * Rows of all pages loaded for the current keyword, cleared when a search restarts or the
     * input is emptied and handed to the adapter after each change.
     */
    private List<AppointmentSheetInfo> sheetInfoList = new ArrayList<>();
    private String keyword;
    /**
     * Single request object reused for every call; keyword and page are overwritten before each
     * request.
     */
    private GetAppointmentListParam param;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before initView because initView hands the adapter created there to the
        // list.
        initData();
        setContentView(R.layout.activity_search_appointment_sheet);
        ButterKnife.bind(this);
        initView();
    }

    private void initData() {
        adapter = new AppointmentListAdapter(this);
        param = new GetAppointmentListParam();
        param.keyword = "";
        keyword = "";
    }

    private void initView() {
        tvTitle.setText("搜索预约单");
        hideLoading();
        lvSearch.setonRefreshListener(this);
        lvSearch.setonLoadListener(this);
        lvSearch.setEmptyView(liEmpty);
        tvEmpty.setText("支持物流公司、收货方、货号等关键词搜索");
        lvSearch.setAdapter(adapter);
        // Inflated but not attached yet; addFooterView adds it once a reply shows more pages
        // remain.
        mLoadMoreView = this.getLayoutInflater().inflate(R.layout.load_more_list_footer_view, null);
        mLoadMoreProgressBar = (ProgressBar) mLoadMoreView.findViewById(R.id.progressbar);
        mLoadMoreTextView = (TextView) mLoadMoreView.findViewById(R.id.foot_message);
        // Tapping the footer re-runs onLoad, which also serves as a retry after a failed page
        // request since currentPage has not advanced.
        mLoadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onLoad();
            }
        });
        etSearch.setFocusable(true);
        if (etSearch != null) {
            SoftInputUtils.showSoftInput(this, etSearch);
        }
        SoftInputUtils.hideSoftInput(etSearch);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit starts a new request; e.g. typing "ab" then "abc" sends two, and the
                // reply for "ab" is dropped by the listener because keyword is now "abc". A blank
                // or whitespace-only entry sends nothing and shows the hint.
                keyword = s.toString().trim();
                if (StringUtils.isNotEmpty(keyword)) {
                    refreshAppointmentList(keyword);
                } else {
                    showEmptyList();
                }
            }
        });
        lvSearch.setHideListener(new PullToRefreshListView.HideSoftInputListener() {

            @Override
            public void hide() {
                SoftInputUtils.hideSoftInput(SearchAppointmentSheetActivity.this, etSearch);
            }
        });
    }

    private void refreshAppointmentList(String query) {
        sheetInfoList.clear();
        param.keyword = query;
        param.page = 1;
        requestAppointmentList(param);
    }

    private void requestAppointmentList(GetAppointmentListParam param) {
        showLoading();
        // Without a logged-in user holding a non-empty token, no request is sent and the spinner
        // is hidden again.
        if (BriviviaCache.getsLoginUser() == null || StringUtils.isEmpty(BriviviaCache.getsLoginUser().getToken())) {
            hideLoading();
            return;
        }
        // The listener keeps the keyword this request was made for so its reply can be matched
        // against the current input.
        accessoryShopClientServiceAdapter.appointmentSheetList(BriviviaCache.getsLoginUser().getToken(),
                param, new GetAppointmentSheetListener(param.keyword));
    }

    private void showAppointmentSheet(List<AppointmentSheetInfo> sheetInfoList) {
        adapter.setData(sheetInfoList);
        tvEmpty.setText("暂无搜索结果");
    }

    private void addFooterView(boolean isLastPage) {
        // 表示已经没有更多数据了
        if (isLastPage) {
            lvSearch.setonLoadListener(null);
            if (lvSearch.getFooterViewsCount() > 0) {
                lvSearch.removeFooterView(mLoadMoreView);
            }
        } else {
            lvSearch.setonLoadListener(this);
            if (lvSearch.getFooterViewsCount() == 0) {
                lvSearch.addFooterView(mLoadMoreView);
            }
        }
    }

    @Override
    public void onRefresh() {
        refreshAppointmentList(keyword);
    }

    @Override
    public void onLoad() {
        // Guards in order: no page loaded yet, no request object, no footer attached (last page
        // reached or none shown yet), or already at the last page.
        if (currentPage == 0) {
            return;
        }
        if (param == null) {
            return;
        }
        if (lvSearch.getFooterViewsCount() == 0) {
            return;
        }
        if (currentPage >= totalPage) {
            showMessageByToast("你已经滑到底部了");
            return;
        }
        mLoadMoreProgressBar.setVisibility(View.VISIBLE);
        mLoadMoreTextView.setText(R.string.foot_view_loading_text);
        param.keyword = keyword;
        // E.g. with currentPage 2 and totalPage 3 this asks for page 3; the listener appends those
        // rows rather than replacing the list.
        param.page = currentPage + 1;
        requestAppointmentList(param);
    }

    private void showLoadMoreFailure() {
        mLoadMoreProgressBar.setVisibility(View.GONE);
        mLoadMoreTextView.setText(R.string.foot_view_request_fail);
    }

    private void showEmptyList() {
        sheetInfoList.clear();
        adapter.setData(sheetInfoList);
        tvEmpty.setText("支持预约单号、电话号码、维修厂商户名称等\n关键词搜索");
    }

    protected void showLoading() {
        if (!isFinishing()) {
            liLoadingView.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        if (!isFinishing()) {
            liLoadingView.setVisibility(View.GONE);
            // Also ends the pull-to-refresh indicator, so a pulled refresh stops spinning on
            // success and failure alike.
            lvSearch.onRefreshComplete();
        }
    }

    private class GetAppointmentSheetListener implements ControllerListener<AppointmentSheetListResponse> {
        private String query;

        public GetAppointmentSheetListener(String query) {
            this.query = query;
        }

        @Override
        public void succeed(AppointmentSheetListResponse response) {
            // The spinner is hidden before the stale check so it does not stay visible when a
            // reply is dropped.
            hideLoading();
            if (!query.equals(keyword)) {
                return;
            }
            if (response != null) {
                MetaData metaData = response.getMeta();
                if (metaData != null) {
                    Pagination pageInfo = metaData.getPagination();
                    if (pageInfo != null) {
                        // Counters change only when the reply carries pagination; otherwise the
                        // previous values are kept.
                        currentPage = pageInfo.getCurrentPage();
                        totalPage = pageInfo.getTotalPages();
                        totalNumber = pageInfo.getTotal();
                    }
                }
                // A total of 0 shows the list as it stands, which refreshAppointmentList has
                // already emptied, together with the no-results message.
                if (totalNumber == 0) {
                    showAppointmentSheet(sheetInfoList);
                } else {
                    // 设置查询条件
                    adapter.setQuery(query);
                    List<AppointmentSheetInfo> infos = response.getSheetInfoList();
                    if (infos == null || infos.isEmpty()) {
                        showAppointmentSheet(sheetInfoList);
                        return;
                    }
                    // E.g. currentPage 3 of totalPage 3 gives true and removes the footer; page 1
                    // of 3 attaches it.
                    boolean isLastPage = (currentPage >= totalPage);
                    addFooterView(isLastPage);
                    if (query.equals(keyword)) {
                        sheetInfoList.addAll(infos);
                        showAppointmentSheet(sheetInfoList);
                    }
                }
            }

        }

        @Override
        public void fail(int code, String message, AppointmentSheetListResponse response) {
            hideLoading();
            // Puts the footer into its failure text whether the failed call was a first page or a
            // later one.
            showLoadMoreFailure();
            showMessageByToast(message);
        }

        @Override
        public void occurException(Throwable exception) {
            hideLoading();
            showLoadMoreFailure();
            showMessageByToast(null);
        }

        @Override
        public void accessTokenExpire(AppointmentSheetListResponse response) {
        }

        @Override
        public void clientTokenExpire(AppointmentSheetListResponse response) {
            // After a new token is obtained the search restarts at page 1 for this listener's
            // keyword, discarding any pages already loaded.
            refreshToken(new RefreshTokenListener(SearchAppointmentSheetActivity.this) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {
                    refreshAppointmentList(query);
                }
            });
        }
    }
}
