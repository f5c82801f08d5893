/*
 * Lets the user pick a stored contact and returns that contact's mobile number to the calling
 * activity as result code 1 with the extra "contact_mobile". On each resume and each
 * ContactSyncEvent it reloads contacts on a background HandlerThread, 500 ms later and only once
 * the application reports the sync finished. The rows then go to the main-thread mHandler, which
 * fills the alphabetic list or shows the empty view. Typing in the search box filters the cached
 * contactList in memory and swaps in the search list, and clearing the box swaps back.
 */
package com.tormenix.accessoryshopclient.directOrder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.ybq.android.spinkit.SpinKitView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brivivia.library.alphabetic.AlphabeticListItem;
import com.brivivia.library.alphabetic.AlphabeticListView;
import com.brivivia.library.utils.Logger;
import com.brivivia.library.utils.SoftInputUtils;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.conversation.adapter.ContactAlphabeticAdapter;
import com.tormenix.accessoryshopclient.db.ContactTable;
import com.tormenix.accessoryshopclient.db.DatabaseHelper;
import com.tormenix.accessoryshopclient.directOrder.adapter.SearchContactAdapter;
import com.tormenix.accessoryshopclient.event.ContactSyncEvent;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ContactsListActivity extends BaseActivity implements TextWatcher, AbsListView.OnScrollListener {
    @Bind(R.id.tv_back)         TextView tvBack;
    @Bind(R.id.tv_title)        TextView tvTitle;
    @Bind(R.id.et_search)        EditText etSearch;
    @Bind(R.id.lv_contact_list) AlphabeticListView lvContactList;
    @Bind(R.id.lv_search_contact) ListView lvSearchContact;

    @Bind(R.id.tv_empty)        TextView tvEmpty;
    @Bind(R.id.li_empty)        LinearLayout liEmpty;
    @Bind(R.id.spin_kit)        SpinKitView spinKit;
    @Bind(R.id.li_loading)      LinearLayout liLoading;

    @Bind(R.id.li_loading_view)  LinearLayout liLoadingView;
    /**
     * Holds only the filtered search results. The full alphabetic list gets its own adapter in
     * initView.
     */
    private SearchContactAdapter adapter;

    /**
     * Posts work to the thread started in initData, so it is usable only after onCreate. Its
     * looper is quit in onDestroy.
     */
    private Handler mAsyncHandler;
    private static final int MESSAGE_GET_CONTACTS = 1;

    private DatabaseHelper mDatabaseHelper;
    /**
     * The source for searching. It is written only inside runnables posted to mHandler, so it is
     * touched only on the main thread, the same thread afterTextChanged reads it on.
     */
    List<ContactTable> contactList =new ArrayList<>();

    /**
     * Built with no Looper argument, this handler binds to the thread constructing the activity,
     * which is the main thread. That lets handleMessage touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Results can arrive after finish() because the load is delayed and asynchronous. This
            // guard skips view updates in that case.
            if (msg.what == MESSAGE_GET_CONTACTS && !isFinishing()) {
                stopLoadingView();
                ArrayList<ContactAlphabeticAdapter.ContactListItem> contactTables = (ArrayList<ContactAlphabeticAdapter.ContactListItem>) msg.obj;

                // A null obj comes from the SQLException path, which sends an empty message. An
                // empty list means the query returned no rows. Both cases show the empty view.
                if (contactTables == null || contactTables.isEmpty()) {
                    liLoadingView.setVisibility(View.GONE);
                    lvContactList.setVisibility(View.GONE);
                    liEmpty.setVisibility(View.VISIBLE);
                    Logger.e("test,contactTables.size:null");
                } else {
                    liLoadingView.setVisibility(View.GONE);
                    lvContactList.setVisibility(View.VISIBLE);
                    liEmpty.setVisibility(View.GONE);
                    setDataToListView(contactTables);
                    Logger.e("test,contactTables.size:" + contactTables.size());
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData touches no views, so it can run before setContentView. ButterKnife.bind must
        // come before initView because initView uses the bound fields.
        initData();
        setContentView(R.layout.activity_contacts_list);
        ButterKnife.bind(this);
        initView();
        // Registration comes last because onEvent calls requestGetContacts, which needs
        // mAsyncHandler and the bound views to exist.
        EventBus.getDefault().register(this);
    }

    private void initData() {
        // Each activity instance starts its own thread.
        HandlerThread mAsyncThread = new HandlerThread("this", 5);
        mAsyncThread.start();
        mAsyncHandler = new Handler(mAsyncThread.getLooper());
        mDatabaseHelper = DatabaseHelper.instance();
        adapter = new SearchContactAdapter(this);
    }

    private void initView() {
        tvTitle.setText("通讯录");
        tvEmpty.setText("暂无通讯录联系人");
        lvContactList.setAdapter(new ContactAlphabeticAdapter(this));
        lvContactList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Items in the full list are ContactListItem wrappers, so the contact row is
                // unwrapped before its mobile number is read.
                ContactAlphabeticAdapter.ContactListItem listItem = (ContactAlphabeticAdapter.ContactListItem) parent.getAdapter().getItem(position);
                ContactTable contactTable = listItem.getContact();

                Intent intent = new Intent();
                intent.putExtra("contact_mobile", contactTable.getMobile());
                setResult(1, intent);
                finish();
            }

        });

        this.lvSearchContact.setAdapter(adapter);
        this.lvSearchContact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Items in the search list are ContactTable rows themselves. A null item produces
                // no result and does not close the activity.
                ContactTable contactTable = (ContactTable) parent.getItemAtPosition(position);
                if (contactTable != null) {
                    Intent intent = new Intent();
                    intent.putExtra("contact_mobile", contactTable.getMobile());
                    setResult(1, intent);
                    finish();
                }

            }
        });

        // The scroll listener is set only on the search list, so only scrolling the search results
        // hides the keyboard.
        lvSearchContact.setOnScrollListener(this);
        etSearch.addTextChangedListener(this);
    }

    /**
     * EventBus delivers ContactSyncEvent here because of the onEvent method name. Each event
     * starts a fresh load.
     */
    public void onEvent(ContactSyncEvent event){
        requestGetContacts();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first resume after onCreate and on each later return to the screen, so the
        // list is rebuilt every time.
        requestGetContacts();
    }

    private void requestGetContacts() {
        // The loading view is shown before the sync check. If the sync is not finished, nothing is
        // posted, and the loading view stays until a later call finds the sync done.
        showLoadingView();
        if (mApplication.isContactSycFinished()) {
            mAsyncHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ArrayList<ContactAlphabeticAdapter.ContactListItem> resultList = new ArrayList<>();

                    try {
                        // The database query runs on the background thread, off the main thread.
                        final List<ContactTable> contactResultList = mDatabaseHelper.queryAllContactsByGroupOfFirstLetter();
                        // This post is queued before the sendMessage below, on the same main
                        // looper. So contactList is replaced before the list message is handled,
                        // and a search sees the same rows the list shows.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // replace the cached contacts so repeated loads don't duplicate them
                                contactList.clear();
                                if (contactResultList != null) {
                                    contactList.addAll(contactResultList);
                                }
                            }
                        });
                        Logger.e("run() -- contactResultList is " + contactResultList);
                        if (contactResultList != null) {
                            for (ContactTable contactTable : contactResultList) {
                                resultList.add(new ContactAlphabeticAdapter.ContactListItem(contactTable));
                            }
                        }

                        // Message.obtain takes a message from the shared pool instead of
                        // allocating a new one.
                        Message message = Message.obtain();
                        message.what = MESSAGE_GET_CONTACTS;
                        message.obj = resultList;
                        mHandler.sendMessage(message);

                    } catch (SQLException e) {
                        e.printStackTrace();
                        // The empty message leaves obj null, so the handler shows the empty view
                        // instead of a list.
                        mHandler.sendEmptyMessage(MESSAGE_GET_CONTACTS);
                    }
                }
            }, 500);
        }
    }



    /**
     * Empty input returns early without replacing the list's data. The handler has already shown
     * the empty view in that case.
     */
    private void setDataToListView(ArrayList<ContactAlphabeticAdapter.ContactListItem> contactListItems) {
        if (contactListItems == null || contactListItems.isEmpty()) {
            return;
        }
        LinkedHashMap<String, List<? extends AlphabeticListItem>> data = new LinkedHashMap<>();
        // All contacts go into one section under a single key. LinkedHashMap keeps sections in
        // insertion order.
        data.put("全部", contactListItems);
        lvContactList.setData(data);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed, so a query of only spaces counts as empty and restores the full
        // list.
        String query = s.toString().trim();

        if (StringUtils.isNotEmpty(query)) {

            this.lvContactList.setVisibility(View.GONE);
            this.lvSearchContact.setVisibility(View.VISIBLE);
            setDataToAdapter(query);
        } else {
            // Clearing the search adapter stops old matches from reappearing when the search list
            // shows again. liEmpty is hidden so a leftover no-results message does not stay on
            // screen.
            this.adapter.setData(null);
            this.lvContactList.setVisibility(View.VISIBLE);
            this.lvSearchContact.setVisibility(View.GONE);
            this.liEmpty.setVisibility(View.GONE);
        }
    }

    private void setDataToAdapter(String query) {
        if (StringUtils.isNotEmpty(query)) {

            List<ContactTable> resultList = new ArrayList<>();
            // The query, contact name and shop name are lowercased before comparing.
            String result = query.toLowerCase();
            if (contactList.size() > 0) {
                for(ContactTable table : contactList) {
                    String contactName = table.getName().toLowerCase();
                    String shopName = table.getShopName();
                    // Contacts with an empty name never match; an empty shop name only leaves the
                    // name to match. With query "LI", name "Li Lei" becomes "li lei", which
                    // contains "li", so it matches.
                    if (StringUtils.isNotEmpty(contactName) &&
                            (contactName.contains(result) ||
                            StringUtils.isNotEmpty(shopName) && shopName.toLowerCase().contains(result))) {
                        resultList.add(table);
                    }
                }
            }
            // The adapter receives the lowercased query, the same form used for matching above.
            this.adapter.setKeyWord(result);
            this.adapter.setData(resultList);
            // A result is empty both when nothing matches and when contactList has not been loaded
            // yet. Either way the no-results text is shown.
            if (resultList.size() == 0) {
                tvEmpty.setText("暂无搜索结果");
                liEmpty.setVisibility(View.VISIBLE);
            } else {
                liEmpty.setVisibility(View.GONE);
            }
            this.lvContactList.setVisibility(View.GONE);
            this.lvSearchContact.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any change of scroll state on the search list, including the start of a drag, hides the soft
     * keyboard.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //收起键盘
        SoftInputUtils.hideSoftInput(this, etSearch);

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Quitting the looper ends the background thread and drops any delayed load still pending.
        // Without this, the thread would keep looping after the activity is gone.
        mAsyncHandler.getLooper().quit();
        // This undoes the registration made in onCreate, so no later ContactSyncEvent reaches this
        // destroyed instance.
        EventBus.getDefault().unregister(this);
    }
}
