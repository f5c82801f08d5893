/*
 * Lets a member bind a withdrawal bank card. It shows the member's phone and owner name from the
 * intent, requests an SMS verification code, and submits the card number with that code, adding
 * bank, province and city when the public-account box is checked. Bank, province and city picks
 * come back through onActivityResult into mSelectBank, mSelectProvince and mSelectCity, which
 * checkBindBankValidation reads before requestBindBank builds the request. Both network calls need
 * a cached login token; when it is missing or the server reports the client token expired,
 * refreshToken runs and the same request is retried. A Handler-driven CountDownTask locks the code
 * button for about a minute after each code is sent.
 */
package com.tormenix.accessoryshopclient.bill.qizhangtong;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brivivia.library.utils.Logger;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.basicInfo.BankListActivity;
import com.tormenix.accessoryshopclient.basicInfo.CitylistActivity;
import com.tormenix.accessoryshopclient.basicInfo.ProvinceListActivity;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.common.RefreshTokenListener;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.accessoryshopclient.widget.CommonConfirmPopupWindow;
import com.tormenix.briviviaClient.Domain.Bank;
import com.tormenix.briviviaClient.Domain.Location;
import com.tormenix.briviviaClient.Domain.QZTBankBindData;
import com.tormenix.briviviaClient.Domain.SimpleBankInfo;
import com.tormenix.briviviaClient.Domain.UserInfo;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.param.RequestQZTBindBankCardParam;
import com.tormenix.briviviaClient.param.RequestVerifycodeParam;
import com.tormenix.briviviaClient.response.LoginResponse;
import com.tormenix.briviviaClient.response.QZTMemberInfoResponse;
import com.tormenix.briviviaClient.response.RequestQZTBindResponse;
import com.tormenix.briviviaClient.response.BriviviaResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import org.apache.commons.lang3.StringUtils;

/**
 * 绑定银行卡
 */
