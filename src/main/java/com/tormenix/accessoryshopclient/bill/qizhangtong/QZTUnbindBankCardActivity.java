/*
 * Shows the bank card passed in by the launching intent and lets the user unbind it after
 * confirming in a popup. onCreate reads the extra before inflating the layout, then binding fills
 * the view fields so initView can show the name, card number and bank name. A confirmed unbind
 * calls requestUnbindBankCard, which needs a cached login user. Without one, or when the server
 * reports that the client token expired, it refreshes the token and calls itself again.
 * RequestUnbindListener hides the loading view in succeed, fail and occurException, and closes the
 * screen on success.
 */
package com.tormenix.accessoryshopclient.bill.qizhangtong;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ybq.android.spinkit.SpinKitView;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.common.RefreshTokenListener;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.accessoryshopclient.widget.CommonConfirmPopupWindow;
import com.tormenix.briviviaClient.Domain.SimpleBankInfo;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.response.BriviviaResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import org.apache.commons.lang3.StringUtils;

public class QZTUnbindBankCardActivity extends BaseActivity {
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_card_number)
    TextView tvCardNumber;
    @Bind(R.id.tv_bank_name)
    TextView tvBankName;
    @Bind(R.id.tv_unbind_bank)
    TextView tvUnbindBank;
    @Bind(R.id.spin_kit)
    SpinKitView spinKit;
    @Bind(R.id.li_loading)
    LinearLayout liLoading;
    @Bind(R.id.li_loading_view)
    LinearLayout liLoadingView;

    /**
     * Intent extra key under which callers pass the card to show; the value must be Serializable
     * because initData reads it with getSerializableExtra.
     */
    public static final String EXTRA_SIMPLE_BANK = "simple_bank";

    /**
     * Null when the intent lacks the extra; initView then leaves the three card text views as the
     * layout defines them.
     */
    private SimpleBankInfo simpleBankInfo;

    private void initData() {
        Intent intent = getIntent();
        simpleBankInfo = (SimpleBankInfo) intent.getSerializableExtra(EXTRA_SIMPLE_BANK);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData only reads the intent, so it can run before the layout exists; initView must
        // come after ButterKnife.bind, otherwise the view fields are still null.
        initData();
        setContentView(R.layout.activity_qztunbind_bank_card);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        tvTitle.setText("提现银行卡");
        if (simpleBankInfo != null) {
            tvName.setText(simpleBankInfo.getAccountName());
            tvCardNumber.setText(simpleBankInfo.getBankCardNo());
            tvBankName.setText(simpleBankInfo.getBankName());

        }
    }

    @Override
    protected View getLoadingView() {
        return liLoadingView;
    }

    @OnClick(R.id.tv_unbind_bank)
    public void onClickUnBindText(View view) {
        showConfirmDialog();

    }

    private void showConfirmDialog() {
        final CommonConfirmPopupWindow popupWindow = new CommonConfirmPopupWindow(QZTUnbindBankCardActivity.this);
        popupWindow.setContent("您确定要解绑该银行卡吗？");
        popupWindow.onCancelListener();
        popupWindow.onConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed first, then the request runs and shows the loading view
                // itself.
                popupWindow.dismiss();
                requestUnbindBankCard();


            }
        });

        popupWindow.show();
    }

    private void requestUnbindBankCard() {
        // No login user means there is no token to send, so the token is refreshed and this method
        // runs again, but only from refreshTokenSucceed.
        if (BriviviaCache.getsLoginUser() == null) {
            refreshToken(new RefreshTokenListener(QZTUnbindBankCardActivity.this) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse getTokenResponse) {
                    requestUnbindBankCard();
                }
            });
        } else {
            // Loading is shown only on the branch that actually sends a request, and the
            // listener's handled outcomes are what hide it again.
            showLoadingView();
            accessoryShopClientServiceAdapter.requestQZTUnbindBankCard(BriviviaCache.getsLoginUser().getToken(),new RequestUnbindListener());

        }
    }

    private class RequestUnbindListener implements ControllerListener<BriviviaResponse> {
        @Override
        public void succeed(BriviviaResponse response) {
            stopLoadingView();
            finish();

        }

        @Override
        public void fail(int resultCode, String resultMsg, BriviviaResponse briviviaResponse) {
            stopLoadingView();
            // A null or empty server message falls back to the fixed unbind-failed text.
            if (StringUtils.isNotEmpty(resultMsg)){
                showMessageByToast(resultMsg);
            }else {
                showMessageByToast("解绑失败");
            }

        }

        @Override
        public void occurException(Throwable throwable) {
            stopLoadingView();
            showMessageByToast("解绑失败");

        }

        @Override
        public void accessTokenExpire(BriviviaResponse response) {

        }

        @Override
        public void clientTokenExpire(BriviviaResponse response) {
            // Same recovery as the no-user branch: refresh the token, then rerun the whole
            // request, which shows the loading view again.
            refreshToken(new RefreshTokenListener(QZTUnbindBankCardActivity.this) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse getTokenResponse) {
                    requestUnbindBankCard();
                }
            });

        }
    }
}
