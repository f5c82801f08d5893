/*
 * Shows the user's trading records page by page in a pull-to-refresh list, with a prompt label
 * taking the list's place when there is nothing to show. onCreate, a pull-down refresh and a token
 * refresh all restart from page 1 via refreshTradeRecord. onLoad, triggered by the list or by
 * tapping the footer, asks for the next page. GetTradingRecordListener appends each page to lists,
 * advances pageIndex and calls addFooterView to judge whether more pages may exist. mIsLoadingList
 * keeps a second load-more from starting before the current one answers.
 */
package com.tormenix.accessoryshopclient.bill.qizhangtong;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brivivia.library.widget.PullToRefreshListView;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.common.RefreshTokenListener;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.response.QZTV1TradingRecordResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class QZTTradeListActivity extends BaseActivity implements PullToRefreshListView.OnRefreshListener, PullToRefreshListView.OnLoadListener {
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    /**
     * Page length sent with every request; addFooterView also uses it to judge whether another
     * page may exist.
     */
    private static final int PAGE_SIZE = 15;
    @Bind(R.id.lv_trade_list)
    PullToRefreshListView lvTradeList;
    @Bind(R.id.tv_trade_prompt)
    TextView tvTradePrompt;
    private QZTV1TradingRecordAdapter adapter;
    private List<QZTV1TradingRecordResponse.TradingRecordList> lists = new ArrayList<>();
    /**
     * One-based index of the next page to request; advanced only by a successful response that
     * carries a data block.
     */
    private int pageIndex = 1;
    /**
     * True once a load-more has started. It tells setDataToAdapter to refresh the adapter already
     * on the list instead of setting it again.
     */
    private boolean isLoad;

    private View mLoadMoreView;
    private ProgressBar mLoadMoreProgressBar;
    private TextView mLoadMoreTextView;

    /**
     * Set while a load-more request is outstanding; cleared by addFooterView or by either failure
     * callback.
     */
    private boolean mIsLoadingList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setContentView(R.layout.activity_qzt_trade_list);
        ButterKnife.bind(this);
        initView();
        showLoadingDialog();
        refreshTradeRecord();
    }

    private void initData() {
        adapter = new QZTV1TradingRecordAdapter(this);
    }

    private void initView() {
        tvBack.setVisibility(View.GONE);
        tvTitle.setText("交易记录");
        lvTradeList.setonRefreshListener(this);
        lvTradeList.setonLoadListener(this);
        initLoadMoreView();
    }

    private void initLoadMoreView() {
        // Inflated without a parent and attached only later by addFooterView, so it exists even
        // while the list has no footer.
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

    private void refreshTradeRecord() {
        // Old rows are dropped before the request goes out, so lists is empty until page 1
        // arrives. isLoad is reset so that page is set on the list as a fresh adapter.
        lists.clear();
        pageIndex = 1;
        isLoad = false;
        requestTradingRecord(pageIndex);
    }

    private void requestTradingRecord(int pageIndex) {
        // With no cached login user or an empty token, no request is made and none of the listener
        // callbacks runs.
        if (BriviviaCache.getsLoginUser() != null && StringUtils.isNotEmpty(BriviviaCache.getsLoginUser().getToken())) {
            accessoryShopClientServiceAdapter.qztV1TradingRecord(BriviviaCache.getsLoginUser().getToken(), pageIndex, PAGE_SIZE, new GetTradingRecordListener());
        }
    }

    private void setDataToAdapter() {
        if (lists.size() > 0) {
            adapter.setData(lists);
            if (!isLoad) {
                lvTradeList.setAdapter(adapter);
            }
        }
    }

    private void addFooterView(int listQuantity) {
        // A total that is an exact multiple of PAGE_SIZE is taken to mean more may follow. For
        // example, 30 records gives 30 % 15 = 0, so the footer is shown and load-more stays on. 22
        // records gives 7, so the footer is removed and the load listener cleared.
        if (listQuantity % PAGE_SIZE == 0) {
            lvTradeList.setonLoadListener(this);
            if (lvTradeList.getFooterViewsCount() == 0) {
                lvTradeList.addFooterView(mLoadMoreView);
            }
        } else {
            lvTradeList.setonLoadListener(null);
            if (lvTradeList.getFooterViewsCount() > 0) {
                lvTradeList.removeFooterView(mLoadMoreView);
            }
        }
        // Any success that reaches here ends the current load-more, letting onLoad start another.
        mIsLoadingList = false;
    }

    @Override
    public void onRefresh() {
        refreshTradeRecord();
    }

    @Override
    public void onLoad() {
        isLoad = true;
        if (!mIsLoadingList) {
            // Without a footer no further page is expected, so nothing is requested. pageIndex
            // already points at the next page because succeed advanced it.
            if (lvTradeList.getFooterViewsCount() > 0) {
                mLoadMoreProgressBar.setVisibility(View.VISIBLE);
                mLoadMoreTextView.setText(R.string.foot_view_loading_text);
                mIsLoadingList = true;
                requestTradingRecord(pageIndex);
            }
        }
    }

    public class GetTradingRecordListener implements ControllerListener<QZTV1TradingRecordResponse> {

        @Override
        public void succeed(QZTV1TradingRecordResponse response) {
            // Callbacks arriving after the activity started finishing are ignored, so no view of a
            // closing screen is touched.
            if (!isFinishing()) {
                dismissLoadingDialog();
                if (response != null) {
                    lvTradeList.onRefreshComplete();
                    List<QZTV1TradingRecordResponse.TradingRecordList> list = null;
                    QZTV1TradingRecordResponse.TradingRecordData data = response.getData();
                    // A missing data block adds nothing and leaves pageIndex unchanged, so the
                    // next load asks for the same page again.
                    if (data == null) {
                        list = new ArrayList<QZTV1TradingRecordResponse.TradingRecordList>();
                    } else {
                        list = data.getDatalist();
                        if (list == null) {
                            list = new ArrayList<QZTV1TradingRecordResponse.TradingRecordList>();
                        }
                        // Incremented even when the page's list is empty or null, as long as the
                        // data block exists.
                        pageIndex++;
                    }
                    lists.addAll(list);
                    setDataToAdapter();
                    // The list is shown and the footer re-evaluated only when records have
                    // accumulated. A refresh that returns no records puts the prompt in the list's
                    // place.
                    if (lists.size() > 0) {
                        showTradeList();
                        addFooterView(lists.size());
                    } else {
                        hideTradeList();
                    }
                }
            }
        }

        @Override
        public void fail(int code, String message, QZTV1TradingRecordResponse response) {
            if (!isFinishing()) {
                dismissLoadingDialog();
                lvTradeList.onRefreshComplete();
                showMessageByToast(message);
                hideTradeList();
                // Cleared here so a failed load-more does not block the next one; the list is
                // hidden even if it already held rows.
                mIsLoadingList = false;
            }
        }

        @Override
        public void occurException(Throwable e) {
            if (!isFinishing()) {
                dismissLoadingDialog();
                lvTradeList.onRefreshComplete();
                showMessageByToast("网络错误");
                hideTradeList();
                mIsLoadingList = false;
            }
        }

        @Override
        public void accessTokenExpire(QZTV1TradingRecordResponse response) {

        }

        /**
         * After a new token the records reload from page 1, rather than retrying only the request
         * that expired.
         */
        @Override
        public void clientTokenExpire(QZTV1TradingRecordResponse response) {
            refreshToken(new RefreshTokenListener(QZTTradeListActivity.this) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse entity) {
                    refreshTradeRecord();
                }
            });
        }
    }

    private void showTradeList() {
        lvTradeList.setVisibility(View.VISIBLE);
        tvTradePrompt.setVisibility(View.GONE);
    }

    private void hideTradeList() {
        lvTradeList.setVisibility(View.GONE);
        tvTradePrompt.setVisibility(View.VISIBLE);
    }
}
