/*
 * Edits the signed-in user's display name. The input is prefilled from the cached login, then
 * validated and trimmed, and sent with the cached token while the submit button shows progress. On
 * success the cached user's real name is updated in place and the screen finishes with RESULT_OK.
 * An expired client token, or no cached login at submit time, leads to a token refresh and then a
 * new attempt that reuses the name already validated.
 */
package com.tormenix.accessoryshopclient.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.common.RefreshTokenListener;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.accessoryshopclient.widget.ProgressButton;
import com.tormenix.briviviaClient.Domain.UserInfo;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.param.UpdateUserNameParam;
import com.tormenix.briviviaClient.response.LoginResponse;
import com.tormenix.briviviaClient.response.BriviviaResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import org.apache.commons.lang3.StringUtils;

public class UpdateUserNameActivity extends BaseActivity
{
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.btn_submit)
    ProgressButton btnSubmit;

    /**
     * Trimmed name accepted by checkValidation; requestConfirmUpdate sends it and the success
     * callback copies it into the cache, so a retry after a token refresh sends the same value
     * even if the input changed in the meantime.
     */
    private String mUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_user_name);
        ButterKnife.bind(this);
        initView();
    }

    private void initView()
    {
        tvTitle.setText("修改名称");
        LoginResponse loginInfo = BriviviaCache.getsLoginUser();
        if (loginInfo != null)
        {
            UserInfo userInfo = loginInfo.getUser();
            if (userInfo != null)
            {
                // With no cached user the field keeps its layout default.
                etName.setText(userInfo.getRealName());
            }
        }
        btnSubmit.setText("确认修改");
        btnSubmit.setLoadingText("修改中");
    }

    private void requestConfirmUpdate()
    {
        // With no cached login there is no token to send, so a refresh runs first and this method
        // calls itself again once it succeeds; the retry repeats this check.
        if (BriviviaCache.getsLoginUser() == null)
        {
            refreshToken(new RefreshTokenListener(this)
            {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response)
                {
                    requestConfirmUpdate();
                }
            });
        }
        else
        {
            // Progress starts only when a request is actually sent; success, failure and exception
            // stop it, while the token-expiry callbacks leave it running across the retry.
            btnSubmit.startProgress();
            UpdateUserNameParam param = new UpdateUserNameParam();
            param.setName(mUserName);
            accessoryShopClientServiceAdapter.requestUpdateUserName(BriviviaCache.getsLoginUser().getToken(), param, new UpdateUserNameObserver());
        }
    }

    private class UpdateUserNameObserver implements ControllerListener<BriviviaResponse>
    {

        @Override
        public void succeed(BriviviaResponse response)
        {
            // Each callback checks isFinishing so that a reply arriving after the user left does
            // not update views or set the result of a closing screen.
            if (!UpdateUserNameActivity.this.isFinishing())
            {
                btnSubmit.stopProgress();
                LoginResponse loginResponse = BriviviaCache.getsLoginUser();
                if (loginResponse != null)
                {
                    UserInfo userInfo = loginResponse.getUser();
                    if (userInfo != null)
                    {
                        // Updates the cached user object in place, so any screen that reads the
                        // cache sees the new name without another fetch.
                        userInfo.setRealName(mUserName);
                    }
                }

                // RESULT_OK tells a caller that started this screen for a result that the rename
                // went through.
                UpdateUserNameActivity.this.setResult(Activity.RESULT_OK);
                finish();
            }
        }

        @Override
        public void accessTokenExpire(BriviviaResponse response)
        {

        }

        @Override
        public void clientTokenExpire(BriviviaResponse response)
        {
            if (!UpdateUserNameActivity.this.isFinishing())
            {
                // After the refresh, requestConfirmUpdate sends mUserName again without
                // re-validating the input.
                refreshToken(new RefreshTokenListener(UpdateUserNameActivity.this)
                {
                    @Override
                    public void refreshTokenSucceed(GetTokenResponse response)
                    {
                        requestConfirmUpdate();
                    }
                });
            }
        }

        @Override
        public void fail(int code, String errorMessage, BriviviaResponse response)
        {
            if (!UpdateUserNameActivity.this.isFinishing())
            {
                btnSubmit.stopProgress();
                showMessageByToast(errorMessage);
            }
        }

        @Override
        public void occurException(Throwable e)
        {
            if (!UpdateUserNameActivity.this.isFinishing())
            {
                btnSubmit.stopProgress();
                showMessageByToast(null);
            }
        }
    }

    private boolean checkValidation()
    {
        boolean isValid = false;

        // Blankness is checked before trimming. Input of only spaces fails this check.
        // "  ab " is sent as "ab".
        if (StringUtils.isBlank(etName.getText().toString()))
        {
            showMessageByToast("请填用户名称");
        }
        else
        {
            isValid = true;
            mUserName = StringUtils.trimToEmpty(etName.getText().toString());
        }

        return isValid;
    }

    @OnClick(R.id.btn_submit)
    public void confirmUpdateUserName(View view)
    {
        // Validation must run first because it sets mUserName, which requestConfirmUpdate sends.
        if (checkValidation())
        {
            requestConfirmUpdate();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart("UpdateUserNameActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("UpdateUserNameActivity");
        MobclickAgent.onPause(this);
    }
}
