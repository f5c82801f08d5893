/*
 * Screen for requesting a withdrawal of unsettled bills. It reads a draw summary from the
 * launching intent, fetches the shop's payout accounts and the list of undrawn bills, and on
 * submit sends the selected account together with every fetched bill id. Each request goes through
 * accessoryShopClientServiceAdapter with the cached login token and reports back to an inner
 * observer class, which clears the loading view and updates adapters and flags. When the client
 * token has expired, the observer refreshes it and repeats the same request, and a successful draw
 * returns RESULT_OK to the caller and closes the screen.
 */
package com.tormenix.accessoryshopclient.bill;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ybq.android.spinkit.SpinKitView;
import com.umeng.analytics.MobclickAgent;
import com.brivivia.library.utils.Logger;
import com.brivivia.library.utils.StringUtils;
import com.brivivia.library.widget.NoScrollListView;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.bill.adapter.BillAccountListAdapter;
import com.tormenix.accessoryshopclient.bill.adapter.DrawRecordListAdapter;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.common.RefreshTokenListener;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.accessoryshopclient.widget.ProgressButton;
import com.tormenix.briviviaClient.Domain.BillAccount;
import com.tormenix.briviviaClient.Domain.MerchantInfo;
import com.tormenix.briviviaClient.Domain.OrderRecord;
import com.tormenix.briviviaClient.Domain.UserInfo;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.param.RequestDrawParam;
import com.tormenix.briviviaClient.response.GetBillAccountResponse;
import com.tormenix.briviviaClient.response.GetDrawRecordResponse;
import com.tormenix.briviviaClient.response.GetUndrawBillResponse;
import com.tormenix.briviviaClient.response.RequestDrawResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import java.util.ArrayList;

public class ApplyDrawBillActivity extends BaseActivity {

    /**
     * Intent extra key under which callers pass a serializable GetDrawRecordResponse.Result. If it
     * is absent, or its undrawn amount is zero, the screen treats itself as having no bill to
     * draw.
     */
    public static final String EXTRA_BILL = "bill";

    @Bind(R.id.tv_title) TextView tvTitle;
    @Bind(R.id.tv_draw_price) TextView tvDrawPrice;
    @Bind(R.id.lv_account_lst) NoScrollListView lvAccountLst;
    @Bind(R.id.lv_undraw_list) NoScrollListView lvUndrawList;
    @Bind(R.id.sv_draw_record) ScrollView svDrawRecord;
    @Bind(R.id.tv_desc) TextView tvDesc;
    @Bind(R.id.tv_empty_order_list) TextView tvEmptyOrderList;
    @Bind(R.id.li_empty_order_list) LinearLayout liEmptyOrderList;
    @Bind(R.id.tv_empty) TextView tvEmpty;
    @Bind(R.id.btn_submit) ProgressButton btnSubmit;
    @Bind(R.id.li_empty) LinearLayout liEmpty;
    @Bind(R.id.spin_kit) SpinKitView spinKit;
    @Bind(R.id.li_loading) LinearLayout liLoading;
    @Bind(R.id.li_loading_view) LinearLayout liEmptyView;

    private BillAccountListAdapter mBillAccountListAdapter;
    private DrawRecordListAdapter mUndrawListAdapter;
    /**
     * Summary passed in the intent. It can be null, so it is only read when mIsNoBillInfo is
     * false.
     */
    private GetDrawRecordResponse.Result mDrawRecord;
    /**
     * Bills returned by the undrawn-bill request; confirmDraw submits the bill id of every entry.
     * It stays null until that request succeeds.
     */
    private ArrayList<OrderRecord> mBillOrderList;
    /**
     * Set from the account response: true when the list came back null or empty. Only
     * updateBillStatus reads it.
     */
    private boolean mIsNoAccountInfo;
    /**
     * Set once in initData: true when no summary was passed or its undrawn amount is zero.
     */
    private boolean mIsNoBillInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before the layout so that the adapters and mDrawRecord exist when initView
        // uses them. ButterKnife.bind must come before initView, or every bound field is still
        // null.
        initData();
        setContentView(R.layout.activity_apply_draw_bill);
        ButterKnife.bind(this);
        initView();
        // Both requests start together, but only the bill-list request shows the loading view.
        // Whichever observer answers first hides it.
        requestGetBillAccountList(false);

