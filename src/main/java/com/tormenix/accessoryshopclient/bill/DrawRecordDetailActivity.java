/*
 * Shows one withdrawal record: it reads the bill id from the launching intent, asks the service
 * adapter for that record's detail, then fills in the amount, apply and end times, status badge,
 * masked payout account and the list of related orders. The private observer receives the reply.
 * Success stores the response and calls displayDetail, while the fail and exception paths hide the
 * loading state and show a toast. When the client token expires, the token is refreshed and the
 * same request is sent again. Tapping an order row opens the order detail screen for the order
 * read from the stored response.
 */
package com.tormenix.accessoryshopclient.bill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.github.ybq.android.spinkit.SpinKitView;
import com.umeng.analytics.MobclickAgent;
import com.brivivia.library.widget.NoScrollListView;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.bill.adapter.DrawRecordListAdapter;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.common.RefreshTokenListener;
import com.tormenix.accessoryshopclient.orderList.OrderListDetailActivity;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.Domain.BillAccount;
import com.tormenix.briviviaClient.Domain.OrderRecord;
import com.tormenix.briviviaClient.Domain.status.BillAccountType;
import com.tormenix.briviviaClient.Domain.status.DrawStatus;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.response.DrawRecordDetailResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;

public class DrawRecordDetailActivity extends BaseActivity {

