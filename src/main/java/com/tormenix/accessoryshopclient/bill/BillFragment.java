/*
 * Shows the merchant's undrawn balance, the latest withdrawal request and a paged list of order
 * records, and sends taps to the apply, history, detail and help screens. A BillEvent received
 * while resumed checks the cached login for a merchant and, if one is found, starts a full reload;
 * pull-down also reloads and pull-up fetches the next page. requestGetDrawRecord refreshes the
 * token when no login is cached, then calls the service with the last seen time as a cursor.
 * GetDrawRecordObserver stores the result, redraws the header and appends the page to
 * mOrderRecords, guarded by mIsBind.
 */
package com.tormenix.accessoryshopclient.bill;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.github.ybq.android.spinkit.SpinKitView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;
import com.brivivia.library.utils.DialogUtils;
import com.brivivia.library.utils.Logger;
import com.brivivia.library.widget.NoScrollListView;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.WebInfoActivity;
import com.tormenix.accessoryshopclient.bill.adapter.DrawRecordListAdapter;
import com.tormenix.accessoryshopclient.bill.qizhangtong.QiZhangTongActivity;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.common.BaseFragment;
import com.tormenix.accessoryshopclient.common.RefreshTokenListener;
import com.tormenix.accessoryshopclient.event.BillEvent;
import com.tormenix.accessoryshopclient.orderList.OrderListDetailActivity;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.Domain.MerchantInfo;
import com.tormenix.briviviaClient.Domain.OrderRecord;
import com.tormenix.briviviaClient.Domain.UserInfo;
import com.tormenix.briviviaClient.Domain.status.DrawStatus;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.param.GetDrawRecordParam;
import com.tormenix.briviviaClient.response.GetDrawRecordResponse;
import com.tormenix.briviviaClient.response.LoginResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;

