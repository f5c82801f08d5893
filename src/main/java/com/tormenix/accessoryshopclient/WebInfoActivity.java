/*
 * Shows a web page in a WebView with a title bar, a loading/empty overlay and an optional
 * agreement button. Callers launch it through actionIntent or with an intent carrying the URL,
 * title and the show-button and from-splash flags. initData reads these extras and initView
 * applies them; onNewIntent repeats both so a reused instance shows the new page. The
 * WebViewClient keeps link navigation inside the view and toggles the overlay through isLoad.
 * Agreeing stores a preference flag and returns RESULT_OK, while Back walks the WebView history
 * first.
 */
package com.tormenix.accessoryshopclient;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ybq.android.spinkit.SpinKitView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;
import com.brivivia.library.utils.Preference;
import com.brivivia.library.utils.AppManager;
import com.tormenix.accessoryshopclient.common.BaseActivity;

public class WebInfoActivity extends BaseActivity {

    public static final String AD_URL = "advertisement_url";//广告跳转URL

    /**
     * CLEAR_TOP plus SINGLE_TOP make an existing instance at the top receive onNewIntent instead
     * of a new one being stacked. No button or splash flag is put, so both read back as false.
     */
    public static void actionIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, WebInfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(AD_URL, url);
        intent.putExtra(AD_TITLE, title);
        context.startActivity(intent);
    }

    public static final String AD_TITLE = "advertisement_title";//广告名称
    public static final String IS_SHOW_BUTTON = "is_show_button";//是否显示同意用户协议
    public static final String IS_FROM_SPLASH = "is_from_splash";//是否从闪屏页跳转过来
    /**
     * initData reads this key, not IS_FROM_SPLASH, and the two strings differ, so a sender must
     * use this constant to set the flag.
     */
    public static final String EXTRA_IS_FROM_SPLASH = "is_from_splah";//是否闪屏页来源
    /**
     * Same string as IS_SHOW_BUTTON, so either constant sets the flag.
     */
    public static final String EXTRA_IS_SHOW_BUTTON = "is_show_button";//是否显示按钮

    @Bind(R.id.spin_kit)
    SpinKitView spinKit;//加载动画
    @Bind(R.id.li_loading)
    LinearLayout liLoading;//正在加载
    @Bind(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;//空图标
    @Bind(R.id.tv_empty)
    TextView tvEmpty;//空文字
    @Bind(R.id.li_empty)
    LinearLayout liEmpty;//空布局
    @Bind(R.id.li_loading_view)
    LinearLayout liEmptyView;//加载中加载失败布局
    @Bind(R.id.tv_back)
    TextView tvBack;//返回标题
    @Bind(R.id.tv_title)
    TextView tvTitle;//标题
    @Bind(R.id.webView)
    WebView webView;//广告视图
    @Bind(R.id.agree_button)
    Button btnAgree;//同意按钮
    @Bind(R.id.agreement_layout)
    LinearLayout liAgreement;//下面同意按钮布局

    private String url;//链接地址
    private String title;//标题
    private boolean mIsFromSplash;//是否从闪屏页面进
    private boolean mIsShowButton;//是否显示按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be read first, because initView uses url, title and mIsShowButton.
        initData();
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // Without setIntent, getIntent in initData would still return the first intent and the old
        // page would reload.
        setIntent(intent);
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        url = intent.getStringExtra(AD_URL);
        title = intent.getStringExtra(AD_TITLE);
        mIsShowButton = intent.getBooleanExtra(EXTRA_IS_SHOW_BUTTON, false);
        mIsFromSplash = intent.getBooleanExtra(EXTRA_IS_FROM_SPLASH, false);
    }

    private void initView() {
        tvTitle.setText(title);
        tvBack.setText("返回");
        webView.getSettings().setJavaScriptEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Drops any interface registered under this name so page scripts cannot call it;
            // removeJavascriptInterface exists only from API 11, hence the version check.
            webView.removeJavascriptInterface("searchBoxJavaBredge_");
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
                if (isFinishing()) {
                    return true;
                }
                // Loads the link in this same WebView; returning true keeps the system from
                // passing it to a browser.
                VdsAgent.loadUrl(view, url);
                isLoad(true, true);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (isFinishing()) {
                    return;
                }
                // A failed load hides the whole overlay, the same as a finished load.
                isLoad(false, false);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (isFinishing()) {
                    return;
                }
                isLoad(false, false);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (isFinishing()) {
                    return;
                }
                isLoad(true, true);
            }
        });
        VdsAgent.loadUrl(webView, url);

        // The agreement row is shown only when the caller set the show-button extra to true.
        if (mIsShowButton) {
            liAgreement.setVisibility(View.VISIBLE);
        } else {
            liAgreement.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_back)
    public void back(View view) {
        finish();
    }

    @OnClick(R.id.agree_button)
    public void agree(View view) {
        // Saves the agreement under "is_agree" and reports RESULT_OK to a caller that started this
        // screen for a result.
        Preference.putBoolean("is_agree", true);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isKeyDown;
        // Back first steps through the page history; only when there is nothing to go back to does
        // it fall to super, which leads to onBackPressed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            isKeyDown = true;
        } else {
            isKeyDown = super.onKeyDown(keyCode, event);
        }
        return isKeyDown;
    }

    @Override
    protected void showLoadingView() {
        showLoadingDialog("正在加载");
    }

    private void closeLoadingView() {
        dismissLoadingDialog();
    }

    @Override
    public void onBackPressed() {
        // When opened from the splash screen, Back hands off to AppManager.appExit instead of
        // closing only this screen.
        if (mIsFromSplash) {
            AppManager.getAppManager().appExit(WebInfoActivity.this.getApplicationContext());
        } else {
            super.onBackPressed();
            finish();
        }
    }

    /**
     * With isShow true, isLoad picks the spinner (true) or the empty view (false) inside the
     * container; with isShow false the container is hidden and isLoad is ignored. For example,
     * (true, true) shows the container and the spinner and hides the empty view.
     */
    private void isLoad(boolean isShow, boolean isLoad) {
        if (isFinishing()) {
            return;
        }
        if (isShow) {
            liEmptyView.setVisibility(View.VISIBLE);
            if (isLoad) {
                liLoading.setVisibility(View.VISIBLE);
                liEmpty.setVisibility(View.GONE);
            } else {
                liLoading.setVisibility(View.GONE);
                liEmpty.setVisibility(View.VISIBLE);
            }
        } else {
            liEmptyView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name opened here is closed by onPageEnd in onPause, so each visit to this
        // screen is tracked as one visit.
        MobclickAgent.onPageStart("WebInfoActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WebInfoActivity");
        MobclickAgent.onPause(this);
    }
}
