/*
 * Runs the sign-up screen: the user asks for an SMS code for a mobile number, may pick an avatar
 * from the gallery or camera, fills in name and password, and submits. Each request goes through
 * accessoryShopClientServiceAdapter with the cached access token, and an inner ControllerListener
 * handles the reply; mOperation records which request was last started. A successful registration
 * stores the returned token and logs in with it at once; a successful login saves the session and
 * opens MainActivity, while any login failure falls back to LoginActivity. Avatar images are
 * compressed to JPEG on a background thread and kept in mAvatarFile for the register call, and
 * mHandler brings that thread's completion and the once-a-second code countdown back to the UI
 * thread.
 */
package com.tormenix.accessoryshopclient.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brivivia.library.utils.FileUtils;
import com.brivivia.library.utils.ImageUtils;
import com.brivivia.library.utils.Logger;
import com.brivivia.library.utils.Preference;
import com.brivivia.library.widget.RoundImageView;
import com.tormenix.accessoryshopclient.MainActivity;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.base.AbstractRefreshClientTokenListener;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.login.LoginActivity;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.param.RegisterParam;
import com.tormenix.briviviaClient.response.LoginResponse;
import com.tormenix.briviviaClient.response.BriviviaAccessTokenResponse;
import com.tormenix.briviviaClient.response.BriviviaRegisterResponse;
import com.tormenix.briviviaClient.response.BriviviaSmsResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;

