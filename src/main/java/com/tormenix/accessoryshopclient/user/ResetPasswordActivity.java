/*
 * Screen for resetting a password with a mobile number, an SMS code and a new password. The send
 * button requests a code, and on success a 60-second countdown on mHandler keeps that button
 * disabled. The submit button validates the three fields into mMobile, mSms and mPassword, sends
 * them as a ResetPasswordParam, and opens the login screen on success. Both requests read the
 * access token from BriviviaCache. On an expired client token, the listener refreshes the token
 * and resends the same request with the number or param it kept. mOperation records which request
 * started last, so GetAccessTokenListener can resume it.
 */
package com.tormenix.accessoryshopclient.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.umeng.analytics.MobclickAgent;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.base.AbstractRefreshClientTokenListener;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.login.LoginActivity;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.param.ResetPasswordParam;
import com.tormenix.briviviaClient.response.BriviviaAccessTokenResponse;
import com.tormenix.briviviaClient.response.BriviviaResponse;
import com.tormenix.briviviaClient.response.BriviviaSmsResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import org.apache.commons.lang3.StringUtils;

public class ResetPasswordActivity extends BaseActivity {

    /**
     * These are filled by checkInvalidation and read by resetPassword straight after. They hold
     * the trimmed text from the last check that got this far.
     */
    private String mMobile;
    private String mSms;
    private String mPassword;
    /**
     * Set just before each request goes out. GetAccessTokenListener branches on it to decide
     * whether to resend the code request or the reset.
     */
    private Operation mOperation;

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.mobile_edit)
    EditText mobileEdit;
    @Bind(R.id.verifycode_edit)
    EditText verifycodeEdit;
    @Bind(R.id.send_verifycode_button)
    Button sendVerifycodeButton;
    @Bind(R.id.bt_register_button)
    Button btRegisterButton;
    @Bind(R.id.et_new_password)
    EditText etNewPassword;
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.menu_button)
    ImageView menuButton;

    //倒数秒数
    private int countDownSecond;
    /**
     * One task instance is reused, so removeCallbacks(task) can cancel whatever tick is pending.
     */
    private CountDownTask task = new CountDownTask();
    /**
     * Created along with the activity on the main thread, so ticks run on the UI thread and may
     * touch the button directly.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText("忘记密码");
    }


    /**
     * 发送验证码
     */
    @OnClick(R.id.send_verifycode_button)
    protected void sendVerifyCode(View view) {
        // The number is trimmed before the check, so a field of only spaces counts as empty.
        String tempMobile = StringUtils.trimToEmpty(mobileEdit.getText().toString());
        if (StringUtils.isEmpty(tempMobile)) {
            Toast toast = Toast.makeText(getApplicationContext(), "请填手机号码", Toast.LENGTH_SHORT);
            VdsAgent.showToast(toast);
            return;
        } else if (StringUtils.isEmpty(BriviviaCache.getAccessToken())) {
            Toast toast = Toast.makeText(getApplicationContext(), "发送验证码失败", Toast.LENGTH_SHORT);
            VdsAgent.showToast(toast);
            return;
        }
        showLoadingDialog("正在请求发送验证码");
        mOperation = Operation.SMS;
        // The trimmed number goes to the listener, so a retry after a token refresh uses this
        // number even if the field is edited meanwhile. The 2 is passed unchanged on every code
        // request in this class.
        accessoryShopClientServiceAdapter.getVerifycode(tempMobile, 2, BriviviaCache.getAccessToken(), new SendVerifyCodeListener(tempMobile));
    }

    /**
     * 重置密码
     */
    @OnClick(R.id.bt_register_button)
    protected void resetPassword(View view) {
        // The param is built from the fields checkInvalidation has just stored, so the check must
        // run first. When it returns false it has already shown a toast, and nothing is sent.
        if (this.checkInvalidation()) {
            showLoadingDialog("正在重置密码");
            mOperation = Operation.RESET_PASSWORD;
            ResetPasswordParam param = new ResetPasswordParam();
            param.setMobile(mMobile);
            param.setSms_code(mSms);
            param.setPassword(mPassword);
            // The listener keeps the param, so a retry after a token refresh resends these exact
            // values.
            accessoryShopClientServiceAdapter.resetPassword(param, BriviviaCache.getAccessToken(), new ResetPasswordListener(param));
        }
    }

    /**
     * Returns true only when all three fields are non-empty. Emptiness is checked on the trimmed
     * text, so a field of only spaces counts as empty.
     */
    private boolean checkInvalidation() {
        boolean result = false;
        if (StringUtils.isEmpty(StringUtils.trimToEmpty(mobileEdit.getText().toString()))) {
            showMessageByToast("请填入手机号码");
            return result;
        }
        // Each value is stored only once its own check passes. If a later check fails, the earlier
        // fields are already updated while the later ones keep their previous values.
        mMobile = StringUtils.trimToEmpty(mobileEdit.getText().toString());

        if (StringUtils.isEmpty(StringUtils.trimToEmpty(verifycodeEdit.getText().toString()))) {
            showMessageByToast("请填入验证码");
            return result;
        }
        mSms = StringUtils.trimToEmpty(verifycodeEdit.getText().toString());

        if (StringUtils.isEmpty(StringUtils.trimToEmpty(etNewPassword.getText().toString()))) {
            showMessageByToast("请填入密码");
            return result;
        }
        mPassword = StringUtils.trimToEmpty(etNewPassword.getText().toString());

        result = true;
        return result;
    }

    private void startToCountDown() {
        // The button is disabled at once, a second before the first tick runs.
        sendVerifycodeButton.setEnabled(false);
        countDownSecond = 60;
        // Removing any pending tick first stops a second successful send from running two chains
        // at once, which would count down two seconds every second.
        mHandler.removeCallbacks(task);
        mHandler.postDelayed(task, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ResetPasswordActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ResetPasswordActivity");
        MobclickAgent.onPause(this);
    }

    private enum Operation {
        SMS, RESET_PASSWORD
    }

    private class GetAccessTokenListener implements ControllerListener<BriviviaAccessTokenResponse> {

        @Override
        public void succeed(BriviviaAccessTokenResponse response) {
            dismissLoadingDialog();
            // The new token is stored first, because both resumed requests read it back from
            // BriviviaCache.
            BriviviaCache.setAccessToken(response.getAccess_token());
            if (mOperation == Operation.SMS) {//获取验证码流程
                // The number is read from the field again here, not kept from the first attempt.
                String tempMobile = StringUtils.trimToEmpty(mobileEdit.getText().toString());
                accessoryShopClientServiceAdapter.getVerifycode(tempMobile, 2, BriviviaCache.getAccessToken(), new SendVerifyCodeListener(tempMobile));
            } else if (mOperation == Operation.RESET_PASSWORD) {//重置密码流程
                // resetPassword reruns the checks and rebuilds the param from the fields before
                // sending.
                resetPassword(null);
            }
        }

        @Override
        public void fail(int status, String message, BriviviaAccessTokenResponse briviviaAccessTokenResponse) {
            showMessageByToast(message);
        }

        @Override
        public void occurException(Throwable throwable) {
            showMessageByToast(null);
        }

        @Override
        public void accessTokenExpire(BriviviaAccessTokenResponse response) {
            showMessageByToast(response.getMessage());
        }

        @Override
        public void clientTokenExpire(BriviviaAccessTokenResponse response) {
            showMessageByToast(response.getMessage());
        }
    }

    private class SendVerifyCodeListener implements ControllerListener<BriviviaSmsResponse> {
        private String mobile;

        public SendVerifyCodeListener(String mobile) {
            this.mobile = mobile;
        }


        @Override
        public void succeed(BriviviaSmsResponse response) {
            dismissLoadingDialog();
            startToCountDown();
        }


        @Override
        public void fail(int status, String message, BriviviaSmsResponse response) {
            showMessageByToast(message);
        }


        @Override
        public void occurException(Throwable throwable) {
            showMessageByToast(null);
        }


        @Override
        public void accessTokenExpire(BriviviaSmsResponse response) {

        }


        @Override
        public void clientTokenExpire(BriviviaSmsResponse response) {
            // The refresh and resend happen only while the activity is not finishing.
            if (!isFinishing()) {
                refreshClientToken(new AbstractRefreshClientTokenListener(ResetPasswordActivity.this) {
                    @Override
                    public void refreshTokenSucceed(GetTokenResponse response) {
                        // The token is read from BriviviaCache at this point rather than kept from
                        // before, and the number comes from this listener.
                        accessoryShopClientServiceAdapter.getVerifycode(mobile, 2, BriviviaCache.getAccessToken(), new SendVerifyCodeListener(mobile));
                    }
                });
            }
        }

    }

    private class ResetPasswordListener implements ControllerListener<BriviviaResponse> {
        private ResetPasswordParam param;

        public ResetPasswordListener(ResetPasswordParam param) {
            this.param = param;
        }

        @Override
        public void succeed(BriviviaResponse response) {
            dismissLoadingDialog();
            Intent intent = new Intent(ResetPasswordActivity.this, LoginActivity.class);
            startActivity(intent);
            // The pending tick is removed before finishing, so the countdown chain stops with the
            // screen.
            mHandler.removeCallbacks(task);
            ResetPasswordActivity.this.finish();
        }

        @Override
        public void fail(int status, String message, BriviviaResponse response) {
            dismissLoadingDialog();
            showMessageByToast(message);
        }

        @Override
        public void occurException(Throwable throwable) {
            showMessageByToast(null);
        }

        @Override
        public void accessTokenExpire(BriviviaResponse response) {

        }

        @Override
        public void clientTokenExpire(BriviviaResponse response) {
            if (!isFinishing()) {
                refreshClientToken(new AbstractRefreshClientTokenListener(ResetPasswordActivity.this) {
                    @Override
                    public void refreshTokenSucceed(GetTokenResponse response) {
                        // The same param object is reused, so the retry sends the values checked
                        // on the first attempt.
                        accessoryShopClientServiceAdapter.resetPassword(param, BriviviaCache.getAccessToken(), new ResetPasswordListener(param));
                    }
                });
            }
        }
    }

    private class CountDownTask implements Runnable {
        @Override
        public void run() {
            // While the activity is finishing, a tick changes nothing and posts no next tick, so
            // the chain ends.
            if (!isFinishing()) {
                // Starting from 60, the first tick, one second after startToCountDown, makes 59
                // and shows "倒数59". Ticks go on each second down to 1, and the sixtieth tick
                // reaches 0, re-enables the button and restores its label.
                countDownSecond--;
                if (countDownSecond > 0) {
                    sendVerifycodeButton.setEnabled(false);
                    StringBuilder textBuilder = new StringBuilder();
                    textBuilder.append("倒数").append(countDownSecond);
                    sendVerifycodeButton.setText(textBuilder);
                    // Reposting the same Runnable is what keeps the chain going at one tick per
                    // second.
                    mHandler.postDelayed(this, 1000);
                } else {
                    sendVerifycodeButton.setEnabled(true);
                    sendVerifycodeButton.setText(R.string.send_verifycode_text);
                }
            }
        }
    }
}