public class QztBindBankCardActivity extends BaseActivity {
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_mobile)
    TextView tvMobile;
    @Bind(R.id.send_verifycode_button)
    Button sendVerifycodeButton;
    @Bind(R.id.et_verify_code)
    EditText etVerifyCode;
    @Bind(R.id.et_bank_code)
    EditText etBankCode;
    @Bind(R.id.tv_card_owner)
    TextView tvCardOwner;
    @Bind(R.id.cb_public_account)
    CheckBox cbPublicAccount;
    @Bind(R.id.tv_choose_bank)
    TextView tvChooseBank;
    @Bind(R.id.tv_province)
    TextView tvProvince;
    @Bind(R.id.li_province_layout)
    LinearLayout liProvinceLayout;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.li_city_layout)
    LinearLayout liCityLayout;
    @Bind(R.id.li_public_layout)
    LinearLayout liPublicLayout;
    @Bind(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Built with the activity, so it posts CountDownTask on the UI thread's looper and the task
     * may update the button directly.
     */
    private Handler mHandler = new Handler();
    /**
     * One shared instance, so startToCountDown can cancel a pending tick with removeCallbacks
     * before it posts a new one.
     */
    private CountDownTask task = new CountDownTask();
    /**
     * Seconds left on the code button; startToCountDown sets it and only CountDownTask decrements
     * it.
     */
    private int countDownSecond;

    /**
     * Sent as captchaType with each verification code request.
     */
    private static final String BIND_TYPE = "BIND_BANK_CARD";

    /** 传递省份对象的key */
    public static final String EXTRA_PROVINCE_INFO = "province_info";
    /** 传递市区对象的key */
    public static final String EXTRA_CITY_INFO = "city_info";
    /** 会员信息 */
    public static final String EXTRA_MEMBER_INFO = "member_info";
    /** 传递银行对象的key */
    public static final String EXTRA_BANK_INFO = "bank_info";

    /**
     * Request codes that onActivityResult matches to tell which picker answered.
     */
    private static final int REQUEST_PROVINCE = 1;
    private static final int REQUEST_CITY = 2;
    private static final int REQUEST_BANK = 3;

    /**
     * Read once from the intent in initData; initView dereferences it, so the launching intent
     * must carry it under EXTRA_MEMBER_INFO.
     */
    private QZTMemberInfoResponse.MemberBean mMemberBean;
    /**
     * These five are snapshots that checkBindBankValidation takes from the form just before each
     * bind request, not live values.
     */
    private String mMobile;
    private String mBankCardNo;
    private String mVerifyCode;
    private String mBankName;
    private String mBankCode;
    /**
     * Current picker results; a new province clears mSelectCity, and only public-account binds
     * send them.
     */
    private Location mSelectProvince;
    private Location mSelectCity;
    private Bank mSelectBank;
    private UserInfo mBriviviaRegisterUser;

    /**
     * initData runs first so that mMemberBean exists, and ButterKnife.bind must follow
     * setContentView so the ids resolve before initView uses the fields.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setContentView(R.layout.activity_qzt_bind_bank_card);
        ButterKnife.bind(this);
        initView();
    }

    private void initData() {
        mMemberBean = (QZTMemberInfoResponse.MemberBean) getIntent().getSerializableExtra(EXTRA_MEMBER_INFO);
    }

    private void initView() {
        this.tvTitle.setText("绑定提现银行卡");
        this.btnSubmit.setText("确定绑定");
        // Applies the checkbox's initial state now, because the listener below only fires on later
        // changes.
        this.checkPublicLayout();

        cbPublicAccount.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override @Instrumented public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                checkPublicLayout();
            }
        });

        // The bank, province and city rows open their pickers, whose answers onActivityResult reads.
        View.OnClickListener pickerListener = new View.OnClickListener() {
            @Override @Instrumented public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Views are told apart by identity, and anything that is neither the bank row nor
                // the province row is the city row, which is passed the chosen province and so
                // needs one first.
                if (v == tvChooseBank) {
                    startActivityForResult(new Intent(QztBindBankCardActivity.this, BankListActivity.class), REQUEST_BANK);
                } else if (v == liProvinceLayout) {
                    startActivityForResult(new Intent(QztBindBankCardActivity.this, ProvinceListActivity.class), REQUEST_PROVINCE);
                } else if (mSelectProvince == null) {
                    showMessageByToast("请选择开户行所在省");
                } else {
                    startActivityForResult(new Intent(QztBindBankCardActivity.this, CitylistActivity.class)
                        .putExtra(CitylistActivity.EXTRA_PROVINCE, mSelectProvince), REQUEST_CITY);
                }
            }
        };
        tvChooseBank.setOnClickListener(pickerListener);
        liProvinceLayout.setOnClickListener(pickerListener);
        liCityLayout.setOnClickListener(pickerListener);

        // The phone shown here is what both the code request and the bind request later read back
        // from tvMobile.
        this.tvMobile.setText(mMemberBean.getPhone());
        StringBuilder builder = new StringBuilder();
        // The owner name is for display only; the bind request does not send it.
        builder.append("银行卡户主名为 “").append(mMemberBean.getRealName()).append("”（不可修改）");
        if (StringUtils.isNotEmpty(builder)) {
            tvCardOwner.setText(builder);
        }
    }

    @OnClick(R.id.send_verifycode_button) public void onClickVerifyCodeButton(View v) {
        requestGetBindVerifycode();
    }

    private void requestGetBindVerifycode() {
        // Reads the phone back from the label, so the code goes to the member's phone from the
        // intent.
        String mobile = StringUtils.trimToEmpty(tvMobile.getText().toString());
        LoginResponse token = BriviviaCache.getsLoginUser();
        boolean isTokenValid = false;
        // A missing cached user or an empty token counts as invalid; the token is then refreshed
        // and this method runs again from the top, re-reading the cache.
        if (token != null) {
            String accessToken = token.getToken();
            if (StringUtils.isNotEmpty(accessToken)) {
                isTokenValid = true;
                RequestVerifycodeParam param = new RequestVerifycodeParam();
                param.mobile = mobile;
                param.captchaType = BIND_TYPE;
                accessoryShopClientServiceAdapter.requestGetBindQZTVerifyCode(accessToken, param,
                    new RequestVerifycodeListener());
            }
        }
        if (!isTokenValid) {
            refreshToken(new RefreshTokenListener(this) {
                @Override public void refreshTokenSucceed(GetTokenResponse response) {
                    requestGetBindVerifycode();
                }
            });
        }
    }

    /**
     * 开始倒计时
     */
    private void startToCountDown() {
        // Example: countDownSecond starts at 60 and the first tick comes one second later, showing
        // 倒数59; the tick at 60 s takes it to 0 and re-enables the button with its normal text, so
        // the button stays locked for about 60 s.
        sendVerifycodeButton.setEnabled(false);
        countDownSecond = 60;
        // Dropping any pending tick first keeps a single chain running; two chains would both
        // decrement the counter and halve the wait.
        mHandler.removeCallbacks(task);
        mHandler.postDelayed(task, 1000L);
    }

    /**
     * The user confirms first, and only then is the input validated.
     */
    @OnClick(R.id.btn_submit) public void onClickSubmitButton(View v) {
        this.showConfirmDialog();
    }

    /**
     * 开始加载
     */
    private void showLoading() {
        // Loading is shown only by disabling submit, which blocks repeat submits until endLoading.
        btnSubmit.setEnabled(false);
    }

    private void endLoading() {
        btnSubmit.setEnabled(true);
    }

    private void showConfirmDialog() {
        final CommonConfirmPopupWindow popupWindow = new CommonConfirmPopupWindow(this);
        popupWindow.setContent("您确定要绑定该银行卡吗？");
        popupWindow.onCancelListener();
        popupWindow.onConfirmListener(new View.OnClickListener() {
            @Override @Instrumented public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The dialog closes before requestBindBank, which may stop at a validation toast
                // or go on to the network.
                popupWindow.dismiss();
                requestBindBank();
            }
        });
        popupWindow.show();
    }

    private void requestBindBank() {
        // Validation also fills mMobile, mBankCardNo, mVerifyCode and, for public accounts,
        // mBankName and mBankCode, which the param below reads; on failure it has already shown a
        // toast and nothing is sent.
        if (this.checkBindBankValidation()) {
            showLoading();

            RequestQZTBindBankCardParam param = new RequestQZTBindBankCardParam();
            param.bankCardNo = mBankCardNo;
            param.mobile = mMobile;
            param.captcha = mVerifyCode;
            // 是否对公
            if (cbPublicAccount.isChecked()) {
                // The selections read here are non-null, because validation returns false for a
                // checked box that lacks a bank, province or city.
                param.publicTag = 1;
                param.bankName = StringUtils.trimToEmpty(mBankName);
                param.bankCode = StringUtils.trimToEmpty(mBankCode);
                param.province = mSelectProvince.getId();
                param.city = mSelectCity.getId();
            } else {
                param.publicTag = 0;
            }

            // Without a cached login the button is re-enabled before the refresh, and the retry
            // runs requestBindBank again, which re-validates and disables it anew.
            if (BriviviaCache.getsLoginUser() == null) {
                endLoading();
                refreshToken(new RefreshTokenListener(this) {
                    @Override public void refreshTokenSucceed(GetTokenResponse response) {
                        requestBindBank();
                    }
                });
            } else {
                accessoryShopClientServiceAdapter.requesetQZTBindBankCard(
                    BriviviaCache.getsLoginUser().getToken(), param, new RequestBindBankCardListener());
            }
        }
    }

    /**
     * The bank, province and city rows sit in liPublicLayout, so they show only for public
     * accounts; unchecking hides them but keeps the earlier picks.
     */
    private void checkPublicLayout() {
        if (cbPublicAccount.isChecked()) {
            liPublicLayout.setVisibility(View.VISIBLE);
        } else {
            liPublicLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 请求验证码回调
     */
    private class RequestVerifycodeListener implements ControllerListener<BriviviaResponse> {
        @Override public void succeed(BriviviaResponse entity) {
            dismissLoadingDialog();
            // The lock starts only after the server accepts the code request, so a failed request
            // leaves the button usable.
            startToCountDown();
        }

        @Override public void accessTokenExpire(BriviviaResponse entity) {
        }

        @Override public void clientTokenExpire(BriviviaResponse entity) {
            // On client-token expiry the token is refreshed and the code request is repeated.
            refreshToken(new RefreshTokenListener(QztBindBankCardActivity.this) {
                @Override public void refreshTokenSucceed(GetTokenResponse response) {
                    requestGetBindVerifycode();
                }
            });
        }

        @Override public void fail(int responseCode, String msg, BriviviaResponse entity) {
            dismissLoadingDialog();
            showMessageByToast(msg);
        }

        @Override public void occurException(Throwable t) {
            dismissLoadingDialog();
            showMessageByToast(null);
        }
    }

    private class CountDownTask implements Runnable {

        @Override public void run() {
            // Ends the chain without re-posting once the activity is finishing.
            if (QztBindBankCardActivity.this.isFinishing()) {
                return;
            }
            countDownSecond--;
            if (countDownSecond > 0) {
                sendVerifycodeButton.setEnabled(false);
                StringBuilder textBuilder = new StringBuilder();
                textBuilder.append("倒数").append(countDownSecond);
                sendVerifycodeButton.setText(textBuilder);
                // Re-posts itself once a second until the counter reaches 0.
                mHandler.postDelayed(this, 1000L);
            } else {
                sendVerifycodeButton.setEnabled(true);
                sendVerifycodeButton.setText(R.string.send_verifycode_text);
            }
        }
    }

    private class RequestBindBankCardListener implements ControllerListener<RequestQZTBindResponse> {

        @Override public void succeed(RequestQZTBindResponse response) {
            // Submit is re-enabled before the data is checked; the screen finishes only when the
            // response carries bind data and otherwise stays open.
            endLoading();
            QZTBankBindData data = response.getData();
            Logger.e("succeed() -- bindData is " + data);
            if (data != null) {
                SimpleBankInfo info = new SimpleBankInfo();
                info.setBankName(data.getBankName());
                info.setAccountName(data.getBankCardName());
                info.setBankCardNo(data.getBankId());
                finish();
            }
        }

        @Override public void accessTokenExpire(RequestQZTBindResponse response) {
        }

        @Override public void clientTokenExpire(RequestQZTBindResponse response) {
            // Refreshes the token and reruns requestBindBank, which re-validates the form and
            // disables submit again.
            refreshToken(new RefreshTokenListener(QztBindBankCardActivity.this) {
                @Override public void refreshTokenSucceed(GetTokenResponse response) {
                    requestBindBank();
                }
            });
        }

        @Override public void fail(int responseCode, String msg, RequestQZTBindResponse response) {
            endLoading();
            // Shows the server's message when there is one, otherwise a fixed failure text.
            if (StringUtils.isNotEmpty(msg)) {
                showMessageByToast(msg);
            } else {
                showMessageByToast("绑定银行卡失败");
            }
        }

        @Override public void occurException(Throwable t) {
            endLoading();
            showMessageByToast("绑定银行卡失败");
        }
    }

    /**
     * 校验绑定银行卡所需的数据的有效性
     * @return 数据有效 true 数据无效 false
     */
    private boolean checkBindBankValidation() {
        // Checks run in a fixed order and stop at the first gap, each with its own toast: verify
        // code, card number, then for public accounts bank, province and city. Example: with both
        // code and card number empty, only the missing code is reported.
        boolean isValid = false;
        mMobile = StringUtils.trimToEmpty(tvMobile.getText().toString());
        mBankCardNo = StringUtils.trimToEmpty(etBankCode.getText().toString());
        mVerifyCode = StringUtils.trimToEmpty(etVerifyCode.getText().toString());
        // trimToEmpty makes input of only whitespace count as empty.
        if (StringUtils.isEmpty(mVerifyCode)) {
            showMessageByToast("请填写验证码");
            return isValid;
        }
        if (StringUtils.isEmpty(mBankCardNo)) {
            showMessageByToast("请填写银行卡号");
            return isValid;
        }
        // 对公账户
        if (cbPublicAccount.isChecked()) {
            if (mSelectBank == null) {
                showMessageByToast("请选择开户银行");
                return isValid;
            } else {
                mBankName = mSelectBank.getName();
                mBankCode = mSelectBank.getCode();
            }

            if (mSelectProvince == null) {
                showMessageByToast("请选择开户行所在省");
                return isValid;
            }
            if (mSelectCity == null) {
                showMessageByToast("请选择开户行所在市");
                return isValid;
            }
        }

        isValid = true;
        return isValid;
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker is ignored, keeping earlier selections.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PROVINCE) {
                Location selectProvince = (Location) data.getSerializableExtra(EXTRA_PROVINCE_INFO);
                // Picking the same province again returns early and keeps the chosen city; a
                // different province clears the city, since that city was chosen under the old
                // province.
                if (selectProvince == null || selectProvince.equals(mSelectProvince)) {
                    return;
                }
                mSelectCity = null;
                tvCity.setText("");
                mSelectProvince = selectProvince;
                tvProvince.setText(mSelectProvince.getName());
            } else if (requestCode == REQUEST_CITY) {
                Location selectedCity = (Location) data.getSerializableExtra(EXTRA_CITY_INFO);
                // A result without a city leaves the current one in place.
                if (selectedCity == null) {
                    return;
                }
                mSelectCity = selectedCity;
                tvCity.setText(mSelectCity.getName());
            } else if (requestCode == REQUEST_BANK) {
                Bank selectedBank = (Bank) data.getSerializableExtra(EXTRA_BANK_INFO);
                if (selectedBank == null) {
                    return;
                }
                mSelectBank = selectedBank;
                tvChooseBank.setText(mSelectBank.getName());
            }
        }
    }
}
