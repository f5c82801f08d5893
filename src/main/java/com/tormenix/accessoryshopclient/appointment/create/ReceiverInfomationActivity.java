/*
 * Screen for choosing a receiver, with two pages: a system-shop list fragment and a receiving-unit
 * fragment, shown in a ViewPager linked to a TabLayout with custom tab views. onCreate reads the
 * selected company, arrival station and custom service shop from the launching intent, then
 * registers with EventBus before the layout is inflated. The company and station are handed to the
 * first page. When a shop-selection event arrives, its handler returns the chosen company as
 * RESULT_OK data and finishes; onDestroy unregisters.
 */
package com.tormenix.accessoryshopclient.appointment.create;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.event.CustomServiceTargetEvent;
import com.tormenix.accessoryshopclient.event.SelectSysstemShopEvent;
import com.tormenix.briviviaClient.Domain.Company;
import com.tormenix.briviviaClient.Domain.LogisticsStation;

import de.greenrobot.event.EventBus;

public class ReceiverInfomationActivity extends BaseActivity {

    @Bind(R.id.activity_receiver_infomation)
    LinearLayout mActivityReceiverInfomation;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.menu_button)
    ImageView mMenuButton;
    @Bind(R.id.vp_merchant)
    ViewPager mVpMerchant;
    @Bind(R.id.tb_receiver_header)
    TabLayout mTbReceiverHeader;

    private int mSelectTabIndex;
    private Company mCustomServiceShop;
    private Company mCompany;
    private LogisticsStation mStation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before setContentView, so the extras are read and the EventBus
        // subscription is active before any page fragment is created.
        initData();
        setContentView(R.layout.activity_receiver_infomation);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        mTvTitle.setText("填写收货信息");

        ReceiverInformationAdapter receiverInformationAdapter = new ReceiverInformationAdapter(getSupportFragmentManager());
        mVpMerchant.setAdapter(receiverInformationAdapter);
        //关联ViewPager和Tablayout，使之联动
        mTbReceiverHeader.setupWithViewPager(mVpMerchant);
        //指示条颜色
        mTbReceiverHeader.setSelectedTabIndicatorColor(getResources().getColor(R.color.orange_main));
        //未选中tab为灰色，选中tab为蓝色
        mTbReceiverHeader.setTabTextColors(getResources().getColor(R.color.gray_text), getResources().getColor(R.color.blue_main));

        // setupWithViewPager creates one tab per adapter page (two here). The adapter supplies no
        // page titles, so the labels come from the custom views set below.
        for (int i = 0; i < mTbReceiverHeader.getTabCount(); i++) {
            TabLayout.Tab tab = mTbReceiverHeader.getTabAt(i);
            if (i == 0) {
                if (tab != null) {
                    tab.select();
                }
            }
            if (tab != null) {
                View tabView = receiverInformationAdapter.getTabView(i);
                // mSelectTabIndex is only read here, so at its default of 0 the first tab's custom
                // view is marked selected and takes any selected-state styling.
                if (i == mSelectTabIndex) {
                    tabView.setSelected(true);
                }
                tab.setCustomView(tabView);
            }
        }
    }

    private void initData() {
        // getSerializableExtra yields null for an absent extra, so each of these three fields may
        // be null.
        mCompany = (Company) getIntent().getSerializableExtra("select_company");
        mStation = (LogisticsStation) getIntent().getSerializableExtra("select_arrive_station");
        mCustomServiceShop = (Company) getIntent().getSerializableExtra("custom_service_shop");
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus calls a method named onEvent for each posted event of its parameter type. The
     * chosen company goes back under select_system_shop and the activity closes.
     */
    public void onEvent(SelectSysstemShopEvent selectSysstemShopEvent) {
        Company systemShop = selectSysstemShopEvent.mCompany;
        Intent intent = new Intent();
        intent.putExtra("select_system_shop", systemShop);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Returns the chosen service shop under the same custom_service_shop key the launcher used to
     * pass one in, then closes.
     */
    public void onEvent(CustomServiceTargetEvent customServiceTargetEvent) {
        Company serviceShop = customServiceTargetEvent.customShop;
        Intent intent = new Intent();
        intent.putExtra("custom_service_shop", serviceShop);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * FragmentPagerAdapter calls getItem only when the fragment manager does not already hold that
     * page's fragment.
     */
    private class ReceiverInformationAdapter extends FragmentPagerAdapter {

        /**
         * Its length fixes the page count at 2, and getTabView indexes into it for the tab labels.
         */
        private String[] titles = new String[]{"系统商户", "收货单位"};
        private LayoutInflater mLayoutInflater;

        public ReceiverInformationAdapter(FragmentManager fm) {
            super(fm);
            mLayoutInflater = LayoutInflater.from(ReceiverInfomationActivity.this);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            if (position == 0) {
                // The first page receives the company and station from the intent; the second gets
                // null for both.
                fragment = SystemOrganizationFragment.newInstance(mCompany, mStation);
            } else if (position == 1) {
                fragment = ReceiveOrganizationFragment.newInstance(null, null);
            } else {
                fragment = new Fragment();
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        View getTabView(final int position) {
            // Inflated without a parent because the tab adopts it as its custom view. The layout
            // must contain a TextView with id iv_tab_title.
            View tabView = mLayoutInflater.inflate(R.layout.tab_view_receiver_info, null);
            tabView.setBackgroundColor(getResources().getColor(R.color.white_main));
            TextView tvTabTitle = (TextView) tabView.findViewById(R.id.iv_tab_title);
            tvTabTitle.setText(titles[position]);
            return tabView;
        }
    }

    /**
     * Gives holders of this activity the custom service shop from the launching intent, or null if
     * that extra was absent.
     */
    public Company getmCustomServiceShop() {
        return mCustomServiceShop;
    }
}
