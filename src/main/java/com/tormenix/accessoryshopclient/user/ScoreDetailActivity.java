/*
 * Shows the signed-in user's credit score from the shared login cache, and links to the credit
 * exchange screen and to an info page about points. The cached score is redrawn on every resume. A
 * new intent delivered to a running instance also asks the server for fresh user info, and the
 * reply is written back into the cache before the redraw. If the client token has expired during
 * that request, the token is refreshed and the same request is retried.
 */
package com.tormenix.accessoryshopclient.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;
import com.brivivia.library.utils.Logger;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.WebInfoActivity;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.common.RefreshTokenListener;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.Domain.UserInfo;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.response.LoginResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

public class ScoreDetailActivity extends BaseActivity
{
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_score)
    TextView tvScore;
    @Bind(R.id.tv_exchange_text)
    TextView tvExchangeText;
    @Bind(R.id.li_point)
    LinearLayout liPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_detail_new);
        ButterKnife.bind(this);
        tvTitle.setText("维配积分");
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart("ScoreDetailActivity"); //统计页面
        MobclickAgent.onResume(this);
        // Redrawing here rather than in onCreate makes the score match whatever the cache holds
        // each time the screen comes back to the front.
        initView();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("ScoreDetailActivity");
        MobclickAgent.onPause(this);
    }

    private void initView()
    {
        // Leaves the previous text in place when there is no cached login or no user inside it;
        // the int credit is shown in decimal, e.g. 1250 becomes "1250".
        LoginResponse loginUser = BriviviaCache.getsLoginUser();
        if (loginUser != null)
        {
            UserInfo userInfo = loginUser.getUser();
            if (userInfo != null)
            {
                tvScore.setText(Integer.toString(userInfo.getCredit()));
            }
        }
    }

    @OnClick(R.id.tv_exchange_text)
    public void gotoExchangeCredit(View view)
    {
        Intent intent = new Intent(this, ExchangeCreditActivity.class);
        startActivity(intent);
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent)
    {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);

        // Only an intent delivered to an already running instance triggers a network refresh; a
        // fresh launch goes through onCreate and onResume and shows cached data only.
        requestGetUserInfo();
    }

    public void requestGetUserInfo()
    {
        // Skips the request when the activity is closing or no login is cached, since the token
        // comes from the cached login.
        if (!isFinishing() && BriviviaCache.getsLoginUser() != null)
        {
            accessoryShopClientServiceAdapter.getUserInfo(BriviviaCache.getsLoginUser().getToken(), new GetUserInfoListener());
        }
    }

    /**
     * Receives the user-info reply for requestGetUserInfo and keeps the cache and the score view
     * in step with it.
     */
    private class GetUserInfoListener implements ControllerListener<LoginResponse>
    {

        @Override
        public void succeed(LoginResponse response)
        {
            dismissLoadingDialog();
            Logger.e("succeed() -- user info received");
            UserInfo user = response.getUser();
            // Replaces the user inside the cached login so other readers of the cache see the new
            // credit, then initView reads it back from there.
            BriviviaCache.getsLoginUser().setUser(user);
            initView();
        }

        @Override
        public void accessTokenExpire(LoginResponse response)
        {

        }

        @Override
        public void clientTokenExpire(LoginResponse response)
        {

            // Once a new token is obtained, the whole request is issued again and passes back
            // through the finishing and login checks in requestGetUserInfo.
            refreshToken(new RefreshTokenListener(ScoreDetailActivity.this)
            {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response)
                {
                    requestGetUserInfo();
                }
            });
        }

        @Override
        public void fail(int code, String errorMessage, LoginResponse response)
        {
            dismissLoadingDialog();
            showMessageByToast(errorMessage);
        }

        @Override
        public void occurException(Throwable e)
        {
            dismissLoadingDialog();
            showMessageByToast(null);

        }
    }

    @OnClick(R.id.li_point)
    public void aboutPoint(View view)
    {
        WebInfoActivity.actionIntent(this, "http://shop.example/info/Points.html", "关于积分");
    }
}
