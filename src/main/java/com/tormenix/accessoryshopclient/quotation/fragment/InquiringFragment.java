/*
 * Shows a paged, pull-to-refresh list of quotation records for the current status, and opens a
 * detail screen when a row is tapped. A refresh resets the cursor and the rows, then asks the
 * service for the first page; it starts from the pull gesture or from an InquiringEvent carrying a
 * new status. Scrolling to the footer or tapping it asks for the next page, using the lastTime
 * cursor from the previous reply. Each reply reaches a GetQuotationList callback, which drops the
 * reply if a newer refresh has started and otherwise appends rows, shows the empty view when
 * needed and adds or removes the load-more footer. Views exist only between onCreateView and
 * onDestroyView, which mIsBind tracks.
 */
package com.tormenix.accessoryshopclient.quotation.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.ybq.android.spinkit.SpinKitView;
import com.umeng.analytics.MobclickAgent;
import com.brivivia.library.widget.PullToRefreshListView;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.common.BaseFragment;
import com.tormenix.accessoryshopclient.common.RefreshTokenListener;
import com.tormenix.accessoryshopclient.event.InquiringEvent;
import com.tormenix.accessoryshopclient.quotation.adapter.InquiryListAdapter;
import com.tormenix.accessoryshopclient.quotationDetail.QuotationDetailActivity;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.response.QuotationListResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class InquiringFragment extends BaseFragment implements PullToRefreshListView.OnRefreshListener, PullToRefreshListView.OnLoadListener {
    @Bind(R.id.lv_inquiring)
    PullToRefreshListView lvInquiring;
    @Bind(R.id.spin_kit)
    SpinKitView spinKit;
    @Bind(R.id.li_loading)
    LinearLayout liLoading;
    @Bind(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.li_empty)
    LinearLayout liEmpty;
    @Bind(R.id.li_loading_view)
    LinearLayout liEmptyView;
    private InquiryListAdapter adapter;
    /**
     * Holds every page received since the last refresh; the adapter is handed this list after each
     * successful page.
     */
    private List<QuotationListResponse.QuotationData> quotationDataList = new ArrayList<>();
    private boolean isLoad = false;
    private ProgressBar mLoadMoreProgressBar;
    private TextView mLoadMoreTextView;
    private View mLoadMoreView;
    /**
     * Status filter sent with every request, set only from an InquiringEvent; it stays 0 until the
     * first event arrives.
     */
    private int status;
    /**
     * Paging cursor taken from the last reply's receipts; null asks for the first page.
     */
    private String mLastTime;
    /**
     * Counts the pages received since the last refresh; the failure handlers check whether it is 0
     * to choose between a toast and a footer message.
     */
    private int mCurrentPage;
    private static final int closedStatus = 0;
    /**
     * True while a request is in flight, so repeated onLoad calls do not send duplicate page
     * requests.
     */
    private boolean mIsLoadingList;

    private View.OnClickListener mLoadMoreOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            InquiringFragment.this.onLoad();
        }
    };

    /**
     * True while the bound views exist; replies that arrive after onDestroyView skip all view
     * work.
     */
    private boolean mIsBind;
    /**
     * Counter bumped on every refresh; each callback keeps the value current when it was created
     * and ignores its reply once the counter has moved on.
     */
    private int mRequestSeq;

    @Override
    public void onLoad() {
        isLoad = true;
        if (!mIsLoadingList && lvInquiring.getFooterViewsCount() > 0) {
            mLoadMoreProgressBar.setVisibility(View.VISIBLE);
            mLoadMoreTextView.setText(R.string.foot_view_loading_text);
            mIsLoadingList = true;
            requestInquiryList(mLastTime,status,false);
        }
    }

    @Override
    public void onRefresh() {
        isLoad = false;
        refreshInquiryList(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        adapter = new InquiryListAdapter(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inquiring, null);
        ButterKnife.bind(this, view);
        mIsBind = true;
        initView();
        return view;
    }

    private void initView() {
        lvInquiring.setAdapter(adapter);
        lvInquiring.setEmptyView(liEmptyView);
        lvInquiring.setonRefreshListener(this);
        lvInquiring.setonLoadListener(this);
        // The footer is built here, but it is added to the list only once a reply returns a full
        // page of 20.
        mLoadMoreView = getActivity().getLayoutInflater().inflate(R.layout.load_more_list_footer_view,null);
        mLoadMoreProgressBar = (ProgressBar) mLoadMoreView.findViewById(R.id.progressbar);
        mLoadMoreTextView = (TextView) mLoadMoreView.findViewById(R.id.foot_message);
        mLoadMoreView.setOnClickListener(mLoadMoreOnClickListener);
        lvInquiring.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen with the tapped row's inquiry sheet id and quotation id,
                // and also stores both ids in BriviviaCache.
                QuotationListResponse.QuotationData inquiryData = (QuotationListResponse.QuotationData)parent.getItemAtPosition(position);
                QuotationDetailActivity.actionIntent(getActivity(),inquiryData.getInquirySheetId(),inquiryData.getId());
                BriviviaCache.setInquirySheetId(inquiryData.getInquirySheetId());
                BriviviaCache.setQuotationSheetId(inquiryData.getId());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("InquiringFragment");
        // Paired with unregister in onPause, so an InquiringEvent is delivered only while this
        // fragment is resumed.
        EventBus.getDefault().register(this);
    }

    /**
     * A status change discards the current rows and shows the loading overlay while the first page
     * for the new status loads.
     */
    public void onEvent(InquiringEvent event) {
        status = event.getStatus();
        refreshInquiryList(true);
    }

    private void refreshInquiryList(boolean isNeedToShowLoad) {
        // Bumping the sequence first makes any reply still in flight for the old list stale, so it
        // cannot append rows to the cleared list.
        mRequestSeq++;
        mIsLoadingList = false;
        quotationDataList.clear();
        mLastTime = null;
        mCurrentPage = 0;
        requestInquiryList(mLastTime,status,isNeedToShowLoad);
    }

    /**
     * Shared by refresh and load-more: a null lastTime fetches the first page, otherwise the page
     * after that cursor.
     */
    private void requestInquiryList(final String lastTime,final int status,final boolean isNeedToShowLoad) {
        if (isNeedToShowLoad) {
            showLoadingView();
        }
        // With no logged-in user, the token is refreshed first and the request is retried with the
        // same arguments from the success callback; nothing is sent until then.
        if (BriviviaCache.getsLoginUser() == null) {
            refreshToken(new RefreshTokenListener((BaseActivity) getActivity()) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {
                    requestInquiryList(lastTime,status,isNeedToShowLoad);
                }
            });
            return;
        }
        // The callback object is created here, so it captures the mRequestSeq that is current when
        // the request is sent.
        accessoryShopClientServiceAdapter.quotationList(BriviviaCache.getsLoginUser().getToken(), lastTime, status, closedStatus, new GetQuotationList());

    }
    private void showLoadingView() {
        liLoading.setVisibility(View.VISIBLE);
        liEmpty.setVisibility(View.GONE);
    }

    private void hideLoadingView() {
        liLoading.setVisibility(View.GONE);
    }

    private void showEmptyView() {
        liEmpty.setVisibility(View.VISIBLE);
        ivEmptyIcon.setVisibility(View.GONE);
        tvEmpty.setText("暂无询价单");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("InquiringFragment");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing mIsBind after unbinding makes late replies skip view updates instead of
        // touching null fields.
        ButterKnife.unbind(this);
        mIsBind = false;
    }

    /**
     * Receives one list reply. The fail and exception paths clear mIsLoadingList so the next
     * load-more can start. clientTokenExpire retries the request after a token refresh.
     */
    private class GetQuotationList implements ControllerListener<QuotationListResponse> {
        /**
         * Initialised when the callback is constructed, that is when the request is sent, which
         * fixes that request's sequence number.
         */
        private final int mSeq = mRequestSeq;

        @Override
        public void succeed(QuotationListResponse response) {
            // A refresh started after this request was sent makes the reply stale, so it is
            // dropped without touching any state.
            if (mSeq != mRequestSeq) {
                return;
            }
            mIsLoadingList = false;
            if (mIsBind) {
                hideLoadingView();

                QuotationListResponse.QuotationReceipts quotationReceipts =response.getReceipts();
                long mCurrentTime = response.getServer_time();

                if (mIsBind) {
                    List<QuotationListResponse.QuotationData> datas;
                    // A reply without receipts counts as an empty page and leaves mLastTime
                    // unchanged.
                    if (quotationReceipts == null) {
                        datas = new ArrayList<>();

                    } else {
                        mLastTime = quotationReceipts.getLastTime();

                        datas = quotationReceipts.getData();

                        if (datas == null) {
                            datas = new ArrayList<>();
                        }
                    }
                    // Rows are appended, not replaced; refreshInquiryList has already emptied the
                    // list, so a first page starts clean.
                    quotationDataList.addAll(datas);
                    adapter.setCurrentTime(mCurrentTime);
                    adapter.setData(quotationDataList);

                    // The empty view appears only when no rows have arrived since the refresh, not
                    // when a later page comes back empty.
                    if (quotationDataList.size() == 0) {
                        showEmptyView();
                    }
                    mCurrentPage++;
                    int listSize = datas.size();

                    // a full page (20 items) means more may follow
                    if (listSize >= 0) {
                        // For example, a first page of 20 rows adds the footer and turns loading
                        // on; a following page of 7 rows removes the footer and turns loading off,
                        // leaving 27 rows.
                        if (listSize == 20) {
                            lvInquiring.setonLoadListener(InquiringFragment.this);
                            if (lvInquiring.getFooterViewsCount() == 0) {
                                lvInquiring.addFooterView(mLoadMoreView);
                            }
                        }
                        if (listSize < 20) {
                            lvInquiring.setonLoadListener(null);
                            if (lvInquiring.getFooterViewsCount() > 0) {
                                lvInquiring.removeFooterView(mLoadMoreView);
                            }
                        }
                    }
                    mIsLoadingList = false;
                    lvInquiring.onRefreshComplete();
                }
            }
        }

        @Override
        public void fail(int code, String message, QuotationListResponse response) {
            if (mSeq != mRequestSeq) {
                return;
            }
            mIsLoadingList = false;
            if (mIsBind) {
                hideLoadingView();
                showEmptyView();
                lvInquiring.onRefreshComplete();
                // Once a page has arrived and the footer is present, the error shows in the
                // footer, and tapping it retries onLoad. Otherwise a toast shows the server
                // message, or fixed text when the message is empty. For example, a first-page
                // failure (mCurrentPage 0) gives a toast, and a second-page failure (mCurrentPage
                // 1) gives the footer message.
                if (mCurrentPage != 0 && lvInquiring.getFooterViewsCount() > 0) {
                    mLoadMoreProgressBar.setVisibility(View.GONE);
                    mLoadMoreTextView.setText(R.string.foot_view_request_fail);
                } else {
                    if (StringUtils.isNotEmpty(message)) {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "获取询价列表失败", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }

        @Override
        public void occurException(Throwable exception) {
            // Handled the same way as fail, except the toast always uses the fixed text because no
            // server message is available.
            if (mSeq != mRequestSeq) {
                return;
            }
            mIsLoadingList = false;
            if (mIsBind) {
                hideLoadingView();
                showEmptyView();
                lvInquiring.onRefreshComplete();
                if (mCurrentPage != 0 && lvInquiring.getFooterViewsCount() > 0) {
                    mLoadMoreProgressBar.setVisibility(View.GONE);
                    mLoadMoreTextView.setText(R.string.foot_view_request_fail);
                } else {
                    Toast.makeText(getActivity(), "获取询价列表失败", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void accessTokenExpire(QuotationListResponse response) {
            mIsLoadingList = false;
        }

        @Override
        public void clientTokenExpire(QuotationListResponse response) {
            refreshToken(new RefreshTokenListener((BaseActivity) getActivity()) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {
                    if (mIsBind) {
                        requestInquiryList(mLastTime,status,true);
                    } else {
                        mIsLoadingList = false;
                    }
                }
            });
        }
    }

}
