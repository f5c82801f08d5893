/*
 * Lets a signed-in user change the password by sending the old and new values from two inputs with
 * the cached login token. A confirm tap validates the inputs, copies them into two fields and
 * posts the request; success closes the screen, and a server failure shows its message. When the
 * server reports an expired client token, a login by refresh token replaces the cached login and
 * the saved token and then re-runs the whole submit. If that refresh fails, the user is sent back
 * to the login screen.
 */
package com.tormenix.accessoryshopclient.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.brivivia.library.utils.Preference;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.login.LoginActivity;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.param.UpdatePasswordParam;
import com.tormenix.briviviaClient.response.LoginResponse;
import com.tormenix.briviviaClient.response.BriviviaResponse;

import org.apache.commons.lang3.StringUtils;

public class UpdatePasswordActivity extends BaseActivity
{
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_old_password)
    EditText etOldPassword;
    @Bind(R.id.et_new_password)
    EditText etNewPassword;
    @Bind(R.id.bt_confirm)
    Button btConfirm;

    /**
     * Set only by checkValidation after both inputs pass, and read by requestUpdatePassword right
     * after; they hold the last accepted pair.
     */
    private String mOldPassword;
    private String mNewPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        ButterKnife.bind(this);
        initView();
    }

    private void initView()
    {
        btConfirm.setText("确定");
    }

    @OnClick(R.id.bt_confirm)
    protected void requestUpdatePassword(View view)
    {
        LoginResponse loginInfo = BriviviaCache.getsLoginUser();
        // Validation runs before the login check, so an empty or unchanged password is reported
        // even when no login is cached; with no cached login nothing is sent.
        if (checkValidation() && loginInfo != null)
        {
            UpdatePasswordParam param = new UpdatePasswordParam();
            param.setNew_password(mNewPassword);
            param.setOld_password(mOldPassword);
            accessoryShopClientServiceAdapter.updatePassword(loginInfo.getToken(), param, new UpdatePasswordListener());
        }
    }

    private class UpdatePasswordListener implements ControllerListener<BriviviaResponse>
    {

        @Override
        public void succeed(BriviviaResponse response)
        {
            dismissLoadingDialog();
            finish();
        }

        @Override
        public void accessTokenExpire(BriviviaResponse response)
        {

        }

        @Override
        public void clientTokenExpire(BriviviaResponse response)
        {
            // The expired token from the cached login serves as the refresh credential; the reply
            // goes to the private listener below, not to the submit listener.
            accessoryShopClientServiceAdapter.requestLoginByRefreshToken(BriviviaCache.getsLoginUser().getToken(), new RefreshTokenListener());
        }

        @Override
        public void fail(int code, String errorMessage, BriviviaResponse response)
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

    /**
     * Handles the login-by-refresh-token reply; this is a private class of this activity, not the
     * common RefreshTokenListener that ScoreDetailActivity uses.
     */
    private class RefreshTokenListener implements ControllerListener<LoginResponse>
    {
        @Override
        public void succeed(LoginResponse response)
        {
            // The cache and the stored "token" preference are updated before the retry, so the
            // retried submit reads the new token from the cache.
            BriviviaCache.setsLoginUser(response);
            Preference.put("token", response.getToken());
            // Passing null works because the handler never uses its view argument; it re-reads
            // both inputs and validates them again.
            requestUpdatePassword(null);
        }

        @Override
        public void accessTokenExpire(LoginResponse response)
        {

        }

        @Override
        public void clientTokenExpire(LoginResponse response)
        {
            dismissLoadingDialog();
            Intent intent = new Intent(UpdatePasswordActivity.this, LoginActivity.class);
            // CLEAR_TOP with SINGLE_TOP brings back a login screen already in the back stack and
            // removes the activities above it, instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }

        @Override
        public void fail(int code, String errorMessage, LoginResponse response)
        {
            // Any refresh failure is handled like an expired client token: the session is dropped
            // and the login screen is shown.
            dismissLoadingDialog();
            Intent intent = new Intent(UpdatePasswordActivity.this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }

        @Override
        public void occurException(Throwable e)
        {
            dismissLoadingDialog();
            showMessageByToast(null);
        }
    }

    /**
     * Checks in order that the old password is present, that the new one is present, and that they
     * differ; the first failure shows its toast and returns false. isEmpty rejects only "", so a
     * password of spaces passes. Example: old "abc123" and new "abc123" reach the third check and
     * fail; old "abc" and new "abd" pass and fill both fields.
     */
    private boolean checkValidation()
    {
        boolean isValid = false;
        if (StringUtils.isEmpty(etOldPassword.getText().toString()))
        {
            showMessageByToast("请填写旧密码");
        }
        else if (StringUtils.isEmpty(etNewPassword.getText().toString()))
        {
            showMessageByToast("请填写新密码");
        }
        else
        {
            String oldPassword = etOldPassword.getText().toString();
            String newPassword = etNewPassword.getText().toString();
            if (oldPassword.equals(newPassword))
            {
                showMessageByToast("新密码不能和旧密码一样");
            }
            else
            {
                mOldPassword = oldPassword;
                mNewPassword = newPassword;
                isValid = true;
            }
        }
        return isValid;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart("UpdatePasswordActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("UpdatePasswordActivity");
        MobclickAgent.onPause(this);
    }
}
