/*
 * Runs the app's launch sequence: it checks connectivity, fetches an access token, then sends an
 * init request whose reply is cached and persisted (accessory attributes, suspend and close
 * evaluation lists, the promotional image and the agreement URL). After init, an upgrade dialog,
 * the user agreement page or a six-second timer follows, and during that wait a stored token may
 * log the user in. Token login opens MainActivity and the timer opens LoginActivity; both check
 * and set the shared flag mIsTimeUp, so whichever acts first stops the other. Network and init
 * failures show a dialog offering exit or retry.
 */
package com.tormenix.accessoryshopclient;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivivia.library.status.AppUpgradeType;
import com.brivivia.library.status.AttributeId;
import com.brivivia.library.status.EvaluationType;
import com.brivivia.library.utils.AppManager;
import com.brivivia.library.utils.DialogUtils;
import com.brivivia.library.utils.NetworkStatus;
import com.brivivia.library.utils.Preference;
import com.tormenix.accessoryshopclient.common.AbstractAccessTokenListener;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.user.LoginActivity;
import com.tormenix.accessoryshopclient.utils.UpdateAgent;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.Domain.AccessoryAttribute;
import com.tormenix.briviviaClient.Domain.Activities;
import com.tormenix.briviviaClient.Domain.Evaluate;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.response.InitResponse;
import com.tormenix.briviviaClient.response.BriviviaAccessTokenResponse;
import com.tormenix.briviviaClient.response.BriviviaLoginResponse;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SplashActivity extends BaseActivity {

    /**
     * Request code passed to startActivityForResult in checkAgreement; onActivityResult records
     * acceptance only when the result carries this code.
     */
    private static final int REQUEST_SHOW_AGREEMENT = 1;

    /**
     * Package-private so the generated SplashActivity$$ViewBinder can assign it; filled by
     * ButterKnife.bind in onCreate and used to show the promotional image.
     */
    @Bind(R.id.iv_activity)
    ImageView ivActivity;
    @Bind(R.id.tv_icon)
    ImageView tvIcon;

    /**
     * Created in initData; receives upgradeInfo when the user accepts an upgrade dialog in
     * setUpdate.
     */
    private UpdateAgent updateAgent;
    private ConnectivityManager connectivityManager;
    /**
     * Preference key for the JSON of the accessory attributes built from the init reply; a stored
     * value is also required before token login is tried.
     */
    public static final String ATTRIBUTES = "attributes";
    /**
     * Preference key for the JSON of the evaluation lists merged from the init reply.
     */
    public static final String EVALUATION = "evaluation";
    private Activities activities;
    private InitResponse.UpgradeInfo upgradeInfo;

    /**
     * Preference key for the promotional image URL, saved so the next launch can show it before
     * init returns; onCreate reads the same key as a literal.
     */
    private static final String SPLASH_ACTIVITY = "splash_activity";

    /**
     * Agreement from the init reply; while it is null, checkAgreement never opens the agreement
     * page.
     */
    private InitResponse.UserAgreement mAgreementInfo;

    /**
     * Delay in milliseconds, so 6000 gives six seconds before GotoLoginTask runs.
     */
    private final int SPLASH_TIME = 6000;
    /**
     * The no-argument constructor binds the handler to the looper of the thread that builds the
     * activity, the main thread on Android; it carries the delayed navigation and the deferred
     * Preference writes.
     */
    private Handler mSplashHandler = new Handler();
    /**
     * The instance that login success removes from the handler and that onActivityResult posts.
     */
    private GotoLoginTask mGotoLoginTask = new GotoLoginTask();
    /**
     * Set by whichever of token login and GotoLoginTask navigates first.
     */
    private boolean mIsTimeUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is set and before any request is sent.
        initData();
        setContentView(R.layout.activity_splash);
        // Must follow setContentView, since the binder looks the views up in the inflated layout,
        // and must come before ivActivity is used below.
        ButterKnife.bind(this);
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a network the flow stops at a dialog whose buttons open system settings or exit
        // the app; no token request is sent on this path.
        if (!NetworkStatus.networkStatusOK(this)) {
            //无网络
            connectivityManager.getActiveNetworkInfo();
            DialogUtils.noNetWork("没有网络", this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    settingNetWork();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppManager.getAppManager().appExit(SplashActivity.this);
                }
            }, false);
        } else {
            // With a network the chain starts here; GetAccessTokenListener then calls requestInit.
            requestGetAccessToken();
        }

        // Shows the image URL saved by an earlier init reply; with no saved URL the view is set to
        // GONE so it takes no space.
        final String image = Preference.get("splash_activity");
        if (image != null) {
            ImageLoader.getInstance().displayImage(image, ivActivity);
        } else {
            ivActivity.setVisibility(View.GONE);
        }
    }

    private void initData() {
        BriviviaCache.initEvaluation();
        this.updateAgent = new UpdateAgent(this);
    }

    private void requestGetAccessToken() {
        // Sends the current time in whole seconds, for example 12,345,678 ms becomes 12,345, cast
        // to int.
        accessoryShopClientServiceAdapter.getAccessToken((int) (System.currentTimeMillis() / 1000), new GetAccessTokenListener());
    }

    private void requestLoginByToken() {
        String token = Preference.get("token");
        // isNotEmpty rejects both null and "", so with no stored token nothing is sent and the
        // already posted GotoLoginTask later opens LoginActivity; once mIsTimeUp is set the
        // request is skipped as well.
        if (StringUtils.isNotEmpty(token) && !mIsTimeUp) {
            accessoryShopClientServiceAdapter.requestLoginByRefreshToken(token, new LoginListener());
        }
    }

    /**
     * Splash登陆监听
     */
    private class LoginListener implements ControllerListener<BriviviaLoginResponse> {

        /**
         * This and the other non-success callbacks do nothing, so the pending GotoLoginTask still
         * ends the splash.
         */
        @Override
        public void accessTokenExpire(BriviviaLoginResponse response) {

        }

        @Override
        public void clientTokenExpire(BriviviaLoginResponse response) {

        }

        @Override
        public void succeed(BriviviaLoginResponse response) {
            dismissLoadingDialog();
            // Skipped when the timer has already navigated, so a late login reply cannot open a
            // second screen.
            if (!mIsTimeUp) {
                mApplication.checkToUpdateContactTable(response);
                BriviviaCache.setsLoginUser(response);
                registerLeancloud(response.getUser());
                // Saves the token from this reply, which the next launch sends in
                // requestLoginByToken.
                Preference.put("token", response.getToken());
                // Set before MainActivity starts, so any GotoLoginTask that runs afterwards
                // returns without acting; removeCallbacks also drops mGotoLoginTask if it is
                // queued.
                mIsTimeUp = true;
                mSplashHandler.removeCallbacks(mGotoLoginTask);
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                // Ends the splash so Back does not return to it.
                finish();
            }
        }

        @Override
        public void fail(int code, String message, BriviviaLoginResponse response) {
        }

        @Override
        public void occurException(Throwable exception) {

        }
    }


    private void requestInit() {
        // Uses the access token that GetAccessTokenListener cached; the reply goes to
        // InitListener, whose failure dialogs call this method again to retry.
        accessoryShopClientServiceAdapter.init(BriviviaCache.getAccessToken(),
                22, 0, new InitListener());
    }

    /**
     * On success the token is cached before init, which reads it from BriviviaCache. Both failure
     * paths offer exit or a retry of the token request.
     */
    private class GetAccessTokenListener implements ControllerListener<BriviviaAccessTokenResponse> {

        @Override
        public void succeed(BriviviaAccessTokenResponse response) {
            BriviviaCache.setAccessToken(response.getAccess_token());
            requestInit();
        }

        @Override
        public void fail(int code, String message, BriviviaAccessTokenResponse response) {

            DialogUtils.showInitFail("错误",
                    "无法连接到服务器，请检查网络后重试",
                    SplashActivity.this,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppManager.getAppManager().appExit(SplashActivity.this);
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestGetAccessToken();
                            dialog.dismiss();
                        }
                    }, false);

        }

        @Override
        public void occurException(Throwable exception) {
            DialogUtils.showInitFail("错误",
                    "无法连接到服务器，请检查网络后重试",
                    SplashActivity.this,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppManager.getAppManager().appExit(SplashActivity.this);
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestGetAccessToken();
                            dialog.dismiss();
                        }
                    }, false);
        }

        @Override
        public void accessTokenExpire(BriviviaAccessTokenResponse response) {

        }

        @Override
        public void clientTokenExpire(BriviviaAccessTokenResponse response) {

        }
    }

    //处理网络请求返回数据
    private class InitListener implements ControllerListener<InitResponse> {

        /**
         * On expiry a fresh access token is fetched through the inherited requestAccessToken, and
         * init is resent once it arrives.
         */
        @Override
        public void accessTokenExpire(InitResponse response) {
            requestAccessToken(new AbstractAccessTokenListener(SplashActivity.this) {
                @Override
                public void accessTokenSucceed(BriviviaAccessTokenResponse response) {
                    requestInit();
                }
            });
        }

        @Override
        public void clientTokenExpire(InitResponse response) {

        }

        @Override
        public void succeed(InitResponse response) {
            // Returns early if the activity is already finishing, so no views, dialogs or timers
            // are touched.
            if (isFinishing()) {
                return;
            }
            List<InitResponse.Attributes> attributes = response.getAttributes();
            upgradeInfo = response.getUpgradeInfo();
            mAgreementInfo = response.getUserAgreement();
            // The agreement URL is saved only when the reply carries an agreement; otherwise any
            // earlier value stays.
            if (mAgreementInfo != null) {
                Preference.put("agreement", mAgreementInfo.getUrl());
            }

            final AccessoryAttribute accessoryAttribute = new AccessoryAttribute();
            // Sorts the attribute groups by id: 1 goes to level, 2 to guarantee and 3 to arrival,
            // and any other id is ignored. For example, an entry with attribute_id 2 passes its
            // attribute_sub to setGuaranteeAttributes.
            for (InitResponse.Attributes attribute : attributes) {
                if (attribute.getAttribute_id() == AttributeId.Level.getId()) {
                    accessoryAttribute.setLevelAttributes(attribute.getAttribute_sub());
                } else if (attribute.getAttribute_id() == AttributeId.Guarantee.getId()) {
                    accessoryAttribute.setGuaranteeAttributes(attribute.getAttribute_sub());
                } else if (attribute.getAttribute_id() == AttributeId.Arrival.getId()) {
                    accessoryAttribute.setArrivalAttributes(attribute.getAttribute_sub());
                }
            }
            // Serializing and saving are posted to the handler, so they run as a later message
            // rather than inside this callback.
            mSplashHandler.post(new Runnable() {
                @Override
                public void run() {
                    Gson gson = new Gson();
                    String attributes = gson.toJson(accessoryAttribute);
                    Preference.put(ATTRIBUTES, attributes);
                }
            });

            // Starts from the cached evaluate object and appends the reply's entries to it.
            final Evaluate evaluate = BriviviaCache.getEvaluate();
            List<InitResponse.EvaluationList> evaluations = response.getEvaluationList();
            // A null evaluation list skips the merge, but the evaluate object is still stored and
            // persisted below.
            if (evaluations != null) {
                for (InitResponse.EvaluationList evaluation : evaluations) {
                    // Only SUSPEND (2) and CLOSE (3) entries are used, and types 0 and 1 are
                    // skipped; each item of a type-2 entry is appended to the cached suspend list
                    // and written back.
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
            // Put back into the cache before the posted JSON write, so later reads in this process
            // see the merged lists.
            BriviviaCache.setEvaluate(evaluate);
            mSplashHandler.post(new Runnable() {
                @Override
                public void run() {
                    Gson gson = new Gson();
                    String evaluation = gson.toJson(evaluate);
                    Preference.put(EVALUATION, evaluation);
                }
            });
            // The activity decides the splash image: a URL is shown and saved for the next launch,
            // a null URL hides the view and clears the saved key, and a null activity leaves
            // whatever onCreate showed.
            activities = response.getActivity();
            if (activities != null) {
                final String image = activities.getImage();
                if (image != null) {
                    ImageLoader.getInstance().displayImage(image, ivActivity);
                    Preference.put(SPLASH_ACTIVITY, image);
                } else {
                    ivActivity.setVisibility(View.GONE);
                    Preference.clear(SPLASH_ACTIVITY);
                }
            }
            // The literal 22 is set as the current version and compared with getLatest; for
            // example, a latest of 23 opens the upgrade dialog, while 22 or less goes straight to
            // the agreement check.
            upgradeInfo.setCurrentVersion(22);
            if (upgradeInfo.getLatest() > 22) {
                setUpdate(upgradeInfo.getUpgradeLog());
            } else {
                // When checkAgreement has opened the agreement page, the timer is started from
                // onActivityResult instead.
                boolean isNeedToGoAgreement = checkAgreement();
                if (!isNeedToGoAgreement) {
                    // Six-second fallback to LoginActivity; a successful token login during this
                    // wait opens MainActivity instead.
                    mSplashHandler.postDelayed(new GotoLoginTask(), SPLASH_TIME);
                    if (Preference.get(ATTRIBUTES) != null) {
                        requestLoginByToken();
                    }
                }
            }
        }

        /**
         * Shows the server message as a toast, then the exit-or-retry dialog; retry resends init
         * with the cached token rather than fetching a new one.
         */
        @Override
        public void fail(int code, String message, InitResponse response) {
            if (isFinishing()) {
                return;
            }
            showMessageByToast(message);
            DialogUtils.showInitFail("错误",
                    "无法连接到服务器，请检查网络后重试",
                    SplashActivity.this,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppManager.getAppManager().appExit(SplashActivity.this);
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestInit();
                            dialog.dismiss();
                        }
                    }, false);
        }

        /**
         * Same as fail, but without the toast.
         */
        @Override
        public void occurException(Throwable exception) {
            if (isFinishing()) {
                return;
            }
            DialogUtils.showInitFail("错误",
                    "无法连接到服务器，请检查网络后重试",
                    SplashActivity.this,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppManager.getAppManager().appExit(SplashActivity.this);
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestInit();
                            dialog.dismiss();
                        }
                    }, false);
        }
    }

    /**
     * Opens the system Settings screen from the no-network dialog.
     */
    public void settingNetWork() {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        this.startActivity(intent);
    }

    private boolean checkUpdate() {
        return upgradeInfo == null ? false : upgradeInfo.isNeedToUpdate();
    }

    /**
     * Chooses the dialog from getUpgrade(): 2 offers only updating or exiting, 1 also allows
     * skipping, and any other value continues as if no update were offered. upgradeLog is the text
     * shown in the dialog.
     */
    public void setUpdate(final String upgradeLog) {
        if (upgradeInfo.getUpgrade() == AppUpgradeType.MUST.getType()) {
            DialogUtils.mustUpdateVersion("发现版本更新", this,
                    upgradeLog,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // checkAgreement may open the agreement page; the update is started
                            // either way.
                            checkAgreement();
                            updateAgent.update(upgradeInfo);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppManager.getAppManager().appExit(SplashActivity.this);
                        }
                    }, false);
        } else if (upgradeInfo.getUpgrade() == AppUpgradeType.UPDATE.getType()) {
            DialogUtils.updateVersion("发现版本更新", this,
                    upgradeLog,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkAgreement();
                            updateAgent.update(upgradeInfo);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Skipping the optional update continues exactly like the no-upgrade
                            // path in InitListener.succeed.
                            boolean isNeedToGoAgreement = checkAgreement();
                            if (!isNeedToGoAgreement) {
                                mSplashHandler.postDelayed(new GotoLoginTask(), SPLASH_TIME);
                                if (Preference.get(ATTRIBUTES) != null) {
                                    requestLoginByToken();
                                }
                            }
                        }
                    }, false);
        } else {
            // Codes other than MUST and UPDATE, such as NOT (0), take the same path with no
            // dialog.
            boolean isNeedToGoAgreement = checkAgreement();
            if (!isNeedToGoAgreement) {
                mSplashHandler.postDelayed(new GotoLoginTask(), SPLASH_TIME);
                if (Preference.get(ATTRIBUTES) != null) {
                    requestLoginByToken();
                }
            }
        }
    }

    /**
     * Returns true only when an agreement exists and "is_agree" is not stored as true, and in that
     * case it has already opened WebInfoActivity for a result; false tells the caller to start the
     * timer itself.
     */
    private boolean checkAgreement() {
        boolean result = false;
        if (mAgreementInfo != null) {
            boolean isAgree = Preference.getBoolean("is_agree", false);
            if (!isAgree) {
                String url = mAgreementInfo.getUrl();
                Intent intent = new Intent(this, WebInfoActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses a WebInfoActivity already in the task, clearing
                // the activities above it, instead of stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("advertisement_url", url);
                intent.putExtra("advertisement_title", mAgreementInfo.getTitle());
                intent.putExtra("is_from_splah", true);
                intent.putExtra("is_show_button", true);
                startActivityForResult(intent, REQUEST_SHOW_AGREEMENT);
                result = true;
            }
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the agreement request counts as acceptance; any other result
        // leaves is_agree unchanged and posts no timer.
        if (resultCode == RESULT_OK && requestCode == REQUEST_SHOW_AGREEMENT) {
            // Saving acceptance makes checkAgreement return false on later launches.
            Preference.putBoolean("is_agree", true);
            // Only the fallback timer is started here; no token login request is made on this
            // path.
            mSplashHandler.postDelayed(mGotoLoginTask, SPLASH_TIME);
        }
    }

    /**
     * Fallback navigation to LoginActivity after SPLASH_TIME; several instances may be posted, but
     * the mIsTimeUp check lets at most one of them open LoginActivity.
     */
    private class GotoLoginTask implements Runnable {

        @Override
        public void run() {
            // isFinishing also skips navigation when the activity is already closing.
            if (!mIsTimeUp && !isFinishing()) {
                mIsTimeUp = true;
                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }
}