        requestGetUndrawBillList(true);
    }

    @OnClick(R.id.btn_submit)
    protected void confirmDraw(View v) {
        // The guards run in order: an account must be selected in the account adapter, the undrawn
        // bill list must be loaded and non-empty, and a login user must be cached for its token.
        // Each failure shows a toast and sends nothing.
        if (mBillAccountListAdapter.getSelectAccount() == null) {
            showMessageByToast("请选择取款的账户");
            return;
        }
        if (mBillOrderList == null || mBillOrderList.isEmpty()) {
            showMessageByToast("当前并无未取款账单");
            return;
        }
        if (BriviviaCache.getsLoginUser() == null) {
            showMessageByToast("确认取款失败");
            return;
        }

        showLoadingView();
        btnSubmit.startProgress();
        // The request pairs the selected account id with one Bill entry per fetched order. For
        // example, three undrawn orders give a bill list of three bill ids.
        RequestDrawParam param = new RequestDrawParam();
        param.setPayAccountId(mBillAccountListAdapter
            .getSelectAccount()
            .getId());
        ArrayList<RequestDrawParam.Bill> accountIdList = new ArrayList<>();
        for (OrderRecord billOrder : mBillOrderList) {
            RequestDrawParam.Bill bill = new RequestDrawParam.Bill();
            bill.setBillId(billOrder.getBillId());
            accountIdList.add(bill);
        }
        param.setBillList(accountIdList);
        // The loading view and the button's progress state stay up until RequestDrawObserver
        // answers.
        accessoryShopClientServiceAdapter.requestConfirmDraw(
            BriviviaCache.getsLoginUser().getToken(), param, new RequestDrawObserver());
    }

    /**
     * confirm draw -- observer
     */
    private class RequestDrawObserver implements ControllerListener<RequestDrawResponse> {
        @Override
        public void succeed(RequestDrawResponse response) {
            // On success the caller gets RESULT_OK and the screen closes, so the button's progress
            // is not stopped here.
            dismissLoadingDialog();
            stopLoadingView();
            setResult(Activity.RESULT_OK);
            finish();
        }

        @Override
        public void fail(int status, String errorCode, RequestDrawResponse response) {
            dismissLoadingDialog();
            stopLoadingView();
            // Stops the button's progress so the user can submit again, then shows the server's
            // error code as the toast text.
            btnSubmit.stopProgress();
            showMessageByToast(errorCode);
        }

        @Override
        public void accessTokenExpire(RequestDrawResponse response) {

        }

        @Override
        public void clientTokenExpire(RequestDrawResponse response) {
            refreshToken(new RefreshTokenListener(ApplyDrawBillActivity.this) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {
                    // After the token refresh, the whole of confirmDraw reruns with a null view.
                    // It repeats its guards and rebuilds the request from the current selection
                    // and bill list.
                    confirmDraw(null);
                }
            });
        }

        @Override
        public void occurException(Throwable t) {
            dismissLoadingDialog();
            stopLoadingView();
            btnSubmit.stopProgress();
            showMessageByToast("确认取款失败");
        }
    }

    /**
     * Called after the accounts load. Only when there are bills to draw but no account to receive
     * them does it replace the submit button with a message to contact customer service. The
     * no-bill case is handled once in initView.
     */
    private void updateBillStatus() {
        if (!mIsNoBillInfo && mIsNoAccountInfo) {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText("没有可用的收款方式，请联系客服");
            btnSubmit.setVisibility(View.GONE);
        }
    }

    /**
     * Wires both list views to their adapters and empty views and sets the fixed texts. It then
     * fills the price and the bill list from the intent summary; a missing summary shows a zero
     * price and hides the submit button.
     */
    private void initView() {
        lvUndrawList.setAdapter(mUndrawListAdapter);
        lvUndrawList.setEmptyView(liEmptyOrderList);
        tvEmptyOrderList.setText("暂无结算的账单");

        tvTitle.setText("我要提款");
        btnSubmit.setText("申请提款");
        btnSubmit.setLoadingText("申请中");

        lvAccountLst.setAdapter(mBillAccountListAdapter);
        lvAccountLst.setEmptyView(liEmpty);

        StringBuilder builder = new StringBuilder();

        if(mIsNoBillInfo)
            tvDrawPrice.setText(StringUtils.getPriceDesc(0.0));
        else {
            tvDrawPrice.setText(
                StringUtils.getPriceDesc(mDrawRecord.getUndrawAmount()));
            // Preloads the list from the intent summary. GetUndrawBillListObserver later replaces
            // this data with the fetched bill list.
            mUndrawListAdapter.setData(mDrawRecord.getData());
            lvUndrawList.setAdapter(mUndrawListAdapter);
        }
        if(mIsNoBillInfo) {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText("没有可提款的账单");
            btnSubmit.setVisibility(View.GONE);
        }
    }

    private void initData() {
        mUndrawListAdapter = new DrawRecordListAdapter(this);
        mBillAccountListAdapter = new BillAccountListAdapter(this);
        mDrawRecord = (GetDrawRecordResponse.Result) getIntent()
            .getSerializableExtra(EXTRA_BILL);
        // A null extra and an undrawn amount of exactly zero both count as no bill information.
        if(mDrawRecord == null)
            mIsNoBillInfo = true;
        else {
            if(mDrawRecord.getUndrawAmount() == 0)
                mIsNoBillInfo = true;
            else
                mIsNoBillInfo = false;
        }
    }

    /**
     * request to get undraw bill list
     */
    private void requestGetUndrawBillList(boolean isNeedShowLoading) {
        // Without a cached login user there is no token, so this only shows a toast and does not
        // retry, unlike requestGetBillAccountList.
        if(BriviviaCache.getsLoginUser() == null) {
            showMessageByToast("获取取款申请失败");
            return;
        }
        if(isNeedShowLoading)
            showLoadingView();
        accessoryShopClientServiceAdapter.requestGetUndrawBillList(
            BriviviaCache.getsLoginUser().getToken(), new GetUndrawBillListObserver());
    }

    /**
     * get undraw bill list/ observer
     */
    private class GetUndrawBillListObserver implements ControllerListener<GetUndrawBillResponse> {
        @Override
        public void succeed(GetUndrawBillResponse response) {
            dismissLoadingDialog();
            stopLoadingView();

            // The fetched list feeds the adapter and also becomes mBillOrderList, the set that
            // confirmDraw submits. If the list is null, confirmDraw refuses with the no-bill
            // toast.
            mUndrawListAdapter.setData(response.getBillList());
            mBillOrderList = response.getBillList();
        }

        @Override
        public void fail(int status, String errorCode, GetUndrawBillResponse response) {
            dismissLoadingDialog();
            stopLoadingView();
            showMessageByToast(errorCode);
        }

        @Override
        public void accessTokenExpire(GetUndrawBillResponse response) {

        }

        @Override
        public void clientTokenExpire(GetUndrawBillResponse response) {
            refreshToken(new RefreshTokenListener(ApplyDrawBillActivity.this) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {
                    requestGetUndrawBillList(true);
                }
            });
        }

        @Override
        public void occurException(Throwable t) {
            dismissLoadingDialog();
            stopLoadingView();
            showMessageByToast(null);
        }
    }

    /**
     * request to get user payment
     */
    private void requestGetBillAccountList(final boolean isNeedShowLoading) {
        // The merchant id is needed for the request. With no cached login user, or a user without
        // merchant data, the method refreshes the token and calls itself again with the same flag.
        if(BriviviaCache.getsLoginUser() == null) {
            refreshToken(new RefreshTokenListener(ApplyDrawBillActivity.this) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {
                    requestGetBillAccountList(isNeedShowLoading);
                }
            });
            return;
        }
        UserInfo user = BriviviaCache.getsLoginUser()
            .getUser();
        MerchantInfo shop = null;
        if (user == null || (shop = user.getMerchant()) == null) {
            refreshToken(new RefreshTokenListener(ApplyDrawBillActivity.this) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {
                    requestGetBillAccountList(isNeedShowLoading);
                }
            });
            return;
        }
        if(isNeedShowLoading)
            showLoadingView();
        // Accounts are requested by the id of the cached user's merchant.
        accessoryShopClientServiceAdapter.requestGetBillAccount(
            BriviviaCache.getsLoginUser().getToken(), shop.getId(), new GetBillAccountListObserver());
    }

    /**
     * get user account list -- observer
     */
    private class GetBillAccountListObserver
        implements ControllerListener<GetBillAccountResponse> {
        @Override
        public void succeed(GetBillAccountResponse response) {
            Logger.e("succeed() -- response is " + response);
            dismissLoadingDialog();
            stopLoadingView();
            ArrayList<BillAccount> accountLst = response.getAccountList();
            // A null or empty list sets mIsNoAccountInfo. When bills are waiting, updateBillStatus
            // then hides the submit button.
            if(accountLst == null || accountLst.isEmpty())
                mIsNoAccountInfo = true;
            else
                mIsNoAccountInfo = false;

            mBillAccountListAdapter.setData(accountLst);
            updateBillStatus();
        }

        @Override
        public void fail(int status, String errorCode, GetBillAccountResponse response) {
            dismissLoadingDialog();
            stopLoadingView();
            showMessageByToast(errorCode);
        }

        @Override
        public void accessTokenExpire(GetBillAccountResponse response) {

        }

        @Override
        public void clientTokenExpire(GetBillAccountResponse response) {
            refreshToken(new RefreshTokenListener(ApplyDrawBillActivity.this) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {
                    requestGetBillAccountList(true);
                }
            });
        }

        @Override
        public void occurException(Throwable t) {
            dismissLoadingDialog();
            stopLoadingView();
            showMessageByToast(null);
        }
    }

    @Override
    protected View getLoadingView() {
        // Gives the base class liLoading as this screen's loading view.
        return liLoading;
    }

    @Override
    public void onResume(){
        super.onResume();

        // Reports page start and session resume to the Umeng analytics agent under this screen's
        // name. onPause ends the page under the same name, so the two strings must match.
        com.umeng.analytics.MobclickAgent.onPageStart("ApplyDrawBillActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        com.umeng.analytics.MobclickAgent.onPageEnd("ApplyDrawBillActivity");
        MobclickAgent.onPause(this);
    }
}
