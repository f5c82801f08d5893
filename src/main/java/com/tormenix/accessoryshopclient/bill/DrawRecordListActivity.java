/*
 * Shows the signed-in user's withdrawal (draw) records as a pull-to-refresh list that pages by a
 * time cursor. onCreate builds the views and asks for the first page. Each request sends the time
 * of the last record received and a page size of 20. RequestGetDrawHistoryListObserver appends the
 * returned records to mTotalRecordList, hands the whole list to the adapter and advances the
 * cursor. A load-more footer is attached only after a full page, so scrolling to the end asks for
 * the next page, while pull-to-refresh resets the paging state and starts over.
 */
package com.tormenix.accessoryshopclient.bill;

import android.os.Bundle;
import android.view.View;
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
import com.tormenix.accessoryshopclient.bill.adapter.DrawRecordHistoryListAdapter;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.common.RefreshTokenListener;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.param.RequestGetDrawRecordHistoryListParam;
import com.tormenix.briviviaClient.response.RequestGetDrawRecordHistoryListResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class DrawRecordListActivity extends BaseActivity implements PullToRefreshListView.OnLoadListener,
        PullToRefreshListView.OnRefreshListener {

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.lv_record_list)
    PullToRefreshListView lvRecordList;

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

    private DrawRecordHistoryListAdapter mListAdapter;

    /**
     * Page size sent with each request; a reply of exactly this many records is taken to mean more
     * may follow.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Count of successful replies since the last reset; 0 means no page has arrived yet, which the
     * failure handlers use to choose between footer text and a toast.
     */
    private int mCurrentPage;

    /**
     * Time of the last record in the latest non-empty page, sent as the cursor for the next page;
     * null asks for the first page.
     */
    private String mLastTime;

    private boolean mIsNeedToLoadMore;

    private RequestGetDrawRecordHistoryListResponse.Result mDrawResult;

    /**
     * Every record received since the last refresh, in arrival order; the adapter is always given
     * this whole list.
     */
    private final ArrayList<RequestGetDrawRecordHistoryListResponse.DrawRecord> mTotalRecordList = new ArrayList<>();

    private ProgressBar mLoadMoreProgressBar;

    private TextView mLoadMoreTextView;

    private View mLoadMoreView;

    @Override
    public void onLoad() {
        // The footer is attached only after a full page, so without it there is nothing more to
        // load and the scroll-to-end event is ignored.
        if (lvRecordList.getFooterViewsCount() > 0) {
            mLoadMoreProgressBar.setVisibility(View.VISIBLE);
            mLoadMoreTextView.setText(R.string.foot_view_loading_text);
            requestGetHistoryRecord(false);
        }
    }

    @Override
    public void onRefresh() {
        // Passes false so the full-screen loading view is not shown during a pull gesture.
        refreshHistoryRecord(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before initView, which hands the adapter to the list, and
        // ButterKnife.bind must follow setContentView so the ids can be found in the inflated
        // layout.
        initData();
        setContentView(R.layout.activity_draw_record_list);
        ButterKnife.bind(this);
        initView();
        // First page, with the loading view shown.
        requestGetHistoryRecord(true);
    }

    private void initData() {
        mListAdapter = new DrawRecordHistoryListAdapter(this);
    }

    private void initView() {
        // The footer is inflated here but is attached to the list only in succeed, after a full
        // page arrives.
        mLoadMoreView = getLayoutInflater().inflate(R.layout.load_more_list_footer_view, null);
        lvRecordList.setAdapter(mListAdapter);
        lvRecordList.setonLoadListener(this);
        lvRecordList.setonRefreshListener(this);
        mLoadMoreProgressBar = (ProgressBar) mLoadMoreView.findViewById(R.id.progressbar);
        mLoadMoreTextView = (TextView) mLoadMoreView.findViewById(R.id.foot_message);

        tvTitle.setText("提款记录");
        tvEmpty.setText("暂无提款记录");
    }

    private void refreshHistoryRecord(boolean isNeedToShowLoading) {
        // Resets the cursor, page count and collected records so the next request fetches the
        // first page again.
        mCurrentPage = 0;
        mTotalRecordList.clear();
        mLastTime = null;
        mIsNeedToLoadMore = false;
        requestGetHistoryRecord(isNeedToShowLoading);
    }

    private void requestGetHistoryRecord(boolean isNeedToShowLoading) {
        // With no logged-in user no request is sent: the refresh indicator stops, the adapter gets
        // the current records, and the footer, if present, switches to its failure text.
        if (BriviviaCache.getsLoginUser() == null) {
            lvRecordList.onRefreshComplete();
            mListAdapter.setData(mTotalRecordList);
            if (lvRecordList.getFooterViewsCount() > 0) {
                mLoadMoreProgressBar.setVisibility(View.GONE);
                mLoadMoreTextView.setText(R.string.foot_view_request_fail);
            }
            showMessageByToast("获取提款记录失败");
        } else {
            if (isNeedToShowLoading) {
                showLoadingView();
            }

            // Example: after a first page of 20 records whose last has time T, this sends lastTime
            // T and pageSize 20; right after a reset it sends a null lastTime.
            final RequestGetDrawRecordHistoryListParam param = new RequestGetDrawRecordHistoryListParam();
            param.setLastTime(mLastTime);
            param.setPageSize(PAGE_SIZE);
            accessoryShopClientServiceAdapter.requestGetDrawHistoryList(BriviviaCache.getsLoginUser().getToken(), param,
                    new RequestGetDrawHistoryListObserver());
        }
    }

    @Override
    protected View getLoadingView() {
        return liLoading;
    }

    /**
     * succeed, fail and occurException do nothing once the activity is finishing, and otherwise
     * stop the refresh indicator and the loading view.
     */
    private class RequestGetDrawHistoryListObserver implements
            ControllerListener<RequestGetDrawRecordHistoryListResponse> {

        @Override
        public void succeed(RequestGetDrawRecordHistoryListResponse response) {
            if (!isFinishing()) {
                lvRecordList.onRefreshComplete();
                mDrawResult = response.getResult();
                ArrayList<RequestGetDrawRecordHistoryListResponse.DrawRecord> drawRecords =
                        (mDrawResult != null ? mDrawResult.getDrawRecordList() : null);
                if (drawRecords == null) {
                    drawRecords = new ArrayList<>();
                }
                mTotalRecordList.addAll(drawRecords);
                mListAdapter.setData(mTotalRecordList);
                // Counted even for an empty page, so mCurrentPage is 1 exactly on the first reply
                // after a reset.
                mCurrentPage++;

                if (!drawRecords.isEmpty()) {
                    final RequestGetDrawRecordHistoryListResponse.DrawRecord orderRecord =
                            drawRecords.get(drawRecords.size() - 1);
                    // The last record's time becomes the next cursor; an empty page leaves
                    // mLastTime unchanged.
                    mLastTime = orderRecord.getTime();
                } else {
                    // An empty first page means there are no records at all, so the user is told;
                    // an empty later page just ends paging.
                    if (mCurrentPage == 1) {
                        showMessageByToast("暂无提款申请记录");
                        dismissLoadingDialog();
                        stopLoadingView();
                    }
                }
                final int listSize = drawRecords.size();
                // Example: 20 records add the footer if it is absent, enabling load-more, while 7
                // records remove it so onLoad stops requesting; a final page of exactly 20 keeps
                // the footer, and the next load returns 0 and removes it.
                if (listSize == PAGE_SIZE && lvRecordList.getFooterViewsCount() == 0) {
                    lvRecordList.addFooterView(mLoadMoreView);
                }
                if (listSize < PAGE_SIZE && lvRecordList.getFooterViewsCount() > 0) {
                    lvRecordList.removeFooterView(mLoadMoreView);
                }
                dismissLoadingDialog();
                stopLoadingView();
            }
        }

        @Override
        public void accessTokenExpire(RequestGetDrawRecordHistoryListResponse response) {

        }

        @Override
        public void clientTokenExpire(RequestGetDrawRecordHistoryListResponse response) {
            refreshToken(new RefreshTokenListener(DrawRecordListActivity.this) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {
                    // With the new token, the same request is repeated with the unchanged cursor
                    // and no loading view.
                    requestGetHistoryRecord(false);
                }
            });
        }

        @Override
        public void fail(int code, String message, RequestGetDrawRecordHistoryListResponse response) {
            if (!isFinishing()) {
                lvRecordList.onRefreshComplete();
                dismissLoadingDialog();
                stopLoadingView();
                // A failed load-more keeps the rows on screen and marks the footer as failed; a
                // failed first page, or any failure while no footer is attached, shows a toast
                // instead, preferring the server's message.
                if (mCurrentPage != 0 && lvRecordList.getFooterViewsCount() > 0) {
                    mLoadMoreProgressBar.setVisibility(View.GONE);
                    mLoadMoreTextView.setText(R.string.foot_view_request_fail);
                } else {
                    if (StringUtils.isNotEmpty(message)) {
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "获取取款记录失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        @Override
        public void occurException(Throwable exception) {
            if (!isFinishing()) {
                lvRecordList.onRefreshComplete();
                dismissLoadingDialog();
                stopLoadingView();
                // Same split as in fail, but the toast always uses the default text because there
                // is no server message.
                if (mCurrentPage != 0 && lvRecordList.getFooterViewsCount() > 0) {
                    mLoadMoreProgressBar.setVisibility(View.GONE);
                    mLoadMoreTextView.setText(R.string.foot_view_request_fail);
                } else {
                    Toast.makeText(getApplicationContext(), "获取取款记录失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports page start and session resume to Umeng analytics under this page name; onPause
        // ends the same name.
        MobclickAgent.onPageStart("DrewRecordListActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DrewRecordListActivity");
        MobclickAgent.onPause(this);
    }
}
