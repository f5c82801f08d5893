/*
 * Shows the user's contacts in an alphabetic list whose header row opens the new-users screen and
 * carries a badge with the new-user count. Contacts are read from the database on a background
 * HandlerThread and sent as a message to the main-thread mHandler, which picks the real or the
 * placeholder adapter depending on whether any contacts came back. Every onResume reloads both the
 * count and the contacts, and each ContactSyncEvent received over EventBus reloads the contacts
 * again. onDestroy unregisters from EventBus and quits the background thread.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.ybq.android.spinkit.SpinKitView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.readystatesoftware.viewbadger.BadgeView;
import com.umeng.analytics.MobclickAgent;
import com.brivivia.library.alphabetic.AlphabeticListItem;
import com.brivivia.library.alphabetic.AlphabeticListView;
import com.brivivia.library.common.Entity;
import com.brivivia.library.utils.DisplayUtils;
import com.brivivia.library.utils.Logger;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.common.RefreshTokenListener;
import com.tormenix.accessoryshopclient.conversation.adapter.ContactAlphabeticAdapter;
import com.tormenix.accessoryshopclient.conversation.adapter.ContactEmptyAlphabeticAdapter;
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

public class NewContactListActivity extends BaseActivity {

    /**
     * Message code used both when the background query posts its result and when mHandler checks
     * for it.
     */
    private static final int MESSAGE_GET_CONTACTS = 1;

    @Bind(R.id.lv_contact_list)
    AlphabeticListView lvContactList;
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

    /**
     * Runs on the HandlerThread started in initData, so the contact query stays off the main
     * thread; its looper is quit in onDestroy.
     */
    private Handler mAsyncHandler;

    private ContactAlphabeticAdapter adapter;
    private ContactEmptyAlphabeticAdapter emptyAdapter;
    private View vContactListHeader;

    TextView tvContactText;
    private BadgeView mBadgeView;

    private DisplayFormat mDisplayFormat = new DisplayFormat();

    private DatabaseHelper mDatabaseHelper;

    /**
     * Built with the no-argument constructor while the activity is being constructed, so it is
     * tied to the main looper and may touch views.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Results that arrive after the activity has started finishing are dropped, so no view
            // is touched during teardown.
            if(msg.what == MESSAGE_GET_CONTACTS && !isFinishing()){
                stopLoadingView();
                // The cast holds because both paths in requestGetContacts send an ArrayList of
                // ContactListItem as obj.
                ArrayList<ContactAlphabeticAdapter.ContactListItem> contactTables = (ArrayList<ContactAlphabeticAdapter.ContactListItem>) msg.obj;

                // A null or empty result swaps in emptyAdapter and a one-row placeholder;
                // otherwise the contact adapter is installed before its data is set.
                if (contactTables == null || contactTables.isEmpty()) {
                        Logger.e("test, contactTables size == 0");
                        liEmptyView.setVisibility(View.VISIBLE);
                        lvContactList.setAdapter(emptyAdapter);
                        setDataToListView();
                } else {
                    Logger.e("test, contactTables.size:" + contactTables.size());
                        liEmptyView.setVisibility(View.GONE);
                        lvContactList.setAdapter(adapter);
                        setDataToListView(contactTables);
                }
            }
        }
    };

    /**
     * The view argument is not read, which is why the item click handler can pass null.
     */
    protected void gotoNewFriendList(View view) {
        Intent intent = new Intent(this, NewUsersActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Creates the background thread and both adapters before the layout exists, since neither
        // needs a view.
        initData();
        mDatabaseHelper = DatabaseHelper.instance();
        setContentView(R.layout.activity_contact_list_new);
        // Must run before initView, which uses lvContactList, tvTitle and tvEmpty.
        ButterKnife.bind(this);

        initView();

        EventBus.getDefault().register(this);
    }

    /**
     * Each sync event starts another reload, the same one onResume triggers.
     */
    public void onEvent(ContactSyncEvent event) {
        requestGetContacts();
    }

    private void initData() {
        // The second argument is the thread priority passed to HandlerThread.
        HandlerThread mAsyncThread = new HandlerThread("conversationListFragment", 5);
        mAsyncThread.start();
        mAsyncHandler = new Handler(mAsyncThread.getLooper());

        adapter = new ContactAlphabeticAdapter(this);
        emptyAdapter = new ContactEmptyAlphabeticAdapter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ContactListActivity");
        MobclickAgent.onResume(this);
        // Runs on every resume, so the badge and the list reflect changes made on other screens.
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
        // Unregisters first so no event can queue new work, then drops pending work such as the
        // delayed query (a null token removes all callbacks and messages) before the looper is
        // quit.
        EventBus.getDefault().unregister(this);
        mAsyncHandler.removeCallbacksAndMessages(null);
        mAsyncHandler.getLooper().quit();
        super.onDestroy();
    }

    private void initView(){
        lvContactList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                Logger.e("onItemClick() -- position is "+position);
                // Position 0 is treated as the header row added in initView and opens the
                // new-users screen.
                if (position == 0) {
                    gotoNewFriendList(null);
                } else {
                    Object item = parent.getAdapter().getItem(position);
                    // Rows that are not contacts, such as the placeholder shown by emptyAdapter,
                    // are ignored.
                    if (!(item instanceof ContactAlphabeticAdapter.ContactListItem)) {
                        return;
                    }
                    ContactAlphabeticAdapter.ContactListItem listItem = (ContactAlphabeticAdapter.ContactListItem) item;

                    ContactTable contactTable = listItem.getContact();

                    Intent intent = new Intent(NewContactListActivity.this, ContactDetailActivity.class);

                    // user_id is only added when it is non-zero, while user_role is always added.
                    if (contactTable.getUserId() != 0) {
                        intent.putExtra("user_id", contactTable.getUserId());
                    }

                    intent.putExtra("user_role", contactTable.getRole());

                    startActivity(intent);
                }
            }
        });

        initHeaderView();
        // The header is created and inflated by initHeaderView just before it is added here.
        lvContactList.addHeaderView(vContactListHeader);

        tvTitle.setText("通讯录");
        tvEmpty.setText("暂无通讯录联系人");
    }

    private void initHeaderView() {

        View headerView = getLayoutInflater().inflate(R.layout.contact_list_header_view, null);

        vContactListHeader = headerView;

        tvContactText = (TextView)headerView.findViewById(R.id.tv_contact_text);
        // The badge is attached to the header's text view and is later shown or hidden by
        // GetNewUserCountObserver.
        mBadgeView = new BadgeView(this,tvContactText);

        mBadgeView.setTextSize(12);
        mBadgeView.setBadgePosition(2);

        // The height is 16 dp converted to pixels for this screen's density, and the width wraps
        // the badge text.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dp2pix(this, 16.0F));


        mBadgeView.setLayoutParams(layoutParams);

    }

    private void requestGetContacts() {
        // The loading view is stopped only when mHandler receives a result.
        showLoadingView();

        // If contact sync has not finished, no query is queued and the loading view stays up until
        // a later call, such as the one made on ContactSyncEvent.
        if(mApplication.isContactSycFinished()){
            // The query runs on mAsyncThread after 500 ms. On SQLException an empty result is sent,
            // so the loading view is still stopped.
            mAsyncHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Declared outside the try so the catch branch can still send it.
                    ArrayList<ContactAlphabeticAdapter.ContactListItem> resultList = new ArrayList<>();
                    try {
                        List<ContactTable> contactResultList = mDatabaseHelper.queryAllContactsByGroupOfFirstLetter();
                        Logger.e("run() -- contactResultList is "+contactResultList);
                        // A null query result leaves the list empty, which mHandler then shows as
                        // the empty state.
                        if (contactResultList != null) {
                            for (ContactTable contactTable : contactResultList) {
                                resultList.add(new ContactAlphabeticAdapter.ContactListItem(contactTable));
                            }
                        }

                        Message message = Message.obtain();
                        message.what = MESSAGE_GET_CONTACTS;
                        message.obj = resultList;

                        mHandler.sendMessage(message);

                    } catch (SQLException e) {
                        e.printStackTrace();
                        mHandler.obtainMessage(MESSAGE_GET_CONTACTS, resultList).sendToTarget();
                    }
                }
            }, 500);

        }


    }

    @Override
    protected View getLoadingView() {
        // Overrides BaseActivity to hand it liLoading as this screen's loading view.
        return liLoading;
    }

    private void setDataToListView(ArrayList<ContactAlphabeticAdapter.ContactListItem> contactListItems) {
        // Does nothing on null or empty input, because mHandler routes those cases to the
        // no-argument overload.
        if(contactListItems != null && !contactListItems.isEmpty()){
            Logger.e("test, setDaaToListView-contactListItems:"+contactListItems.size());

            LinkedHashMap<String, List<? extends AlphabeticListItem>> data = new LinkedHashMap<String, List<? extends AlphabeticListItem>>();

            // All contacts go into one section under a single key, and LinkedHashMap keeps
            // sections in the order they are inserted.
            data.put("全部", contactListItems);

            lvContactList.setData(data);
        }
    }

    /**
     * 如果列表为null， 或者 列表数量为0， 则显示空，这里默认显示文字
     */
    private void setDataToListView(){
        Logger.e("test, setDataToListView: list size null");
        // Builds a single placeholder row whose Entity title carries the no-contacts text.
        List<ContactEmptyAlphabeticAdapter.EmptyListItem> emptyListItems = new ArrayList<>();
        Entity entity = new Entity();
        entity.setTitle("暂无联系人");
        emptyListItems.add(new ContactEmptyAlphabeticAdapter.EmptyListItem(entity));

        LinkedHashMap<String, List<? extends AlphabeticListItem>> data = new LinkedHashMap<String, List<? extends AlphabeticListItem>>();

        data.put("全部", emptyListItems);

        lvContactList.setData(data);
    }

    private void requestGetNewUserCount() {
        // Without a logged-in user, the token is refreshed first, and on success this method runs
        // again and checks the user once more before sending the request.
        if (BriviviaCache.getsLoginUser() == null) {
            refreshToken(new RefreshTokenListener(this) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {
                    requestGetNewUserCount();
                }
            });
            return;
        }
        // The logged-in user's token authorizes the request, and the result is handled by
        // GetNewUserCountObserver.
        accessoryShopClientServiceAdapter.requestGetNewUserCount(BriviviaCache.getsLoginUser().getToken(), new GetNewUserCountObserver());
    }

    private class GetNewUserCountObserver implements ControllerListener<GetNewUserCountResponse> {

        @Override
        public void succeed(GetNewUserCountResponse newUserCountList) {
            Logger.e("succeed() -- start");
            // A count of 0 hides the badge; any other count is formatted and shown, so 5 shows "5"
            // and 150 shows "99+".
            int userCount = newUserCountList.getTotalCount();
            if(userCount == 0){
                mBadgeView.hide();
                Logger.e("succeed() -- usercount ==0");
            }else{
                mBadgeView.setText(mDisplayFormat.formatCount(userCount));
                mBadgeView.show();
            }
        }

        /**
         * The failure and token-expiry callbacks leave the badge as it was.
         */
        @Override
        public void fail(int code, String errorMessage, GetNewUserCountResponse erroResponse) {

        }

        @Override
        public void occurException(Throwable t) {

        }

        @Override
        public void accessTokenExpire(GetNewUserCountResponse response) {

        }

        @Override
        public void clientTokenExpire(GetNewUserCountResponse response) {

        }
    }

    private class DisplayFormat{
        /**
         * Negative counts give an empty string, 0 to 99 give the number itself, and 100 or more
         * are capped to "99+".
         */
        private String formatCount(int count){
            String countDisplay;
            if(count < 0){
                countDisplay = "";
            }else if(count >= 0 && count <100){
                countDisplay = Integer.toString(count);
            }else{
                countDisplay = "99"+"+";
            }
            return countDisplay;
        }
    }
}
