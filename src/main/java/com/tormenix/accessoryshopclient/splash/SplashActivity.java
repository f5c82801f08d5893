/*
 * Runs the launch screen. It may first hand off to a guide screen, then checks the network and
 * either reuses a stored client token or asks the presenter to fetch one. The presenter reports
 * back through the ISplashView methods, and sendHandlerMessage makes mSplashHandler call
 * requestInit again 800 ms later. A successful init response caches accessory attributes,
 * evaluations, the agreement URL and the ad image, then follows a fixed order: an available
 * upgrade first (behind a storage permission check), then the user agreement, then login.
 * Navigation ends in requestLoginByToken, which picks MainActivity or LoginActivity from stored
 * session data, or in GotoLoginTask after six seconds.
 */
package com.tormenix.accessoryshopclient.splash;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivivia.library.utils.AppManager;
import com.brivivia.library.utils.DialogUtils;
import com.brivivia.library.utils.Logger;
import com.brivivia.library.utils.NetworkStatus;
import com.brivivia.library.utils.Preference;
import com.tormenix.accessoryshopclient.GuideLineActivity;
import com.tormenix.accessoryshopclient.MainActivity;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.WebInfoActivity;
import com.tormenix.accessoryshopclient.base.BaseActivity;
import com.tormenix.accessoryshopclient.login.LoginActivity;
import com.tormenix.accessoryshopclient.utils.PermissionDialogUtils;
import com.tormenix.accessoryshopclient.utils.UpdateAgent;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.Domain.AccessoryAttribute;
import com.tormenix.briviviaClient.Domain.Activities;
import com.tormenix.briviviaClient.Domain.Evaluate;
import com.tormenix.briviviaClient.Domain.status.AppUpgradeType;
import com.tormenix.briviviaClient.Domain.status.AttributeId;
import com.tormenix.briviviaClient.Domain.status.EvaluationType;
import com.tormenix.briviviaClient.response.InitResponse;
import com.tormenix.briviviaClient.response.LoginResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * The permissions dispatcher calls setUpdate, showDenied and onNeverAsk from
 * SplashActivityPermissionsDispatcher, so their signatures must stay callable from that class.
 */
