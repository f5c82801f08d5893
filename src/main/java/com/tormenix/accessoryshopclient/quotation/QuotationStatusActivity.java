/*
 * Shows a two-page pager of inquiry lists under a tab strip, with the title and a quotation status
 * taken from the launching intent. initData builds the pager adapter and one event per page, both
 * carrying that status. initView runs after binding, because it needs the bound views. It links
 * the tabs to the pages, gives each tab a styled custom view, and half a second later posts the
 * first page's event on the EventBus. After that, InquiryPagerChangeObserver posts the event for
 * the last selected page whenever scrolling settles.
 */
package com.tormenix.accessoryshopclient.quotation;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.avoscloud.leanchatlib.event.WeipeiEvent;
import com.umeng.analytics.MobclickAgent;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.event.AllInquiryEvent;
import com.tormenix.accessoryshopclient.event.InquiringEvent;
import com.tormenix.accessoryshopclient.quotation.fragment.AllInquiryFragment;
import com.tormenix.accessoryshopclient.quotation.fragment.InquiringFragment;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class QuotationStatusActivity extends BaseActivity {

    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tab_quoted)
    TabLayout tabQuoted;
    @Bind(R.id.vp_quoted)
    ViewPager vpQuoted;


    private VoucherAdapter adapter;
    private String mTitle;
    /**
     * Index of the page last selected. It stays 0 until a page change arrives, so initView marks
     * tab 0 as selected.
     */
    private int selectTabIndex;

    private InquiryPagerChangeObserver mChangeObserver;
    /**
     * Keyed by pager position: 0 maps to the inquiring event and 1 to the all-inquiry event. A
     * lookup with any other key returns null.
     */
    private Map<Integer, WeipeiEvent> mEventMap = new HashMap<>();
    private Handler mHandler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setContentView(R.layout.activity_quotation_status);
        ButterKnife.bind(QuotationStatusActivity.this);
        initView();
    }


    private void initData() {
        mTitle = getIntent().getStringExtra("title");
        // Defaults to -1 when the intent carries no status. The same value goes into both events.
        int status = getIntent().getIntExtra("quotation_status", -1);
        mEventMap.put(0, new InquiringEvent(status));
        mEventMap.put(1, new AllInquiryEvent(status));
        adapter = new VoucherAdapter(getSupportFragmentManager());
        mChangeObserver = new InquiryPagerChangeObserver();

    }

    private void initView() {
        tvTitle.setText(mTitle);
        vpQuoted.setAdapter(adapter);
        tabQuoted.setupWithViewPager(vpQuoted);
        tabQuoted.setSelectedTabIndicatorColor(getResources().getColor(R.color.orange_main));
        tabQuoted.setTabTextColors(getResources().getColor(R.color.gray_main), getResources().getColor(R.color.orange_main));
        // Replaces each tab that setupWithViewPager created with the adapter's custom view. Tab 0
        // is selected explicitly and its view flagged selected, because selectTabIndex is still 0
        // here.
        for (int i = 0; i < tabQuoted.getTabCount(); i++) {
            TabLayout.Tab tab = tabQuoted.getTabAt(i);
            if (i == 0 && tab != null) {
                tab.select();
            }
            if (tab != null) {
                View tabView = adapter.getTabView(i);
                if (i == selectTabIndex) {
                    tabView.setSelected(true);
                }
                tab.setCustomView(tabView);
            }
        }

        for (int i = 0; i < tabQuoted.getTabCount(); i++) {
            // Reaches into the TabLayout's first child, the strip that holds one LinearLayout per
            // tab, to drop each tab's padding and set its background.
            View tabView = ((LinearLayout) ((LinearLayout) tabQuoted.getChildAt(0)).getChildAt(i));
            tabView.setPadding(0, 0, 0, 0);
            tabView.setBackgroundColor(getResources().getColor(R.color.tab_bg));
        }
        vpQuoted.setCurrentItem(0);
        vpQuoted.setOnPageChangeListener(mChangeObserver);
        // Posts the page 0 event after 500 ms. The page listener only posts when a scroll settles,
        // so nothing else posts an event at start-up.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                WeipeiEvent briviviaEvent = mEventMap.get(0);
                EventBus.getDefault().post(briviviaEvent);
            }
        }, 500);

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("VoucherActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("VoucherActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Stores the position from onPageSelected and posts the matching event only when the scroll
     * state returns to idle. A swipe therefore posts once after it settles, and a drag back to the
     * same page posts that page's event again.
     */
    private class InquiryPagerChangeObserver implements ViewPager.OnPageChangeListener {

        private int position;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            this.position = position;
            selectTabIndex = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                EventBus.getDefault().post(mEventMap.get((position)));
            }
        }
    }


    private class VoucherAdapter extends FragmentPagerAdapter {

        /**
         * The tab count comes from this array, so its length must match the positions getItem
         * handles.
         */
        private String[] titles = new String[]{"询价中", "全部"};
        private LayoutInflater layoutInflater;

        public VoucherAdapter(FragmentManager fm) {
            super(fm);
            layoutInflater = LayoutInflater.from(QuotationStatusActivity.this);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new InquiringFragment();
            } else if (position == 1) {
                return new AllInquiryFragment();
            } else {
                // Any position past 1 gets a plain empty fragment.
                return new Fragment();
            }
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        /**
         * Inflates a new tab view on each call, titled for its position. The divider is hidden on
         * the first tab, so with two tabs it only appears between them.
         */
        View getTabView(int position) {
            View view = layoutInflater.inflate(R.layout.tab_view_quoted, null);
            view.setBackgroundColor(getResources().getColor(R.color.white_main));
            final TextView tabTitleText = (TextView) view.findViewById(R.id.iv_tab_title);
            tabTitleText.setText(titles[position]);
            View viView = view.findViewById(R.id.vi_divider);
            if (position == 0) {
                viView.setVisibility(View.GONE);
            } else {
                viView.setVisibility(View.VISIBLE);
            }
            return view;
        }
    }
}
