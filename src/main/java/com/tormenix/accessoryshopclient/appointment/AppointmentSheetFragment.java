/*
 * Shows the shop's current appointment sheets in a pull-to-refresh list, with a header of
 * shortcuts (search, account checking, per-status lists, a copyable send code, a new appointment)
 * and a load-more footer. A page-1 reload clears sheetInfoList, bumps requestGeneration and sends
 * a request. The request's listener appends the returned sheets, stores the pagination, the send
 * code and a waiting-confirm badge count, and then asks for corner statistics that update the same
 * badge. onLoad asks for the next page only while the footer is attached, and the footer is added
 * or removed by comparing currentPage with totalPage. View work is gated on mIsBind, and events
 * are received from onResume to onPause.
 */
package com.tormenix.accessoryshopclient.appointment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.ybq.android.spinkit.SpinKitView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.readystatesoftware.viewbadger.BadgeView;
import com.brivivia.library.common.Entity;
import com.brivivia.library.utils.DialogUtils;
import com.brivivia.library.utils.DisplayUtils;
import com.brivivia.library.widget.PullToRefreshListView;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.WebInfoActivity;
import com.tormenix.accessoryshopclient.appointment.accountChecking.AccountCheckingActivity;
import com.tormenix.accessoryshopclient.appointment.create.PlaceAppoinetmentSheetActivity;
import com.tormenix.accessoryshopclient.appointment.search.AppointmentSheetSearchActivity;
import com.tormenix.accessoryshopclient.appointment.search.SearchAppointmentSheetActivity;
import com.tormenix.accessoryshopclient.appointment.status.AppointmentSheetListActivity;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.common.BaseFragment;
import com.tormenix.accessoryshopclient.common.ListEmptyAdapter;
import com.tormenix.accessoryshopclient.common.RefreshTokenListener;
import com.tormenix.accessoryshopclient.event.AppointmentSheetEvent;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.Domain.AppointmentSheetInfo;
import com.tormenix.briviviaClient.Domain.AppointmentStatus;
import com.tormenix.briviviaClient.Domain.common.Pagination;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.param.GetAppointmentListParam;
import com.tormenix.briviviaClient.response.AppointmentSheetListResponse;
import com.tormenix.briviviaClient.response.CornersStatisticResponse;
import com.tormenix.briviviaClient.response.GetQztSuppportResponse;
import com.tormenix.briviviaClient.response.LoginResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * The fragment is both the load listener and the refresh listener of lvAppointmentList;
 * initFooterView registers both, and addFooterView later swaps the load listener off and on.
 */
public class AppointmentSheetFragment extends BaseFragment implements PullToRefreshListView.OnLoadListener, PullToRefreshListView.OnRefreshListener {


