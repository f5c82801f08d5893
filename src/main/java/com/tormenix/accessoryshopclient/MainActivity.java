/*
 * Hosts the main screen: a five-page ViewPager linked to a TabLayout whose custom tab views carry
 * count badges on tabs 0 and 1. onCreate registers on EventBus, subscribes the logged-in user to
 * push and starts a background service. It then builds the pager and requests corner statistics.
 * Statistics and order-count callbacks update the badges, broadcast a CornerMarkEvent and may
 * raise a to-do popup over a mask view. The first window focus starts the contacts permission
 * flow, which adds a fixed contact and then asks for further permissions. When the pager settles,
 * it posts that page's event from a static map so the page can refresh.
 */
package com.tormenix.accessoryshopclient;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.PushService;
import com.avos.avoscloud.SaveCallback;
import com.avoscloud.leanchatlib.event.WeipeiEvent;
import com.readystatesoftware.viewbadger.BadgeView;
import com.umeng.analytics.MobclickAgent;
import com.brivivia.library.utils.AppManager;
import com.brivivia.library.utils.DisplayUtils;
import com.brivivia.library.utils.Logger;
import com.tormenix.accessoryshopclient.appointment.AppointmentSheetFragment;
import com.tormenix.accessoryshopclient.bill.BillFragment;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.common.DisplayFormat;
import com.tormenix.accessoryshopclient.common.RefreshTokenListener;
import com.tormenix.accessoryshopclient.conversation.ConversationActivity;
import com.tormenix.accessoryshopclient.event.AppointmentSheetEvent;
import com.tormenix.accessoryshopclient.event.BillEvent;
import com.tormenix.accessoryshopclient.event.CornerMarkEvent;
import com.tormenix.accessoryshopclient.event.ForegroundEvent;
import com.tormenix.accessoryshopclient.event.InquiryListEvent;
import com.tormenix.accessoryshopclient.event.OrderListEvent;
import com.tormenix.accessoryshopclient.event.PopupWindowDismissEvent;
import com.tormenix.accessoryshopclient.event.UserInfoEvent;
import com.tormenix.accessoryshopclient.orderList.PurchaseOrderFragment;
import com.tormenix.accessoryshopclient.quotation.QuotationListFragment;
import com.tormenix.accessoryshopclient.user.LoginUserInfoFragment;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.accessoryshopclient.widget.TodoListWindow;
import com.tormenix.briviviaClient.Domain.UserInfo;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.response.CornersStatisticResponse;
import com.tormenix.briviviaClient.response.LoginResponse;
import com.tormenix.briviviaClient.response.OrderListResponse;
import com.tormenix.briviviaClient.response.BriviviaResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class MainActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Bundle key for the selected tab. It is written in onSaveInstanceState and read back in
     * onCreate before initView picks the starting page.
     */
    private static final String EXTRA_TAB_INDEX = "tab_index";
    /**
     * Static map from page index to the event posted when that page settles, shared by every
     * instance and filled once in the static block for indexes 0 to 4.
     */
    private static Map<Integer, WeipeiEvent> mEventMap = new HashMap<>();
    /**
     * onRequestPermissionsResult handles only this contacts request code; results for
     * REQUEST_OTHRE_PERMISSION are not acted on there.
     */
    private static final int REQUEST_PERMISSION = 1;
    private static final int REQUEST_OTHRE_PERMISSION = 2;

    /**
     * Sent 5000 ms after the first back press to close the exit window.
     */
    private static final int MSG_PRESSED_BACK_ONCE = 1001;
    @Bind(R.id.vp_main)
    ViewPager vpMain;
    @Bind(R.id.tb_main)
    TabLayout tbMain;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.menu_button)
    ImageView menuButton;
    /**
     * Mask behind the to-do popup, made visible in checkToShowTodoListWindow and hidden on
     * PopupWindowDismissEvent.
     */
    @Bind(R.id.fr_mask)
    FrameLayout frMask;
    private BadgeView mTabBadgeView;
    private BadgeView mOrderBadgeView;
    private BadgeView mInquiryBadgeView;
    private MainPagerChangeObserver mChangeObserver;
    private MainMenuPagerAdapter mMainMenuPagerAdapter;
    /**
     * Current page index: restored from the bundle, used by initView for the starting tab and
     * updated in onPageSelected.
     */
    private int selectTabIndex;
    /**
     * Set on the first window focus so the contacts permission flow runs once per activity
     * instance.
     */
    private boolean mIsCheckPermission;
    /**
     * True during the five-second window after the first back press; cleared by mHandler.
     */
    private boolean mIsBackPressedOnce;
    /**
     * Created during construction on the main thread, so it runs on the main looper. Its only
     * message resets mIsBackPressedOnce, and setDefaultIndex also posts work to it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_PRESSED_BACK_ONCE) {
                mIsBackPressedOnce = false;
            }
            super.handleMessage(msg);
        }
    };

    static {
        // Indexes follow getItem: 0 QuotationListFragment, 1 PurchaseOrderFragment, 2
        // AppointmentSheetFragment, 3 BillFragment, 4 LoginUserInfoFragment.
        mEventMap.put(0, new InquiryListEvent());
        mEventMap.put(1, new OrderListEvent());
        mEventMap.put(2, new AppointmentSheetEvent());
        mEventMap.put(4, new UserInfoEvent());
        mEventMap.put(3, new BillEvent());
    }

    /**
     * Created at the end of initView; the statistics callback writes data into it before showing.
     */
    private TodoListWindow mTodoListWindow;
    /**
     * Set when the launch statistics response wants the popup. If the window lacked focus then,
     * onWindowFocusChanged shows the popup later, and showing it clears the flag.
     */
    private boolean checkPopupWindowIsShow;
    /**
     * Last focus state from onWindowFocusChanged; it decides whether the popup can show at once.
     */
    private boolean isHasFocus;
    /**
     * Set at the end of onCreate so only the first focus gain after creation posts the tab-0
     * event.
     */
    private boolean isFirstLoad = false;

    /**
     * EventBus delivers this on the main thread. It shows the popup and mask whenever the event
     * arrives, whatever the pending flag says.
     */
    public void onEventMainThread(ForegroundEvent event) {
        checkToShowTodoListWindow();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Logger.e("onRequestPermissionsResult() -- start");
        Logger.e("onRequestPermissionsResult() -- grantResults is " + Arrays.toString(grantResults));
        if (requestCode == REQUEST_PERMISSION) {
            if (grantResults != null) {
                // Every result must be PERMISSION_GRANTED before the contact is added. For
                // example, [0, -1] gives a count of 1 out of 2, so nothing is inserted, while an
                // empty array counts as fully granted.
                int grantCount = 0;
                for (int i : grantResults) {
                    if (i == PackageManager.PERMISSION_GRANTED) {
                        grantCount++;
                    }
                }
                if (grantCount == grantResults.length) {
                    addContactInfo();
                }
            }
            // Runs whether or not the contacts permissions were granted, so the second dialog
            // follows the first.
            requestOpenOtherPermissions();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the tab chosen before recreation; on a fresh start selectTabIndex stays 0.
        if (savedInstanceState != null) {
            selectTabIndex = savedInstanceState.getInt(EXTRA_TAB_INDEX);
        }
        // Registered before anything can post, and paired with unregister in onDestroy so EventBus
        // drops its reference to this activity.
        EventBus.getDefault().register(this);

        // initData must come before initView, which hands mMainMenuPagerAdapter and
        // mChangeObserver to the pager. ButterKnife.bind must follow setContentView or the view
        // lookups fail.
        initData();
        initABSAPP();
        bindCheckApplicationService();
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        initView();

        // Uses the badges and mTodoListWindow that initView has just created, so it must stay
        // after initView.
        requestCheckShipping();
        isFirstLoad = true;
    }

    private void initABSAPP() {
    }

    /**
     * Uses startService, so each onCreate sends the service a new start request.
     */
    public void bindCheckApplicationService() {
        Intent intent = new Intent(MainActivity.this, CheckApplicationService.class);
        startService(intent);
    }

    private void initView() {
        tvTitle.setText("示例");
        // Tab 4 has no menu button; onPageSelected keeps this rule on later page changes.
        menuButton.setVisibility(selectTabIndex == 4 ? View.GONE : View.VISIBLE);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, ConversationActivity.class);
                startActivity(intent);
            }
        });

        // The empty listener makes the mask clickable, so it consumes taps instead of passing them
        // to the views under it.
        frMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        vpMain.setAdapter(mMainMenuPagerAdapter);
        // Builds one tab per adapter page; the loop below then swaps in custom views.
        tbMain.setupWithViewPager(vpMain);
        for (int index = 0; index < tbMain.getTabCount(); index++) {
            TabLayout.Tab tab = tbMain.getTabAt(index);
            if (index == selectTabIndex) {
                tab.select();
            }
            if (tab != null) {
                // Each custom view comes from getTabView. Tabs 0 and 1 also get a 16 dp high badge
                // pinned to the top-right of their icon.
                View view = mMainMenuPagerAdapter.getTabView(index);
                if (index == 0) {
                    ImageView inquiryIcon = (ImageView) view.findViewById(R.id.iv_tab_img);
                    mInquiryBadgeView = new BadgeView(this, inquiryIcon);
                    mInquiryBadgeView.setTextSize(10);
                    mInquiryBadgeView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
                    mInquiryBadgeView.setBadgeMargin(0);
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            DisplayUtils.dp2pix(this, 16));
                    mInquiryBadgeView.setLayoutParams(layoutParams);
                }
                if (index == 1) {
                    ImageView orderIcon = (ImageView) view.findViewById(R.id.iv_tab_img);
                    mOrderBadgeView = new BadgeView(this, orderIcon);
                    mOrderBadgeView.setTextSize(10);
                    mOrderBadgeView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
                    mOrderBadgeView.setBadgeMargin(0);
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            DisplayUtils.dp2pix(this, 16));
                    mOrderBadgeView.setLayoutParams(layoutParams);
                }
                if (index == selectTabIndex) {
                    view.setSelected(true);
                }
                tab.setCustomView(view);
            }
        }

        for (int i = 0; i < tbMain.getTabCount(); i++) {
            // Reaches into the TabLayout's first child, the strip holding one LinearLayout per
            // tab, to drop padding and set the tab background; this relies on that internal
            // layout.
            View view = ((LinearLayout) ((LinearLayout) tbMain.getChildAt(0)).getChildAt(i));
            view.setPadding(0, 0, 0, 0);
            view.setBackgroundColor(getResources().getColor(R.color.tab_bg));
        }
        // The listener is attached after setCurrentItem, so the initial selection produces no
        // onPageSelected or scroll-state callback.
        vpMain.setCurrentItem(selectTabIndex);
        vpMain.setOnPageChangeListener(mChangeObserver);

        mTodoListWindow = new TodoListWindow(this);
    }

    /**
     * Shows the popup with the mask under it and clears the pending flag so the next focus gain
     * does not show it again.
     */
    private void checkToShowTodoListWindow() {
        mTodoListWindow.show();
        frMask.setVisibility(View.VISIBLE);
        checkPopupWindowIsShow = false;
    }

    /**
     * Hides the mask once the popup reports that it was dismissed.
     */
    public void onEvent(PopupWindowDismissEvent event) {
        frMask.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // First focus after onCreate: posts the tab-0 event once.
        if (hasFocus && isFirstLoad) {
            setDefaultIndex();
            isFirstLoad = false;
        }
        // The contacts permission flow starts here, once per activity instance.
        if (hasFocus && !mIsCheckPermission) {
            requestAddContactInfo();
            mIsCheckPermission = true;
        }
        isHasFocus = hasFocus;
        // Shows a popup that a statistics response queued while the window had no focus.
        if (hasFocus && checkPopupWindowIsShow) {
            checkToShowTodoListWindow();
        }
    }

    /**
     * Runs only with a cached login that has user info. It subscribes to the push channel given by
     * the user's UUID and routes pushes to this activity. It stores the UUID on the current
     * installation both as a one-item list and as a plain string, then saves in the background and
     * only logs the result.
     */
    private void initPush() {
        LoginResponse response = BriviviaCache.getsLoginUser();
        if (response != null) {
            UserInfo userInfo = response.getUser();
            if (userInfo != null) {
                PushService.subscribe(getApplicationContext(), userInfo.getUuid(), MainActivity.class);
                PushService.setDefaultPushCallback(MainActivity.this, MainActivity.class);
                // 创建默认专属 Installation
                AVInstallation currentInstallation = AVInstallation.getCurrentInstallation();
                List<String> userUUIDList = new ArrayList<>();
                userUUIDList.add(userInfo.getUuid());
                currentInstallation.put("userUUID", userUUIDList);
                currentInstallation.put("userUuid", userInfo.getUuid());
                Logger.e("start to save Installation() -- start");
                currentInstallation.saveInBackground(new SaveCallback() {
                    @Override
                    public void done(AVException e) {
                        if (e == null) {
                            Logger.e("saveInBackground() --done() -- success");
                        } else {
                            e.printStackTrace();
                            Logger.e("done() -- saveInBackground() fail" + ",e.message is " + e.getMessage());
                        }
                    }
                });
            }
        }
    }

    private void requestAddContactInfo() {
        int writePermission, readPermission;
        // Both branches read the current grant state of the two contacts permissions.
        if (android.os.Build.VERSION.SDK_INT > 23) {
            writePermission = checkSelfPermission(Manifest.permission.WRITE_CONTACTS);
            readPermission = checkSelfPermission(Manifest.permission.READ_CONTACTS);
        } else {
            writePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS);
            readPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
        }
        Logger.e("requestAddContactInfo() -- writePermission is " + writePermission);
        Logger.e("requestAddContactInfo() -- readPermission is " + readPermission);
        // Collects only the missing permissions; for example, write granted and read denied gives
        // [READ_CONTACTS]. If any are missing, the flow continues in onRequestPermissionsResult;
        // otherwise the contact is added and the other permissions are asked for right away.
        List<String> permissionList = new ArrayList<>();
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_CONTACTS);
        }
        if (readPermission != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_CONTACTS);
        }
        String[] permissions = new String[permissionList.size()];
        if (permissionList.size() > 0) {
            ActivityCompat.requestPermissions(this, permissionList.toArray(permissions), REQUEST_PERMISSION);
        } else {
            //contains all the permissions
            addContactInfo();
            requestOpenOtherPermissions();
        }
    }

    /**
     * Adds the fixed contact only when neither lookup finds its number.
     */
    private void addContactInfo() {
        String briviviaPhoneNumber = "000-00000000";
        // The first lookup goes through the phone-filter path. If it returns no rows, an exact
        // match on the data1 column of the phone table is tried. If either query returns null,
        // nothing is inserted.
        Uri uri = Uri.parse("content://com.android.contacts/data/phones/filter/" + briviviaPhoneNumber);
        ContentResolver resolver = getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null && cursor.getCount() == 0) {
            cursor.close();
            cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    "data1 = ?", new String[]{briviviaPhoneNumber}, null);
        }
        if (cursor != null && cursor.getCount() == 0) {
            cursor.close();
            // Inserts an empty raw contact to get an id, then attaches a name row and a phone row
            // to it through the data table; values is reused and cleared between rows.
            uri = Uri.parse("content://com.android.contacts/raw_contacts");
            ContentValues values = new ContentValues();
            Uri rawContactUri = resolver.insert(uri, values);
            // If the raw contact insert returns null, no data rows are written.
            if (rawContactUri != null) {
                long rawContactId = ContentUris.parseId(rawContactUri);
                uri = Uri.parse("content://com.android.contacts/data");
                values.put("raw_contact_id", rawContactId);
                values.put("mimetype", "vnd.android.cursor.item/name");
                values.put("data1", "示例");
                resolver.insert(uri, values);
                values.clear();

                values.put("raw_contact_id", rawContactId);
                values.put("mimetype", "vnd.android.cursor.item/phone_v2");
                values.put("data1", briviviaPhoneNumber);
                resolver.insert(uri, values);
                values.clear();
                Logger.e("addBriviviaContactInfo() -- success");
            }
        } else if (cursor != null) {
            // A match was found, so the cursor is only closed.
            cursor.close();
        }
    }

    /**
     * Asks in one dialog for camera, audio recording, calling and external storage, listing only
     * those not yet granted; with all of them granted no request is made.
     */
    private void requestOpenOtherPermissions() {
        List<String> permissionList = new ArrayList<>();
        List<String> contentList = new ArrayList<>();
        if (!addPermission(contentList, Manifest.permission.CAMERA)) {
            permissionList.add("照相");
        }
        if (!addPermission(contentList, Manifest.permission.RECORD_AUDIO)) {
            permissionList.add("语音聊天");
        }
        if (!addPermission(contentList, Manifest.permission.CALL_PHONE)) {
            permissionList.add("打电话");
        }
        if (!addPermission(contentList, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionList.add("查看相册");
        }
        if (contentList.size() > 0) {
            ActivityCompat.requestPermissions(MainActivity.this, contentList.toArray(new String[contentList.size()]),
                    REQUEST_OTHRE_PERMISSION);
        }
    }

    /**
     * Appends permission to permissionsList when it is not yet granted.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            }
        }
        return true;
    }

    /**
     * Runs before setContentView; initView uses the adapter and listener it creates.
     */
    private void initData() {
        initPush();
        mMainMenuPagerAdapter = new MainMenuPagerAdapter(getSupportFragmentManager(),
                getApplicationContext());
        mChangeObserver = new MainPagerChangeObserver();
    }

    private void setDefaultIndex() {
        // Posting to mHandler sends the tab-0 event after the current focus callback returns.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                WeipeiEvent event = mEventMap.get(0);
                EventBus.getDefault().post(event);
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
        // Saves the selected tab position for onCreate to restore.
        outState.putInt(EXTRA_TAB_INDEX, tbMain.getSelectedTabPosition());
    }

    @Override
    public void onBackPressed() {
        // A second press within five seconds drops the pending reset and exits through AppManager.
        // A first press shows a toast, sets the flag and schedules the reset 5000 ms later.
        // removeMessages runs first so only one reset is ever pending.
        if (mIsBackPressedOnce) {
            mHandler.removeMessages(MSG_PRESSED_BACK_ONCE);
            AppManager.getAppManager().appExit(this);
        } else {
            Toast toast = Toast.makeText(this, "再按一次返回键将退出应用", Toast.LENGTH_SHORT);
            toast.show();
            mIsBackPressedOnce = true;
            mHandler.removeMessages(MSG_PRESSED_BACK_ONCE);
            mHandler.sendEmptyMessageDelayed(MSG_PRESSED_BACK_ONCE, 5000);
        }
    }

    /**
     * Launch-time statistics request: the true flag lets the response raise the to-do popup. It is
     * skipped without a cached login or with an empty token.
     */
    public void requestCheckShipping() {
        LoginResponse loginResponse = BriviviaCache.getsLoginUser();
        if (loginResponse != null && StringUtils.isNotEmpty(loginResponse.getToken())) {
            accessoryShopClientServiceAdapter.statistics(loginResponse.getToken(), new GetCornersListener(true));
        }
    }

    /**
     * The same statistics request without the popup check. It runs on resume, on selecting tab 0
     * or 1, and after a client-token refresh.
     */
    public void requestCorners() {
        if (BriviviaCache.getsLoginUser() != null) {
            if (StringUtils.isNotEmpty(BriviviaCache.getsLoginUser().getToken())) {
                accessoryShopClientServiceAdapter.statistics(BriviviaCache.getsLoginUser().getToken(), new GetCornersListener(false));
            }
        }
    }

    /**
     * Requests order totals for the cached token; GetOrderCount updates the order badge from them.
     */
    public void requestOrderCount() {
        if (BriviviaCache.getsLoginUser() != null) {
            if (StringUtils.isNotEmpty(BriviviaCache.getsLoginUser().getToken())) {
                accessoryShopClientServiceAdapter.orderCount(BriviviaCache.getsLoginUser().getToken(), 0, new GetOrderCount());
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics session, paired with onPause; requestCorners then refreshes the
        // badges each time the activity returns.
        MobclickAgent.onResume(this);
        requestCorners();
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Shows or hides mTabBadgeView by whether the cached new-message count is above zero; both
     * branches skip a null badge.
     */
    private void updateTabIcon() {
        if (BriviviaCache.getNewMessageCount() > 0) {
            if (mTabBadgeView != null) {
                mTabBadgeView.show();
            }
        } else {
            if (mTabBadgeView != null) {
                mTabBadgeView.hide();
            }
        }
    }

    /**
     * Supplies the five pages and their tab views. Page indexes must stay in step with mEventMap
     * and with the index checks in initView and MainPagerChangeObserver.
     */
    private class MainMenuPagerAdapter extends FragmentPagerAdapter {

        final int PAGE_COUNT = 5;
        /**
         * Titles and icons are indexed by page position, so both arrays need PAGE_COUNT entries.
         */
        private final String PAGE_TITLES[] = {"报价", "采购单", "物流", "账务", "我的"};
        private final int PAGE_ICONS[] = {R.drawable.inquiry_tab_icon_selector, R.drawable.order_tab_icon_selector,
                R.drawable.logistics_tab_icon_selector, R.drawable.bill_tab_icon_selector, R.drawable.set_tab_icon_selector};
        private LayoutInflater layoutInflater;
        private Context context;

        public MainMenuPagerAdapter(FragmentManager fragmentManager, Context context) {
            super(fragmentManager);
            this.context = context;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position outside 0 to 4 gives a blank Fragment. FragmentPagerAdapter calls this
            // only when no fragment for that position is already in the FragmentManager.
            return position == 4
                    ? LoginUserInfoFragment.newInstance(null, null) : position == 1
                    ? PurchaseOrderFragment.newInstance(null, null) : position == 2
                    ? new AppointmentSheetFragment() : position == 0
                    ? new QuotationListFragment() : position == 3
                    ? BillFragment.newInstance(null, null) : new Fragment();
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        /**
         * Inflates a fresh, parentless tab view on each call; a position outside 0 to 4 throws
         * ArrayIndexOutOfBoundsException.
         */
        public View getTabView(int position) {
            View view = layoutInflater.inflate(R.layout.tab_item_view, null);
            ImageView tabItemIcon = (ImageView) view.findViewById(R.id.iv_tab_img);
            TextView tabTitleText = (TextView) view.findViewById(R.id.iv_tab_title);
            tabItemIcon.setImageResource(PAGE_ICONS[position]);
            tabTitleText.setText(PAGE_TITLES[position]);
            return view;
        }
    }


    /**
     * Tracks the selected page and posts that page's event once scrolling stops.
     */
    private class MainPagerChangeObserver implements ViewPager.OnPageChangeListener {
        /**
         * Last selected page; it stays 0 until the first onPageSelected.
         */
        private int position;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            this.position = position;
            selectTabIndex = position;
            // Tabs 0 and 1 carry badges, so selecting either one refreshes the statistics.
            if (position == 0) {
                requestCorners();
            }
            if(position==1){
                requestCorners();
            }
            // Keeps initView's rule that tab 4 has no menu button.
            if (position == 4) {
                menuButton.setVisibility(View.GONE);
            } else {
                menuButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Posting at idle means the event goes out after the swipe settles; for example,
            // swiping to tab 3 posts the BillEvent.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                EventBus.getDefault().post(mEventMap.get(this.position));
            }
        }
    }

    /**
     * Callback for requestOrderCount; only succeed and clientTokenExpire do anything.
     */
    public class GetOrderCount implements ControllerListener<OrderListResponse> {

        @Override
        public void succeed(OrderListResponse response) {
            // Skipped once the activity is finishing. The order badge shows unpaid plus unshipped,
            // so 2 + 3 shows "5", and it hides at 0. All four totals go out in a CornerMarkEvent.
            if (!isFinishing()) {
                int bePaid = response.getList().getUnpaidTotal();
                int shipped = response.getList().getUnShippingTotal();
                int recepited = response.getList().getUnReceiptedTotal();
                int suspended = response.getList().getSuspendTotal();
                int orderCount = bePaid + shipped;
                if (orderCount > 0) {
                    mOrderBadgeView.setText(orderCount + "");
                    mOrderBadgeView.show();
                } else {
                    mOrderBadgeView.hide();
                }

                EventBus.getDefault().post(new CornerMarkEvent(bePaid, shipped, recepited, suspended));
            }
        }

        @Override
        public void fail(int reasonCode, String reason, OrderListResponse response) {

        }

        @Override
        public void occurException(Throwable throwable) {

        }

        @Override
        public void accessTokenExpire(OrderListResponse response) {

        }

        @Override
        public void clientTokenExpire(OrderListResponse response) {
            // Refreshes the token but does not retry the order-count request.
            refreshToken(new RefreshTokenListener(MainActivity.this) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse responses) {
                }
            });
        }
    }

    /**
     * Callback for the statistics request; isCheckShipping is true only for the call made from
     * onCreate.
     */
    public class GetCornersListener implements ControllerListener<CornersStatisticResponse> {
        private boolean isCheckShipping;

        public GetCornersListener(boolean isCheckShipping) {
            this.isCheckShipping = isCheckShipping;
        }

        @Override
        public void succeed(CornersStatisticResponse response) {
            // Nothing happens if the activity is finishing or the response has no statistics.
            if (!isFinishing()) {
                CornersStatisticResponse.AccessoryShopStatistics statistics = response.getAccessoryShopStatistics();
                if (statistics != null) {
                    int newInquiryCount = statistics.getNewInquiryCount();
                    int notQuoteCount = statistics.getNotQuoteCount();
                    int quotedCount = statistics.getQuotedCount();
                    int unpaidCount = statistics.getUnPaidCount();
                    int shippedCount = statistics.getUnShippingCount();
                    int receiptedCount = statistics.getUnReceiptedCount();
                    int suspendedCount = statistics.getSuspendCount();
                    int confirmedTotal = statistics.getAppointmentConfirmedCount();

                    // The inquiry badge shows the new-inquiry count formatted by
                    // DisplayFormat.formatCount and hides at 0.
                    if (newInquiryCount > 0) {
                        mInquiryBadgeView.setText(DisplayFormat.formatCount(newInquiryCount));
                        mInquiryBadgeView.show();
                    } else {
                        mInquiryBadgeView.hide();
                    }

                    // Same sum as GetOrderCount: unpaid plus unshipped.
                    int orderCount = unpaidCount + shippedCount;
                    if (orderCount > 0) {
                        mOrderBadgeView.setText(DisplayFormat.formatCount(orderCount));
                        mOrderBadgeView.show();
                    } else {
                        mOrderBadgeView.hide();
                    }

                    // All eight counts are broadcast together in one CornerMarkEvent.
                    CornerMarkEvent event = new CornerMarkEvent();
                    event.setNewInquiryTotal(newInquiryCount);
                    event.setNotQuoteTotal(notQuoteCount);
                    event.setQuotedTotal(quotedCount);
                    event.setUnpaidTotal(unpaidCount);
                    event.setUnReceiptedTotal(receiptedCount);
                    event.setUnShippingTotal(shippedCount);
                    event.setSuspendTotal(suspendedCount);
                    event.setConfirmedTotal(confirmedTotal);
                    EventBus.getDefault().post(event);
                    // The popup is considered only for the launch request and only when one of
                    // three counts is positive. For example, counts 0, 2, 0 pass and set the popup
                    // data to (0, 2, 0). Without focus, the flag waits for onWindowFocusChanged.
                    if (isCheckShipping && (newInquiryCount > 0 || shippedCount > 0 || confirmedTotal > 0)) {
                        //弹窗显示
                        mTodoListWindow.setData(newInquiryCount, shippedCount, confirmedTotal);
                        checkPopupWindowIsShow = true;
                        if (isHasFocus) {
                            checkToShowTodoListWindow();
                        }
                    }

                }
            }
        }

        @Override
        public void fail(int reasonCode, String reason, CornersStatisticResponse response) {
        }

        @Override
        public void occurException(Throwable throwable) {

        }

        @Override
        public void accessTokenExpire(CornersStatisticResponse response) {

        }

        @Override
        public void clientTokenExpire(CornersStatisticResponse response) {
            // After a token refresh the request is retried through requestCorners, which turns the
            // popup check off.
            refreshToken(new RefreshTokenListener(MainActivity.this) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse responses) {
                    requestCorners();
                }
            });
        }
    }

    /**
     * Marks the cached session as signed once the sign-in call succeeds; the other callbacks leave
     * the flag unchanged.
     */
    private class SignLoginListener implements ControllerListener<BriviviaResponse> {

        @Override
        public void succeed(BriviviaResponse response) {
            BriviviaCache.setIsSigned(true);
        }

        @Override
        public void fail(int reasonCode, String reason, BriviviaResponse response) {

        }

        @Override
        public void occurException(Throwable throwable) {

        }

        @Override
        public void accessTokenExpire(BriviviaResponse response) {

        }

        @Override
        public void clientTokenExpire(BriviviaResponse response) {

        }
    }

    /**
     * Sends the sign-in only for a cached login that is not yet signed, so after one success later
     * calls do nothing.
     */
    private void requestSignLogIn() {
        if (BriviviaCache.getsLoginUser() != null && !BriviviaCache.isSigned()) {
            accessoryShopClientServiceAdapter.requestSignLoginIn(BriviviaCache.getsLoginUser().getToken(), new SignLoginListener());
        }
    }
}
