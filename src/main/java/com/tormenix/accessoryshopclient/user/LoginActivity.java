/*
 * Login screen that checks the mobile and password fields and sends them to
 * `accessoryShopClientServiceAdapter`, with `LoginListener` receiving the outcome. On success it
 * caches the user and token, opens MainActivity and finishes. Other buttons open the registration
 * page, the reset-password screen, or place a phone call once CALL_PHONE is granted. Back needs
 * two presses within five seconds to exit, and page analytics start in `onResume` and end in
 * `onPause`.
 */
package com.tormenix.accessoryshopclient.user;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avoscloud.leanchatlib.utils.LeanChatLibCache;
import com.umeng.analytics.MobclickAgent;
import com.brivivia.library.utils.AppManager;
import com.brivivia.library.utils.Preference;
import com.tormenix.accessoryshopclient.MainActivity;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.WebInfoActivity;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.accessoryshopclient.widget.ProgressButton;
import com.tormenix.briviviaClient.Domain.UserInfo;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.param.LoginParam;
import com.tormenix.briviviaClient.response.BriviviaLoginResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class LoginActivity extends BaseActivity {

    /**
     * Request code for the CALL_PHONE request, matched again in `onRequestPermissionsResult`.
     */
    private static final int REQUEST_CALL_PERMISSION = 1;

    @Bind(R.id.tv_title)
    TextView                tvTitle;
    @Bind(R.id.iv_logo)
    ImageView               ivLogo;
    @Bind(R.id.et_mobile)
    EditText                etMobile;
    @Bind(R.id.et_password)
    EditText                etPassword;
    @Bind(R.id.bt_register)
    Button                  btRegister;
    @Bind(R.id.btn_submit)
    ProgressButton          btnSubmit;
    @Bind(R.id.bt_reset_password)
    Button                  btResetPassword;
    @Bind(R.id.btn_call_to_brivivia)
    Button                  btnCallToBrivivia;

    private String mMobile;
    private String mPassword;
    private UserInfo userInfo;

    /**
     * Set by the first back press and cleared by the delayed `MSG_PRESSED_BACK_ONCE` message.
     * While it is true, the next back press exits the app.
     */
    private boolean mIsBackPressedOnce;

    private static final int MSG_PRESSED_BACK_ONCE = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding has to come before `initView`, because `initView` writes to the bound `tvTitle`
        // and `btnSubmit` fields.
        ButterKnife.bind(this);
        initView();
    }

    // Clears the "back pressed once" flag after the exit window expires
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            if (msg.what == MSG_PRESSED_BACK_ONCE) {
                mIsBackPressedOnce = false;
            }
            super.handleMessage(msg);
        }
    };

    private void requestRecipientCode() {

    }

    @OnClick(R.id.bt_register)
    protected void gotoRegister(View view) {
        WebInfoActivity.actionIntent(this, "http://shop.example/AccessoryShop.html", "配件商注册");
    }

    @OnClick(R.id.bt_reset_password)
    protected void gotoResetPassword(View view) {
        Intent intent = new Intent(this, ResetPasswordActivity.class);
        startActivity(intent);
    }

    /**
     * Returns true only when both fields are non-empty. Mobile is checked first, so at most one
     * toast appears per attempt. Emptiness is tested on the raw text, and the trimmed values
     * stored in `mMobile` and `mPassword` are what `requestLogin` sends next.
     */
    private boolean checkValidation() {

        boolean isValid = false;

        if (StringUtils.isEmpty(etMobile.getText().toString())) {
            showMessageByToast("请填上您的手机号");
        } else {
            mMobile = StringUtils.trimToEmpty(etMobile.getText().toString());

            if (StringUtils.isEmpty(etPassword.getText().toString())) {
                showMessageByToast("请填上您的密码");
            } else {
                mPassword = StringUtils.trimToEmpty(etPassword.getText().toString());
                isValid = true;
            }
        }
        return isValid;
    }

    @OnClick(R.id.btn_submit)
    protected void requestLogin(View view) {

        // The progress button is started only when validation passes. Every listener path stops it
        // again.
        if (checkValidation()) {
            btnSubmit.startProgress();
            LoginParam loginParam = new LoginParam();
            loginParam.setMobile(mMobile);
            loginParam.setPassword(mPassword);
            // The reply comes back later through `mLoginListener`, whose callbacks stop the
            // progress animation that was started above.
            accessoryShopClientServiceAdapter.requestLogin(loginParam, mLoginListener);
        }
    }

    @Override
    public void onBackPressed() {
        // Exits through `AppManager` and removes the pending reset message so it cannot fire
        // afterwards.
        if (mIsBackPressedOnce) {
            mHandler.removeMessages(MSG_PRESSED_BACK_ONCE);
            AppManager.getAppManager().appExit(this);
        } else {
            Toast.makeText(this, "再按一次返回键将退出应用", Toast.LENGTH_SHORT).show();
            mIsBackPressedOnce = true;
            mHandler.removeMessages(MSG_PRESSED_BACK_ONCE);
            // Any older pending reset is removed first, so only one timer is ever live. For
            // example, a press at 0 s sets the flag and a press at 3 s exits. A press at 6 s only
            // shows the toast again, because the reset ran at 5 s.
            mHandler.sendEmptyMessageDelayed(MSG_PRESSED_BACK_ONCE, 5000);
        }
    }

    private void initView() {
        tvTitle.setText("登录示例");
        btnSubmit.setText("登录");
        btnSubmit.setLoadingText("正在登录");

    }

    @OnClick(R.id.btn_call_to_brivivia)
    public void callToBrivivia(View view) {
        requestCallPermission();
    }

    /**
     * `userInfo` is rebuilt on every click so `onRequestPermissionsResult` can place the call
     * later. The list holds CALL_PHONE only when it is not yet granted. If the list is empty the
     * call starts at once; otherwise the system prompt appears and the answer arrives
     * asynchronously.
     */
    private void requestCallPermission() {
        List<String> permissionsList = new ArrayList<>();
        userInfo=new UserInfo();
        userInfo.setMobile("400-000-0000");
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.CALL_PHONE);
        }

        if (permissionsList.size() > 0) {
            ActivityCompat.requestPermissions(this,
                    permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CALL_PERMISSION);
        } else {
            requestCallFromLocalPhone(userInfo);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Each entry in `grantResults` is handled on its own. With only CALL_PHONE requested, that
        // means either one dialog or one call. An empty array does nothing.
        if (requestCode == REQUEST_CALL_PERMISSION) {
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("提醒");
                    builder.setMessage("当前应用缺少必要的权限比如电话权限");
                    // Opens the app's system settings page
                    builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            // Builds a `package:` URI from the package name held by
                            // `LeanChatLibCache`, which the details-settings action uses to pick
                            // the app's page.
                            Uri uri = Uri.fromParts("package", LeanChatLibCache.getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    builder.create().show();
                } else {
                    requestCallFromLocalPhone(userInfo);
                }
            }
        }
    }

    /**
     * Every callback stops the button's progress state. Only `succeed` and `fail` also dismiss the
     * loading dialog.
     */
    private class LoginListener implements ControllerListener<BriviviaLoginResponse> {

        @Override
        public void succeed(BriviviaLoginResponse result) {
            dismissLoadingDialog();
            btnSubmit.stopProgress();
            // The contacts update, the user cache, the Leancloud registration and the token write
            // all finish before MainActivity starts. `finish` then removes this screen from the
            // back stack.
            mApplication.forceToUpdateContactTable(result);
            BriviviaCache.setsLoginUser(result);
            registerLeancloud(result.getUser());
            Preference.put("token", result.getToken());
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }

        @Override
        public void fail(int statusCode, String message, BriviviaLoginResponse result) {
            dismissLoadingDialog();
            btnSubmit.stopProgress();
            // Shows the server-supplied message. The three callbacks below pass null to
            // `showMessageByToast` instead.
            showMessageByToast(message);
        }

        @Override
        public void occurException(Throwable t) {
            btnSubmit.stopProgress();
            showMessageByToast(null);
        }

        @Override
        public void accessTokenExpire(BriviviaLoginResponse result) {
            btnSubmit.stopProgress();
            showMessageByToast(null);
        }

        @Override
        public void clientTokenExpire(BriviviaLoginResponse result) {
            btnSubmit.stopProgress();
            showMessageByToast(null);
        }
    }

    /**
     * Created with the activity, and one instance is shared by every login request.
     */
    private LoginListener mLoginListener = new LoginListener();

    @Override
    public void onResume() {
        super.onResume();
        // `onPageStart` here and `onPageEnd` in `onPause` mark the span during which this screen
        // is counted as visible.
        MobclickAgent.onPageStart("LoginActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LoginActivity");
        MobclickAgent.onPause(this);
    }
}