    @Bind(R.id.lv_appointment_list)
    PullToRefreshListView lvAppointmentList;
    @Bind(R.id.spin_kit)
    SpinKitView spinKit;
    @Bind(R.id.li_loading)
    LinearLayout liLoading;
    @Bind(R.id.li_loading_view)
    LinearLayout liLoadingView;
    @Bind(R.id.iv_empty)
    ImageView ivEmpty;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.li_empty)
    LinearLayout liEmpty;

    /**
     * Obtained in onCreate and used only by the copy click handler on the send code.
     */
    private ClipboardManager mClipboardManager;

    private EditText etSearch;
    private LinearLayout liSearch;
    private LinearLayout liAccountChecking;
    private ImageView ivAccountChecking;
    private LinearLayout liWaitConfirmed;
    private ImageView ivWaitConfirmed;
    private LinearLayout liWaitSettle;
    private ImageView ivWaitSettle;
    private LinearLayout liBackSheet;
    private ImageView ivBackSheet;
    private TextView tvSendCodeTitle;
    private TextView tvSendCode;
    private TextView tvCopy;
    private TextView tvCheckDesc;

    private TextView tvCount;
    private TextView tvMoreAppointment;
    private LinearLayout liNewest;
    private LinearLayout liAppointment;
    /**
     * Anchored to ivWaitConfirmed, so initBadgeView must run after the header views are looked up.
     */
    private BadgeView waitConfirmCountView;

    private View mLoadMoreView;
    private TextView mLoadMoreTextView;
    private ProgressBar mLoadMoreProgressBar;
    /**
     * Bumped on every page-1 reload; responses from earlier requests are ignored.
     */
    private int requestGeneration;
    /**
     * Accumulates sheets across pages and is cleared only in refreshAppointmentList, so each
     * load-more page appends to it and the adapter receives the whole list every time.
     */
    private List<AppointmentSheetInfo> sheetInfoList = new ArrayList<>();
    private AppointmentListAdapter adapter;
    /**
     * Shows a single placeholder entry when there are no sheets; it takes turns with adapter as
     * the list's adapter.
     */
    private ListEmptyAdapter mAdapter;

    /**
     * True after any onLoad call and false after onRefresh; while it is true, showAppointmentSheet
     * changes the adapter's data without reattaching the adapter, so the list keeps its scroll
     * position.
     */
    private boolean isLoad = false;

    /**
     * Reused for every request: a refresh sets page 1 and the status filter, while onLoad changes
     * only the page, so the filter carries over to later pages.
     */
    private GetAppointmentListParam param;
    /**
     * Copied from the last accepted response's pagination. It stays at 0 until one arrives, which
     * keeps onLoad from sending a request.
     */
    private int currentPage;
    private int totalPage;
    private int totalNumber;

    /**
     * True between onCreateView and onDestroyView; asynchronous callbacks check it before touching
     * bound views.
     */
    private boolean mIsBind;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapters and the request param are created once per fragment instance, so they
        // outlive any recreation of the view.
        adapter = new AppointmentListAdapter(getActivity());
        mAdapter = new ListEmptyAdapter(this.getActivity());
        param = new GetAppointmentListParam();

        mClipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_appointment_sheet, null);
        ButterKnife.bind(this, rootView);

        mIsBind = true;

        // initView relies on lvAppointmentList having been bound by ButterKnife.bind above.
        initView();
        return rootView;
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The header must be set up first, because initBadgeView anchors to ivWaitConfirmed and
        // listener() sets click handlers on header views.
        initHeaderView(inflater);

        initFooterView(inflater);

        initBadgeView();


        listener();
    }

    private void initHeaderView(LayoutInflater inflater) {
        // Inflated without a parent and added as a list header, so it scrolls together with the
        // sheets.
        View header = inflater.inflate(R.layout.header_appointment_sheet, null);

        etSearch = (EditText) header.findViewById(R.id.et_search);
        liSearch = (LinearLayout) header.findViewById(R.id.li_search);
        ivAccountChecking = (ImageView) header.findViewById(R.id.iv_account_checking);
        liAccountChecking = (LinearLayout) header.findViewById(R.id.li_account_checking);
        ivWaitConfirmed = (ImageView) header.findViewById(R.id.iv_wait_confirmed);
        liWaitConfirmed = (LinearLayout) header.findViewById(R.id.li_wait_confirmed);
        ivWaitSettle = (ImageView) header.findViewById(R.id.iv_wait_settle);
        liWaitSettle = (LinearLayout) header.findViewById(R.id.li_wait_settle);
        ivBackSheet = (ImageView) header.findViewById(R.id.iv_back_sheet);
        liBackSheet = (LinearLayout) header.findViewById(R.id.li_back_sheet);
        tvSendCodeTitle = (TextView) header.findViewById(R.id.tv_send_code_title);
        tvSendCode = (TextView) header.findViewById(R.id.tv_send_code);
        tvCopy = (TextView) header.findViewById(R.id.tv_copy);
        tvCheckDesc = (TextView) header.findViewById(R.id.tv_check_desc);

        tvCount = (TextView) header.findViewById(R.id.tv_count);
        tvMoreAppointment = (TextView) header.findViewById(R.id.tv_more_appointment);
        liNewest = (LinearLayout) header.findViewById(R.id.li_newest);
        liAppointment = ButterKnife.findById(header, R.id.li_appointment);
        lvAppointmentList.addHeaderView(header);

        liAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The create screen opens only after the server confirms support; see
                // GetQztSupportListener.
                requestCheckQztSupport();
            }
        });

        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Copies whatever the send code view currently shows, which is the layout's
                // initial text until a response sets a code.
                String text = tvSendCode.getText().toString();
                ClipData clipData = ClipData.newPlainText("simple text", text);
                mClipboardManager.setPrimaryClip(clipData);

                showMessageByToast("发货码已复制");
            }
        });

        tvCheckDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Intent intent = new Intent(getActivity(), WebInfoActivity.class);
                intent.putExtra("advertisement_url", "http://app.example/help/LogisticsCode.html");
                intent.putExtra("advertisement_title", "发货码说明");
                startActivity(intent);
            }
        });
    }

    private void initFooterView(LayoutInflater inflater) {
        lvAppointmentList.setonLoadListener(this);
        lvAppointmentList.setonRefreshListener(this);
        // The footer is only inflated here; addFooterView attaches it once a response shows that
        // more pages exist.
        mLoadMoreView = inflater.inflate(R.layout.load_more_list_footer_view, null);
        mLoadMoreProgressBar = (ProgressBar) mLoadMoreView.findViewById(R.id.progressbar);
        mLoadMoreTextView = (TextView) mLoadMoreView.findViewById(R.id.foot_message);
        // Tapping the footer runs the same onLoad path as scrolling, which lets the user retry
        // after the footer shows a failure.
        mLoadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onLoad();
            }
        });
    }

    private void initBadgeView() {
        // The badge height is fixed at 16dp, converted to pixels for the current display.
        waitConfirmCountView = new BadgeView(getActivity().getApplicationContext(), ivWaitConfirmed);
        waitConfirmCountView.setTextSize(10);
        waitConfirmCountView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        waitConfirmCountView.setBadgeMargin(0);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                DisplayUtils.dp2pix(getActivity().getApplicationContext(), 16));

        waitConfirmCountView.setLayoutParams(lp);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so AppointmentSheetEvent posts made while paused do not
        // reach onEvent.
        EventBus.getDefault().register(this);
    }

    /**
     * Redraws the current list immediately, then starts a page-1 reload that clears sheetInfoList
     * and fills it again from the response.
     */
    public void onEvent(AppointmentSheetEvent event) {
        showAppointmentSheet(sheetInfoList);
        refreshAppointmentList();
    }

    private void listener() {
        liSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                searchAppointmentSheet(view);
            }
        });

        tvMoreAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                gotoCheckMore(view);
            }
        });

        liAccountChecking.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(getActivity(), AccountCheckingActivity.class);
                startActivity(intent);
            }
        });

        liWaitConfirmed.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                gotoAppointmentSheetList(AppointmentStatus.Status.CONFIRMED);
            }
        });

        liWaitSettle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                gotoAppointmentSheetList(AppointmentStatus.Status.SETTLE);
            }
        });

        liBackSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                gotoAppointmentSheetList(AppointmentStatus.Status.RETURN_SHEET);
            }
        });
    }

    public void requestCorners() {
        // Skipped without a message when no user or token is cached, so the badge keeps its last
        // value.
        if (BriviviaCache.getsLoginUser() == null || StringUtils.isEmpty(BriviviaCache.getsLoginUser().getToken())) {
            return;
        }
        accessoryShopClientServiceAdapter.statistics(BriviviaCache.getsLoginUser().getToken(), new GetCornersListener());
    }

    private void refreshAppointmentList() {
        // The list is emptied and the generation bumped together, so a reply from an older request
        // is dropped by its listener and cannot append to the fresh list.
        sheetInfoList.clear();
        requestGeneration++;
        // Page 1 with five statuses; onLoad reuses this same filter for later pages.
        param.page = 1;
        param.status = new ArrayList<>();
        param.status.add(AppointmentStatus.Status.ACCEPT.getStatusId());
        param.status.add(AppointmentStatus.Status.CARRIER.getStatusId());
        param.status.add(AppointmentStatus.Status.CONFIRMED.getStatusId());
        param.status.add(AppointmentStatus.Status.SETTLE.getStatusId());
        param.status.add(AppointmentStatus.Status.RETURN_SHEET.getStatusId());
        requestAppointmentList(param);
    }

    private void requestAppointmentList(GetAppointmentListParam param) {
        // The loading view is shown first and hidden again at once when there is no login token,
        // which also ends the pull-to-refresh indicator.
        showLoadingView();
        if (BriviviaCache.getsLoginUser() == null || StringUtils.isEmpty(BriviviaCache.getsLoginUser().getToken())) {
            hideLoadingView();
            return;
        }
        // Each request gets a new listener, which records the generation that is current at this
        // moment.
        accessoryShopClientServiceAdapter.appointmentSheetList(BriviviaCache.getsLoginUser().getToken(), param, new GetAppointmentListListener());
    }


    private void showAppointmentSheet(List<AppointmentSheetInfo> list) {
        // Responses can arrive after the view is destroyed, when the bound fields are null.
        if (!mIsBind) {
            return;
        }

        // An empty or null list always swaps in mAdapter with one placeholder entry, even during a
        // load-more.
        if (list == null || list.isEmpty()) {
            mAdapter.setData(addEmptyData());
            lvAppointmentList.setAdapter(mAdapter);
        } else {
            adapter.setData(list);
            // During load-more the adapter is assumed to be attached already, so only its data
            // changes; on a refresh it is attached again, which also replaces the placeholder
            // adapter if that was showing.
            if (!isLoad) {
                lvAppointmentList.setAdapter(adapter);
            }
        }
    }

    private List<Entity> addEmptyData() {
        List<Entity> list = new ArrayList<>();
        Entity entity = new Entity();
        entity.setTitle("这里空空如也，快去试试维配预约吧！");
        list.add(entity);
        return list;
    }

    /**
     * isLast true detaches both the load listener and the footer, so reaching the end does nothing
     * more; false restores both. The footer-count checks stop the footer from being added twice or
     * removed when it is absent, and onLoad relies on that count.
     */
    private void addFooterView(boolean isLast) {
        if (!mIsBind) {
            return;
        }

        if (isLast) {
            lvAppointmentList.setonLoadListener(null);
            if (lvAppointmentList.getFooterViewsCount() > 0) {
                lvAppointmentList.removeFooterView(mLoadMoreView);
            }
        } else {
            lvAppointmentList.setonLoadListener(this);
            if (lvAppointmentList.getFooterViewsCount() == 0) {
                lvAppointmentList.addFooterView(mLoadMoreView);
            }
        }
    }

    private class GetAppointmentListListener implements ControllerListener<AppointmentSheetListResponse> {

        /**
         * Captured when requestAppointmentList builds the listener. Example: refresh A is sent
         * with generation 3, a pull refresh bumps it to 4 and sends B, and A's later reply sees 3
         * != 4 and returns. A load-more does not bump the generation, so its reply is accepted
         * unless a refresh came after it.
         */
        private final int generation = requestGeneration;

        @Override
        public void succeed(AppointmentSheetListResponse response) {
            if (generation != requestGeneration) {
                return;
            }
            // Only a current response hides the loading view; a stale one leaves that to the newer
            // request's reply.
            hideLoadingView();
            // 设置预约单个数
            if (response != null) {
                AppointmentSheetListResponse.AppointmentSheetListMetaData metaData = response.getMeta();
                if (metaData != null) {
                    // 发货码
                    String sendCode = metaData.getDeliveryCode();
                    if (StringUtils.isNotEmpty(sendCode)) {
                        // An empty code leaves the previous text in place.
                        tvSendCode.setText(sendCode);
                    }

                    // 待确认单子数量
                    int needConfirmSheetCount = metaData.getNeedConfirmSheetCount();
                    // The badge count from this response may be replaced shortly afterwards by
                    // requestCorners below.
                    showConfirmedView(needConfirmSheetCount);

                    // 分页
                    Pagination pagination = metaData.getPagination();
                    if (pagination != null) {
                        // These values persist when a later response has no pagination, so the
                        // totalNumber check and the isLast decision can use numbers from an
                        // earlier page.
                        currentPage = pagination.getCurrentPage();
                        totalPage = pagination.getTotalPages();
                        totalNumber = pagination.getTotal();
                    }
                }

                // 都为0
                if (totalNumber == 0) {
                    showAppointmentSheet(sheetInfoList);
                } else {
                    List<AppointmentSheetInfo> sheetInfoList = response.getSheetInfoList();
                    // A page with no rows while totalNumber is nonzero redraws what was already
                    // collected and leaves the footer alone.
                    if (sheetInfoList == null || sheetInfoList.isEmpty()) {
                        // 为空
                        showAppointmentSheet(AppointmentSheetFragment.this.sheetInfoList);
                    } else {
                        // 不为空
                        boolean isLast = (currentPage >= totalPage);
                        addFooterView(isLast);
                        // Appending instead of replacing lets pages accumulate; the refresh path
                        // empties the list before page 1 arrives.
                        AppointmentSheetFragment.this.sheetInfoList.addAll(sheetInfoList);
                        showAppointmentSheet(AppointmentSheetFragment.this.sheetInfoList);
                        // Corner statistics are fetched only after a page that has rows, and their
                        // count replaces the badge value set above.
                        requestCorners();
                    }
                }
            }
        }

        @Override
        public void accessTokenExpire(AppointmentSheetListResponse response) {

        }

        @Override
        public void clientTokenExpire(AppointmentSheetListResponse response) {
            // After a token refresh the whole list restarts from page 1, even if the expired
            // request was a load-more.
            refreshToken(new RefreshTokenListener((BaseActivity) getActivity()) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {
                    refreshAppointmentList();
                }
            });
        }

        @Override
        public void fail(int code, String message, AppointmentSheetListResponse response) {
            showMessageByToast(message);
            hideLoadingView();
            // The footer switches to its failure text; tapping it calls onLoad, which asks again
            // for currentPage + 1, the same page that failed, because currentPage was not
            // advanced.
            mLoadMoreProgressBar.setVisibility(View.GONE);
            mLoadMoreTextView.setText(R.string.foot_view_request_fail);
        }

        @Override
        public void occurException(Throwable throwable) {
            showMessageByToast(null);
            hideLoadingView();
            mLoadMoreProgressBar.setVisibility(View.GONE);
            mLoadMoreTextView.setText(R.string.foot_view_request_fail);
        }
    }

    /**
     * Zero or a negative count hides the badge; hideConfirmedView relies on this by passing 0.
     */
    private void showConfirmedView(int confirmedCount) {
        if (confirmedCount > 0) {
            waitConfirmCountView.setText(String.valueOf(confirmedCount));
            waitConfirmCountView.show();
        } else {
            waitConfirmCountView.hide();
        }
    }

    public class GetCornersListener implements ControllerListener<CornersStatisticResponse> {

        @Override
        public void succeed(CornersStatisticResponse response) {
            if (!mIsBind) {
                return;
            }

            // Only a statistics object that is present changes the badge; otherwise the count from
            // the list response stays.
            CornersStatisticResponse.AccessoryShopStatistics shopStatistics = response.getAccessoryShopStatistics();
            if (shopStatistics != null) {
                int confirmedCount = shopStatistics.getAppointmentConfirmedCount();
                showConfirmedView(confirmedCount);
            }
        }

        @Override
        public void accessTokenExpire(CornersStatisticResponse response) {

        }

        @Override
        public void clientTokenExpire(CornersStatisticResponse response) {
            // After a token refresh the statistics request is sent again with the new token.
            refreshToken(new RefreshTokenListener((BaseActivity) getActivity()) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {
                    requestCorners();
                }
            });
        }

        @Override
        public void fail(int code, String message, CornersStatisticResponse response) {

        }

        @Override
        public void occurException(Throwable throwable) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        mIsBind = false;
    }

    /**
     * The view argument is ignored; it always hides the badge.
     */
    public void hideConfirmedView(View view) {
        showConfirmedView(0);
    }

    public void searchAppointmentSheet(View view) {
        Intent intent = new Intent(getActivity(), SearchAppointmentSheetActivity.class);
        startActivity(intent);
    }

    public void gotoCheckMore(View view) {
        Intent intent = new Intent(getActivity(), AppointmentSheetSearchActivity.class);
        startActivity(intent);
    }

    /**
     * The status enum is passed as a Serializable extra under the key appointment_sheet_status.
     */
    public void gotoAppointmentSheetList(AppointmentStatus.Status status) {
        Intent intent = new Intent(getActivity(), AppointmentSheetListActivity.class);
        intent.putExtra("appointment_sheet_status", status);
        startActivity(intent);
    }

    @Override
    public void onLoad() {
        // Set before the guards, so even a rejected load makes the next non-empty result update
        // the data without reattaching the adapter.
        isLoad = true;

        // No load happens before the first accepted page (currentPage 0) or after the footer has
        // been removed on the last page.
        if (currentPage == 0 || param == null || lvAppointmentList.getFooterViewsCount() == 0) {
            return;
        }

        // Reached only when the footer is still attached on the last page; the user gets a toast
        // instead of a request.
        if (currentPage >= totalPage) {
            showMessageByToast("你已经滑到底部了");
            return;
        }

        mLoadMoreProgressBar.setVisibility(View.VISIBLE);
        mLoadMoreTextView.setText(R.string.foot_view_loading_text);
        // Example: after page 2 of 4 this asks for page 3 with the status filter from the last
        // refresh; the generation is not bumped, so this reply counts as current.
        param.page = currentPage + 1;
        requestAppointmentList(param);
    }

    @Override
    public void onRefresh() {
        // A pull refresh clears isLoad, so the next non-empty result attaches the adapter again.
        isLoad = false;
        refreshAppointmentList();
    }

    private void showLoadingView() {
        if (!mIsBind) {
            return;
        }
        liLoadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoadingView() {
        if (!mIsBind) {
            return;
        }
        liLoadingView.setVisibility(View.GONE);
        // Also ends the pull-to-refresh indicator, so every finished or abandoned list request
        // stops it.
        lvAppointmentList.onRefreshComplete();
    }

    /**
     * With no cached login, a token refresh runs first and this method then calls itself again;
     * with a login, support is queried using its token.
     */
    private void requestCheckQztSupport() {
        LoginResponse response = BriviviaCache.getsLoginUser();
        if (response == null) {
            refreshToken(new RefreshTokenListener((BaseActivity) getActivity()) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {
                    requestCheckQztSupport();
                }
            });
        } else {
            accessoryShopClientServiceAdapter.requestGetQztSupport(response.getToken(), new GetQztSupportListener());
        }

    }

    private class GetQztSupportListener implements ControllerListener<GetQztSuppportResponse> {

        @Override
        public void succeed(GetQztSuppportResponse response) {
            // isAdded is checked instead of mIsBind because this path needs only an attached
            // activity, to start a screen or show a dialog.
            if (!isAdded()) {
                return;
            }

            GetQztSuppportResponse.SupportStatus supportStatus = response.getData();
            // A response without data counts as unsupported and leads to the dialog.
            boolean isSupport = false;
            if (supportStatus != null) {
                isSupport = supportStatus.getIsSupport();
            }

            if (isSupport) {
                Intent intent = new Intent(getContext(), PlaceAppoinetmentSheetActivity.class);
                startActivity(intent);
            } else {
                // The dialog's first button opens a help page in WebInfoActivity; the second only
                // closes it.
                DialogUtils.showConfirmCancelDialog(getActivity(), "商户尚未绑定企账通", "物流预约发货功能需要商户绑定企账通才能正常使用", "如何绑定", "关闭", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        WebInfoActivity.actionIntent(getActivity(), "http://app.example/help/QZT.html", "绑定企账通");
                    }
                }, true);
            }
        }

        @Override
        public void accessTokenExpire(GetQztSuppportResponse response) {

        }

        @Override
        public void clientTokenExpire(GetQztSuppportResponse response) {
            // After a token refresh the support check runs again from the start.
            refreshToken(new RefreshTokenListener((BaseActivity) getActivity()) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {
                    requestCheckQztSupport();
                }
            });
        }

        @Override
        public void fail(int code, String message, GetQztSuppportResponse response) {
            // A toast is shown only while the fragment is attached, since a detached fragment has
            // no activity to show it on.
            if (isAdded()) {
                showMessageByToast(message);
            }
        }

        @Override
        public void occurException(Throwable throwable) {
            if (isAdded()) {
                showMessageByToast("请求下预约单失败");
            }

        }
    }

}
