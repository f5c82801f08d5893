/*
 * Hosts the main screen: a five-page ViewPager fed by an inner FragmentPagerAdapter, with a
 * TabLayout whose tabs get custom icon-and-title views. onCreate first restores the selected tab
 * index from saved state, then builds the adapter, inflates the layout and binds views through
 * ButterKnife. Only then does initView connect pager and tabs, since it needs both the adapter and
 * the bound views. Selecting page 0 or 1 posts a QuotedListEvent or OrderListEvent on the default
 * EventBus, and onSaveInstanceState stores the current tab for the next onCreate.
 */
package com.tormenix.accessoryshopclient;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.conversation.ConversationListFragment;
import com.tormenix.accessoryshopclient.event.OrderListEvent;
import com.tormenix.accessoryshopclient.event.QuotedListEvent;
import com.tormenix.accessoryshopclient.orderList.OrderListFragment;
import com.tormenix.accessoryshopclient.quotation.QuoteFragment;
import com.tormenix.accessoryshopclient.user.LoginUserInfoFragment;

import de.greenrobot.event.EventBus;

public class MyActivity extends BaseActivity {

    /**
     * Bundle key under which the selected tab position survives recreation.
     */
    private static final String EXTRA_TAB_INDEX = "tab_index";

    @Bind(R.id.vp_main)
    ViewPager vpMain;
    private MainMenuPagerAdapter mMainMenuPagerAdapter;
    @Bind(R.id.tb_main)
    TabLayout tbMain;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * Tab to open on; stays 0 unless a saved Bundle supplies another value.
     */
    private int selectTabIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On a fresh start the Bundle is null, so the first tab (index 0) is shown.
        if (savedInstanceState != null) {
            selectTabIndex = savedInstanceState.getInt(EXTRA_TAB_INDEX);
        }
        initData();
        // The layout must be set before ButterKnife.bind, because binding looks the views up in
        // the content hierarchy.
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initView();
    }

    private void initData() {
        mMainMenuPagerAdapter = new MainMenuPagerAdapter(getSupportFragmentManager(), this);
    }

    private void initView() {

        tvTitle.setText("维配");

        vpMain.setAdapter(mMainMenuPagerAdapter);

        // setupWithViewPager builds the tabs from the adapter, so the custom views below can only
        // be attached after this call.
        tbMain.setupWithViewPager(vpMain);

        for (int i = 0; i < tbMain.getTabCount(); i++) {
            TabLayout.Tab tab = tbMain.getTabAt(i);

            if (i == selectTabIndex) {
                tab.select();
            }

            if (tab != null) {
                // Each tab gets its own newly inflated icon and title view; marking the restored
                // tab's view selected keeps its look in step with the selected tab.
                View tabItemView = mMainMenuPagerAdapter.getTabView(i);
                if (i == selectTabIndex) {
                    tabItemView.setSelected(true);
                }
                tab.setCustomView(tabItemView);
            }
        }
        // Moves the pager to the same restored index, so page and tab agree after recreation.
        vpMain.setCurrentItem(selectTabIndex);

        vpMain.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only pages 0 and 1 post an event; swiping to pages 2, 3 or 4 posts nothing.
                if (position == 0) {
                    EventBus.getDefault().post(new QuotedListEvent());
                } else if (position == 1) {
                    EventBus.getDefault().post(new OrderListEvent());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void showMessageByToast(String message) {
        super.showMessageByToast(message);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Reads the position from the TabLayout, so a tab chosen after start is what gets
        // restored.
        outState.putInt(EXTRA_TAB_INDEX, tbMain.getSelectedTabPosition());
    }

    private class MainMenuPagerAdapter extends FragmentPagerAdapter {

        /**
         * Must equal the lengths of PAGE_TITLES and PAGE_ICONS, because getTabView indexes both
         * arrays by position.
         */
        final int PAGE_COUNT = 5;
        private final String PAGE_TITLES[] = {"报价", "采购单", "对话", "账务", "我的"};
        private final int PAGE_ICONS[] = {R.drawable.inquiry_tab_icon_selector, R.drawable.order_tab_icon_selector,
                R.drawable.chat_tab_icon_selector, R.drawable.bill_tab_icon_selector, R.drawable.set_tab_icon_selector};
        private Context context;
        private LayoutInflater layoutInflater;

        public MainMenuPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
            layoutInflater = LayoutInflater.from(this.context);
        }

        @Override
        public Fragment getItem(int position) {

            // Maps 0 to QuoteFragment, 1 to OrderListFragment, 2 to ConversationListFragment and 4
            // to LoginUserInfoFragment; position 3 falls through to an empty plain Fragment.
            // FragmentPagerAdapter calls this only when it has no fragment yet for that position.
            return position == 4 ? LoginUserInfoFragment.newInstance(null, null) :
                    position == 1 ? OrderListFragment.newInstance(null, null) :
                            position == 2 ? ConversationListFragment.newInstance(null, null) :
                                    position == 0 ? new QuoteFragment() : new Fragment();
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        public View getTabView(int position) {
            // Inflated without a parent; the TabLayout attaches it when it is passed to
            // setCustomView.
            View v = layoutInflater.inflate(R.layout.tab_item_view, null);
            ImageView tabItemIcon = (ImageView) v.findViewById(R.id.iv_tab_img);
            TextView tabTitleText = (TextView) v.findViewById(R.id.iv_tab_title);
            // A position outside 0 to 4 throws ArrayIndexOutOfBoundsException here.
            tabItemIcon.setImageResource(PAGE_ICONS[position]);
            tabTitleText.setText(PAGE_TITLES[position]);
            return v;
        }

    }
}
