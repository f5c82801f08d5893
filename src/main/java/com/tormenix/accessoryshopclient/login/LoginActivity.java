/*
 * Logs a user in with a mobile number and password, and also offers registration, password reset
 * and a phone call. A login tap runs checkValidation, which fills mMobile and mPassword.
 * requestLogin then disables the button and passes a LoginParam to
 * accessoryShopClientServiceAdapter with the single shared LoginListener. On success the listener
 * stores the response and tokens, opens MainActivity and finishes; every other callback re-enables
 * the button. Back must be pressed twice within five seconds to exit, and the call button goes
 * through a CALL_PHONE permission check before dialing.
 */
package com.tormenix.accessoryshopclient.login;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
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
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;
import com.brivivia.library.utils.AppManager;
import com.brivivia.library.utils.Preference;
import com.tormenix.accessoryshopclient.MainActivity;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.user.RegisterActivity;
import com.tormenix.accessoryshopclient.user.ResetPasswordActivity;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.Domain.UserInfo;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.param.LoginParam;
import com.tormenix.briviviaClient.response.LoginResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class LoginActivity extends BaseActivity {

    /**
     * These fields must not be private, because LoginActivity$$ViewBinder assigns them directly
     * from the same package.
     */
    @Bind(R.id.tv_title) TextView tvTitle;
    @Bind(R.id.iv_logo) ImageView ivLogo;
    @Bind(R.id.et_mobile) EditText etMobile;
    @Bind(R.id.et_password) EditText etPassword;
    @Bind(R.id.bt_register) Button btRegister;
    @Bind(R.id.btn_login) Button btnLogin;
    @Bind(R.id.bt_reset_password) Button btResetPassword;
    @Bind(R.id.btn_call_to_brivivia) Button btnCallToBrivivia;

    /**
     * Set only by checkValidation, which requestLogin calls just before reading them, so they
     * always hold the text from the current tap.
     */
    private String mMobile;
    private String mPassword;
    /**
     * Rebuilt by requestCallPermission on every call-button tap. onRequestPermissionsResult reads
     * it later, so it must already hold the number when the permission prompt returns.
     */
    private UserInfo userInfo;

    private LoginListener mLoginListener;
    /**
     * True from the first back press until the delayed MSG_PRESSED_BACK_ONCE message clears it, or
     * until the app exits.
     */
    private boolean mIsBackPressedOnce;
    private static final int MSG_PRESSED_BACK_ONCE = 1001;

    /**
     * The no-argument Handler uses the looper of the thread that constructs the activity. The
     * reset therefore runs on the same thread as onBackPressed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_PRESSED_BACK_ONCE) {
                mIsBackPressedOnce = false;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must run before initView, because the @Bind fields such as tvTitle stay null until
        // binding.
        ButterKnife.bind(this);

        // One instance serves every login request, so its callbacks cannot tell which tap they
        // answer.
        mLoginListener = new LoginListener();
        initView();
    }

    private void requestRecipientCode(){
    }

    @OnClick(R.id.bt_register)
    protected void gotoRegister(View v) {

        Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.bt_reset_password)
    protected void gotoResetPassword(View v) {

        Intent intent = new Intent(LoginActivity.this, ResetPasswordActivity.class);
        startActivity(intent);
    }

    /**
     * Returns true only when both fields have text, checking the mobile field first. With both
     * fields empty, only the mobile prompt appears and mPassword is left unchanged.
     */
    private boolean checkValidation() {

        boolean valid = false;

        // Check for mobile
        if (StringUtils.isEmpty(etMobile.getText().toString())) {
            showMessageByToast("请填上您的手机号");
        } else {
            mMobile = StringUtils.trimToEmpty(etMobile.getText().toString());

            if (StringUtils.isEmpty(etPassword.getText().toString())) {
                showMessageByToast("请填上您的密码");
            } else {
                mPassword = StringUtils.trimToEmpty(etPassword.getText().toString());

                valid = true;
            }
        }

        return valid;
    }


    @OnClick(R.id.btn_login)
    protected void requestLogin(View v) {

        if(checkValidation()){
            // Stays disabled until a callback re-enables it, so repeated taps cannot send parallel
            // logins. Every listener callback re-enables it.
            btnLogin.setEnabled(false);

            LoginParam loginParam = new LoginParam();
            loginParam.setMobile(mMobile);
            loginParam.setPassword(mPassword);

            // The outcome arrives asynchronously through one of mLoginListener's callbacks, each
            // of which re-enables btnLogin.
            accessoryShopClientServiceAdapter.requestLogin(loginParam, mLoginListener);
        }
    }

    @Override
    public void onBackPressed (){
        // A second press inside the five-second window cancels the pending reset and exits the
        // whole app through AppManager.
        if (mIsBackPressedOnce) {
            mHandler.removeMessages(MSG_PRESSED_BACK_ONCE);
            AppManager.getAppManager().appExit(LoginActivity.this);
        } else {
            Toast toast = Toast.makeText(this, "再按一次返回键将退出应用", Toast.LENGTH_SHORT);
            VdsAgent.showToast(toast);
            mIsBackPressedOnce = true;
            // Clearing any queued reset before posting a new one keeps at most one pending, so the
            // window runs five seconds from this press.
            mHandler.removeMessages(MSG_PRESSED_BACK_ONCE);
            mHandler.sendEmptyMessageDelayed(MSG_PRESSED_BACK_ONCE, 5000);
        }
    }

    private class LoginListener implements ControllerListener<LoginResponse> {

        @Override
        public void succeed(LoginResponse response) {
            // Everything is stored in order: the JSON, the cache, the contact table, then both
            // tokens. Only after that does MainActivity start. finish() then removes this screen,
            // so Back from MainActivity does not return to login.
            dismissLoadingDialog();

            btnLogin.setEnabled(true);

            // The whole response is kept as Gson JSON under "login_response", alongside the
            // separate "token" and "refresh_token" entries.
            String json = new Gson().toJson(response);
            Preference.put("login_response", json);

            BriviviaCache.setsLoginUser(response);

            mApplication.forceToUpdateContactTable(response);

            Preference.put("token", response.getToken());
            // RefreshTokenListener exchanges this refresh token when the access token expires.
            Preference.put("refresh_token", response.getRefreshToken());
            BriviviaCache.setRefreshToken(response.getRefreshToken());
            registerLeancloud(response.getUser());

            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }

        @Override
        public void accessTokenExpire(LoginResponse response) {
            btnLogin.setEnabled(true);
            showMessageByToast(null);
        }

        @Override
        public void occurException(Throwable e) {
            btnLogin.setEnabled(true);
            showMessageByToast(null);
        }

        @Override
        public void fail(int statusCode, String reason, LoginResponse response) {
            dismissLoadingDialog();
            btnLogin.setEnabled(true);
            showMessageByToast(reason);
        }

        @Override
        public void clientTokenExpire(LoginResponse response) {
            btnLogin.setEnabled(true);
            showMessageByToast(null);
        }
    }

    private void initView(){
        tvTitle.setText("登录示例商城");
    }

    /**
     * Request code that links the requestPermissions call to its result in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CALL_PERMISSION = 1;

    @OnClick(R.id.btn_call_to_brivivia)
    public void callToBrivivia(View view){
        requestCallPermission();
    }

    private void requestCallPermission(){
        List<String> permissionsList = new ArrayList<>();
        // A fresh UserInfo that carries only the number to dial is built on each tap and kept in
        // the field for the permission callback.
        userInfo = new UserInfo();
        String _mobile = "400-555-0123";
        userInfo.setMobile(_mobile);
        //有权限没有通过，需要申请
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.CALL_PHONE);
        }

        // The list is non-empty only when CALL_PHONE is not yet granted. An empty list means the
        // call can start at once without prompting.
        if(permissionsList.size() > 0){
            ActivityCompat.requestPermissions(this,
                    permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CALL_PERMISSION);
        }else{
            //说明权限都已经通过，可以做你想做的事情去
            requestCallFromLocalPhone(userInfo);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        // Results with other request codes are ignored.
        if(requestCode == REQUEST_CALL_PERMISSION){
            // Each denied entry shows its own dialog and each granted entry starts a call. Only
            // CALL_PHONE is requested, so there is at most one entry. An empty array, as for an
            // interrupted request, does nothing.
            for(int result : grantResults){
                if(result == PackageManager.PERMISSION_DENIED){
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("提醒");
                    builder.setMessage("当前应用缺少必要的权限比如电话权限");
                    //去设置
                    builder.setPositiveButton("设置",
                            new DialogInterface.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    VdsAgent.onClick(this, dialog, which);

                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

                                    // Builds a "package:" URI so the settings screen opens on this
                                    // app's details page, where the user can grant the permission
                                    // by hand.
                                    Uri uri = Uri.fromParts("package", LeanChatLibCache.getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                }
                            });
                    // A null listener means "取消" only closes the dialog, leaving the permission
                    // denied and no call made.
                    builder.setNegativeButton("取消",null);

                    AlertDialog alertDialog =  builder.create();
                    VdsAgent.showDialog((Dialog) alertDialog);
                }else{
                    requestCallFromLocalPhone(userInfo);
                }
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The page start here and the page end in onPause bracket the time this screen is in the
        // foreground for Umeng analytics, so the two must stay paired.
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
