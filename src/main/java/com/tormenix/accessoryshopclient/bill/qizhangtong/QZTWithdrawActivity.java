/*
 * Collects a withdrawal amount for the QZT account, checks it against the balance passed in the
 * launching intent, and sends it as whole cents. onCreate reads the balance before inflating the
 * layout, then initView shows it in the input hint; withdrawAll copies the balance into the input.
 * confirmWithdraw runs checkValid, which also stores the cent amount, and only if that passes does
 * it start the button's progress and call requestWithdraw. GetWithdrawListener stops the progress
 * and then closes the screen on success or toasts the server message on failure.
 */
package com.tormenix.accessoryshopclient.bill.qizhangtong;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivia.library.utils.DecimalFormat;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.accessoryshopclient.widget.ProgressButton;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.param.QZTWithdrawParam;
import com.tormenix.briviviaClient.response.QZTWithdrawResponse;

import org.apache.commons.lang3.StringUtils;

public class QZTWithdrawActivity extends BaseActivity {
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_input_amount)
    EditText etInputAmount;
    @Bind(R.id.btn_submit)
    ProgressButton btnSubmit;
    @Bind(R.id.tv_withdraw_all)
    TextView tvWithdrawAll;

    /**
     * Defaults to 0 when the caller sends no "account_balance" extra, and then every positive
     * amount exceeds the maximum.
     */
    private double accountBalance;//账户余额

    private String password;
    // withdraw amount in cents
    private int amount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setContentView(R.layout.activity_qzt_withdraw);
        ButterKnife.bind(this);

        initView();

    }

    private void initData() {
        Intent intent = getIntent();
        // Read before setContentView; initView needs this value for the hint text.
        accountBalance = intent.getDoubleExtra("account_balance", 0);
    }

    private void initView() {
        tvTitle.setText("企账通");
        btnSubmit.setText("确认提现");
        btnSubmit.setLoadingText("提现中");

        etInputAmount.setHint("最大金额：" + DecimalFormat.formatFloatNumber(accountBalance));

    }

    @OnClick(R.id.tv_withdraw_all)
    public void withdrawAll(View view) {
        // String.valueOf prints the raw double, e.g. 120.5 becomes "120.5", and the cursor is then
        // placed at the end of the text.
        String s = String.valueOf(accountBalance);
        etInputAmount.setText(s);
        etInputAmount.setSelection(s.length());
    }

    @OnClick(R.id.btn_submit)
    public void confirmWithdraw(View view) {
        if (checkValid()) {
            // Progress starts before the request. requestWithdraw stops it itself when there is no
            // usable token; otherwise the listener stops it.
            btnSubmit.startProgress();
            requestWithdraw();
        }

    }

    private void requestWithdraw() {
        // Without a login user or with an empty token, no request is sent and the button simply
        // returns to its idle state.
        if (BriviviaCache.getsLoginUser() != null && StringUtils.isNotEmpty(BriviviaCache.getsLoginUser().getToken())) {
            QZTWithdrawParam param = new QZTWithdrawParam();
            param.setAmount(amount);

            accessoryShopClientServiceAdapter.qztWithdraw(BriviviaCache.getsLoginUser().getToken(), param, new GetWithdrawListener());
        } else {
            btnSubmit.stopProgress();
        }
    }

    private boolean checkValid() {
        boolean result = false;
        String price = etInputAmount.getText().toString().trim();

        if (StringUtils.isEmpty(price)) {
            Toast.makeText(this, "请输入提款金额", Toast.LENGTH_SHORT).show();
        } else {
            double realPrice;
            try {
                realPrice = Double.parseDouble(price);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "价格格式不正确", Toast.LENGTH_SHORT).show();
                return result;
            }
            // Zero and negative inputs both end up in the zero-amount message.
            if (realPrice > 0) {
                // Rounding avoids losing a cent to binary error: 12.34 * 100 is
                // 1233.9999999999998, which rounds to 1234, while a plain cast would give 1233.
                // The field is set even if the balance check below fails, but a request is only
                // sent after a true result.
                amount = (int) Math.round(realPrice * 100);
                if (realPrice > accountBalance) {
                    Toast.makeText(getApplicationContext(), "提现金额不能多于最大金额", Toast.LENGTH_SHORT).show();
                } else {
                    result = true;
                }
            } else {
                Toast.makeText(getApplicationContext(), "价格不能为0", Toast.LENGTH_SHORT).show();
            }
        }

        return result;
    }


    private class GetWithdrawListener implements ControllerListener<QZTWithdrawResponse> {
        @Override
        public void succeed(QZTWithdrawResponse response) {
            // While the activity is finishing, late callbacks return early and leave its views
            // alone.
            if (isFinishing()) {
                return;
            }

            btnSubmit.stopProgress();
            finish();


        }

        @Override
        public void fail(int code, String message, QZTWithdrawResponse response) {
            // The server message is toasted as is, with no fallback text for an empty one.
            if (isFinishing()) {
                return;
            }
            showMessageByToast(message);
            btnSubmit.stopProgress();

        }

        @Override
        public void occurException(Throwable throwable) {
            if (isFinishing()) {
                return;
            }
            btnSubmit.stopProgress();

        }

        @Override
        public void accessTokenExpire(QZTWithdrawResponse response) {

        }

        @Override
        public void clientTokenExpire(QZTWithdrawResponse response) {

        }
    }

}
