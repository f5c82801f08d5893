/*
 * Screen where a logged-in user exchanges credit for call time. onCreate inflates the layout,
 * binds the views and fills in fixed texts. The confirm button calls confirmExchange, which first
 * checks that a user is cached in BriviviaCache; if not, it refreshes the token and calls itself
 * again. The request goes out with a RequestExchangeCreditObserver. On success it opens the score
 * detail screen, on failure it shows the server message, and on an expired client token it repeats
 * the whole confirm path after a refresh.
 */
package com.tormenix.accessoryshopclient.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.common.RefreshTokenListener;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.Domain.UserInfo;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.param.ExchangeCreditParam;
import com.tormenix.briviviaClient.response.ExchangeCreditResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

public class ExchangeCreditActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_exchange_icon)
    ImageView ivExchangeIcon;
    @Bind(R.id.iv_credit_icon)
    ImageView ivCreditIcon;
    @Bind(R.id.iv_free_phone_icon)
    ImageView ivFreePhoneIcon;
    @Bind(R.id.credit_title)
    TextView creditTitle;
    @Bind(R.id.free_phone_title)
    TextView freePhoneTitle;
    @Bind(R.id.call_duration_text)
    TextView callDurationText;
    @Bind(R.id.tv_call_duration_unit)
    TextView tvCallDurationUnit;
    @Bind(R.id.bt_confirm)
    Button btConfirm;
    @Bind(R.id.tv_credit)
    TextView tvCredit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_credit);
        // Binding has to follow setContentView, because the views it looks up exist only once the
        // layout is inflated. initView then relies on the bound fields being non-null.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText("积分兑换");
        // The credit "100" and duration 10 are fixed values. They are written only when a cached
        // login user with a user record exists; otherwise the layout's own text stays.
        if (BriviviaCache.getsLoginUser() != null) {
            UserInfo user = BriviviaCache.getsLoginUser().getUser();
            if (user != null) {
                tvCredit.setText("100");
                callDurationText.setText(10+"");
            }
        }
    }

    @OnClick(R.id.bt_confirm)
    public void confirmExchange(View v) {
        // The view argument is never read, which is why the retry paths pass null. With no cached
        // user nothing is sent; a token refresh starts instead, and when it succeeds this method
        // runs again from the top.
        if (BriviviaCache.getsLoginUser() == null || BriviviaCache.getsLoginUser().getUser() == null) {
            refreshToken(new RefreshTokenListener(this) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {
                    confirmExchange(null);
                }
            });
           return;
        }

        showLoadingDialog("正在兑换");
        ExchangeCreditParam exchangeCreditParam = new ExchangeCreditParam();
        // The amount sent is the same fixed 100 that initView displays.
        exchangeCreditParam.setCredit(100);

        accessoryShopClientServiceAdapter.requestExchangeCreditToPhone(BriviviaCache.getsLoginUser().getToken(), exchangeCreditParam, new RequestExchangeCreditObserver());

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ExchangeCreditActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ExchangeCreditActivity");
        MobclickAgent.onPause(this);
    }

    private class RequestExchangeCreditObserver implements ControllerListener<ExchangeCreditResponse> {

        @Override
        public void succeed(ExchangeCreditResponse response) {
            dismissLoadingDialog();
            // 积分兑换成功，跳转到积分详情界面
            Intent intent = new Intent(ExchangeCreditActivity.this, ScoreDetailActivity.class);

            // With both flags, if a ScoreDetailActivity is already on the task's stack, the
            // activities above it are cleared and that instance receives the intent instead of a
            // new one being created. finish then removes this screen as well.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();

        }

        @Override
        public void fail(int status, String message, ExchangeCreditResponse response) {
            dismissLoadingDialog();
            showMessageByToast(message);
        }

        @Override
        public void accessTokenExpire(ExchangeCreditResponse response) {

        }

        @Override
        public void clientTokenExpire(ExchangeCreditResponse response) {
            // Retrying through confirmExchange repeats the user check and shows the loading dialog
            // again before resending.
            refreshToken(new RefreshTokenListener(ExchangeCreditActivity.this) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {
                    confirmExchange(null);
                }
            });
        }

        @Override
        public void occurException(Throwable throwable) {
            dismissLoadingDialog();
            showMessageByToast(null);
        }
    }
}
