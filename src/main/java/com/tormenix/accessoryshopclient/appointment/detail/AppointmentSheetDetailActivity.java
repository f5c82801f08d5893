/*
 * Shows one appointment sheet in two swipeable pages, a detail page and a status-log page, both
 * built from the sheet number read from the launching intent. Setup runs in a fixed order: intent
 * data and the page observer first, then the layout and view binding, then the pager, tabs and
 * custom tab views. The activity does not call the pages directly; it asks them to load by posting
 * request events on the default EventBus. The first page's event is posted once, when the window
 * first gains focus, and after that the selected page's event is posted each time paging comes to
 * rest, using a static map from page index to event.
 */
package com.tormenix.accessoryshopclient.appointment.detail;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.avoscloud.leanchatlib.event.WeipeiEvent;
import com.brivivia.library.utils.Logger;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.event.RequestAppointmentSheetDetailEvent;
import com.tormenix.accessoryshopclient.event.RequestAppointmentSheetLogEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class AppointmentSheetDetailActivity extends AppCompatActivity {

    /**
     * Callers put the sheet number under this key; if it is missing, mThirdPartyNo stays null and
     * is still handed to both fragments.
     */
    public static final String EXTRA_THIRD_PARTY_NO = "third_party_no"; // 预约单序号
    private String mThirdPartyNo;

    /**
     * Keys 0 and 1 match the pager positions; the map is static, so every instance of this
     * activity posts the same two event objects again and again.
     */
    private static Map<Integer, WeipeiEvent> mEventMap = new HashMap<>();

    static {
        mEventMap.put(0, new RequestAppointmentSheetDetailEvent());
        mEventMap.put(1, new RequestAppointmentSheetLogEvent());
    }

    private AppointmentOrderDetailAdapter mAdapter;
    private MainPagerChangeObserver mChangeObserver;

    private Handler mMainHandler = new Handler();

    @Bind(R.id.activity_appointment_sheet_detail)
    LinearLayout mActivityAppointmentSheetDetail;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.menu_button)
    ImageView mMenuButton;
    @Bind(R.id.tb_main)
    TabLayout mTbMain;
    @Bind(R.id.vp_recei)
    ViewPager mVpRecei;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initView, which registers mChangeObserver and builds fragments that read
        // mThirdPartyNo; in the reverse order the registered listener would be null.
        initData();
        setContentView(R.layout.activity_appointment_sheet_detail);
        // Binding needs the layout set just above, and initView relies on the bound fields.
        ButterKnife.bind(this);

        initView();
    }

    private void initData() {
        mThirdPartyNo = getIntent().getStringExtra(EXTRA_THIRD_PARTY_NO);
        mChangeObserver = new MainPagerChangeObserver();

        mIsFirstLoad = true;

        Logger.e("initData() -- mThirdPartyNo is " + mThirdPartyNo);
    }

    private void setDefaultIndex() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {

                // Always page 0's event, whichever tab is selected when this runs.
                WeipeiEvent event = mEventMap.get(0);
                EventBus.getDefault().post(event);
            }
        });
    }

    private void initView() {
        mAdapter = new AppointmentOrderDetailAdapter(getSupportFragmentManager());
        mVpRecei.setAdapter(mAdapter);

        // Creates one tab per adapter page; the adapter supplies no page titles, so the tab text
        // comes from the custom views set in the loop below.
        mTbMain.setupWithViewPager(mVpRecei);
        mTbMain.setSelectedTabIndicatorColor(getResources().getColor(R.color.orange_main));
        mTbMain.setTabTextColors(getResources().getColor(R.color.gray_text),
            getResources().getColor(R.color.blue_main));

        mVpRecei.setOnPageChangeListener(mChangeObserver);

        // Selects the first tab and replaces every tab's content with a view inflated by the
        // adapter; getTabAt can return null, hence the checks.
        for (int i = 0; i < mTbMain.getTabCount(); i++) {
            TabLayout.Tab tab = mTbMain.getTabAt(i);

            if (i == 0) {
                if (tab != null) {
                    tab.select();
                }
            }

            if (tab != null) {
                View tabView = mAdapter.getTabView(i);
                tab.setCustomView(tabView);
            }
        }
    }

    // The first page's request event is posted once the window first gains focus
    private boolean mIsFirstLoad;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // mIsFirstLoad starts true in initData, so the first focus gain posts the detail request
        // and later gains, such as returning from another window, post nothing.
        if (hasFocus && mIsFirstLoad) {
            setDefaultIndex();
            mIsFirstLoad = false;
        }
    }

    private class AppointmentOrderDetailAdapter extends FragmentPagerAdapter {
        private String[] titles = {"运单详情", "状态跟踪"};
        private LayoutInflater mLayoutInflater = LayoutInflater.from(AppointmentSheetDetailActivity.this);

        public AppointmentOrderDetailAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return AppointmentDetailFragment.newInstance(mThirdPartyNo);
            } else if (position == 1) {
                return AppointmentLogFragment.newInstance(mThirdPartyNo);
            } else {
                return new Fragment();
            }
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        /**
         * Inflates a new tab view with no parent on each call; position must be 0 or 1 to index
         * titles.
         */
        View getTabView(int position) {
            View v = mLayoutInflater.inflate(R.layout.tab_view_receiver_info, null);
            v.setBackgroundColor(getResources().getColor(R.color.white_main));
            TextView tv = (TextView) v.findViewById(R.id.iv_tab_title);
            tv.setText(titles[position]);
            return v;
        }
    }

    private class MainPagerChangeObserver implements ViewPager.OnPageChangeListener {

        /**
         * Starts at 0, so a drag that settles before any page is selected posts page 0's event.
         */
        private int position;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            this.position = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // 0 is ViewPager's idle state: after a swipe from page 0 to 1, onPageSelected stores 1
            // and this posts the log request once movement stops.
            if (state == 0) {
                EventBus.getDefault().post(mEventMap.get(position));
            }
        }
    }
}