@RuntimePermissions
public class SplashActivity extends BaseActivity implements ISplashContract.ISplashView,
        ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Message code for the delayed retry of requestInit. It is the only what value handleMessage
     * acts on, and removeHandlerMessage and onDestroy cancel the retry by this code.
     */
    private static final int GET_ACCESS_TOKEN_MESSAGE = 1;
    private static final int REQUEST_ACCESS_TOKEN_TIME = 800;         //进入页面后请求token的延时时间
    /**
     * Preference keys for the JSON of the cached Evaluate and AccessoryAttribute. A non-null
     * ATTRIBUTES value is also the test for trying a token login after init.
     */
    public static final String EVALUATION = "evaluation";
    public static final String ATTRIBUTES = "attributes";
    private static final String SPLASH_ACTIVITY = "splash_activity";    //存放广告页url的Key，以供下次打开程序时使用

    private final int SPLASH_TIME = 6000;                                //启动页延时时间
    private static final int REQUEST_SHOW_AGREEMENT = 1;                //是否查看协议的requestCode标志
    /**
     * Request code for the guide screen. It must differ from REQUEST_SHOW_AGREEMENT because
     * onActivityResult tells the two results apart only by this code.
     */
    private final int REQUEST_SHOW_GUIDE_LINE = 2;

    /**
     * Replaced on every init response and read later by setUpdate and its dialog buttons.
     * setUpdate dereferences it, so it has to be set before the dispatcher calls setUpdate, which
     * initSucceed does.
     */
    private InitResponse.UpgradeInfo upgradeInfo;    //App更新信息
    private boolean mIsGetAccessToken = false;

    private ISplashContract.ISplashPresenter presenter;
    private UpdateAgent updateAgent;
    /**
     * Runs on the thread that creates the activity. Besides the retry message, it also carries the
     * posted Preference writes and GotoLoginTask.
     */
    private Handler mSplashHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == GET_ACCESS_TOKEN_MESSAGE) {
                requestInit();
            }

            super.handleMessage(msg);
        }
    };
    /**
     * One instance is reused for every postDelayed, so the single removeCallbacks in onDestroy
     * cancels every pending post of it.
     */
    private GotoLoginTask mGotoLoginTask = new GotoLoginTask();
    /**
     * Null until an init response carries an agreement; checkAgreement treats null as nothing to
     * accept.
     */
    private InitResponse.UserAgreement mAgreementInfo;
    /**
     * Set to true once requestLoginByToken or GotoLoginTask has begun navigating. GotoLoginTask
     * checks it so it cannot start LoginActivity on top of a screen already opened.
     */
    private boolean mIsTimeUp;
    /**
     * Both views are assigned by SplashActivity$$ViewBinder during ButterKnife.bind, so they are
     * null before onCreate binds them.
     */
    @Bind(R.id.iv_activity)
    ImageView ivActivity;
    @Bind(R.id.tv_icon)
    ImageView tvIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setContentView(R.layout.activity_splash);
        // Binding has to come before doLoad, because doLoad reads ivActivity to show or hide the
        // cached ad.
        ButterKnife.bind(this);
        //第一次显示引导页
        if (isNeedToDisplayGuideLine()) {
            // When the guide shows, doLoad is deferred to onActivityResult, which runs it only for
            // RESULT_OK.
            Intent intent = new Intent(this, GuideLineActivity.class);
            startActivityForResult(intent, REQUEST_SHOW_GUIDE_LINE);
        } else {
            doLoad();
        }
    }

    //存放广告页
    private void doLoad() {
        // 获取连接管理器对象
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取活动网络连接信息
        manager.getActiveNetworkInfo();
        // Without a network no init request is sent. The dialog's buttons either open the system
        // settings or exit the app through AppManager.
        if (!NetworkStatus.networkStatusOK(this))// 判断是否有网络
        {
            DialogUtils.noNetWork("没有网络", SplashActivity.this,
                    new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            settingNetWork();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            AppManager.getAppManager().appExit(SplashActivity.this);
                        }
                    }, false);
        } else {
            requestInit();
        }

        //加载广告页
        final String cacheActivityKey = Preference.get(SPLASH_ACTIVITY);
        // This runs whether or not the network is up. The URL saved by an earlier initSucceed is
        // shown at once, and this launch's initSucceed may later replace or clear it.
        if (cacheActivityKey != null) {
            ImageLoader.getInstance().displayImage(cacheActivityKey, ivActivity);

        } else {
            ivActivity.setVisibility(View.GONE);
        }
    }

    /**
     * The guide shows when the boolean flag is true or the stored guide version is below 1. For
     * example, a stored version of 0 gives 1 > 0, so the guide shows, while 1 or more skips it.
     */
    private boolean isNeedToDisplayGuideLine() {
        //记录是否第一次显示引导页
        boolean isNeedToShowGuideLine = Preference.getBoolean("key_is_need_to_show_guide");
        if (!isNeedToShowGuideLine) {
            int showGuideLineVersion = Preference.getInt("key_guide_line_version");
            isNeedToShowGuideLine = 1 > showGuideLineVersion;
        }
        return isNeedToShowGuideLine;
    }

    /**
     * Creates the presenter and update agent tied to this activity and prepares the evaluation
     * cache. It also replaces the cached token list with a new empty list on every launch.
     */
    private void initData() {
        presenter = new SplashPresenter(this);
        BriviviaCache.initEvaluation();
        updateAgent = new UpdateAgent(SplashActivity.this);
        List<String> tokenList = new ArrayList<>();
        BriviviaCache.setTokenList(tokenList);
    }

    /**
     * Opens the general settings screen without finishing the splash, so the user comes back to
     * it.
     */
    public void settingNetWork() {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        startActivity(intent);
    }

    /**
     * A non-empty stored client_token is put into BriviviaCache and used for init directly;
     * otherwise the presenter fetches a token first. It is called from doLoad and again each time
     * GET_ACCESS_TOKEN_MESSAGE fires, so the preference is re-read on every attempt.
     */
    private void requestInit() {
        String clientToken = Preference.get("client_token");
        Logger.e("test,clientToken present:" + StringUtils.isNotEmpty(clientToken));
        if (StringUtils.isNotEmpty(clientToken)) {
            BriviviaCache.setAccessToken(clientToken);
            presenter.requestInit();
        } else {
            presenter.requestGetToken();
        }
    }

    @Override
    public void removeHandlerMessage() {
        mSplashHandler.removeMessages(GET_ACCESS_TOKEN_MESSAGE);
    }

    @Override
    public void sendHandlerMessage() {
        mSplashHandler.sendEmptyMessageDelayed(GET_ACCESS_TOKEN_MESSAGE, REQUEST_ACCESS_TOKEN_TIME);
    }

    /**
     * Opens MainActivity only when both login_response and token are non-empty, and LoginActivity
     * otherwise; every branch finishes this activity. Setting mIsTimeUp first stops a pending
     * GotoLoginTask from opening LoginActivity again later.
     */
    private void requestLoginByToken() {
        mIsTimeUp = true;
        String refreshToken = Preference.get("refresh_token");
        String loginResponse = Preference.get("login_response");
        String token = Preference.get("token");
        if (StringUtils.isNotEmpty(loginResponse)) {
            // The separately stored token replaces the one inside the parsed response before the
            // response becomes the cached login user. The refresh token is cached exactly as read.
            LoginResponse response = new Gson().fromJson(loginResponse, LoginResponse.class);
            if (StringUtils.isNotEmpty(token)) {
                if(response!=null){
                    response.setToken(token);
                    registerLeancloud(response.getUser());
                }
                BriviviaCache.setsLoginUser(response);
                BriviviaCache.setRefreshToken(refreshToken);
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        } else {
            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void initSucceed(InitResponse response) {
        // A response that arrives after the activity started finishing is ignored, so it cannot
        // open dialogs or screens.
        if (!isFinishing()) {
            //获取配件属性列表
            List<InitResponse.Attributes> attributes = response.getAttributes();
            // 更新信息初始化
            upgradeInfo = response.getUpgradeInfo();
            //获取用户协议信息
            mAgreementInfo = response.getUserAgreement();
            // The agreement URL is saved even when is_agree is already true.
            if (mAgreementInfo != null) {
                Preference.put("agreement", mAgreementInfo.getUrl());
            }
            // Each attribute goes by its id to the level, guarantee or arrival slot, and ids
            // matching none are dropped. The JSON write is queued on mSplashHandler rather than
            // done inline, so the Preference.get(ATTRIBUTES) check further down may still see the
            // value from an earlier launch.
            if (attributes != null && attributes.size() > 0) {
                final AccessoryAttribute accessoryAttribute = new AccessoryAttribute();
                for (InitResponse.Attributes attribute : attributes) {
                    if (attribute.getAttribute_id() == AttributeId.Level.getId()) {
                        accessoryAttribute.setLevelAttributes(attribute.getAttribute_sub());
                    } else if (attribute.getAttribute_id() == AttributeId.Guarantee.getId()) {
                        accessoryAttribute.setGuaranteeAttributes(attribute.getAttribute_sub());
                    } else if (attribute.getAttribute_id() == AttributeId.Arrival.getId()) {
                        accessoryAttribute.setArrivalAttributes(attribute.getAttribute_sub());
                    }
                }
                mSplashHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        String attributes = gson.toJson(accessoryAttribute);
                        if (StringUtils.isNotEmpty(attributes)) {
                            Preference.put(ATTRIBUTES, attributes);
                        }
                    }
                });
            }
            // Each item is added to the list currently held by BriviviaCache, so entries already in
            // the cache are kept, and the result is then saved as JSON.
            final Evaluate evaluate = BriviviaCache.getEvaluate();
            // 评论分类，包括待结束的和已结束的
            List<InitResponse.EvaluationList> evaluations = response.getEvaluationList();
            // Lists of any type other than SUSPEND or CLOSE are ignored. With a null list, the
            // cached Evaluate is still written back and saved unchanged.
            if (evaluations != null) {
                for (InitResponse.EvaluationList evaluation : evaluations) {
                    if (evaluation.getType() == EvaluationType.SUSPEND.getType()) {
                        List<InitResponse.Evaluation> evaluationList = evaluation.getList();
                        for (InitResponse.Evaluation evaluating : evaluationList) {
                            List<InitResponse.Evaluation> ev = BriviviaCache.getEvaluate().getSuspendList();
                            ev.add(evaluating);
                            evaluate.setSuspendList(ev);
                        }
                    } else if (evaluation.getType() == EvaluationType.CLOSE.getType()) {
                        List<InitResponse.Evaluation> evaluationList = evaluation.getList();
                        for (InitResponse.Evaluation evaluating : evaluationList) {
                            List<InitResponse.Evaluation> ev = BriviviaCache.getEvaluate().getCloseList();
                            ev.add(evaluating);
                            evaluate.setCloseList(ev);
                        }
                    }
                }
            }
            BriviviaCache.setEvaluate(evaluate);
            mSplashHandler.post(new Runnable() {
                @Override
                public void run() {
                    Gson gson = new Gson();
                    String evaluation = gson.toJson(evaluate);
                    Preference.put(EVALUATION, evaluation);
                }
            });
            //加载缓存页面
            Activities activities = response.getActivity();
            // An activity with no image hides the ad and clears the saved URL, so the next launch
            // shows no ad. A response with no activity at all keeps both as they are.
            if (activities != null) {
                String image = activities.getImage();
                if (image != null) {
                    ImageLoader.getInstance().displayImage(image, ivActivity);
                    Preference.put(SPLASH_ACTIVITY, image);
                } else {
                    ivActivity.setVisibility(View.GONE);
                    Preference.clear(SPLASH_ACTIVITY);
                }
            }
            //判断版本自动更新
            if (upgradeInfo != null) {
                upgradeInfo.setCurrentVersion(mApplication.getVersionCode());
            }
            // The current version is the installed versionCode, so the update path runs only when
            // latest is above it, e.g. latest 51 over 50. Storage permission is checked before the
            // dialog is shown.
            if (upgradeInfo != null && upgradeInfo.isNeedToUpdate()) {
                //检查权限后检查更新
                SplashActivityPermissionsDispatcher.setUpdateWithCheck(this,upgradeInfo.getUpgradeLog());
            } else if (checkAgreement()) {
            } else {
                // The empty branch above means checkAgreement has opened the agreement screen and
                // the flow continues in onActivityResult. Here GotoLoginTask is the fallback after
                // 6000 ms, and when attributes are stored, requestLoginByToken navigates right
                // away and makes that task do nothing.
                mSplashHandler.postDelayed(mGotoLoginTask, SPLASH_TIME);
                if (Preference.get(ATTRIBUTES) != null) {
                    requestLoginByToken();
                }
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher only acts on its own request code, 0; other codes pass through unhandled.
        SplashActivityPermissionsDispatcher.onRequestPermissionsResult(SplashActivity.this, requestCode, grantResults);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void showDenied(){
        // Used when storage access is refused but can still be asked for, and by the pending
        // request's cancel. setUpdate is not called in this case.
        Logger.e("test,OnPermissionDenied--缺少权限");
        PermissionDialogUtils.storagePermissionSetDialog(this);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onNeverAsk(){
        // Used when the system will no longer prompt; it shows the same dialog as showDenied.
        Logger.e("test,OnNeverAskAgain--缺少权限");
        PermissionDialogUtils.storagePermissionSetDialog(this);
    }

    private boolean checkUpdate() {
        return upgradeInfo == null ? false : upgradeInfo.isNeedToUpdate();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void setUpdate(String upgradeLog) {
        // MUST offers only update or exit. UPDATE lets the user skip and then follows the same
        // agreement-then-login path as initSucceed. Any other type skips the dialog and goes
        // straight to that path.
        if (upgradeInfo.getUpgrade() == AppUpgradeType.MUST.getType()) {
            DialogUtils.mustUpdateVersion("发现版本更新", SplashActivity.this,
                    upgradeLog,
                    new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            // Hands the whole upgradeInfo to updateAgent and leaves this screen
                            // where it is.
                            updateAgent.update(upgradeInfo);
                        }
                    }, new DialogInterface.OnClickListener() {

                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            AppManager.getAppManager().appExit(SplashActivity.this);
                        }
                    }, false);

        } else if (upgradeInfo.getUpgrade() == AppUpgradeType.UPDATE.getType()) {
            DialogUtils.updateVersion("发现版本更新", SplashActivity.this,
                    upgradeLog,
                    new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            updateAgent.update(upgradeInfo);
                        }
                    }, new DialogInterface.OnClickListener() {

                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            if (checkAgreement()) {

                            } else {
                                mSplashHandler.postDelayed(mGotoLoginTask, SPLASH_TIME);
                                if (Preference.get(ATTRIBUTES) != null) {
                                    requestLoginByToken();
                                }
                            }
                        }
                    }, false);
        } else {
            if (checkAgreement()) {

            } else {
                mSplashHandler.postDelayed(mGotoLoginTask, SPLASH_TIME);
                if (Preference.get(ATTRIBUTES) != null) {
                    requestLoginByToken();
                }
            }
        }
    }

    /**
     * Returns true only when it has just opened the agreement screen, which tells callers to stop
     * and wait for onActivityResult. It returns false when there is no agreement info or is_agree
     * is already stored as true.
     */
    private boolean checkAgreement() {
        if (mAgreementInfo == null) {
            return false;
        }
        boolean isAgree = Preference.getBoolean("is_agree", false);
        if (!isAgree) {
            String url = mAgreementInfo.getUrl();
            Intent intent = new Intent(this, WebInfoActivity.class);
            // With CLEAR_TOP and SINGLE_TOP together, an existing WebInfoActivity in the task is
            // brought forward instead of a second one being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("advertisement_url", url);
            intent.putExtra("advertisement_title", mAgreementInfo.getTitle());
            intent.putExtra("is_from_splah", true);
            intent.putExtra("is_show_button", true);
            startActivityForResult(intent, REQUEST_SHOW_AGREEMENT);
            return true;
        }
        return false;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK moves on. Any other result from the guide or the agreement leaves the
        // splash waiting with nothing scheduled.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_SHOW_AGREEMENT) {
                Preference.putBoolean("is_agree", true);
                // Once the agreement is accepted and recorded, only GotoLoginTask is scheduled, so
                // this path reaches LoginActivity after the delay rather than trying
                // requestLoginByToken.
                mSplashHandler.postDelayed(mGotoLoginTask, SPLASH_TIME);
            } else if (requestCode == REQUEST_SHOW_GUIDE_LINE) {
                doLoad();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the pending login task and any pending init retry so neither runs against a
        // destroyed activity. Posted Preference writes are not removed.
        mSplashHandler.removeCallbacks(mGotoLoginTask);
        mSplashHandler.removeMessages(GET_ACCESS_TOKEN_MESSAGE);
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        // Lets the presenter use this activity as its Context.
        return this;
    }

    /**
     * Fallback navigation after SPLASH_TIME. It opens LoginActivity and finishes only if nothing
     * else has set mIsTimeUp, and it sets the flag itself so a second posted copy does nothing.
     */
    private class GotoLoginTask implements Runnable {
        @Override
        public void run() {
            if (!mIsTimeUp) {
                mIsTimeUp = true;
                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

}