public class RegisterActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.mobile_edit)
    EditText mobileEdit;

    @Bind(R.id.verifycode_edit)
    EditText verifycodeEdit;

    @Bind(R.id.send_verifycode_button)
    Button sendVerifycodeButton;

    @Bind(R.id.iv_avatar)
    RoundImageView ivAvatar;

    @Bind(R.id.et_real_name)
    EditText etRealName;

    @Bind(R.id.et_password)
    EditText etPassword;

    @Bind(R.id.bt_register)
    Button btRegister;

    /**
     * mMobile, mSms, mRealName and mPassword are set only by checkInvalidation, always with
     * trimmed text, and requestRegister then copies them into the RegisterParam.
     */
    private String mMobile;

    private String mSms;

    private String mRealName;

    private String mPassword;

    /**
     * Assigned on saveImage's background thread. It stays null until an image has been saved, and
     * requestRegister passes it to setAvatar either way.
     */
    private File mAvatarFile;

    /**
     * Request codes for startActivityForResult, matched in onActivityResult: CHOOSE_PICTURE for
     * the gallery pick, CHOOSE_CAMERA for the camera capture, and CROP_CAMERA for cropping the
     * captured photo.
     */
    private static final int CHOOSE_PICTURE = 1;

    private static final int CHOOSE_CAMERA = 2;

    private static final int CROP_CAMERA = 3;

    /**
     * The message code that saveImage's thread sends to mHandler; handleMessage dismisses the
     * loading dialog only for this code.
     */
    private static final int MESSAGE_SAVE_IMAGE = 1;

    /**
     * Seconds left before another code can be requested. startToCountDown sets it to 60, and each
     * CountDownTask run decrements it by one.
     */
    private int countDownSecond;

    /**
     * A single shared instance, so the removeCallbacks call in startToCountDown can cancel a
     * countdown that is already pending before a new one is posted.
     */
    private CountDownTask task = new CountDownTask();

    /**
     * Read by GetAccessTokenListener to decide whether to resend the SMS request or to retry
     * registration.
     */
    private Operation mOperation;

    /**
     * Kept so that RegisterListener can resend the same parameters after a client token refresh.
     */
    private RegisterParam mRegisterParam;

    private enum Operation {
        SMS, REGISTER
    }

    /**
     * Set before the camera is launched. A new instance of the activity starts with it null, so
     * onActivityResult then rebuilds it from the path stored under "camera_file".
     */
    private Uri outputUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must follow setContentView, because the views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.send_verifycode_button)
    protected void sendVerifyCode(View v) {
        String mobile = StringUtils.trimToEmpty(mobileEdit.getText().toString());
        if (StringUtils.isEmpty(mobile)) {
            VdsAgent.showToast(Toast.makeText(getApplicationContext(), "请填手机号码", Toast.LENGTH_SHORT));
        } else {
            if (StringUtils.isEmpty(BriviviaCache.getAccessToken())) {
                VdsAgent.showToast(Toast.makeText(getApplicationContext(), "发送验证码失败", Toast.LENGTH_SHORT));
            } else {
                showLoadingDialog("正在请求发送验证码");
                // Set before the call so that GetAccessTokenListener knows which request to
                // repeat.
                mOperation = Operation.SMS;
                accessoryShopClientServiceAdapter.getVerifycode(mobile, 1, BriviviaCache.getAccessToken(), new SendVerifyCodeListener(mobile));
            }
        }
    }

    @OnClick(R.id.iv_avatar)
    protected void requestGetImage(View v) {
        CharSequence[] items = {"在相册中取", "照相获取"};
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                if (which == 0) {
                    // 在相册中取
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
                    intent.setType("image/*");
                    // These extras ask for a 200x200 square JPEG returned inline under "data".
                    // onActivityResult also handles a plain content Uri, so it still works when no
                    // bitmap comes back.
                    intent.putExtra("aspectX", 2);
                    intent.putExtra("aspectY", 2);
                    intent.putExtra("outputX", 200);
                    intent.putExtra("outputY", 200);
                    intent.putExtra("scale", true);
                    intent.putExtra("return-data", true);
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    intent.putExtra("noFaceDetection", true);
                    PackageManager packageManager = getPackageManager();
                    // Checked first because startActivityForResult throws
                    // ActivityNotFoundException when no app can handle the intent; in that case a
                    // toast is shown instead.
                    List<ResolveInfo> secondList = packageManager.queryIntentActivities(intent, 0);
                    if (secondList != null && secondList.size() > 0) {
                        startActivityForResult(intent, CHOOSE_PICTURE);
                    } else {
                        VdsAgent.showToast(Toast.makeText(getApplicationContext(), "选择图片失败", Toast.LENGTH_SHORT));
                    }
                } else {
                    StringBuilder builder = new StringBuilder();
                    // The pattern yyMMddHHmmss gives twelve digits, so two captures within the
                    // same second get the same file name.
                    String postfix = DateFormatUtils.format(Calendar.getInstance(), "yyMMddHHmmss");
                    builder.append("accessory").append(postfix).append(".jpg");
                    File file = new File(Environment.getExternalStorageDirectory(), builder.toString());
                    Uri uri;
                    uri = Uri.fromFile(file);
                    // The path is stored in preferences as well as in outputUri, so the
                    // CHOOSE_CAMERA branch can recover it if the field is null.
                    Preference.put("camera_file", file.getAbsolutePath());
                    outputUri = uri;
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    intent.putExtra("output", uri);
                    startActivityForResult(intent, CHOOSE_CAMERA);
                }
            }
        };
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("选择图片")
                .setItems(items, clickListener).create();
        VdsAgent.showDialog(dialog);
    }

    @OnClick(R.id.bt_register)
    protected void requestRegister(View view) {
        if (checkInvalidation()) {
            showLoadingDialog("正在注册");
            mOperation = Operation.REGISTER;

            // The same parameter object is saved in mRegisterParam for the retry after a client
            // token refresh.
            RegisterParam param = new RegisterParam();
            param.setAvatar(mAvatarFile);
            param.setMobile(mMobile);
            param.setRealname(mRealName);
            param.setPassword(mPassword);
            param.setSms_code(mSms);
            mRegisterParam = param;
            accessoryShopClientServiceAdapter.requestRegister(param, BriviviaCache.getAccessToken(), new RegisterListener(mMobile));
        }
    }

    /**
     * Finishes this activity after starting LoginActivity, so pressing back does not return to the
     * register form.
     */
    private void gotoLoginPage() {
        Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    private void requestLoginByToken(String accessToken) {
        // An empty token skips the login and the loading dialog altogether.
        if (StringUtils.isNotEmpty(accessToken)) {
            showLoadingDialog("正在登录");
            accessoryShopClientServiceAdapter.requestLoginByRefreshToken(accessToken, new LoginListener());
        }
    }

    /**
     * Returns true only when all four fields are non-empty, and stops with a toast at the first
     * empty one. A field of only spaces counts as empty, and the trimmed text is stored.
     */
    private boolean checkInvalidation() {
        boolean isValid = false;
        if (StringUtils.isBlank(mobileEdit.getText().toString())) {
            showMessageByToast("请填入手机号码");
        } else {
            // Each value is stored only after its own check passes. A failure at a later field
            // therefore leaves the later m* fields as they were after the previous attempt.
            mMobile = StringUtils.trimToEmpty(mobileEdit.getText().toString());
            if (StringUtils.isBlank(verifycodeEdit.getText().toString())) {
                showMessageByToast("请填入验证码");
            } else {
                mSms = StringUtils.trimToEmpty(verifycodeEdit.getText().toString());
                if (StringUtils.isBlank(etRealName.getText().toString())) {
                    showMessageByToast("请填入真实姓名");
                } else {
                    mRealName = StringUtils.trimToEmpty(etRealName.getText().toString());
                    if (StringUtils.isBlank(etPassword.getText().toString())) {
                        showMessageByToast("请填入密码");
                    } else {
                        mPassword = StringUtils.trimToEmpty(etPassword.getText().toString());
                        isValid = true;
                    }
                }
            }
        }
        return isValid;

    }

    /**
     * Remembers the number the code was sent to, so a retry after a client token refresh goes to
     * the same number.
     */
    private class SendVerifyCodeListener implements ControllerListener<BriviviaSmsResponse> {

        private String mobile;

        public SendVerifyCodeListener(String mobile) {
            this.mobile = mobile;
        }

        @Override
        public void succeed(BriviviaSmsResponse response) {
            // On success the loading dialog closes and startToCountDown locks the send button for
            // about 60 seconds.
            dismissLoadingDialog();
            startToCountDown();
        }

        @Override
        public void fail(int code, String message, BriviviaSmsResponse response) {
            showMessageByToast(message);
        }

        @Override
        public void occurException(Throwable exception) {
            showMessageByToast(null);
        }

        @Override
        public void accessTokenExpire(BriviviaSmsResponse response) {
        }

        @Override
        public void clientTokenExpire(BriviviaSmsResponse response) {
            showMessageByToast(response.getMessage());
            // After the refresh succeeds, a fresh listener with the same number is built, so a
            // second client token expiry can trigger another refresh and retry.
            refreshClientToken(new AbstractRefreshClientTokenListener(RegisterActivity.this) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {
                    accessoryShopClientServiceAdapter.getVerifycode(mobile, 1, BriviviaCache.getAccessToken(), new SendVerifyCodeListener(mobile));
                }
            });
        }
    }

    /**
     * 获取AccessToken接口回调
     */
    private class GetAccessTokenListener implements ControllerListener<BriviviaAccessTokenResponse> {
        @Override
        public void succeed(BriviviaAccessTokenResponse response) {
            dismissLoadingDialog();
            // The new token is stored first because both retries read it back from BriviviaCache.
            BriviviaCache.setAccessToken(response.getAccess_token());
            // mOperation picks the retry. SMS re-reads and trims the number field, and REGISTER
            // calls requestRegister again, which validates every field a second time.
            if (mOperation == Operation.SMS) {
                String mobile = StringUtils.trimToEmpty(mobileEdit.getText().toString());
                accessoryShopClientServiceAdapter.getVerifycode(mobile, 1, BriviviaCache.getAccessToken(), new SendVerifyCodeListener(mobile));
            } else if (mOperation == Operation.REGISTER) {
                requestRegister(null);
            }
        }

        @Override
        public void fail(int code, String message, BriviviaAccessTokenResponse response) {
            showMessageByToast(message);
        }

        @Override
        public void occurException(Throwable exception) {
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

    /**
     * Each run decrements countDownSecond; while the value is above zero it shows the seconds left
     * on the disabled button and reposts itself 1000 ms later. Starting from 60, the first run
     * shows 59 and the sixtieth run reaches 0, then re-enables the button with its default text.
     */
    private class CountDownTask implements Runnable {
        @Override
        public void run() {
            countDownSecond--;
            if (countDownSecond > 0) {
                sendVerifycodeButton.setEnabled(false);
                StringBuilder builder = new StringBuilder();
                builder.append("倒数").append(countDownSecond);
                sendVerifycodeButton.setText(builder);
                mHandler.postDelayed(this, 1000);
            } else {
                sendVerifycodeButton.setEnabled(true);
                sendVerifycodeButton.setText(R.string.send_verifycode_text);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == CHOOSE_PICTURE) {
                if (data != null) {
                    // For a gallery result, the inline bitmap under "data" is used first, and only
                    // when it is missing is the image decoded from the returned content Uri.
                    Bitmap bitMap = data.getParcelableExtra("data");
                    if (bitMap != null) {
                        Bitmap newImage = bitMap;
                        saveImage(newImage);
                        ivAvatar.setImageBitmap(newImage);
                    } else {
                        Uri uri = data.getData();
                        Bitmap image = ImageUtils.getImageFromUri(this, uri);
                        if (image != null) {
                            saveImage(image);
                            ivAvatar.setImageBitmap(image);
                        } else {
                            VdsAgent.showToast(Toast.makeText(getApplicationContext(), "获取图片失败", Toast.LENGTH_SHORT));
                        }
                    }
                }
            } else if (requestCode == CHOOSE_CAMERA) {
                // For a camera result, the captured file goes to a crop activity with the same
                // 200x200 extras. If no app handles cropping, the full photo is loaded from
                // outputUri and used directly.
                Intent intent = new Intent("com.android.camera.action.CROP");
                String path;
                File file;
                if (outputUri != null) {
                    path = outputUri.getPath();
                } else {
                    // Rebuilds outputUri from the path saved in preferences before the camera was
                    // launched.
                    path = Preference.get("camera_file");
                    file = new File(path);
                    outputUri = Uri.fromFile(file);
                }
                if (StringUtils.isEmpty(path)) {
                    VdsAgent.showToast(Toast.makeText(getApplicationContext(), "获取图片失败", Toast.LENGTH_SHORT));
                    return;
                }
                Logger.e("onActivityResult() -- path is " + path);
                intent.setDataAndType(outputUri, "image/*");
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", 2);
                intent.putExtra("aspectY", 2);
                intent.putExtra("outputX", 200);
                intent.putExtra("outputY", 200);
                intent.putExtra("scale", true);
                intent.putExtra("return-data", true);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                intent.putExtra("noFaceDetection", true);
                PackageManager packageManager = this.getPackageManager();
                List<ResolveInfo> secondList = packageManager.queryIntentActivities(intent, 0);
                // As with the gallery picker, the activity list is checked first so that
                // startActivityForResult cannot throw when no app handles the crop intent.
                if (secondList != null && !secondList.isEmpty()) {
                    startActivityForResult(intent, CROP_CAMERA);
                } else {
                    Bitmap newImage = ImageUtils.getImageFromUri(RegisterActivity.this, outputUri);
                    if (newImage != null) {
                        ivAvatar.setImageBitmap(newImage);
                        saveImage(newImage);
                    } else {
                        VdsAgent.showToast(Toast.makeText(getApplicationContext(), "获取图片失败", Toast.LENGTH_SHORT));
                    }
                }
            } else if (requestCode == CROP_CAMERA) {
                // For a crop result, only the inline bitmap is used; a missing bitmap gives a
                // failure toast, and the full-size file is not read here.
                Bitmap bitMap = data != null ? (Bitmap) data.getParcelableExtra("data") : null;
                if (bitMap != null) {
                    Bitmap newImage = bitMap;
                    if (newImage != null) {
                        ivAvatar.setImageBitmap(newImage);
                        saveImage(newImage);
                    } else {
                        VdsAgent.showToast(Toast.makeText(getApplicationContext(), "获取图片失败", Toast.LENGTH_SHORT));
                    }
                } else {
                    VdsAgent.showToast(Toast.makeText(getApplicationContext(), "获取图片失败", Toast.LENGTH_SHORT));
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void saveImage(final Bitmap bitmap) {
        // Shows a loading dialog and then writes the bitmap to a new file on a separate thread, so
        // disk work stays off the UI thread. The dialog closes when mHandler receives
        // MESSAGE_SAVE_IMAGE.
        showLoadingDialog();
        new Thread() {
            @Override
            public void run() {
                String imageDir = getResourceDir(RegisterActivity.this);
                String postfix = DateFormatUtils.format(Calendar.getInstance(Locale.CHINA), "yyMMddHHmmss");
                StringBuilder builder = new StringBuilder();
                // The file name is pic_ followed by the twelve-digit timestamp, for example pic_
                // plus 12 digits plus .jpg, so two saves in the same second target the same name.
                builder.append("pic_").append(postfix).append(".jpg");
                FileUtils.createFile(builder.toString(), imageDir);
                Uri uri = Uri.parse(imageDir + "/" + builder.toString());
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Compresses at JPEG quality 75 on the 0 to 100 scale, entirely into memory,
                // before writing the bytes in a single call.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);
                File file = FileUtils.writeByteToGetFile(uri, baos.toByteArray());
                // mAvatarFile is assigned before the message is sent, so handleMessage sees the
                // new file. requestRegister reads whatever value the field holds at the moment it
                // runs.
                mAvatarFile = file;
                mHandler.sendEmptyMessage(1);
            }
        }.start();
    }

    /**
     * Created with the no-argument constructor during activity construction on the main thread, so
     * it is bound to the main looper. Both its messages and the posted CountDownTask therefore run
     * on the UI thread, where views may be changed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MESSAGE_SAVE_IMAGE) {
                dismissLoadingDialog();
                if (mAvatarFile != null) {
                    Logger.e("handleMessage() -- mAvatarFile.getAbsoluteDir is " + mAvatarFile.getAbsolutePath());
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 注册接口回调
     */
    private class RegisterListener implements ControllerListener<BriviviaRegisterResponse> {

        /**
         * Kept so the retry listener created after a client token refresh carries the same number.
         */
        private String mobile;

        public RegisterListener(String mobile) {
            this.mobile = mobile;
        }

        @Override
        public void succeed(BriviviaRegisterResponse response) {
            dismissLoadingDialog();
            showMessageByToast("注册成功");
            // The token from the registration reply is stored and then used straight away for
            // login, so the user does not have to enter a password again.
            Preference.put("token", response.getToken());
            requestLoginByToken(response.getToken());
        }

        @Override
        public void fail(int code, String message, BriviviaRegisterResponse response) {
            dismissLoadingDialog();
            showMessageByToast(message);
        }

        @Override
        public void occurException(Throwable exception) {
            dismissLoadingDialog();
            showMessageByToast(null);
        }

        @Override
        public void accessTokenExpire(BriviviaRegisterResponse response) {

        }

        @Override
        public void clientTokenExpire(BriviviaRegisterResponse response) {
            dismissLoadingDialog();
            showMessageByToast(response.getMessage());
            // The refresh is started only while the activity is not finishing. The retry reuses
            // mRegisterParam instead of reading the form again.
            if (!isFinishing()) {
                refreshClientToken(new AbstractRefreshClientTokenListener(RegisterActivity.this) {
                    @Override
                    public void refreshTokenSucceed(GetTokenResponse response) {
                        accessoryShopClientServiceAdapter.requestRegister(mRegisterParam, BriviviaCache.getAccessToken(), new RegisterListener(mobile));
                    }
                });
            }
        }
    }

    /**
     * On success, persists the full reply as JSON along with the token and refresh token, updates
     * the cache, then opens MainActivity and finishes. Each of the four other callbacks closes the
     * dialog and goes to LoginActivity instead.
     */
    private class LoginListener implements ControllerListener<LoginResponse> {

        @Override
        public void succeed(LoginResponse response) {
            dismissLoadingDialog();

            String loginResponse = new Gson().toJson(response);
            Preference.put("login_response", loginResponse);
            BriviviaCache.setsLoginUser(response);
            mApplication.forceToUpdateContactTable(response);
            Preference.put("token", response.getToken());
            Preference.put("refresh_token", response.getRefreshToken());
            BriviviaCache.setRefreshToken(response.getRefreshToken());
            registerLeancloud(response.getUser());

            Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }

        @Override
        public void fail(int code, String message, LoginResponse response) {
            dismissLoadingDialog();
            gotoLoginPage();
        }

        @Override
        public void occurException(Throwable exception) {
            dismissLoadingDialog();
            gotoLoginPage();
        }

        @Override
        public void accessTokenExpire(LoginResponse response) {
            dismissLoadingDialog();
            gotoLoginPage();
        }

        @Override
        public void clientTokenExpire(LoginResponse response) {
            dismissLoadingDialog();
            gotoLoginPage();
        }
    }

    private void startToCountDown() {
        // Disables the button at once. Removing any pending task before posting keeps exactly one
        // countdown running; two tasks would each decrement countDownSecond and halve the wait.
        sendVerifycodeButton.setEnabled(false);
        countDownSecond = 60;
        mHandler.removeCallbacks(task);
        mHandler.postDelayed(task, 1000);
    }
}
