/*
 * Lists quotation receipts for the status given in the launching intent in a pull-to-refresh list,
 * loading more on demand. refreshInquiryList resets the paging state and calls requestInquiryList.
 * If no user is cached, that method fetches a token first, then asks the service for records using
 * the mLastTime cursor. GetQuotationList appends the results and stores the next cursor. It adds
 * or removes the load-more footer depending on whether a full batch of 20 came back. onLoad and
 * footer clicks request the next batch, guarded by mIsLoadingList. Tapping a row opens that
 * receipt's detail screen.
 */
package com.tormenix.accessoryshopclient.quotation;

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
import com.brivivia.library.utils.Logger;
import com.brivivia.library.widget.PullToRefreshListView;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.common.RefreshTokenListener;
import com.tormenix.accessoryshopclient.quotation.adapter.InquiryListAdapter;
import com.tormenix.accessoryshopclient.quotationDetail.QuotationDetailActivity;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.response.QuotationListResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class QuoteStatusActivity extends BaseActivity implements PullToRefreshListView.OnRefreshListener, PullToRefreshListView
        .OnLoadListener {

    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.li_empty)
    LinearLayout liEmpty;
    @Bind(R.id.lv_inquiry_list)
    PullToRefreshListView lvInquiryList;
    @Bind(R.id.spin_kit)
    SpinKitView spinKit;
    @Bind(R.id.li_loading)
    LinearLayout liLoading;
    @Bind(R.id.li_loading_view)
    LinearLayout liEmptyView;


    private InquiryListAdapter adapter;

    /**
     * Counts successful responses since the last refresh. A value of 0 means the first batch has
     * not arrived, so a failure shows a toast instead of the footer message.
     */
    private int mCurrentPage;
    /**
     * Set while a load-more request is in flight, so repeated onLoad calls send only one. The
     * success, failure and exception callbacks clear it; the token-expiry callbacks do not.
     */
    private boolean mIsLoadingList;

    private ProgressBar mLoadMoreProgressBar;
    private TextView mLoadMoreTextView;
    private View mLoadMoreView;
    /**
     * Reset to null on refresh. After each success it holds the receipts' lastTime, which the next
     * load-more request sends.
     */
    private String mLastTime;
    private long currentTime;
    private QuotationListResponse.QuotationReceipts quotationReceipts;
    private int quotationStatus;
    private String mTitle;
    private List<QuotationListResponse.QuotationData> quotationDatas = new ArrayList<>();
    private boolean isLoad = false;

    @Override
    public void onLoad() {
        isLoad = true;
        if (!mIsLoadingList) {
            // The footer is attached only after a full batch arrives. With no footer there is
            // nothing more to load, so the call does nothing.
            if (lvInquiryList.getFooterViewsCount() > 0) {
                // 显示加载更多的界面
                mLoadMoreProgressBar.setVisibility(View.VISIBLE);
                mLoadMoreTextView.setText(R.string.foot_view_loading_text);
                mIsLoadingList = true;
                // Passes false so the full-screen loading view stays hidden; the footer shows
                // progress instead.
                requestInquiryList(null, mLastTime, quotationStatus, false);
            }
        }

    }

    @Override
    public void onRefresh() {
        isLoad = false;
        refreshInquiryList(false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setContentView(R.layout.activity_quote_status);
        ButterKnife.bind(QuoteStatusActivity.this);
        initView();
        // Only the first load shows the full-screen loading view. Pull-to-refresh passes false.
        refreshInquiryList(true);
    }

    private void initData() {
        quotationStatus = getIntent().getIntExtra("quotation_status", -1);
        mTitle = getIntent().getStringExtra("title");
        adapter = new InquiryListAdapter(this);
    }

    private void refreshInquiryList(boolean isNeedToShowLoad) {
        // Clears the accumulated rows and the cursor so the next successful response rebuilds the
        // list from the first batch.
        quotationDatas.clear();
        mLastTime = null;
        mCurrentPage = 0;
        requestInquiryList(null, mLastTime, quotationStatus, isNeedToShowLoad);
    }

    private void requestInquiryList(final String search, final String lastTime, final int status, final boolean isNeedToShowLoad) {
        if (isNeedToShowLoad) {
            isLoad(true);
        }
        // With no cached user there is no token. It refreshes the token, then retries with the
        // same arguments.
        if (BriviviaCache.getsLoginUser() == null) {
            refreshToken(new RefreshTokenListener(QuoteStatusActivity.this) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {
                    requestInquiryList(search, lastTime, status, isNeedToShowLoad);
                }
            });
            return;
        }

        accessoryShopClientServiceAdapter.quotationList(BriviviaCache.getsLoginUser().getToken(), search, lastTime, status,
                new GetQuotationList());
    }

    private void initView() {

        tvTitle.setText(mTitle);
        tvBack.setText("返回");
        tvEmpty.setText("暂无询价单");

        lvInquiryList.setAdapter(adapter);
        // While the adapter has no rows, the list shows liEmptyView instead.
        lvInquiryList.setEmptyView(liEmptyView);
        lvInquiryList.setonRefreshListener(this);
        lvInquiryList.setonLoadListener(this);

        // The footer is inflated here but only added to the list after a full batch of 20 arrives.
        mLoadMoreView = getLayoutInflater().inflate(R.layout.load_more_list_footer_view, null);
        mLoadMoreProgressBar = (ProgressBar) mLoadMoreView.findViewById(R.id.progressbar);
        mLoadMoreTextView = (TextView) mLoadMoreView.findViewById(R.id.foot_message);
        mLoadMoreView.setOnClickListener(mLoadMoreOnClickListener);

    }

    private View.OnClickListener mLoadMoreOnClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            onLoad();
        }
    };

    @OnClick(R.id.tv_back)
    public void back(View v) {
        this.finish();
    }

    @OnItemClick(R.id.lv_inquiry_list)
    public void itemClick(int position) {
        // Row positions are one ahead of adapter indexes, so a tap on position 1 reads item 0.
        QuotationListResponse.QuotationData inquiryData = adapter.getItem(position - 1);
        QuotationDetailActivity.actionIntent(QuoteStatusActivity.this, inquiryData.getInquirySheetId(), inquiryData.getId());
        // Also stores both ids in the shared cache.
        BriviviaCache.setInquirySheetId(inquiryData.getInquirySheetId());
        BriviviaCache.setQuotationSheetId(inquiryData.getId());
    }

    /**
     * true shows the loading view and hides the empty message; false does the reverse.
     */
    private void isLoad(boolean isLoad) {
        if (isLoad) {
            liLoading.setVisibility(View.VISIBLE);
            liEmpty.setVisibility(View.GONE);
        } else {
            liLoading.setVisibility(View.GONE);
            liEmpty.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("QuoteStatusActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("QuoteStatusActivity");
        MobclickAgent.onPause(this);
    }

    private class GetQuotationList implements
            ControllerListener<QuotationListResponse> {

        @Override
        public void succeed(QuotationListResponse response) {
            quotationReceipts = response.getReceipts();
            currentTime = response.getServer_time();

            // Skips all view work once the activity is finishing. The receipts and server time
            // above are still stored.
            if (!isFinishing()) {
                List<QuotationListResponse.QuotationData> datas = null;
                // A null receipts object or a null data list counts as an empty batch. When
                // receipts is null, mLastTime keeps its old value.
                if (quotationReceipts == null) {
                    datas = new ArrayList<>();
                } else {
                    mLastTime = quotationReceipts.getLastTime();
                    datas = quotationReceipts.getData();
                    if (datas == null) {
                        datas = new ArrayList<>();
                    }
                }

                quotationDatas.addAll(datas);
                adapter.setData(quotationDatas);
                mCurrentPage++;
                // listSize is this batch only, and 20 is the full-batch size. For example, 20 rows
                // keeps onLoad registered and adds the footer, while 7 rows removes the load
                // listener and the footer.
                int listSize = datas.size();
                if (listSize >= 0) {
                    if (listSize == 20) {
                        lvInquiryList.setonLoadListener(QuoteStatusActivity.this);
                        if (lvInquiryList.getFooterViewsCount() == 0) {
                            lvInquiryList.addFooterView(mLoadMoreView);
                        }
                    }
                    if (listSize < 20) {
                        lvInquiryList.setonLoadListener(null);
                        if (lvInquiryList.getFooterViewsCount() > 0) {
                            lvInquiryList.removeFooterView(mLoadMoreView);
                        }
                    }
                }

                // Clears both the load-more guard and the pull-to-refresh state, whichever kind of
                // request this was.
                mIsLoadingList = false;
                lvInquiryList.onRefreshComplete();
                isLoad(false);
            }
        }

        @Override
        public void fail(int code, String message, QuotationListResponse response) {
            if (!isFinishing()) {
                Logger.e("test,fail");
                isLoad(false);
                mIsLoadingList = false;
                lvInquiryList.onRefreshComplete();
                // A failed load-more (at least one batch already shown and the footer present)
                // turns the footer into a failure message; clicking it calls onLoad again.
                // Otherwise the first load failed, and a toast shows the server's message or a
                // default text.
                if (mCurrentPage != 0 && lvInquiryList.getFooterViewsCount() > 0) {
                    mLoadMoreProgressBar.setVisibility(View.GONE);
                    mLoadMoreTextView.setText(R.string.foot_view_request_fail);
                } else {
                    if (StringUtils.isNotEmpty(message)) {
                        Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
                        VdsAgent.showToast(toast);
                    } else {
                        Toast toast = Toast.makeText(getApplicationContext(), "获取询价列表失败", Toast.LENGTH_SHORT);
                        VdsAgent.showToast(toast);
                    }

                }
            }
        }

        @Override
        public void occurException(Throwable throwable) {
            if (!isFinishing()) {
                Logger.e("test,occurException");
                isLoad(false);
                mIsLoadingList = false;
                lvInquiryList.onRefreshComplete();
                if (mCurrentPage != 0 && lvInquiryList.getFooterViewsCount() > 0) {
                    mLoadMoreProgressBar.setVisibility(View.GONE);
                    mLoadMoreTextView.setText(R.string.foot_view_request_fail);
                } else {
                    // This callback has no server message, so the toast uses the default text.
                    Toast toast = Toast.makeText(getApplicationContext(), "获取询价列表失败", Toast.LENGTH_SHORT);
                    VdsAgent.showToast(toast);
                }
            }

        }

        @Override
        public void accessTokenExpire(QuotationListResponse response) {
        }

        @Override
        public void clientTokenExpire(QuotationListResponse quotationListResponse) {
            // Refreshes the client token and retries from the current cursor with the full-screen
            // loading view. mIsLoadingList stays set until that retry responds.
            refreshToken(new RefreshTokenListener(QuoteStatusActivity.this) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {
                    requestInquiryList(null, mLastTime, quotationStatus, true);
                }
            });
        }
    }

}
