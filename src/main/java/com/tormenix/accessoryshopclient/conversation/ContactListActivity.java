/*
 * Shows contacts from the local database as an alphabetic list, plus a badge with a new-user count
 * on the entry to the new-users screen. On each resume and each ContactSyncEvent,
 * requestGetContacts shows the loading view and, once the application reports the contact sync
 * finished, posts a delayed query to a background HandlerThread. The result returns through
 * mHandler on the main thread, which hides loading and shows either the list or the empty view. In
 * parallel, requestGetNewUserCount asks the service for a count, refreshing the token first when
 * no login user is cached, and GetNewUserCountObserver updates the badge. onCreate must create the
 * worker thread before any request runs, and onDestroy quits it.
 */
package com.tormenix.accessoryshopclient.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ybq.android.spinkit.SpinKitView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.readystatesoftware.viewbadger.BadgeView;
import com.umeng.analytics.MobclickAgent;
import com.brivivia.library.alphabetic.AlphabeticListAdapter;
import com.brivivia.library.alphabetic.AlphabeticListItem;
import com.brivivia.library.alphabetic.NoScrollAlphabeticListView;
import com.brivivia.library.utils.DisplayUtils;
import com.brivivia.library.utils.Logger;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.common.RefreshTokenListener;
import com.tormenix.accessoryshopclient.db.ContactTable;
import com.tormenix.accessoryshopclient.db.DatabaseHelper;
import com.tormenix.accessoryshopclient.event.ContactSyncEvent;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.response.GetNewUserCountResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ContactListActivity extends BaseActivity {

    /**
     * Anchored to tvContactText in initView; holds the new-user count and is hidden when that
     * count is zero.
     */
    private BadgeView mBadgeView;

    private DisplayFormat mDisplayFormat = new DisplayFormat();

    private DatabaseHelper mDatabaseHelper;

    /**
     * Posts work to mAsyncThread; every database query in this class runs there, off the main
     * thread.
     */
    private Handler mAsyncHandler;

    private HandlerThread mAsyncThread;

    /**
     * Marks the contact-query result message, for both the success and the SQLException case.
     */
    private static final int MESSAGE_GET_CONTACTS = 1;

    @Bind(R.id.tv_contact_text)
    TextView tvContactText;

    @Bind(R.id.lv_contact_list)
    NoScrollAlphabeticListView lvContactList;

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.scroll_enquiry_list)
    LinearLayout scrollEnquiryList;

    @Bind(R.id.tv_empty)
    TextView tvEmpty;

    @Bind(R.id.spin_kit)
    SpinKitView spinKit;

    @Bind(R.id.li_loading)
    LinearLayout liLoading;

    @Bind(R.id.li_loading_view)
    LinearLayout liEmptyView;

    @OnClick(R.id.tv_contact_text)
    protected void gotoNewFriendList(View view) {
        Intent intent = new Intent(this, NewUsersActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first so that mAsyncHandler exists before onResume or a sync event can call
        // requestGetContacts.
        initData();
        mDatabaseHelper = DatabaseHelper.instance();
        setContentView(R.layout.activity_contact_list);
        // Must follow setContentView, because the binder looks up views in the inflated layout;
        // initView then relies on those fields being set.
        ButterKnife.bind(this);
        initView();
        // From here until onDestroy unregisters, each posted ContactSyncEvent reaches onEvent.
        EventBus.getDefault().register(this);
    }

    /**
     * Reloads the list after a contact sync; this EventBus version finds subscriber methods by the
     * name onEvent, so renaming it stops delivery.
     */
    public void onEvent(ContactSyncEvent event) {
        requestGetContacts();
    }

    private void initData() {
        mAsyncThread = new HandlerThread("conversationListFragment", 5);
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive.
        mAsyncThread.start();
        mAsyncHandler = new Handler(mAsyncThread.getLooper());
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ContactListActivity");
        MobclickAgent.onResume(this);
        // Both requests run on each resume, so coming back from the new-users or detail screen
        // refreshes the badge and the list.
        requestGetNewUserCount();
        requestGetContacts();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ContactListActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Quitting the looper discards pending messages, so a delayed query posted just before
        // destruction never runs.
        mAsyncThread.quit();
        super.onDestroy();
    }

    private void initView() {

        // Section headers and contact rows are rendered by the two callbacks, each inflating a
        // layout only when the list has no convertView to reuse.
        lvContactList.setAdapter(new AlphabeticListAdapter(this) {
            @Override
            public View getIndexView(String indexLabel, View convertView) {
                if (convertView == null) {//reuse view object
                    convertView = getLayoutInflater().inflate(R.layout.contact_list_item_index, null);
                }
                TextView textView = (TextView) convertView.findViewById(R.id.index_label);
                textView.setText(indexLabel);
                return convertView;
            }

            @Override
            public View getContentView( AlphabeticListItem listItem, View convertView) {
                Logger.e("getContentView() -- start");
                if (convertView == null) {//reuse view object
                    convertView = getLayoutInflater().inflate(R.layout.contact_list_item, null);
                }
                // Each item handed to the list is a ContactListItem built in requestGetContacts,
                // so this cast holds.
                ContactListItem contactListItem = (ContactListItem) listItem;
                ContactTable contactTable = contactListItem.getContact();
                Logger.e("getContentView() -- contactTable is " + contactTable);
                TextView contactName = (TextView) convertView.findViewById(R.id.tv_contact_name);
                StringBuilder nameBuilder = new StringBuilder();
                // The name is followed by " | " to separate it from the shop name, e.g. a name "A"
                // is shown as "A | ".
                nameBuilder.append(contactTable.getName()).append(" | ");
                contactName.setText(nameBuilder);
                TextView shopName = (TextView) convertView.findViewById(R.id.tv_shop_name);
                shopName.setText(contactTable.getShopName());
                ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_contact_avatar);
                ImageLoader.getInstance().displayImage(contactTable.getAvatar(), imageView, mDisplayImageOptions);
                return convertView;
            }
        });
        lvContactList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reports the click to the GrowingIO agent before the screen's own handling.
                VdsAgent.onItemClick(this, parent, view, position, id);
                ContactListItem item = (ContactListItem) parent.getAdapter().getItem(position);
                ContactTable contactTable = item.getContact();
                Intent intent = new Intent(ContactListActivity.this, ContactDetailActivity.class);
                // The detail screen receives the contact's user id and role under these two keys.
                intent.putExtra("user_id", contactTable.getUserId());
                intent.putExtra("user_role", contactTable.getRole());

                startActivity(intent);
            }
        });

        tvTitle.setText("通讯录");

        // The badge sits on the top-right corner of the new-friends text, with a height of 16 dp
        // converted to pixels for this screen.
        mBadgeView = new BadgeView(this, tvContactText);
        mBadgeView.setTextSize(12);
        mBadgeView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DisplayUtils.dp2pix(this, 16));
        mBadgeView.setLayoutParams(layoutParams);

        tvEmpty.setText("暂无通讯录联系人");
    }

    private void requestGetContacts() {
        showLoadingView();
        // If the sync has not finished, nothing is posted and the loading view stays until a
        // ContactSyncEvent or the next resume calls this method again.
        if (mApplication.isContactSycFinished()) {
            // The query is delayed by 500 ms and runs on the worker thread.
            mAsyncHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Created before the query, so a null result still sends an empty list, which
                    // the handler treats as empty.
                    ArrayList<ContactListItem> resultList = new ArrayList<>();
                    try {
                        // On SQLException a message without a result is sent, so the empty view
                        // replaces the loading view.
                        List<ContactTable> contactResultList = mDatabaseHelper.queryAllContactsByGroupOfFirstLetter();
                        Logger.e("run() -- contactResultList is " + contactResultList);
                        if (contactResultList != null) {
                            for (ContactTable contactTable : contactResultList) {
                                resultList.add(new ContactListItem(contactTable));
                            }
                        }
                        Message message = Message.obtain();
                        message.what = MESSAGE_GET_CONTACTS;
                        message.obj = resultList;
                        // Views may only be touched on the main thread, so the result is handed
                        // over through mHandler rather than applied here.
                        mHandler.sendMessage(message);

                    } catch (SQLException e) {
                        e.printStackTrace();
                        Message message = Message.obtain();
                        message.what = MESSAGE_GET_CONTACTS;
                        mHandler.sendMessage(message);
                    }
                }
            }, 500);
        }
    }

    /**
     * Created during field initialization, so it binds to the looper of the thread constructing
     * the activity, the main thread.
     */
    private Handler mHandler = new Handler (){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Results that arrive after the activity starts finishing are dropped; a message with
            // no obj, as sent on SQLException, falls to the empty branch.
            if (msg.what == MESSAGE_GET_CONTACTS && !isFinishing()) {
                stopLoadingView();
                ArrayList<ContactListItem> contactTables = (ArrayList<ContactListItem>) msg.obj;
                Logger.e("handleMessage() -- contactTables is " + contactTables);
                if (contactTables != null && !contactTables.isEmpty()) {
                    liEmptyView.setVisibility(View.GONE);
                    lvContactList.setVisibility(View.VISIBLE);
                    setDataToListView(contactTables);
                } else {
                    liEmptyView.setVisibility(View.VISIBLE);
                    lvContactList.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Hands liLoading to the base class as the view to show while loading.
     */
    @Override
    protected View getLoadingView() {
        return liLoading;
    }

    /**
     * All contacts go under a single section label; LinkedHashMap keeps sections in insertion
     * order. An empty list changes nothing here and leaves the previous data in place.
     */
    private void setDataToListView(ArrayList<ContactListItem> contactListItems) {
        if (contactListItems != null && !contactListItems.isEmpty()) {
            LinkedHashMap<String, List<? extends AlphabeticListItem>> data = new LinkedHashMap<>();
            data.put("全部", contactListItems);
            lvContactList.setData(data);
        }
    }

    private void requestGetNewUserCount() {

        // With no cached login user, the token is refreshed and this method calls itself again on
        // success; the return keeps the null user from being dereferenced below.
        if (BriviviaCache.getsLoginUser() == null) {
            // retry once the token has been refreshed
            refreshToken(new RefreshTokenListener(this) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse getTokenResponse) {
                    requestGetNewUserCount();
                }
            });
            return;
        }
        accessoryShopClientServiceAdapter.requestGetNewUserCount(BriviviaCache.getsLoginUser().getToken(), new GetNewUserCountObserver());
    }

    /**
     * Adapts a ContactTable to the alphabetic list: the display text is the contact's name and the
     * index letter is the contact's stored first letter.
     */
    private class ContactListItem extends AlphabeticListItem {

        private ContactTable contact;


        private ContactListItem(ContactTable contact) {
            this.contact = contact;
        }

        @Override
        public String getText() {
            return contact.getName();
        }


        @Override
        public String getFirstLetter() {
            return contact.getFirstLetter();
        }

        public ContactTable getContact() {
            return contact;
        }

        @Override
        public String toString() {
            return "ContactListItem{"
                    + "contact=" + contact
                    + "} " + super.toString();
        }
    }

    /**
     * Only succeed acts; failures, exceptions and token expiry leave the badge as it was.
     */
    private class GetNewUserCountObserver implements ControllerListener<GetNewUserCountResponse> {

        @Override
        public void succeed(GetNewUserCountResponse getNewUserCountResponse) {
            Logger.e("succeed() -- start");
            int userCount = getNewUserCountResponse.getTotalCount();
            // Zero hides the badge; any other value, negative included, is shown through
            // formatCount.
            if (userCount == 0) {
                mBadgeView.hide();
                Logger.e("succeed() -- usercount ==0");
            } else {
                mBadgeView.setText(mDisplayFormat.formatCount(userCount));
                mBadgeView.show();
            }

        }

        @Override
        public void fail(int errorCode, String errorMessage, GetNewUserCountResponse getNewUserCountResponse) {

        }

        @Override
        public void occurException(Throwable exception) {

        }

        @Override
        public void clientTokenExpire(GetNewUserCountResponse getNewUserCountResponse) {

        }

        @Override
        public void accessTokenExpire(GetNewUserCountResponse getNewUserCountResponse) {

        }
    }


    private class DisplayFormat {

        /**
         * Negative counts give an empty string, 0 to 99 are shown as is, and larger counts are
         * capped, e.g. 42 gives "42", 250 gives "99+" and -3 gives "".
         */
        private String formatCount(int count) {
            if (count < 0) {
                return "";
            } else if ((count >= 0) && (count < 100)) {
                return Integer.toString(count);
            } else {
                return Integer.toString(99) + "+";
            }
        }
    }
}
