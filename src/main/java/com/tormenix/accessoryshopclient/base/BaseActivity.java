/*
 * Base activity that prepares shared helpers and keeps the login cache alive across process death.
 * onCreate first restores the login user from saved state, then initData sets up preferences, the
 * loading dialog, the shared image loader and its display options, and snapshots the application
 * and login user; after that the activity is registered with AppManager. onSaveInstanceState
 * writes four BriviviaCache values. The toast and loading-dialog helpers do nothing once the
 * activity is finishing. The phone helpers show confirm dialogs before starting an ACTION_CALL
 * intent, and registerLeancloud connects the chat service for a user.
 */
package com.tormenix.accessoryshopclient.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.brivivia.library.common.LoadingBuilder;
import com.brivivia.library.utils.AppManager;
import com.brivivia.library.utils.DialogUtils;
import com.brivivia.library.utils.Logger;
import com.brivivia.library.utils.Preference;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.AccessoryShopApplication;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.Domain.UserInfo;
import com.tormenix.briviviaClient.response.LoginResponse;

import org.apache.commons.lang3.StringUtils;

public abstract class BaseActivity extends AppCompatActivity implements IMessageView {
    /**
     * Created in initData; all loading-dialog methods below rely on onCreate having run.
     */
    protected LoadingBuilder    mLoadingBuilder;
    protected ImageLoaderConfiguration mConfiguration;
    protected ImageLoader       mImageLoader;
    protected BitmapDrawable    mPlaceHolderDrawable;
    protected DisplayImageOptions mDisplayImageOptions;

