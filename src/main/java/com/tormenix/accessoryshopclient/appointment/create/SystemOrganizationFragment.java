/*
 * Paged, searchable list of companies requested for the logistics company and optional station
 * passed in as arguments. The first load, each search-box edit and each swipe refresh go through
 * refreshCompanyServiceTargets, which resets paging, bumps a generation counter and requests page
 * 1. Scrolling to the end requests the next page instead. Each request gets its own listener that
 * remembers the generation and keyword it was sent with, so callbacks from superseded requests are
 * dropped and pages for an old keyword are not shown. Accepted pages are appended to mTotalList
 * and handed to the list adapter.
 */
package com.tormenix.accessoryshopclient.appointment.create;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivivia.library.utils.Logger;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.common.BaseFragment;
import com.tormenix.accessoryshopclient.common.RefreshTokenListener;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.Domain.Company;
import com.tormenix.briviviaClient.Domain.LogisticsStation;
import com.tormenix.briviviaClient.Domain.common.MetaData;
import com.tormenix.briviviaClient.Domain.common.Pagination;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.param.RequestLogisticsCompanySupplierParam;
import com.tormenix.briviviaClient.response.RequestLogisticsListResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class SystemOrganizationFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String ARG_STATION = "station";
    private static final String ARG_LOGISTICS_COMPANY = "logistics_company";
    @Bind(R.id.et_search)
    EditText mEtSearch;
    @Bind(R.id.iv_clear_search)
    ImageView mIvClearSearch;
    @Bind(R.id.rv_company_list)
    RecyclerView mRvCompanyList;
    @Bind(R.id.tv_empty_company_list)
    TextView mTvEmptyCompanyList;
    @Bind(R.id.srl_company_list)
    SwipeRefreshLayout mSrlCompanyList;
    /**
     * True between onCreateView and onDestroyView. showLoading, endLoading and succeed check it
     * before touching bound views.
     */
    private boolean mIsBind;
    /**
     * Allows one request in flight. It is set before sending, and cleared by every callback.
     * refreshCompanyServiceTargets also clears it and supersedes the pending request.
     */
    private boolean mIsLoading;
    /**
     * Incremented by each refresh. A listener whose captured value no longer matches belongs to a
     * superseded request and ignores its callbacks.
     */
    private int mRequestGeneration;
    private SystemServiceTargetListAdapter mSystemServiceTargetListAdapter;
    /**
     * All companies accepted since the last refresh, in page order. Each page is appended and the
     * whole list is given to the adapter.
     */
    private ArrayList<Company> mTotalList = new ArrayList<>();
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Paging state from the last accepted response. A refresh resets all three to 0, so the next
     * request asks for page 1.
     */
    private int mCurrentPage;
    private int mTotalPage;
    private int mTotalNumber;
    private Company mLogisticsCompany;
    /**
     * Keyword of the latest refresh. Load-more and token retries reuse it, and each response's own
     * keyword is compared against it.
     */
    private String mKeyword;
    private LogisticsStation mStation;

    public static SystemOrganizationFragment newInstance(Company logisticsCompany, LogisticsStation station) {
        SystemOrganizationFragment fragment = new SystemOrganizationFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_LOGISTICS_COMPANY, logisticsCompany);
        args.putSerializable(ARG_STATION, station);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mLogisticsCompany = (Company) getArguments().getSerializable(ARG_LOGISTICS_COMPANY);
            mStation = (LogisticsStation) getArguments().getSerializable(ARG_STATION);
        }

        // The adapter and layout manager are built here, before any view exists, and attached to
        // the list in initView.
        initData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //进入时刷新列表
        refreshCompanyServiceTargets(null);
    }

    private void initData() {
        mTotalList.clear();

        mSystemServiceTargetListAdapter = new SystemServiceTargetListAdapter(getActivity());
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_system_organization, container, false);
        ButterKnife.bind(this, view);
        mIsBind = true;

        initView();

        return view;
    }

    private void initView() {
        mRvCompanyList.setLayoutManager(mLinearLayoutManager);
        mRvCompanyList.setAdapter(mSystemServiceTargetListAdapter);
        //设置刷新时动画的颜色，可以设置4个
        mSrlCompanyList.setColorSchemeResources(R.color.orange_main);
        mSrlCompanyList.setOnRefreshListener(this);
        // Moves the spinner's end position 24dp from the top, converted to pixels for the screen
        // density.
        mSrlCompanyList.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue
                .COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));

        //RecycleView加载更多
        mRvCompanyList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean isIdLe;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //闲置时记录状态
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isIdLe = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Logger.e("onScrolled() -- start");
                super.onScrolled(recyclerView, dx, dy);
                //需要加载更多时
                if (mSystemServiceTargetListAdapter.isLoadMore()) {
                    Logger.e("onScrolled() -- isIdle");
                    int lastVisiblePosition = mLinearLayoutManager.findLastVisibleItemPosition();
                    Logger.e("lastVisiblePosition is " + lastVisiblePosition);
                    Logger.e("item count is " + mSystemServiceTargetListAdapter.getItemCount());
                    //当最后一个显示出来时
                    if (lastVisiblePosition + 1 == mSystemServiceTargetListAdapter.getItemCount()) {
                        boolean isRefreshing = mSrlCompanyList.isRefreshing();
                        // While a refresh is in progress, load-more is switched off rather than
                        // stacking a page request on top of it. The refresh's accepted response
                        // sets it again.
                        if (isRefreshing) {
                            mSystemServiceTargetListAdapter.setLoadMore(false);
                        } else {
                            if (!mIsLoading) {
                                Logger.e("onScrolled() -- start to load more");
                                // Paging shows no spinner and asks for mCurrentPage + 1 with the
                                // current keyword.
                                requestGetCompanyServiceTargets(mKeyword, false);
                            }
                        }
                    }
                }
            }
        });

        //搜索栏
        mEtSearch.setHint("输入首字母拼写、商户名、电话搜索");
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the box, restarts the list from page 1 with the
                // new text as keyword.
                String strKey = s.toString();
                refreshCompanyServiceTargets(strKey);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null, so mIsBind is cleared to keep callbacks away from
        // them.
        ButterKnife.unbind(this);
        mIsBind = false;
    }

    @Override
    public void onRefresh() {
        // A swipe keeps the current keyword but discards loaded pages and starts again from page
        // 1.
        refreshCompanyServiceTargets(mKeyword);
    }

    private void showLoading() {
        if (mIsBind) {
            mSrlCompanyList.setRefreshing(true);
        }
    }

    private void endLoading() {
        if (mIsBind) {
            mSrlCompanyList.setRefreshing(false);
        }
    }

    private void refreshCompanyServiceTargets(String keyword) {
        mTotalList.clear();
        mCurrentPage = 0;
        mTotalPage = 0;
        mTotalNumber = 0;

        mKeyword = keyword;
        // The bump makes the pending request's listener drop its callbacks. Without it, a late
        // page of old results could be appended after this reset.
        mRequestGeneration++;
        mIsLoading = false;
        requestGetCompanyServiceTargets(mKeyword, true);
    }

    private void requestGetCompanyServiceTargets(String keyword, boolean isNeedLoadingView) {
        Logger.e("requestGetCompanyServiceTargets() -- start");
        Logger.e("reqeustGetCompanyServiceTargets() -- mCurrentPage is " + mCurrentPage);
        // Without a logged-in user the request is abandoned with a toast, before the loading flag
        // is touched.
        if (BriviviaCache.getsLoginUser() == null) {
            showMessageByToast("获取系统商户列表失败");
            return;
        }
        if (mIsLoading) {
            return;
        } else {
            mIsLoading = true;
        }

        RequestLogisticsCompanySupplierParam param = new RequestLogisticsCompanySupplierParam();
        // A request is sent only when a logistics company was passed in. The spinner is shown only
        // when the caller asks for it, which refreshes do and paging does not.
        if (mLogisticsCompany != null) {
            if (isNeedLoadingView) {
                showLoading();
            }
            param.id = mLogisticsCompany.getId();
            param.keyword = keyword;
            // Pages are 1-based. After a reset mCurrentPage is 0, so page 1 is requested; after
            // page 2 is accepted, the next request asks for page 3.
            param.page = mCurrentPage + 1;
            if (mStation != null) {
                param.stationId = mStation.getId();
            }

            accessoryShopClientServiceAdapter.requestLogisticsSupplierList(BriviviaCache.getsLoginUser().getToken(),
                    param, new RequestCompanyServiceTargetListener(keyword));
        }
    }

    private class RequestCompanyServiceTargetListener implements ControllerListener<RequestLogisticsListResponse> {

        private String keyword;
        /**
         * Captured when the listener is constructed, that is when the request is sent, for
         * comparison with the counter when a callback arrives.
         */
        private final int generation = mRequestGeneration;

        private RequestCompanyServiceTargetListener(String keyword) {
            this.keyword = keyword;
        }

        @Override
        public void succeed(RequestLogisticsListResponse response) {

            // A response that arrives after the fragment is detached or its view is destroyed,
            // or that was superseded by a refresh, is ignored before any view is touched.
            if (!isAdded() || generation != mRequestGeneration) {
                return;
            }

            // The loading flag is cleared before the binding check, so paging is not blocked once
            // a new view exists.
            endLoading();
            mIsLoading = false;
            if (!mIsBind) {
                return;
            }

            //防止过期的搜索结果影响显示
            boolean isSameKeyword = false;
            // Null and empty keywords count as equal, so a first load with null matches a cleared
            // search box. Otherwise the two strings must be equal.
            if (StringUtils.isEmpty(mKeyword) && StringUtils.isEmpty(keyword)) {
                isSameKeyword = true;
            } else if (StringUtils.isNotEmpty(mKeyword) && StringUtils.isNotEmpty(keyword)) {
                if (mKeyword.equals(keyword)) {
                    isSameKeyword = true;
                }
            }

            if (isSameKeyword) {
                MetaData metaData = response.getMetaData();
                if (metaData != null) {
                    Pagination pagination = metaData.getPagination();
                    if (pagination != null) {
                        // If metadata or pagination is missing, the totals keep their previous
                        // values. After a refresh those are all 0, so the empty text is shown.
                        mTotalPage = pagination.getTotalPages();
                        mCurrentPage = pagination.getCurrentPage();
                        mTotalNumber = pagination.getTotal();
                    }
                }

                if (mTotalNumber == 0) {
                    mTvEmptyCompanyList.setVisibility(View.VISIBLE);
                    mRvCompanyList.setVisibility(View.GONE);
                } else {
                    mTvEmptyCompanyList.setVisibility(View.GONE);
                    mRvCompanyList.setVisibility(View.VISIBLE);

                    ArrayList<Company> companyArrayList = response.getLogisticsCompanyList();
                    if (companyArrayList != null && !companyArrayList.isEmpty()) {
                        // For example, page 2 of 3 leaves load-more on, while page 3 of 3 turns it
                        // off.
                        boolean isLastPage = mCurrentPage >= mTotalPage;
                        mTotalList.addAll(companyArrayList);
                        // The adapter receives the whole accumulated list, not just this page,
                        // along with the keyword this page was fetched with.
                        mSystemServiceTargetListAdapter.setData(mTotalList);
                        mSystemServiceTargetListAdapter.setKeyword(keyword);
                        mSystemServiceTargetListAdapter.setLoadMore(isLastPage ? false : true);
                    } else {
                        mSystemServiceTargetListAdapter.setLoadMore(false);
                    }
                }
            }
        }

        @Override
        public void fail(int errorCode, String errorMsg, RequestLogisticsListResponse response) {
            // Only a failure of the current request stops the spinner and frees the loading flag;
            // stale failures change nothing.
            if (generation != mRequestGeneration) {
                return;
            }
            endLoading();
            mIsLoading = false;
        }

        @Override
        public void occurException(Throwable e) {
            if (generation != mRequestGeneration) {
                return;
            }
            mIsLoading = false;
            endLoading();

        }

        @Override
        public void accessTokenExpire(RequestLogisticsListResponse response) {
            if (generation != mRequestGeneration) {
                return;
            }
            endLoading();
            mIsLoading = false;

        }

        @Override
        public void clientTokenExpire(RequestLogisticsListResponse response) {
            if (generation != mRequestGeneration) {
                return;
            }
            //允许刷新token后重新请求
            mIsLoading = false;
            // The token refresh needs a BaseActivity host. On success the same next page is
            // requested without a spinner, using whatever keyword is current then.
            refreshToken(new RefreshTokenListener((BaseActivity) getActivity()) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {
                    requestGetCompanyServiceTargets(mKeyword, false);
                }
            });
        }


    }
}
