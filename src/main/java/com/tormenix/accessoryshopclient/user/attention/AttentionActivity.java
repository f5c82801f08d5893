/*
 * Hosts two tabs in one frame, a brand-attention list and a special-suggestion list, switched by a
 * radio group. It tells the fragments to load data by posting events on the default EventBus.
 * showFragment hides every added fragment, then adds the chosen one on first use or shows it
 * otherwise, and commits all of this in one transaction. isFirstLoad keeps the brand tab's first
 * load from being requested twice: onCreate sets it, initView shows the brand tab without posting,
 * and the first window focus posts the event and clears the flag. The setting text toggles a
 * manager mode and broadcasts it as a BrandManagerEvent.
 */
package com.tormenix.accessoryshopclient.user.attention;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.event.BrandManagerEvent;
import com.tormenix.accessoryshopclient.event.GetFocusBrandEvent;
import com.tormenix.accessoryshopclient.event.GetFocusSeriesEvent;

import de.greenrobot.event.EventBus;

public class AttentionActivity extends BaseActivity {

    /**
     * Tab indices understood by showFragment; any other value only hides the fragments and
     * commits.
     */
    public static final int FRAGMENT_ATTENTION = 0;
    public static final int FRAGMENT_SPECIAL = 1;
    @Bind(R.id.rb_attention_brand)
    RadioButton rbAttentionBrand;
    @Bind(R.id.rb_attention_prompt)
    RadioButton rbAttentionPrompt;
    @Bind(R.id.rg_attention)
    RadioGroup rgAttention;
    @Bind(R.id.tv_setting)
    TextView tvSetting;
    @Bind(R.id.fl_attention)
    FrameLayout flAttention;

    /**
     * True while manager mode is on, and flipped by each tap on tvSetting.
     */
    private boolean isManager = false;

    /**
     * fragment manager
     */
    private FragmentManager manager;

    /**
     * fragment
     */
    private BrandAttentionFragment fragmentAttention;

    /**
     * fragment
     */
    private SpecialSuggestionFragment fragmentSpecial;

    /**
     * Created with the activity, so its posted runnables run on the main thread's looper.
     */
    private Handler handler = new Handler();

    /**
     * Delay in milliseconds before each load or mode event. commit is asynchronous, so the delay
     * makes the event follow the transaction.
     */
    public static final int DELAY_TIME = 150;
    private boolean isFirstLoad = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention);

        ButterKnife.bind(this);

        isFirstLoad = true;
        initView();

        // The listener is registered after initView, so checking the brand button there does not
        // fire onCheckedChanged and show the tab a second time.
        listener();
    }

    private void initView() {
        manager = getSupportFragmentManager();
        rbAttentionBrand.setChecked(true);
        showFragment(FRAGMENT_ATTENTION);
    }

    private void listener() {
        rgAttention.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reports the change to the GrowingIO agent before the tab is switched.
                VdsAgent.onCheckedChanged(this, group, checkedId);
                switch (checkedId) {
                    case R.id.rb_attention_brand:
                        showFragment(FRAGMENT_ATTENTION);
                        break;

                    case R.id.rb_attention_prompt:
                        showFragment(FRAGMENT_SPECIAL);
                        break;

                    default:
                        break;
                }

            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);

        // Only the first focus gain after onCreate sends the initial brand load; later focus
        // changes do nothing here.
        if (hasFocus && isFirstLoad) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new GetFocusBrandEvent());
                }
            });

            isFirstLoad = false;
        }

    }

    /**
     * show fragment
     *
     * @param index
     */
    public void showFragment(int index) {
        // Hiding, adding or showing all happen in this one transaction, so only the chosen
        // fragment ends up visible.
        FragmentTransaction ft = manager.beginTransaction();
        // Clears whichever fragment was visible before the chosen one is shown.
        hideFragment(ft);
        switch (index) {

            case FRAGMENT_ATTENTION:

                //品牌关注
                if (fragmentAttention == null) {
                    fragmentAttention = new BrandAttentionFragment();
                    ft.add(R.id.fl_attention, fragmentAttention);
                } else {
                    ft.show(fragmentAttention);
                }

                // Skipped on the first load, because onWindowFocusChanged sends that first brand
                // request itself.
                if (!isFirstLoad) {
                    //延迟请求数据
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new GetFocusBrandEvent());
                        }
                    }, DELAY_TIME);
                }

                // The manage button belongs to the special tab only, so it is hidden here and
                // shown in the other case.
                tvSetting.setVisibility(View.GONE);
                break;

            case FRAGMENT_SPECIAL:

                //特价推荐
                if (fragmentSpecial == null) {
                    fragmentSpecial = new SpecialSuggestionFragment();
                    ft.add(R.id.fl_attention, fragmentSpecial);
                } else {
                    ft.show(fragmentSpecial);
                }

                //延迟请求数据
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new GetFocusSeriesEvent());
                    }
                }, DELAY_TIME);

                tvSetting.setVisibility(View.VISIBLE);

                break;

            default:
                break;
        }
        ft.commit();

    }

    /**
     * hides every fragment already added
     *
     * @param ft
     */
    public void hideFragment(FragmentTransaction ft) {

        if (null != fragmentAttention) {
            ft.hide(fragmentAttention);
        }
        if (null != fragmentSpecial) {
            ft.hide(fragmentSpecial);
        }
    }

    @OnClick(R.id.tv_setting)
    public void settingSpecialSuggestion(View view) {
        // Toggles the mode and its label. The runnable reads isManager when it runs 150 ms later,
        // so the event carries whatever value is current at that moment.
        if (isManager) {
            isManager = false;
            tvSetting.setText("管理");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new BrandManagerEvent(isManager));
                }
            }, DELAY_TIME);

        } else {
            isManager = true;
            tvSetting.setText("完成");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new BrandManagerEvent(isManager));
                }
            }, DELAY_TIME);
        }
    }
}