    /**
     * Intent extra key that holds the int bill id. If a caller omits it, initData falls back to -1
     * and still sends that value in the request.
     */
    public static final String EXTRA_BILL_ID = "bill_id";

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_draw_price)
    TextView tvDrawPrice;
    @Bind(R.id.tv_account_type)
    TextView tvAccountType;
    @Bind(R.id.tv_account_name)
    TextView tvAccountName;
    @Bind(R.id.iv_check_icon)
    ImageView ivCheckIcon;
    @Bind(R.id.lv_undraw_list)
    NoScrollListView lvUndrawList;
    @Bind(R.id.sv_draw_record)
    ScrollView svDrawRecord;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.tv_apply_time)
    TextView tvApplyTime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.spin_kit)
    SpinKitView spinKit;
    @Bind(R.id.li_loading)
    LinearLayout liLoading;
    @Bind(R.id.li_loading_view)
    LinearLayout liEmptyView;

    private int billId;

    /**
     * Holds the last successful detail reply. succeed sets it just before displayDetail runs, and
     * checkOrderDetail reads it again when a row is tapped.
     */
    private DrawRecordDetailResponse mDetailResponse;

    private DrawRecordListAdapter mDrawRecordListAdapter;

    /**
     * Returns the container bound from li_loading, so it stays null until ButterKnife.bind has run
     * in onCreate.
     */
    @Override
    protected View getLoadingView() {
        return liLoading;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The adapter is created in initData before the views are bound, so initView can attach
        // it. bind must follow setContentView because the views only exist after inflation.
        super.onCreate(savedInstanceState);

        //接受传递过来的id
        initData();

        setContentView(R.layout.activity_draw_record_detail);
        ButterKnife.bind(this);

        initView();
        // The request goes out last because its callbacks write to the bound views and the
        // adapter.
        requestGetDrawDetail();
    }

    private void initView() {
        lvUndrawList.setAdapter(mDrawRecordListAdapter);
        //设置标题
        tvTitle.setText("提款详情");
    }

    private void initData() {
        billId = getIntent().getIntExtra(EXTRA_BILL_ID, -1);
        mDrawRecordListAdapter = new DrawRecordListAdapter(this);
    }


    /**
     * 请求获取提现详情
     */
    private void requestGetDrawDetail() {
        // Without a logged-in user no request is made and the loading view is never shown, so the
        // screen stays empty apart from the toast.
        if (BriviviaCache.getsLoginUser() == null) {
            showMessageByToast("获取取款记录详情失败");
            return;
        }
        showLoadingView();

        // The reply arrives through a new observer, which uses the current token and the billId
        // read from the intent.
        accessoryShopClientServiceAdapter.requestGetDrawDetail(BriviviaCache.getsLoginUser().getToken(), billId, new RequestGetBillDetailObserver());
    }


    @Override
    public void onResume() {
        super.onResume();
        // Page timing for analytics starts here and ends in onPause, so the two calls must stay
        // paired.
        MobclickAgent.onPageStart("DrawRecordDetailActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DrawRecordDetailActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Receives the outcome of the detail request. Every path that changes the UI first checks that
     * the activity is not finishing, so views are not updated on a closing screen.
     */
    private class RequestGetBillDetailObserver implements ControllerListener<DrawRecordDetailResponse> {

        @Override
        public void succeed(DrawRecordDetailResponse response) {
            if (!isFinishing()) {
                dismissLoadingDialog();
                stopLoadingView();
                mDetailResponse = response;
                displayDetail();
            }
        }

        @Override
        public void accessTokenExpire(DrawRecordDetailResponse response) {

        }

        @Override
        public void clientTokenExpire(DrawRecordDetailResponse response) {
            // After a successful token refresh the whole request is run again, including its login
            // check and the loading view.
            refreshToken(new RefreshTokenListener(DrawRecordDetailActivity.this) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {
                    requestGetDrawDetail();
                }
            });
        }

        @Override
        public void fail(int status, String message, DrawRecordDetailResponse response) {
            if (!isFinishing()) {
                dismissLoadingDialog();
                stopLoadingView();
                showMessageByToast(message);
            }
        }

        @Override
        public void occurException(Throwable e) {
            if (!isFinishing()) {
                dismissLoadingDialog();
                stopLoadingView();
                showMessageByToast("获取取款详情失败");
            }
        }
    }

    /**
     * Does nothing if the response or its detail is null. Otherwise it fills every field of the
     * screen and finally hands the order list to the adapter.
     */
    private void displayDetail() {
        if (mDetailResponse != null) {
            DrawRecordDetailResponse.ProfileDetail detail = mDetailResponse.getDetail();
            if (detail != null) {
                StringBuilder drawPrice = new StringBuilder();
                drawPrice.append("￥");
                // The fee is appended as returned, with no number formatting, after the currency
                // sign.
                drawPrice.append(detail.getFee());
                tvDrawPrice.setText(drawPrice);

                StringBuilder applyTime = new StringBuilder();
                applyTime.append("提款申请时间：");
                // An empty time leaves only the label. A time that does not match the pattern
                // prints a stack trace and also leaves only the label.
                if (StringUtils.isNotEmpty(detail.getTime())) {
                    try {
                        Date date = DateUtils.parseDate(detail.getTime(), "yyyy-MM-dd HH:mm:ss");
                        Calendar calendarDate = Calendar.getInstance(Locale.CHINA);
                        calendarDate.setTime(date);
                        String convertTime = com.brivivia.library.utils.DateUtils.convertBriviviaFormatDate(calendarDate, null);
                        applyTime.append(convertTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                tvApplyTime.setText(applyTime);

                StringBuilder endTime = new StringBuilder();
                endTime.append("处理结束时间：");
                String time = detail.getEndTime();
                // An empty end time, or one starting with 0000, shows the not-yet-processed text
                // in place of a parsed date.
                if (StringUtils.isEmpty(time) || time.startsWith("0000")) {
                    endTime.append("暂未处理");
                } else {
                    try {
                        Date endDate = DateUtils.parseDate(time, "yyyy-MM-dd HH:mm:ss");
                        Calendar calendarEndDate = Calendar.getInstance(Locale.CHINA);
                        calendarEndDate.setTime(endDate);
                        String convertTime = com.brivivia.library.utils.DateUtils.convertBriviviaFormatDate(calendarEndDate, null);
                        endTime.append(convertTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                tvEndTime.setText(endTime);

                int code = detail.getStatus();
                // An unknown code returns null here, and then the status text and background keep
                // their layout defaults. APPLIED gets green, ONGOING gets orange, and every other
                // known status gets gray.
                DrawStatus drawStatus = DrawStatus.getByCode(code);
                if (drawStatus != null) {
                    tvStatus.setText(drawStatus.getDesc());
                    if (drawStatus == DrawStatus.APPLIED) {
                        tvStatus.setBackgroundResource(R.drawable.shape_green_round);
                    } else if (drawStatus == DrawStatus.ONGOING) {
                        tvStatus.setBackgroundResource(R.drawable.shape_orange_round);
                    } else {
                        tvStatus.setBackgroundResource(R.drawable.shape_gray_round);
                    }
                }

                BillAccount billAccount = detail.getPayAccount();
                BillAccountType billAccountType = BillAccountType.getByCode(billAccount.getType());
                tvAccountType.setText(billAccountType.getDesc());

                int typeCode = billAccount.getType();
                BillAccountType type = BillAccountType.getByCode(typeCode);

                StringBuilder accountNameDesc = new StringBuilder();
                accountNameDesc.append("(");

                // Bank accounts show as "(name:masked number)". Other account types show only
                // "(masked number)". An empty number leaves nothing after the colon or inside the
                // parentheses.
                if (type == BillAccountType.BANK_ACCOUNT) {
                    StringBuilder stringBuilder = new StringBuilder();
                    accountNameDesc.append(billAccount.getName());
                    accountNameDesc.append(":");

                    String account = billAccount.getAccountNumber();

                    if (StringUtils.isNotEmpty(account)) {
                        StringBuilder builder = new StringBuilder();
                        // Numbers of 5 characters or fewer are shown in full.
                        if (account.length() <= 5) {
                            //没关系，统统显示
                            stringBuilder.append(account);
                        } else {
                            // The number keeps its first 3 and last 2 characters, with one star
                            // for each hidden character. For example, "1234567890" has length 10,
                            // so it gets 10-5=5 stars and becomes "123*****90".
                            String preStr = account.substring(0, 3);
                            String lastStr = account.substring(account.length() - 2, account.length());
                            int mWordCount = account.length() - 5;
                            for (int i = 1; i <= mWordCount; i++) {
                                builder.append("*");
                            }
                            stringBuilder.append(preStr);
                            stringBuilder.append(builder);
                            stringBuilder.append(lastStr);
                        }
                    }
                    accountNameDesc.append(stringBuilder);
                } else {
                    StringBuilder builder = new StringBuilder();
                    String account = billAccount.getAccountNumber();
                    if (StringUtils.isNotEmpty(account)) {
                        int len = account.length();
                        // For other account types, numbers longer than 4 characters keep their
                        // first 2 and last 2 characters, and those up to 4 are shown in full.
                        if (len > 4) {
                            String preStr = account.substring(0, 2);
                            String lastStr = account.substring(len - 2, len);
                            int mWordCount = len - 4;
                            builder.append(preStr);
                            //固定长度的星号
                            for (int i = 0; i < 5; i++) {
                                builder.append("*");
                            }
                            builder.append(lastStr);
                        } else {
                            builder.append(account);
                        }
                    }
                    accountNameDesc.append(builder);
                }

                accountNameDesc.append(")");
                tvAccountName.setText(accountNameDesc);
                // The adapter receives the order list last, so the rows appear only after the
                // header fields are filled.
                mDrawRecordListAdapter.setData(mDetailResponse.getOrderBillList());
            }
        }
    }

    /**
     * Opens the order detail for the tapped row. The list has no header, so the position indexes
     * getOrderBillList.
     */
    @OnItemClick(R.id.lv_undraw_list)
    public void checkOrderDetail(int position) {
        // This relies on mDetailResponse having been set by a successful reply. Rows only exist
        // after displayDetail has given this same list to the adapter.
        ArrayList<OrderRecord> orderRecordArrayList = mDetailResponse.getOrderBillList();
        OrderRecord orderRecord = orderRecordArrayList.get(position);

        Intent intent = new Intent(this, OrderListDetailActivity.class);
        // The order detail screen receives the tapped order's id under the "order_id" extra.
        intent.putExtra("order_id", orderRecord.getOrderId());
        startActivity(intent);
    }
}
