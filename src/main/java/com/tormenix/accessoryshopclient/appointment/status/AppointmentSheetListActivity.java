/*
 * Shows a paged, searchable list of appointment sheets. The list is either locked to one status
 * passed in the intent or filtered through a status chooser grid. Every filter change, keyword
 * edit, pull-to-refresh or token refresh goes through refreshAppointmentList, which clears the
 * accumulated rows, bumps requestGeneration and requests page 1. The load-more footer and onLoad
 * request later pages, which GetAppointmentListListener appends. The listener drops responses from
 * earlier generations and appends only when its keyword still matches the current text. The
 * chooser reports its selection back through an AppointStatusEvent that onEvent receives.
 */
package com.tormenix.accessoryshopclient.appointment.status;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ybq.android.spinkit.SpinKitView;
import com.brivivia.library.widget.PullToRefreshListView;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.appointment.AppointmentListAdapter;
import com.tormenix.accessoryshopclient.appointment.sheetList.AppointmentStatusAdapter;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.common.RefreshTokenListener;
import com.tormenix.accessoryshopclient.event.appointment.AppointStatusEvent;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.Domain.AppointmentSheetInfo;
import com.tormenix.briviviaClient.Domain.AppointmentStatus;
import com.tormenix.briviviaClient.Domain.common.MetaData;
import com.tormenix.briviviaClient.Domain.common.Pagination;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.param.GetAppointmentListParam;
import com.tormenix.briviviaClient.response.AppointmentSheetListResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AppointmentSheetListActivity extends BaseActivity implements PullToRefreshListView.OnLoadListener, PullToRefreshListView.OnRefreshListener {

    /**
     * 预约单状态
     */
    private AppointmentStatus.Status status;
    /**
     * 预约单列表adapter
     */
    private AppointmentListAdapter adapter;
    /**
     * 预约单列表数据
     */

    private List<AppointmentSheetInfo> sheetInfoList = new ArrayList<>();

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv_appointment_status)
    PullToRefreshListView lvAppointmentStatus;
    @Bind(R.id.li_chose_status)
    LinearLayout liChoseStatus;
    @Bind(R.id.rv_appointment_status)
    RecyclerView rvAppointmentStatus;
    @Bind(R.id.view_shade)
    View viewShade;
    @Bind(R.id.iv_empty)
    ImageView ivEmpty;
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
    @Bind(R.id.iv_status)
    ImageView ivStatus;
    @Bind(R.id.li_status)
    LinearLayout liStatus;
    @Bind(R.id.et_search)
    EditText etSearch;

    /**
     * Current chooser selection, starting as the ALL status. It is passed to the status adapter
     * each time the chooser is toggled so the grid highlights it.
     */
    private AppointmentStatus appointmentStatus;

    /**
     * 加载更多view
     */
    private View mLoadMoreView;
    /**
     * The footer's progress bar and message are set to the loading state in onLoad and to the
     * failure text when a request fails.
     */
    private ProgressBar mLoadMoreProgressBar;
    private TextView mLoadMoreTextView;
    private boolean isWaitConfirmed;
    /**
     * 状态列表adapter
     */
    private AppointmentStatusAdapter statusAdapter;
    /**
     * 总共页面
     */
    private int totalPage;
    /**
     * 当前页面
     */
    private int currentPage;
    /**
     * 总数量
     */
    private int totalNumber;
    /**
     * 获取预约单列表参数
     */
    private GetAppointmentListParam param;
    /**
     * Bumped on every page-1 reload; responses from earlier requests are ignored.
     */
    private int requestGeneration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData runs before the views exist because initView reads param and statusAdapter.
        // ButterKnife.bind must come before initView, which uses the bound fields. Registering
        // with EventBus before the first load lets chooser taps reach onEvent.
        super.onCreate(savedInstanceState);
        initData();
        setContentView(R.layout.activity_appointment_sheet_list);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
        refreshAppointmentList(param);
    }

    private void initData() {
        // A null extra means no fixed status, which initView treats as the all-appointments mode
        // with the chooser enabled.
        status = (AppointmentStatus.Status) getIntent().getSerializableExtra("appointment_sheet_status");
        statusAdapter = new AppointmentStatusAdapter(this);
        statusAdapter.setData(AppointmentStatus.getAppointSheetStatusList());
        appointmentStatus = new AppointmentStatus(AppointmentStatus.Status.ALL.getStatusId(), AppointmentStatus.Status.ALL.getStatus());
        adapter = new AppointmentListAdapter(this);
        param = new GetAppointmentListParam();
        // Both keywords start as the same empty string, so the first response's query equals
        // keyword and its rows are appended.
        param.keyword = "";
        keyword = "";

    }

    private void initView() {
        // With a fixed status the arrow is hidden and the header cannot open the chooser. The
        // filter then holds that single status id for every request.
        if (status != null) {
            tvTitle.setText(status.getStatus());
            ivStatus.setVisibility(View.GONE);
            liChoseStatus.setClickable(false);

            param.status = new ArrayList<>();
            param.status.add(status.getStatusId());
        } else {
            tvTitle.setText("全部预约");
            ivStatus.setVisibility(View.VISIBLE);
            liChoseStatus.setClickable(true);
        }

        // The chooser starts collapsed.
        hideStatus();

        // The chooser grid shows four status cells per row.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        rvAppointmentStatus.setLayoutManager(manager);
        rvAppointmentStatus.setAdapter(statusAdapter);

        hideLoading();
        lvAppointmentStatus.setEmptyView(liEmpty);
        lvAppointmentStatus.setAdapter(adapter);
        tvEmpty.setText("这里空空如也，快去试试维配预约吧！");
        lvAppointmentStatus.setonRefreshListener(this);
        lvAppointmentStatus.setonLoadListener(this);

        // The footer is inflated here but attached only by addFooterView when more pages remain.
        // Tapping it loads the next page the same way a scroll does.
        mLoadMoreView = getLayoutInflater().inflate(R.layout.load_more_list_footer_view, null);
        mLoadMoreProgressBar = (ProgressBar) mLoadMoreView.findViewById(R.id.progressbar);
        mLoadMoreTextView = (TextView) mLoadMoreView.findViewById(R.id.foot_message);
        mLoadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoad();
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit triggers a page-1 reload. Because the text is trimmed,
                // whitespace-only text searches with an empty keyword; for example, typing " ab "
                // sends "ab".
                keyword = s.toString().trim();

                if (StringUtils.isNotEmpty(keyword)) {
                    param.keyword = keyword;
                } else {
                    param.keyword = "";
                }

                refreshAppointmentList(param);

            }
        });
    }

    /**
     * Latest trimmed search text. Each listener compares the query it was created with against
     * this value to decide whether to append.
     */
    private String keyword;

    private void refreshAppointmentList(GetAppointmentListParam param) {
        sheetInfoList.clear();
        // The bump happens before the request is built, so the listener created for it captures
        // the new value. Pending next-page listeners keep the older value.
        requestGeneration++;
        param.page = 1;
        requestAppointmentList(param);
    }

    private void requestAppointmentList(GetAppointmentListParam param) {
        showLoading();
        // The request is sent only when a logged-in user with a non-empty token exists. The
        // listener captures the keyword as it stands at send time.
        if (BriviviaCache.getsLoginUser() != null
                && StringUtils.isNotEmpty(BriviviaCache.getsLoginUser().getToken())) {
            accessoryShopClientServiceAdapter.appointmentSheetList(BriviviaCache.getsLoginUser().getToken(), param, new GetAppointmentListListener(param.keyword));
        }
    }

    private void showAppointmentSheet(List<AppointmentSheetInfo> sheetInfoList) {
        adapter.setData(sheetInfoList);
    }

    private void addFooterView(boolean isLastPage) {
        // On the last page the load listener is detached and the footer removed, so reaching the
        // end fires no more loads. Otherwise both are restored, and the footer count check keeps
        // the footer from being added twice.
        if (isLastPage) {
            lvAppointmentStatus.setonLoadListener(null);
            if (lvAppointmentStatus.getFooterViewsCount() > 0) {
                lvAppointmentStatus.removeFooterView(mLoadMoreView);
            }
        } else {
            lvAppointmentStatus.setonLoadListener(this);
            if (lvAppointmentStatus.getFooterViewsCount() == 0) {
                lvAppointmentStatus.addFooterView(mLoadMoreView);
            }
        }
    }


    @OnClick(R.id.li_chose_status)
    public void choseStatus(View view) {
        // Toggles the chooser panel by its current visibility, then hands the adapter the current
        // selection for highlighting.
        if (liStatus.getVisibility() == View.GONE) {
            showStatus();
        } else {
            hideStatus();
        }
        statusAdapter.setSelectStatus(appointmentStatus);
    }

    private void showStatus() {
        liStatus.setVisibility(View.VISIBLE);

        // The arrow turns from 180 to 360 degrees when the panel opens and back when it closes, so
        // its direction follows the panel state.
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivStatus, "rotation", 180f, 360f);
        animator.start();
    }

    private void hideStatus() {
        liStatus.setVisibility(View.GONE);

        ObjectAnimator animator = ObjectAnimator.ofFloat(ivStatus, "rotation", 360f, 180f);
        animator.start();
    }

    @OnClick(R.id.view_shade)
    public void hideStatus(View view) {
        hideStatus();
    }

    /**
     * EventBus calls this for each AppointStatusEvent the chooser posts. The ALL status is
     * recognised by its label and leaves the status filter empty. Any other status becomes the
     * only id in a new filter list. Example: picking CANCEL sets the title to CANCEL's label and
     * reloads page 1 with only CANCEL's id.
     */
    public void onEvent(AppointStatusEvent event) {
        appointmentStatus = event.getStatus();
        param.status = new ArrayList<>();
        String title;
        if (appointmentStatus.getStatus().equals(AppointmentStatus.Status.ALL.getStatus())) {
            title = "全部预约";
        } else {
            title = appointmentStatus.getStatus();
            param.status.add(appointmentStatus.getStatusId());
        }

        tvTitle.setText(title);
        hideStatus();
        refreshAppointmentList(param);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering chooser events to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    private class GetAppointmentListListener implements ControllerListener<AppointmentSheetListResponse> {

        private String query;
        /**
         * A field initializer runs when the listener is constructed, so this captures the
         * generation that is current at send time.
         */
        private final int generation = requestGeneration;

        public GetAppointmentListListener(String query) {
            this.query = query;
        }

        @Override
        public void succeed(AppointmentSheetListResponse response) {
            // A stale response returns before hideLoading, which leaves the loading view to the
            // newer request.
            if (generation != requestGeneration) {
                return;
            }
            hideLoading();

            if (response != null) {
                MetaData metaData = response.getMeta();
                // Paging fields change only when the response carries pagination. Otherwise the
                // previous values remain.
                if (metaData != null) {
                    Pagination pageInfo = metaData.getPagination();
                    if (pageInfo != null) {
                        currentPage = pageInfo.getCurrentPage();
                        totalPage = pageInfo.getTotalPages();
                        totalNumber = pageInfo.getTotal();
                    }
                }

                // With no results the cleared list is shown, so the list's empty view appears.
                if (totalNumber == 0) {
                    showAppointmentSheet(sheetInfoList);
                } else {
                    List<AppointmentSheetInfo> list = response.getSheetInfoList();
                    if (list != null && !list.isEmpty()) {
                        // Example: currentPage 3 of totalPage 3 makes this true and removes the
                        // footer and the load listener. Page 2 of 3 keeps both.
                        boolean isLastPage = currentPage >= totalPage;
                        addFooterView(isLastPage);
                        // Rows are appended only if the search text has not changed since the
                        // request. Otherwise they are discarded, although the paging fields above
                        // were already updated.
                        if (query.equals(keyword)) {
                            sheetInfoList.addAll(list);
                            showAppointmentSheet(sheetInfoList);
                        }

                    } else {
                        showAppointmentSheet(sheetInfoList);
                    }
                }
            }
        }

        @Override
        public void fail(int code, String message, AppointmentSheetListResponse response) {
            // Failures are not checked against the generation, so any failed request hides the
            // loading view and sets the footer to the failure text.
            showMessageByToast(message);
            hideLoading();
            mLoadMoreProgressBar.setVisibility(View.GONE);
            mLoadMoreTextView.setText(R.string.foot_view_request_fail);
        }

        @Override
        public void occurException(Throwable exception) {
            showMessageByToast(null);
            hideLoading();
            mLoadMoreProgressBar.setVisibility(View.GONE);
            mLoadMoreTextView.setText(R.string.foot_view_request_fail);
        }

        @Override
        public void accessTokenExpire(AppointmentSheetListResponse response) {

        }

        @Override
        public void clientTokenExpire(AppointmentSheetListResponse response) {
            // Once a new token arrives, the list is reloaded from page 1 with the current filter
            // and keyword.
            refreshToken(new RefreshTokenListener(AppointmentSheetListActivity.this) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {
                    refreshAppointmentList(param);
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always restarts from page 1.
        refreshAppointmentList(param);
    }

    @Override
    public void onLoad() {
        // A currentPage of 0 means no page has loaded yet, and a missing footer means the last
        // page was reached; in both cases nothing is requested. Example: currentPage 2 with
        // totalPage 5 requests page 3. requestAppointmentList sends it without clearing the list,
        // so the new rows are appended.
        if (currentPage != 0 && param != null && lvAppointmentStatus.getFooterViewsCount() != 0) {
            if (currentPage >= totalPage) {
                showMessageByToast("你已经滑到底部了");
            } else {
                mLoadMoreProgressBar.setVisibility(View.VISIBLE);
                mLoadMoreTextView.setText(R.string.foot_view_loading_text);
                param.page = currentPage + 1;
                requestAppointmentList(param);
            }
        }
    }

    private void showLoading() {
        // Skipped once the activity is finishing, for responses that arrive while it closes.
        if (!isFinishing()) {
            liLoadingView.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        if (!isFinishing()) {
            // This also ends the pull-to-refresh indicator, so any successful or failed request
            // stops it.
            lvAppointmentStatus.onRefreshComplete();
            liLoadingView.setVisibility(View.GONE);
        }
    }
}
