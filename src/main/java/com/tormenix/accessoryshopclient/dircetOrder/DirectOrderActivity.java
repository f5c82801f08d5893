/*
 * Lets the user enter an 8-character recipient code, checks it with the server and, if it is
 * accepted, opens DirectOrderInfoActivity with the response and closes itself. A code passed in
 * through EXTRA_RECEIPT_CODE is prefilled. submitInfo validates the field, switches the button to
 * its busy text and calls requestCheck. CheckRecipientCodeListener then either moves on or
 * restores the button and shows a message. When the client token has expired, it refreshes the
 * login and repeats requestCheck with the new token.
 */
package com.tormenix.accessoryshopclient.dircetOrder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.AbstractRefreshTokenListener;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.accessoryshopclient.widget.ProgressButton;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.param.CheckRecipientCodeParam;
import com.tormenix.briviviaClient.response.CheckRecipientCodeResponse;
import com.tormenix.briviviaClient.response.BriviviaLoginResponse;

import org.apache.commons.lang3.StringUtils;

public class DirectOrderActivity extends BaseActivity {

    /**
     * Intent extra key for an int recipient code to prefill; an absent extra or 0 leaves the field
     * empty.
     */
    public static final String EXTRA_RECEIPT_CODE = "receipt_code";

    private int mInitRecipientCode;

    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.btn_submit)
    ProgressButton btnSubmit;

    @Bind(R.id.li_realize)
    LinearLayout liRealize;
    @Bind(R.id.et_recipient_code)
    EditText etRecipientCode;

    /**
     * The code last sent to the server, parsed from the field on each requestCheck call, including
     * a retry.
     */
    private int recipientCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData only reads the intent, so it can run before the layout exists. initView needs
        // the bound views, so it comes after ButterKnife.bind.
        initData();
        setContentView(R.layout.activity_direct_order);
        ButterKnife.bind(this);
        initView();
    }

    private void initData() {
        mInitRecipientCode = getIntent().getIntExtra(EXTRA_RECEIPT_CODE, 0);
    }

    @OnClick(R.id.btn_submit)
    public void submitInfo(View view) {


        if (checkValidation()) {

            btnSubmit.setText("确认中");
            // The fail and occurException paths undo this with clickable(false, NULL) and the
            // original "确认" text.
            btnSubmit.clickable(true, ProgressButton.Flag.LEFT.flag);

            requestCheck();
        }
    }

    private void requestCheck() {

        // Leading zeros are lost here: "00012345" becomes 12345, which initView pads back when
        // prefilling.
        recipientCode = Integer.parseInt(etRecipientCode.getText().toString());

        CheckRecipientCodeParam checkRecipientCodeParam = new CheckRecipientCodeParam();
        checkRecipientCodeParam.setRecipient_code(recipientCode);

        // The token is read from BriviviaCache at call time, so a retry after a token refresh
        // sends the new one.
        accessoryShopClientServiceAdapter.checkRecipient(BriviviaCache.getsLoginUser().getToken(), checkRecipientCodeParam, new CheckRecipientCodeListener());
    }

    private boolean checkValidation() {

        boolean ret = true;

        if (StringUtils.isEmpty(etRecipientCode.getText().toString())) {
            Toast.makeText(getApplicationContext(), "收单码不能为空~", Toast.LENGTH_SHORT).show();
            ret = false;
        } else if (etRecipientCode.length() != 8) {
            Toast.makeText(getApplicationContext(), "收单码为8位哟~", Toast.LENGTH_SHORT).show();
            ret = false;
        }

        return ret;
    }

    public void initView() {

        btnSubmit.setText("确认");
        tvTitle.setText("直发采购单");

        // 0 is the getIntExtra default, so a missing extra and a code of 0 are treated alike. A
        // code such as 12345 is shown as "00012345".
        if (mInitRecipientCode != 0) {
            // An int keeps no leading zeros, so they are padded back to 8 characters.
            etRecipientCode.setText(StringUtils.leftPad(Integer.toString(mInitRecipientCode), 8, '0'));
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart/onPageEnd are paired in onResume/onPause so each visit to this page is timed
        // under the same name.
        MobclickAgent.onPageStart("DirectOrderActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DirectOrderActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Receives the recipient-code check reply. The succeed, fail and occurException paths act only
     * while the activity is not finishing.
     */
    private class CheckRecipientCodeListener implements ControllerListener<CheckRecipientCodeResponse> {

        @Override
        public void succeed(CheckRecipientCodeResponse checkRecipientCodeResponse) {

            // Guards against starting a new screen after this activity has begun closing.
            if (!isFinishing()) {

                Intent intent = new Intent(DirectOrderActivity.this, DirectOrderInfoActivity.class);

                intent.putExtra("direct_order_info", checkRecipientCodeResponse);

                startActivity(intent);
                // The entry screen is finished, so going back from the info screen skips it.
                finish();
            }
        }

        @Override
        public void fail(int code, String message, CheckRecipientCodeResponse checkRecipientCodeResponse) {

            if (!isFinishing()) {

                btnSubmit.setText("确认");
                btnSubmit.clickable(false, ProgressButton.Flag.NULL.flag);

                showMessageByToast(message);
            }

        }

        @Override
        public void occurException(Throwable throwable) {

            if (!isFinishing()) {

                btnSubmit.setText("确认");
                btnSubmit.clickable(false, ProgressButton.Flag.NULL.flag);

                showMessageByToast(null);
            }

        }

        @Override
        public void accessTokenExpire(CheckRecipientCodeResponse checkRecipientCodeResponse) {

        }

        @Override
        public void clientTokenExpire(CheckRecipientCodeResponse checkRecipientCodeResponse) {

            // If the refresh succeeds, requestCheck runs again and re-reads the token from
            // BriviviaCache. If it fails, AbstractRefreshTokenListener sends the user to
            // LoginActivity instead.
            requestRefreshToken(new AbstractRefreshTokenListener(DirectOrderActivity.this) {
                @Override
                public void refreshTokenSucceed(BriviviaLoginResponse briviviaLoginResponse) {

                    requestCheck();
                }
            });
        }
    }
}
