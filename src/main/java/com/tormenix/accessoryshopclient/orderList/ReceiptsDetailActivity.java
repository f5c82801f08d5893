/*
 * Shows the logistics detail of one delivery receipt. It reads the receipt and order numbers from
 * the launching intent, requests the detail from the service adapter with the logged-in user's
 * token, and fills the header fields and tracking list from the reply. The private
 * TrackingListener stores the receipt, tracking list and server time in activity fields, then
 * calls setData and hides the overlay. isLoad switches one overlay between a loading spinner and
 * an empty message, and every callback checks isFinishing before touching views.
 */
package com.tormenix.accessoryshopclient.orderList;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.ybq.android.spinkit.SpinKitView;
import com.brivivia.library.widget.NoScrollListView;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.common.RefreshTokenListener;
import com.tormenix.accessoryshopclient.orderList.adapter.ReceiptsDetailAdapter;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.Domain.status.ReceiptType;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.response.LogisticsDetailResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import java.util.List;

public class ReceiptsDetailActivity extends BaseActivity {
    @Bind(R.id.tv_receipt_no)
    TextView tvReceiptNo;
    @Bind(R.id.tv_status_string)
    TextView tvStatusString;
    @Bind(R.id.tv_accessory_shop_name)
    TextView tvAccessoryShopName;
    @Bind(R.id.tv_notes)
    TextView tvNotes;
    @Bind(R.id.tv_receipt_type)
    TextView tvReceiptType;
    @Bind(R.id.tv_carriage)
    TextView tvCarriage;
    @Bind(R.id.tv_receivable_charge)
    TextView tvReceivableCharge;
    @Bind(R.id.lv_tracking)
    NoScrollListView lvTracking;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.spin_kit)
    SpinKitView spinKit;
    @Bind(R.id.li_loading)
    LinearLayout liLoading;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.li_empty)
    LinearLayout liEmpty;
    @Bind(R.id.li_loading_view)
    LinearLayout liEmptyView;
    /**
     * Read from the intent extras, so either may be null if the extra was absent. Both are reused
     * when the request is sent again after a token refresh.
     */
    private String receiptNo;
    private String orderNo;
    private ReceiptsDetailAdapter adapter;
    private List<LogisticsDetailResponse.Tracking> trackingList;
    private LogisticsDetailResponse.DeliveryReceipt receipt;
    /**
     * Server time from the last successful reply; it is handed to the adapter before the list data
     * is set.
     */
    private long currentTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData can run before setContentView because it needs only the intent and this
        // activity as context. ButterKnife.bind must come before initView, which writes to bound
        // fields that stay null until then.
        initData();
        setContentView(R.layout.activity_recepts_detail);
        ButterKnife.bind(this);
        initView();
        requestReceiptsDetail(receiptNo, orderNo);
    }

    private void initData() {
        receiptNo = getIntent().getStringExtra("receipt_no");
        orderNo = getIntent().getStringExtra("order_id");
        adapter = new ReceiptsDetailAdapter(this);
    }

    private void initView() {
        tvTitle.setText("物流详情");
        tvEmpty.setText("暂无数据");
    }


    private void requestReceiptsDetail(String receiptNo, String orderNo) {
        isLoad(true, true);
        accessoryShopClientServiceAdapter.logisticsDetail(BriviviaCache.getsLoginUser().getToken(), orderNo, receiptNo, new TrackingListener());
    }

    private void setData() {
        if (receipt != null) {
            tvReceiptNo.setText(receipt.getReceipt_no());
            String receiptsStatus = receipt.getStatus_string();
            // The status colour is chosen by exact string match: the first two states are blue,
            // the next two red and the four settled states grey. Any other string keeps the view's
            // existing colour.
            if (receiptsStatus.equals("待签收") || receiptsStatus.equals("待发件")) {
                tvStatusString.setTextColor(getResources().getColor(R.color.blue_main));
            } else if (receiptsStatus.equals("待重发") || receiptsStatus.equals("待退件")) {
                tvStatusString.setTextColor(getResources().getColor(R.color.red_main));
            } else if (receiptsStatus.equals("已签收") || receiptsStatus.equals("待收件") || receiptsStatus.equals("已退件") || receiptsStatus.equals("已取消")) {
                tvStatusString.setTextColor(getResources().getColor(R.color.gray_main));
            }
            tvStatusString.setText(receiptsStatus);
            tvAccessoryShopName.setText(receipt.getAccessory_shop_name());
            tvNotes.setText(receipt.getNote());
            // The receipt type is compared with the two enum codes. A type matching neither leaves
            // the type text as the layout set it.
            if (receipt.getReceipt_type().equals(ReceiptType.BRIVIVIA.getReceiptType())) {
                tvReceiptType.setText("维配货单");
            } else if (receipt.getReceipt_type().equals(ReceiptType.SELF.getReceiptType())) {
                tvReceiptType.setText("自主货单");
            }
            tvCarriage.setText("运费:¥" + receipt.getCarriage());
            tvReceivableCharge.setText("货款：¥" + receipt.getReceivable_collection_charge());
        }
        // The adapter is attached only when there is at least one tracking entry, so a null or
        // empty list leaves the list view without an adapter.
        if (trackingList != null && trackingList.size() > 0) {
            lvTracking.setAdapter(adapter);
            adapter.setData(trackingList);
        }
    }

    private class TrackingListener implements ControllerListener<LogisticsDetailResponse> {

        @Override
        public void succeed(LogisticsDetailResponse response) {
            // The reply can arrive after the user has left the screen, so fields and views are
            // updated only while the activity is not finishing. On success the overlay is hidden
            // even when the receipt is null.
            if (!isFinishing()) {
            receipt = response.getDelivery_receipt();
            trackingList = response.getTracking();
            currentTime = response.getServer_time();
            adapter.setCurrentTime(currentTime);
                setData();
                isLoad(false, false);
            }
        }

        @Override
        public void fail(int code, String message, LogisticsDetailResponse logisticsDetailResponse) {
            if (!isFinishing()) {

                // A failure shows the overlay with the empty message instead of the spinner,
                // covering any earlier content underneath.
                isLoad(true, false);
            }
        }

        @Override
        public void accessTokenExpire(LogisticsDetailResponse logisticsDetailResponse) {

        }

        @Override
        public void clientTokenExpire(LogisticsDetailResponse logisticsDetailResponse) {
            if (!isFinishing()) {

                // Once the token is refreshed, the same receipt and order numbers are requested
                // again, which shows the loading spinner once more.
                refreshToken(new RefreshTokenListener(ReceiptsDetailActivity.this) {
                    @Override
                    public void refreshTokenSucceed(GetTokenResponse response) {
                        requestReceiptsDetail(receiptNo, orderNo);
                    }
                });
            }
        }

        @Override
        public void occurException(Throwable throwable) {
            if (!isFinishing()) {

                isLoad(true, false);
            }
        }
    }
    /**
     * When isVisible is false, the whole container is hidden whatever isLoad says. When isVisible
     * is true, the container shows exactly one panel: the spinner if isLoad is true, the empty
     * message if it is false.
     */
    private void isLoad(boolean isVisible, boolean isLoad) {
        if (!isFinishing()) {
            if (isVisible) {
                liEmptyView.setVisibility(View.VISIBLE);
                if (isLoad) {
                    liLoading.setVisibility(View.VISIBLE);
                    liEmpty.setVisibility(View.GONE);
                } else {
                    liLoading.setVisibility(View.GONE);
                    liEmpty.setVisibility(View.VISIBLE);
                }
            } else {
                liEmptyView.setVisibility(View.GONE);
            }
        }
    }
}