/**
 * Use the {@link BillFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BillFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener2<ScrollView> {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Request code for the apply screen; onActivityResult reloads only when this code comes back
     * with RESULT_OK.
     */
    private static final int REQUEST_DRAW = 2;
    /**
     * Sent with each request as the page size. The page itself is chosen by the lastTime cursor,
     * not by a page number.
     */
    private static final int PAGE_SIZE = 20;
    @Bind(R.id.tv_price_text)
    TextView tvPriceText;
    @Bind(R.id.tv_draw_record_title)
    TextView tvDrawRecordTitle;
    @Bind(R.id.tv_last_record_price_text)
    TextView tvLastRecordPriceText;
    @Bind(R.id.tv_last_record_status)
    TextView tvLastRecordStatus;
    @Bind(R.id.lv_repair_shop_list)
    NoScrollListView lvRepairShopList;
    @Bind(R.id.tv_apply_time)
    TextView tvApplyTime;
    @Bind(R.id.sv_draw_record)
    PullToRefreshScrollView svDrawRecord;
    @Bind(R.id.li_root)
    LinearLayout liRoot;
    @Bind(R.id.tv_apply_draw)
    TextView tvApplyDraw;
    @Bind(R.id.li_apply_draw)
    LinearLayout liApplyDraw;
    @Bind(R.id.tv_draw_record)
    TextView tvDrawRecord;
    @Bind(R.id.li_draw_record)
    LinearLayout liDrawRecord;
    @Bind(R.id.li_bottom_layout)
    LinearLayout liBottomLayout;

    private OnFragmentInteractionListener mListener;
    private DrawRecordListAdapter mAdapter;
    @Bind(R.id.rl_last_draw)
    RelativeLayout rlLastDraw;
    @Bind(R.id.rl_last_draw_empty_layout)
    RelativeLayout rlLastDrawEmptyLayout;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.li_empty)
    LinearLayout liEmpty;
    @Bind(R.id.spin_kit)
    SpinKitView spinKit;
    @Bind(R.id.li_loading)
    LinearLayout liLoading;
    @Bind(R.id.li_loading_view)
    LinearLayout liEmptyView;
    @Bind(R.id.tv_all_empty)
    TextView tvAllEmpty;
    @Bind(R.id.li_all_empty)
    LinearLayout liAllEmpty;

    /**
     * 提款记录
     */
    private GetDrawRecordResponse.Result mDrawRecord;
    /**
     * 最后一条提款记录的时间，用于分页查询
     */
    private String mLastTime;
    /**
     * 当前的加载的页数
     */
    private int mCurrentPage;
    private boolean mIsNeedToLoadMore;
    /**
     * Holds every page fetched since the last full reload and is handed to the adapter after each
     * page. gotoOrderDetail indexes it by row position.
     */
    private final ArrayList<OrderRecord> mOrderRecords = new ArrayList<>();
    private String mParam1;
    private String mParam2;
    /**
     * True between ButterKnife.bind in onCreateView and unbind in onDestroyView. Network callbacks
     * check it because the view fields are null outside that window.
     */
    private boolean mIsBind;
    @Bind(R.id.tv_goto_qizhangtong)
    TextView tvGotoQizhangtong;
    @Bind(R.id.li_goto_qizhangtong)
    LinearLayout liGotoQizhangtong;
    /**
     * Set in displayDrawRecord from the last withdrawal. It is true when there is none, when its
     * fee is 0 or when its status is FINISH, and false otherwise. gotoApplyDraw starts the apply
     * screen only when it is true. Before any result loads it stays false, so a tap shows the
     * reminder dialog.
     */
    private boolean mIsOngoing;

    @OnClick(R.id.li_apply_draw)
    protected void gotoApplyDraw(View view) {
        if (!mIsOngoing) {
            DialogUtils.showNormalMessage("提醒", "您上次的提款申请还未处理，待处理完毕后再进行下一次提款申请，提款进度请咨询示例客服。", getContext());
        } else {
            Intent intent = new Intent(getContext(), ApplyDrawBillActivity.class);
            intent.putExtra("bill", mDrawRecord);
            // Started for a result, so a RESULT_OK return triggers a reload in onActivityResult.
            startActivityForResult(intent, REQUEST_DRAW);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_DRAW) {
            // Reloads from the first page with the loading overlay shown.
            refreshDrawRecord(true);
        }
    }

    @OnClick(R.id.li_draw_record)
    protected void checkDrawHistoryRecord(View view) {
        Intent intent = new Intent(getContext(), DrawRecordListActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.li_goto_qizhangtong)
    public void gotoQizhangtong(View view) {
        Intent intent = new Intent(getActivity(), QiZhangTongActivity.class);
        startActivity(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.e("onActivityCreated() --start");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.e("onStart() -- start");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so a BillEvent posted while this fragment is paused is
        // not delivered to onEvent. This pairs with the unregister in onPause.
        EventBus.getDefault().register(this);
        MobclickAgent.onPageStart("MainScreen");
        Logger.e("onResume() -- start");
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        MobclickAgent.onPageEnd("MainScreen");
        Logger.e("onPause() -- start");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.e("onStop() -- start");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.e("onDestroy() -- start");
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Resets paging and reloads from the first page without the overlay; the pull header is
        // already showing progress.
        refreshDrawRecord(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Keeps mLastTime, so the request asks for records after the last page received and the
        // response is appended to the existing rows.
        requestGetDrawRecord(false);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BillFragment.
     */
    public static BillFragment newInstance(String param1, String param2) {
        BillFragment fragment = new BillFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.e("onCreate() -- start");
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // The adapter is made here, before any view exists. It is kept as a field across view
        // destruction and attached to the list again in each initView.
        initData();
    }

    private void initData() {
        mAdapter = new DrawRecordListAdapter(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.e("onCreateView() -- start");
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_bill, container, false);
        ButterKnife.bind(this, view);
        // Set only after bind has filled the fields, so callbacks never see mIsBind true with null
        // views.
        mIsBind = true;
        initView();
        return view;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        mIsBind = false;
    }

    private void initView() {
        lvRepairShopList.setAdapter(mAdapter);
        // The list shows liEmpty whenever the adapter has no rows.
        lvRepairShopList.setEmptyView(liEmpty);
        svDrawRecord.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        svDrawRecord.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
        svDrawRecord.getLoadingLayoutProxy().setReleaseLabel("开始刷新");
        // BOTH enables pulling down and pulling up, which reach onPullDownToRefresh and
        // onPullUpToRefresh through the listener set on the next line.
        svDrawRecord.setMode(PullToRefreshBase.Mode.BOTH);
        svDrawRecord.setOnRefreshListener(this);
    }

    private void refreshDrawRecord(boolean isNeedToShowLoading) {
        // Clears the cursor and the accumulated rows before fetching, so the next response starts
        // a fresh list instead of being appended to old pages.
        mCurrentPage = 0;
        mOrderRecords.clear();
        mLastTime = null;
        mIsNeedToLoadMore = false;
        requestGetDrawRecord(isNeedToShowLoading);
    }

    /**
     * 显示最近一条提款记录
     */
    private void displayDrawRecord() {
        // Runs only with a loaded result; when it is null the header keeps whatever it showed
        // before.
        if (mDrawRecord != null) {
            StringBuilder priceBuilder = new StringBuilder();
            priceBuilder.append("￥");
            // For example, an undrawn amount of 150 is shown as ￥150.
            priceBuilder.append(mDrawRecord.getUndrawAmount());
            tvPriceText.setText(priceBuilder);
            GetDrawRecordResponse.DrawRecord drawRecord = mDrawRecord.getLastDrawRecord();
            if (drawRecord != null) {
                // A fee of 0 is handled the same way as having no last withdrawal: the empty
                // layout is shown and mIsOngoing becomes true.
                if (drawRecord.getFee() == 0) {
                    mIsOngoing = true;
                    rlLastDraw.setVisibility(View.GONE);
                    rlLastDrawEmptyLayout.setVisibility(View.VISIBLE);
                } else {
                    rlLastDraw.setVisibility(View.VISIBLE);
                    rlLastDrawEmptyLayout.setVisibility(View.GONE);

                    StringBuilder lastPriceBuilder = new StringBuilder();
                    lastPriceBuilder.append("￥").append(drawRecord.getFee());
                    tvLastRecordPriceText.setText(lastPriceBuilder);

                    StringBuilder recordTimeBuilder = new StringBuilder();
                    recordTimeBuilder.append("提款申请时间：");
                    if (StringUtils.isNotEmpty(drawRecord.getTime())) {
                        try {
                            // Only this exact pattern is accepted. On a ParseException the stack
                            // trace is printed and the line keeps just its label.
                            String[] patterns = new String[]{"yyyy-MM-dd HH:mm:ss"};
                            Date mDrawBillDate = DateUtils.parseDate(drawRecord.getTime(), patterns);
                            Calendar drawBillCalendar = Calendar.getInstance(Locale.CHINA);
                            drawBillCalendar.setTime(mDrawBillDate);
                            String dateString = com.brivivia.library.utils.DateUtils.convertBriviviaFormatDate(drawBillCalendar, null);
                            recordTimeBuilder.append(dateString);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    tvApplyTime.setText(recordTimeBuilder);
                    int statusCode = drawRecord.getStatus();
                    // A code with no matching DrawStatus gives null, which hides the badge and
                    // clears its text in the else branch.
                    DrawStatus status = DrawStatus.getByCode(statusCode);
                    if (status != null) {
                        tvLastRecordStatus.setVisibility(View.VISIBLE);
                        tvLastRecordStatus.setText(status.getDesc());
                        // Badge colour and flag by status: APPLIED gives green and false, FINISH
                        // gray and true, ONGOING orange and false, and any other status gray and
                        // false.
                        if (status == DrawStatus.APPLIED) {
                            mIsOngoing = false;
                            tvLastRecordStatus.setBackgroundResource(R.drawable.shape_green_round);
                        } else if (status == DrawStatus.FINISH) {
                            mIsOngoing = true;
                            tvLastRecordStatus.setBackgroundResource(R.drawable.shape_gray_round);
                        } else if (status == DrawStatus.ONGOING) {
                            mIsOngoing = false;
                            tvLastRecordStatus.setBackgroundResource(R.drawable.shape_orange_round);
                        } else {
                            mIsOngoing = false;
                            tvLastRecordStatus.setBackgroundResource(R.drawable.shape_gray_round);
                        }
                    } else {
                        mIsOngoing = false;
                        tvLastRecordStatus.setVisibility(View.GONE);
                        tvLastRecordStatus.setText("");
                    }
                }
            } else {
                mIsOngoing = true;
                rlLastDraw.setVisibility(View.GONE);
                rlLastDrawEmptyLayout.setVisibility(View.VISIBLE);
            }


        }
    }

    /**
     * 获取提款记录
     */
    private void requestGetDrawRecord(final boolean isNeedToShowLoading) {
        // 判断是否已经登录，未登录时先刷新token再请求
        if (BriviviaCache.getsLoginUser() == null) {
            // The cast needs the host activity to be a BaseActivity. After the token refresh
            // succeeds, the same call is retried with the same flag. If the login cache is still
            // empty at that point, it refreshes again.
            refreshToken(new RefreshTokenListener((BaseActivity) getActivity()) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {
                    requestGetDrawRecord(isNeedToShowLoading);
                }
            });
            return;
        }
        if (isNeedToShowLoading) {
            showLoadingView();
        }
        GetDrawRecordParam param = new GetDrawRecordParam();
        Logger.e("requestGetDrawRecord() -- mLastTime is " + mLastTime);
        // Null on a first page, then the lastTime of the previous response, which is how
        // successive calls move through the pages.
        param.setLastTime(mLastTime);
        param.setPageSize(PAGE_SIZE);
        accessoryShopClientServiceAdapter.requestGetDrawRecord(BriviviaCache.getsLoginUser().getToken(), param,
                new GetDrawRecordObserver());
    }

    /**
     * get record observer class
     */
    private class GetDrawRecordObserver implements ControllerListener<GetDrawRecordResponse> {

        @Override
        public void succeed(GetDrawRecordResponse response) {
            Logger.e("succeed() -- response is " + response);
            // Stored before the bind check, so the field is updated even after the view has been
            // destroyed.
            mDrawRecord = response.getResult();
            if (mIsBind) {
                stopLoadingView();
                liBottomLayout.setVisibility(View.VISIBLE);
                displayDrawRecord();
                ArrayList<OrderRecord> drawRecordList = null;

                // Example: the first response brings 20 rows and a lastTime, so mLastTime takes
                // that value, mCurrentPage becomes 1 and the list holds 20. A pull-up then sends
                // that lastTime, and its 20 rows bring the list to 40.
                if (mDrawRecord != null) {
                    mLastTime = mDrawRecord.getLastTime();
                    mCurrentPage++;
                    drawRecordList = mDrawRecord.getData();
                }
                // A null result or null data appends nothing, but the adapter is still updated and
                // the pull animation still stops.
                if (drawRecordList == null) {
                    drawRecordList = new ArrayList<>();
                }
                mOrderRecords.addAll(drawRecordList);

                mAdapter.setData(mOrderRecords);

                //onRefreshComplete()是用来关闭下拉刷新动画
                svDrawRecord.onRefreshComplete();
                // Closes the base-class loading dialog in addition to the inline overlay stopped
                // above.
                dismissLoadingDialog();
            }
        }

        @Override
        public void fail(int code, String msg, GetDrawRecordResponse response) {
            if (mIsBind) {
                dismissLoadingDialog();
                stopLoadingView();
                // Shows the server message as a toast. The header and the list keep their previous
                // contents.
                showMessageByToast(msg);
                //onRefreshComplete()是用来关闭下拉刷新动画
                svDrawRecord.onRefreshComplete();
            }
        }

        @Override
        public void occurException(Throwable throwable) {
            if (mIsBind) {
                dismissLoadingDialog();
                stopLoadingView();
                // null is passed because there is no server message here. What appears then
                // depends on the base class.
                showMessageByToast(null);
                //onRefreshComplete()是用来关闭下拉刷新动画
                svDrawRecord.onRefreshComplete();
            }
        }

        @Override
        public void accessTokenExpire(GetDrawRecordResponse response) {

        }

        @Override
        public void clientTokenExpire(GetDrawRecordResponse response) {
            // After the client token is refreshed, does a full reload with the overlay, which
            // drops the pages already loaded.
            refreshToken(new RefreshTokenListener((BaseActivity) getActivity()) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {
                    refreshDrawRecord(true);
                }
            });
        }
    }

    protected void showLoadingView() {
        // The field is null after ButterKnife.unbind, so this becomes a no-op once the view is
        // gone.
        if (liLoading != null) {
            liLoading.setVisibility(View.VISIBLE);
        }
    }

    protected void stopLoadingView() {
        if (liLoading != null) {
            liLoading.setVisibility(View.GONE);
        }
    }

    /**
     * 根据登录商家刷新提款记录
     *
     * @param event
     */
    public void onEvent(BillEvent event) {
        // Records are shown only for a logged-in user whose merchant has a non-zero id. No login,
        // no merchant or an id of 0 each show liAllEmpty and hide the scroll view.
        LoginResponse loginResponse = BriviviaCache.getsLoginUser();
        if (loginResponse != null) {
            UserInfo userInfo = loginResponse.getUser();
            if (userInfo.getMerchant() != null) {
                MerchantInfo merchantInfo = userInfo.getMerchant();
                if (merchantInfo.getId() != 0) {
                    liAllEmpty.setVisibility(View.GONE);
                    svDrawRecord.setVisibility(View.VISIBLE);
                    // The full reload here is what fills the screen once a merchant is confirmed.
                    refreshDrawRecord(true);
                } else {
                    liAllEmpty.setVisibility(View.VISIBLE);
                    svDrawRecord.setVisibility(View.GONE);
                }

            } else {
                liAllEmpty.setVisibility(View.VISIBLE);
                svDrawRecord.setVisibility(View.GONE);
            }
        } else {
            liAllEmpty.setVisibility(View.VISIBLE);
            svDrawRecord.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.rl_last_draw)
    public void checkLastDrawRecord() {
        // Does nothing until a result with a last withdrawal has loaded.
        if (mDrawRecord != null) {
            GetDrawRecordResponse.DrawRecord drawRecord = mDrawRecord.getLastDrawRecord();
            if (drawRecord != null) {
                Intent intent = new Intent(getContext(), DrawRecordDetailActivity.class);
                // Only the record's id is passed, under the key bill_id.
                intent.putExtra("bill_id", drawRecord.getId());
                startActivity(intent);
            }
        }
    }

    /**
     * 查看订单详情
     *
     * @param position
     */
    @OnItemClick(R.id.lv_repair_shop_list)
    public void gotoOrderDetail(int position) {
        // The list has no header, so the position is the row's index.
        OrderRecord orderRecord = mOrderRecords.get(position);
        // A null row is skipped and no screen is opened.
        if (orderRecord != null) {
            int orderId = orderRecord.getOrderId();
            Intent intent = new Intent(getContext(), OrderListDetailActivity.class);
            intent.putExtra("order_id", orderId);
            startActivity(intent);
        }
    }

    /**
     * 点击提款
     *
     * @param view
     */
    @OnClick(R.id.rl_last_draw_empty_layout)
    public void withDraw(View view) {
        // Opens the withdrawal help page in WebInfoActivity with a fixed address and title.
        WebInfoActivity.actionIntent(getActivity(), "http://shop.example/help/Withdraw.html", "提款");
    }

    /**
     * onButtonPressed forwards to mListener through this interface, and onDetach sets mListener
     * back to null.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