    protected AccessoryShopApplication mApplication;
    /**
     * Captured once in initData. A later setsLoginUser call with a different object is not seen
     * here, though in-place changes to the same object are.
     */
    protected LoginResponse mLoginResponse;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After the process is recreated, the static BriviviaCache is empty. The login user saved
        // under "login_info" is put back before initData copies it into mLoginResponse, so this
        // must run before initData.
        if (savedInstanceState != null) {
            LoginResponse loginInfo = (LoginResponse) savedInstanceState.getSerializable("login_info");
            Logger.e("onCreate() -- loginInfo is " + loginInfo);
            if (loginInfo != null) {
                BriviviaCache.setsLoginUser(loginInfo);
            }
        }
        initData();
        AppManager.getAppManager().addActivity(this);
    }

    private void initData() {
        // Runs first so that any later Preference access in this activity or its subclasses finds
        // it initialised.
        Preference.init(getApplicationContext());

        mLoadingBuilder = new LoadingBuilder(this);

        // Thread priority is NORM_PRIORITY - 2, i.e. 5 - 2 = 3, below normal UI work. LIFO makes
        // the most recently requested image load first, and disc-cache files are named by MD5
        // hash.
        mConfiguration = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();

        mImageLoader = ImageLoader.getInstance();
        // ImageLoader is a process-wide singleton, so each activity creation calls init on the
        // same instance with an equivalent configuration.
        mImageLoader.init(mConfiguration);
        // The cast requires placeholder_round to resolve to a bitmap drawable; any other drawable
        // type would throw a ClassCastException here.
        mPlaceHolderDrawable = (BitmapDrawable) this.getResources().getDrawable(R.drawable.placeholder_round);

        // The same placeholder is used for empty URIs, failures and loading. RGB_565 takes 2 bytes
        // per pixel instead of 4, and images are cached on disk only, not in memory.
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(mPlaceHolderDrawable)
                .showImageForEmptyUri(mPlaceHolderDrawable)
                .showImageOnFail(mPlaceHolderDrawable)
                .showImageOnLoading(mPlaceHolderDrawable)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheInMemory(false)
                .cacheOnDisk(true).build();

        mApplication = (AccessoryShopApplication) getApplication();

        mLoginResponse = BriviviaCache.getsLoginUser();
    }

    @Override
    public void showToastMessage(String message, boolean isLong) {
        // StringUtils.isEmpty is true for both null and "", so either case shows the default error
        // text.
        if (StringUtils.isEmpty(message)) {
            message = "请求错误";
        }
        // The toast is built on the application context and is skipped once the activity is
        // finishing.
        if (!isFinishing()) {
            if (isLong) {
                Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG);
                VdsAgent.showToast(toast);
            } else {
                Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
                VdsAgent.showToast(toast);
            }
        }

    }

    @Override
    public void showToastMessage(String message) {
        // Same fallback text and finishing check as the two-argument version, always with the
        // short duration.
        if (StringUtils.isEmpty(message)) {
            message = "请求错误";
        }
        if (!isFinishing()) {
            Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
            VdsAgent.showToast(toast);
        }
    }

    /**
     * The activity is removed from AppManager when it is destroyed, finishing or not.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only "login_info" is read back by onCreate; the other three keys are written but not
        // restored in this class.
        outState.putSerializable("login_info", BriviviaCache.getsLoginUser());
        outState.putString("access_token", BriviviaCache.getAccessToken());
        outState.putBoolean("sync_contact", BriviviaCache.isSyncContactTable());
        outState.putBoolean("sign_login", BriviviaCache.isSigned());

        super.onSaveInstanceState(outState);
    }

    /**
     * Shows a one-item chooser. Picking index 0 opens a confirm dialog, and confirming starts
     * ACTION_CALL on "tel:" plus the user's mobile, which dials directly and needs the CALL_PHONE
     * permission.
     */
    protected void requestCallFromLocalPhone(final UserInfo userInfo) {
        String[] optionArray = { "拨打自带电话" };
        DialogUtils.showSelectDialog(this, optionArray, new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                if (which == 0) {
                    DialogUtils.showDoubleChoseDialog(BaseActivity.this, "确定拨打电话", "您要拨打的电话是：" + userInfo.getMobile(), "取消拨打",
                            new DialogInterface.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    VdsAgent.onClick(this, dialog, which);
                                    dialog.dismiss();
                                }
                            }, "确定拨打", new DialogInterface.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    VdsAgent.onClick(this, dialog, which);
                                    // 自带电话拨打
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + userInfo.getMobile()));
                                    // Started from the activity itself, so the call screen opens
                                    // above it.
                                    startActivity(intent);
                                }
                            }, true);
                }
            }
        });
    }

    /**
     * Same confirm-then-dial flow as requestCallFromLocalPhone, without the chooser step.
     */
    protected void requestLocalPhone(final UserInfo userInfo) {
        DialogUtils.showDoubleChoseDialog(BaseActivity.this, "确定拨打电话", "您要拨打的电话是：" + userInfo.getMobile(), "取消拨打",
                new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                    }
                }, "确定拨打", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        // 自带电话拨打
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + userInfo.getMobile()));
                        startActivity(intent);
                    }
                }, true);
    }


    /**
     * Every showLoadingDialog overload does nothing while the activity is finishing, so no dialog
     * is attached to a closing window.
     */
    public void showLoadingDialog(DialogInterface.OnCancelListener listener) {
        if (!isFinishing()) {
            mLoadingBuilder.showLoadingDialog(true, listener);
        }
    }

    @Override
    public void showLoadingDialog() {
        if (!isFinishing()) {
            mLoadingBuilder.showLoadingDialog(true);
        }
    }

    public void showLoadingDialog(String message) {
        // A null cancel listener is passed when the caller does not need one.
        showLoadingDialog(message, null);
    }

    public void showLoadingDialog(String message, DialogInterface.OnCancelListener listener) {
        if (!isFinishing()) {
            mLoadingBuilder.showLoadingDialog(message, true, listener);
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (!isFinishing()) {
            mLoadingBuilder.endLoadingDialog();
        }
    }

    public boolean isLoading() {
        // Reports false while finishing, whatever state the builder holds.
        return !isFinishing() ? mLoadingBuilder.isLoading() : false;
    }

    /**
     * The chat manager is set up with the user's uuid before connecting, so that order must be
     * kept. A null user is ignored.
     */
    protected void registerLeancloud(UserInfo userInfo) {

        if (userInfo != null) {
            mApplication.initChatManager(userInfo.getUuid());
            Logger.e("userInfo.getUuid() is " + userInfo.getUuid());
            mApplication.connectLeancloud();
        }
    }
}
