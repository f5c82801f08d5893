/*
 * Runs a registration form: the user enters a phone number, requests an SMS code, then submits the
 * phone, code, real name, ID number and bank card. Both requests go through
 * accessoryShopClientServiceAdapter with the cached login token and report back through inner
 * ControllerListener classes. On a client-token expiry, those listeners refresh the token and
 * repeat the request. A successful code request starts a Handler-driven countdown that locks the
 * code button. checkValid fills the shared param before each submission, and a successful
 * registration stops the countdown and closes the screen.
 */
package com.tormenix.accessoryshopclient.bill.qizhangtong;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivia.library.utils.DateUtils;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.common.RefreshTokenListener;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.param.qzt.QZTRegisterParam;
import com.tormenix.briviviaClient.param.qzt.QZTVerificationCodeParam;
import com.tormenix.briviviaClient.response.qzt.QZTRegisterResponse;
import com.tormenix.briviviaClient.response.qzt.QZTVerificationCodeResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import org.apache.commons.lang3.StringUtils;

public class QZTRegisterActivity extends BaseActivity {
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_verification_code)
    EditText etVerificationCode;
    @Bind(R.id.btn_verification_code)
    Button btnVerificationCode;
    @Bind(R.id.et_real_name)
    EditText etRealName;
    @Bind(R.id.et_id_card)
    EditText etIdCard;
    @Bind(R.id.et_bank_code)
    EditText etBankCode;
    @Bind(R.id.btn_register_submit)
    Button btnRegisterSubmit;

    /**
     * Seconds left before another code may be requested; reset to 60 on each successful request
     * and decremented once per tick by CountDownTask.
     */
    private long countDownTime = 60;
    private Handler mHandler = new Handler();
    /**
     * A single Runnable instance, so removeCallbacks(task) cancels any pending tick no matter
     * where it was posted from.
     */
    private CountDownTask task = new CountDownTask();
    /**
     * Created once in initView; checkValid overwrites its fields from the form before each
     * submission.
     */
    private QZTRegisterParam param;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qzt_register);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText("注册企账通");
        tvBack.setVisibility(View.GONE);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The code button's enabled state follows the phone field: it turns off whenever
                // the field is emptied and on whenever it holds text.
                if (StringUtils.isEmpty(s)) {
                    btnVerificationCode.setEnabled(false);
                } else {
                    btnVerificationCode.setEnabled(true);
                }

            }
        });
        param = new QZTRegisterParam();
    }

    @OnClick(R.id.btn_verification_code)
    public void verificationCode(View view) {
        requestQztVerificationCode();
    }

    private void requestQztVerificationCode() {
        // This local object shadows the param field and carries only the phone number and the
        // captcha type.
        QZTVerificationCodeParam param = new QZTVerificationCodeParam();
        String tel = etPhone.getText().toString().trim();
        if (StringUtils.isEmpty(tel)) {
            showMessageByToast("请输入电话号码");
        } else {
            param.mobile = tel;
            param.msmCaptchaType = "REGISTER";
            // Without a cached login user or a non-empty token, the request is skipped and no
            // message is shown.
            if (BriviviaCache.getsLoginUser() != null && StringUtils.isNotEmpty(BriviviaCache.getsLoginUser().getToken())) {
                accessoryShopClientServiceAdapter.requestQztVerificationCode(BriviviaCache.getsLoginUser().getToken(), param, new GetQZTVerificationCodeListener());
            }
        }
    }

    private class GetQZTVerificationCodeListener implements ControllerListener<QZTVerificationCodeResponse> {

        @Override
        public void succeed(QZTVerificationCodeResponse response) {
            if (response != null) {
                showMessageByToast("已经向您的手机发送验证码");
                // The countdown starts only after a non-null success response, so a failed or
                // errored request leaves the button as it was.
                startCutDownTime();
            }
        }

        @Override
        public void fail(int code, String message, QZTVerificationCodeResponse response) {
            showMessageByToast(message);
        }

        @Override
        public void occurException(Throwable throwable) {
            showMessageByToast("请求错误");
        }

        @Override
        public void accessTokenExpire(QZTVerificationCodeResponse response) {

        }

        /**
         * After the token refresh the whole request runs again and re-reads the phone field, so
         * any edits made meanwhile are what gets sent.
         */
        @Override
        public void clientTokenExpire(QZTVerificationCodeResponse response) {
            refreshToken(new RefreshTokenListener(QZTRegisterActivity.this) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse entity) {
                    requestQztVerificationCode();
                }
            });
        }
    }

    /**
     * Resets to a full 60 seconds and cancels any tick already queued, so two loops never run at
     * once, then runs the first tick immediately.
     */
    private void startCutDownTime() {
        countDownTime = 60;
        mHandler.removeCallbacks(task);
        mHandler.post(task);
    }

    private class CountDownTask implements Runnable {
        @Override
        public void run() {
            // Once the activity is finishing, the task neither updates views nor reposts itself,
            // which ends the loop.
            if (!isFinishing()) {
                // The decrement comes first, so the first tick after a reset shows 59. The value
                // reaches 0 on the tick about 59 seconds later, when the else branch re-enables
                // the button.
                countDownTime--;
                if (countDownTime > 0) {
                    String time = DateUtils.countDown(countDownTime);
                    StringBuilder textBuilder = new StringBuilder();
                    textBuilder.append(time).append("后再次获取");
                    btnVerificationCode.setEnabled(false);
                    btnVerificationCode.setText(textBuilder);
                    // Reposts itself one second later; the else branch simply stops reposting and
                    // restores the button label.
                    mHandler.postDelayed(task, 1000);
                } else {
                    btnVerificationCode.setEnabled(true);
                    btnVerificationCode.setText("获取验证码");
                    mHandler.removeCallbacks(task);
                }
            }
        }
    }

    @OnClick(R.id.btn_register_submit)
    public void registerSubmit(View view) {
        requestQztRegister();
    }

    private void requestQztRegister() {
        // Nothing is sent unless every field passes checkValid, which also writes the values into
        // param.
        if (checkValid()) {
            if (BriviviaCache.getsLoginUser() != null && StringUtils.isNotEmpty(BriviviaCache.getsLoginUser().getToken())) {
                accessoryShopClientServiceAdapter.requestQztRegister(BriviviaCache.getsLoginUser().getToken(), param, new GetQZTRegisterListener());
            }
        }
    }

    /**
     * Checks the fields in form order and stops at the first empty one, showing a prompt for it.
     * Values that passed are already written to param, so a false result can leave param partly
     * updated. It returns true only when all five fields are non-empty after trimming.
     */
    private boolean checkValid() {
        boolean isValid = false;
        String mobileNo = etPhone.getText().toString().trim();
        if (StringUtils.isEmpty(mobileNo)) {
            showMessageByToast("请输入电话号码");
        } else {
            param.mobileNo = mobileNo;
            String captcha = etVerificationCode.getText().toString().trim();
            if (StringUtils.isEmpty(captcha)){
                showMessageByToast("请输入验证码");
            }else {
                param.captcha = captcha;
                String realName = etRealName.getText().toString().trim();
                if (StringUtils.isEmpty(realName)){
                    showMessageByToast("请输入真实姓名");
                }else {
                    param.realName = realName;
                    String certNo = etIdCard.getText().toString().trim();
                    if (StringUtils.isEmpty(certNo)){
                        showMessageByToast("请输入身份证号码");
                    }else {
                        param.certNo = certNo;
                        String bankCard = etBankCode.getText().toString().trim();
                        if (StringUtils.isEmpty(bankCard)){
                            showMessageByToast("请输入银行卡号");
                        }else {
                            param.bankCard = bankCard;
                            isValid = true;
                        }
                    }
                }
            }
        }
        return isValid;
    }

    private class GetQZTRegisterListener implements ControllerListener<QZTRegisterResponse> {

        @Override
        public void succeed(QZTRegisterResponse response) {
            if (response != null) {
                // Cancels any queued countdown tick before finishing, so the loop stops together
                // with the screen.
                mHandler.removeCallbacks(task);
                showMessageByToast("注册成功");
              finish();
            }
        }

        @Override
        public void fail(int code, String message, QZTRegisterResponse response) {
            showMessageByToast(message);
        }

        @Override
        public void occurException(Throwable throwable) {
            showMessageByToast("请求错误");
        }

        @Override
        public void accessTokenExpire(QZTRegisterResponse response) {

        }

        /**
         * Repeats requestQztRegister after the refresh, which validates the form again before
         * resending.
         */
        @Override
        public void clientTokenExpire(QZTRegisterResponse response) {
            refreshToken(new RefreshTokenListener(QZTRegisterActivity.this) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse entity) {
                    requestQztRegister();
                }
            });
        }
    }
}
