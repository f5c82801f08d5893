/*
 * Screen that loads the bank list from the server with the cached access token, shows it in a
 * RecyclerView and returns the bank the user picks. The pick arrives as a ChooseBankEvent over
 * EventBus, is put in the result intent under "bank_info", and closes the screen with RESULT_OK.
 * Server outcomes go to RequestBankListListener, which stops the loading view and either fills the
 * adapter or shows a toast. A client-token expiry triggers a client-token refresh and then repeats
 * the request.
 */
package com.tormenix.accessoryshopclient.basicInfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.ybq.android.spinkit.SpinKitView;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.base.AbstractRefreshClientTokenListener;
import com.tormenix.accessoryshopclient.basicInfo.adapter.BankListAdapter;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.event.ChooseBankEvent;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.Domain.Bank;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.response.RequestBankListResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class BankListActivity extends BaseActivity {

    @Bind(R.id.tv_title) TextView tvTitle;
    @Bind(R.id.menu_button) ImageView menuButton;
    @Bind(R.id.lv_bank_list) RecyclerView lvBankList;
    @Bind(R.id.spin_kit) SpinKitView spinKit;
    @Bind(R.id.li_loading) LinearLayout liLoading;
    @Bind(R.id.li_loading_view) LinearLayout liLoadingView;

    private BankListAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    /**
     * A single list instance handed to the adapter; each successful load clears and refills it in
     * place.
     */
    private final List<Bank> mBankList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter and layout manager are built before the layout is inflated, and
        // ButterKnife.bind must come before initView because initView uses the bound fields.
        initData();
        setContentView(R.layout.activity_bank_list);
        ButterKnife.bind(this);

        initView();

        // Registered before the request so that a pick can be received; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        requestBankList();
    }


    private void initData(){
        mAdapter = new BankListAdapter(this);
        mLayoutManager = new LinearLayoutManager(this);
    }

    private void initView(){
        tvTitle.setText("选择开户银行");
        lvBankList.setAdapter(mAdapter);
        lvBankList.setLayoutManager(mLayoutManager);
    }

    private void requestBankList(){
        // With no access token, no request is made and only a toast is shown, so the loading view
        // is never started.
        if (StringUtils.isEmpty(BriviviaCache.getAccessToken())){
            showMessageByToast("请求银行列表失败");
        }
        else {
            showLoadingView();
            accessoryShopClientServiceAdapter.requestGetBanks(BriviviaCache.getAccessToken(),new RequestBankListListener());
        }
    }

    @Override
    protected View getLoadingView() {
        return liLoadingView;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus calls this for any ChooseBankEvent posted while the screen is registered, since it
     * matches handlers by the onEvent method name.
     */
    public void onEvent(ChooseBankEvent event) {
        Bank bank = event.bank;
        Intent intent = new Intent();
        intent.putExtra("bank_info",bank);
        setResult(RESULT_OK,intent);
        finish();
    }

    private class RequestBankListListener implements ControllerListener<RequestBankListResponse> {

        @Override
        public void succeed(RequestBankListResponse response) {
            // Each callback checks isFinishing so that nothing touches the views of a screen that
            // is closing.
            if (!isFinishing()){
                stopLoadingView();
                List<Bank> bankList = response.getBanks();
                mBankList.clear();
                // A null bank list in the response leaves the list empty, so the adapter shows no
                // rows.
                if (bankList != null){
                    mBankList.addAll(bankList);
                }
                mAdapter.setData(mBankList);
            }
        }

        @Override
        public void fail(int i, String message, RequestBankListResponse response) {
            if (!isFinishing()){
                stopLoadingView();
                // The server message is shown when present; otherwise a fixed failure text is
                // shown.
                if (StringUtils.isNotEmpty(message)){
                    showMessageByToast(message);
                }
                else {
                    showMessageByToast("获取银行列表失败");
                }
            }

        }

        @Override
        public void occurException(Throwable throwable) {
            if (!isFinishing()){
                stopLoadingView();
                showMessageByToast("获取银行列表失败");
            }

        }

        @Override
        public void accessTokenExpire(RequestBankListResponse response) {
            // Access-token expiry is not retried here; it ends loading and shows the failure
            // toast.
            if (!isFinishing()){
                stopLoadingView();
                showMessageByToast("获取银行列表失败");
            }
        }

        @Override
        public void clientTokenExpire(RequestBankListResponse response) {
            if (!isFinishing()){
                // Once a fresh client token arrives, the whole request runs again, including the
                // empty access-token check, so the retry can still end in a toast without any
                // request being sent.
                refreshClientToken(new AbstractRefreshClientTokenListener(BankListActivity.this){
                    @Override
                    public void refreshTokenSucceed(GetTokenResponse getTokenResponse) {
                        requestBankList();
                    }
                });
            }

        }
    }
}
