/*
 * Shows a paged list of new users with pull-to-refresh and a load-more footer. Each page is
 * fetched with a fixed page size and the lastTime cursor from the previous page. For a non-empty
 * page, every user is checked against the local contact table on a background HandlerThread, and
 * each result comes back to the main thread. The page is appended only after all its users are
 * checked. An AddNewFriendEvent received while the screen is resumed adds that user as a contact
 * on the server and then in the local database. Expired client tokens trigger a token refresh
 * followed by a retry of the same request.
 */
package com.tormenix.accessoryshopclient.conversation;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.github.ybq.android.spinkit.SpinKitView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brivivia.library.utils.Logger;
import com.brivivia.library.widget.PullToRefreshListView;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.common.RefreshTokenListener;
import com.tormenix.accessoryshopclient.conversation.adapter.NewUsersListAdapter;
import com.tormenix.accessoryshopclient.db.ContactTable;
import com.tormenix.accessoryshopclient.db.DatabaseHelper;
import com.tormenix.accessoryshopclient.event.AddNewFriendEvent;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.param.AddContactParam;
import com.tormenix.briviviaClient.param.RequestNewFriendsParam;
import com.tormenix.briviviaClient.response.NewUsersResponse;
import com.tormenix.briviviaClient.response.BriviviaResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Serves as both the refresh listener, which restarts from the first page, and the load listener,
 * which fetches the next page.
 */
public class NewUsersActivity extends BaseActivity implements PullToRefreshListView.OnRefreshListener,
        PullToRefreshListView.OnLoadListener {

    private LayoutInflater mInflater;

    @Bind(R.id.lv_new_friends)
    PullToRefreshListView lvNewFriends;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.spin_kit)
    SpinKitView spinKit;
    @Bind(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;
    @Bind(R.id.li_empty)
    LinearLayout liEmpty;
    private View viEmpty;
    private NewUsersListAdapter mListAdapter;
    /**
     * A page with exactly this many rows adds the load-more footer and a shorter page removes it.
     * So a full last page still leaves the footer, and its next fetch returns an empty page.
     */
    private static final int PAGE_SIZE = 20;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;

    @Bind(R.id.li_loading_view)
    LinearLayout liEmptyView;
    @Bind(R.id.li_loading)
    LinearLayout liLoading;

    /**
     * Holds the page currently being checked. It is the same list object the response returned,
     * and it is emptied once its rows are copied into mUserList.
     */
    private List<NewUsersResponse.NewUser> mTempUserList;

    /**
     * All rows shown so far, in page order. This is the list handed to the adapter.
     */
    private final List<NewUsersResponse.NewUser> mUserList = new ArrayList<>();
    /**
     * Counts completed pages. Zero means the first page, and a failed fetch then shows a toast
     * instead of the footer error text.
     */
    private int mCurrentPage;
    /**
     * Created with the no-argument constructor while the activity is constructed, so it posts to
     * the main thread's looper. Contact check results come back through it.
     */
    private Handler mHandler = new Handler();
    /**
     * Number of users in the current page whose contact check has finished. It is only changed on
     * the main thread.
     */
    private int mSyncCount;
    private ProgressBar mLoadMoreProgressBar;
    private TextView mLoadMoreTextView;

    /**
     * Cursor from the last non-empty page, sent with the next request. Null asks for the first
     * page.
     */
    private String lastTime;
    private View.OnClickListener mLoadMoreOnClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Tapping the footer calls onLoad, which continues paging or retries after a failure
            // replaced the footer text.
            onLoad();
        }
    };
    private View mLoadMoreView;
    /**
     * Background thread for the contact lookups. It is started in initData and quit in onDestroy.
     */
    private HandlerThread mAsyncThread;
    private Handler mAsyncHandler;

    @Override
    public void onLoad() {
        // The footer is present only while more pages may exist. Without it, a load request does
        // nothing.
        if ((lvNewFriends.getFooterViewsCount() > 0)) {
            mLoadMoreProgressBar.setVisibility(View.VISIBLE);
            mLoadMoreTextView.setText(R.string.foot_view_loading_text);
            requestGetNewUsers(false);
        }
    }

    @Override
    public void onRefresh() {
        refreshNewUsers(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Quitting the looper drops any contact checks still queued.
        mAsyncThread.quit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the register in onResume, so add-friend events are only handled while this
        // screen is in the foreground.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs first so the adapter and lookup handler exist. Views are bound before
        // initView uses them, and the first fetch shows the loading view.
        initData();
        setContentView(R.layout.activity_new_users);
        ButterKnife.bind(this);
        initView();
        refreshNewUsers(true);
    }

    private void initData() {
        mUserList.clear();
        mListAdapter = new NewUsersListAdapter(this);
        lastTime = null;
        mInflater = LayoutInflater.from(this);
        mAsyncThread = new HandlerThread(NewUsersActivity.class.getSimpleName(), 5);
        mAsyncThread.start();
        mAsyncHandler = new Handler(mAsyncThread.getLooper());
    }

    private void initView() {
        lvNewFriends.setAdapter(mListAdapter);
        lvNewFriends.setonLoadListener(this);
        lvNewFriends.setonRefreshListener(this);
        tvEmpty.setText("暂无新朋友");
        // The list shows liEmpty whenever the adapter has no rows.
        lvNewFriends.setEmptyView(liEmpty);
        // The footer is inflated once here but not attached. It is added or removed as pages
        // arrive.
        mLoadMoreView = getLayoutInflater().inflate(R.layout.load_more_list_footer_view, null);
        mLoadMoreProgressBar = (ProgressBar) mLoadMoreView.findViewById(R.id.progressbar);
        mLoadMoreTextView = (TextView) mLoadMoreView.findViewById(R.id.foot_message);
        mLoadMoreView.setOnClickListener(mLoadMoreOnClickListener);
        tvTitle.setText("新的朋友");
        // This second setText replaces the empty text set above.
        tvEmpty.setText("暂无新的朋友");
    }

    /**
     * 刷新新朋友列表
     */
    private void refreshNewUsers(boolean isNeedShowLoading) {
        // 清空列表数据
        mUserList.clear();
        // Resetting the cursor and the page count makes the next request fetch the first page
        // again.
        lastTime = null;

        mCurrentPage = 0;
        requestGetNewUsers(isNeedShowLoading);
    }

    private void requestGetNewUsers(final boolean isNeedLoading) {
        // Without a logged-in user, the request waits for a token refresh and then calls itself
        // again with the same loading flag.
        if (BriviviaCache.getsLoginUser() == null) {
            refreshToken(new RefreshTokenListener(this) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {
                    requestGetNewUsers(isNeedLoading);
                }
            });
        } else {
            if (isNeedLoading) {
                showLoadingView();
            }
            RequestNewFriendsParam param = new RequestNewFriendsParam();
            param.setPageSize(PAGE_SIZE);
            param.setLastTime(lastTime);
            // Results arrive in GetNewUsersListener. The token is read from the cached login user
            // at send time.
            accessoryShopClientServiceAdapter.requestGetNewUsers(BriviviaCache.getsLoginUser().getToken(), param,
                    new GetNewUsersListener());
        }
    }

    private class GetNewUsersListener implements ControllerListener<NewUsersResponse> {

        @Override
        public void succeed(NewUsersResponse response) {
            Logger.e("succeed() -- response is " + response);

            // Responses that arrive after the activity started finishing are ignored, so no view
            // is touched.
            if (!NewUsersActivity.this.isFinishing()) {
                stopLoadingView();

                lvNewFriends.onRefreshComplete();
                NewUsersResponse.Data data = response.getData();
                if (null != data) {
                    List<NewUsersResponse.NewUser> userList = data.getUserList();
                    // Assigned before the null check, so a null list leaves mTempUserList null.
                    // Only a non-empty list reaches the contact checks that read it.
                    mTempUserList = userList;

                    if (userList == null) {
                        userList = new ArrayList<>();
                    }
                    // An empty page only re-shows the current rows. lastTime is left unchanged and
                    // the load-more footer is removed.
                    if (userList.isEmpty()) {
                        mListAdapter.setData(mUserList);
                        if (lvNewFriends.getFooterViewsCount() > 0) {
                            lvNewFriends.removeFooterView(mLoadMoreView);
                        }
                        dismissLoadingDialog();
                        stopLoadingView();
                    } else {
                        // The cursor advances only on a non-empty page, so a retry after an empty
                        // page sends the same lastTime.
                        lastTime = data.getLastTime();
                        // 在后台线程逐个查询是否已在通讯录中
                        for (NewUsersResponse.NewUser user : userList) {
                            // One task is queued per user. For example, a 20-row page queues 20
                            // lookups, and the twentieth result on the main thread appends the
                            // page.
                            mAsyncHandler.post(new CheckContactByNewUser(user));
                        }
                    }
                }
            }
        }

        @Override
        public void fail(int code, String message, NewUsersResponse response) {
            if (!NewUsersActivity.this.isFinishing()) {
                lvNewFriends.onRefreshComplete();
                dismissLoadingDialog();
                stopLoadingView();
                // A failure while paging turns the footer into an error message that can be tapped
                // to retry. A failure on the first page, or with no footer, shows a toast instead.
                if ((mCurrentPage != 0) && (lvNewFriends.getFooterViewsCount() > 0)) {
                    mLoadMoreProgressBar.setVisibility(View.GONE);
                    mLoadMoreTextView.setText(R.string.foot_view_request_fail);
                } else {
                    // The server's message is preferred. An empty or null message falls back to a
                    // fixed failure text.
                    if (StringUtils.isNotEmpty(message)) {
                        VdsAgent.showToast(Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT));
                    } else {
                        VdsAgent.showToast(Toast.makeText(getApplicationContext(), "获取新朋友列表失败", Toast.LENGTH_SHORT));
                    }
                }
            }
        }

        @Override
        public void occurException(Throwable exception) {
            if (!NewUsersActivity.this.isFinishing()) {
                Logger.e("onBusinessException () -- start");
                Logger.e("onBusinessException() -- exception is " + exception);
                exception.printStackTrace();
                Logger.e("onBusinessException() -- exception.getMessage is " + exception.getMessage());
                lvNewFriends.onRefreshComplete();
                dismissLoadingDialog();
                stopLoadingView();
                if ((mCurrentPage != 0) && (lvNewFriends.getFooterViewsCount() > 0)) {
                    mLoadMoreProgressBar.setVisibility(View.GONE);
                    mLoadMoreTextView.setText(R.string.foot_view_request_fail);
                } else {
                    VdsAgent.showToast(Toast.makeText(getApplicationContext(), "获取新朋友列表失败", Toast.LENGTH_SHORT));
                }
            }
        }

        @Override
        public void accessTokenExpire(NewUsersResponse response) {
        }

        @Override
        public void clientTokenExpire(NewUsersResponse createOrderResponse) {
            // After a fresh token, the request is retried without the loading view. The cursor and
            // page count are unchanged, so the same page is requested.
            refreshToken(new RefreshTokenListener(NewUsersActivity.this) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {
                    requestGetNewUsers(false);
                }
            });
        }
    }

    private class CheckContactByNewUser implements Runnable {
        NewUsersResponse.NewUser user;

        private CheckContactByNewUser(NewUsersResponse.NewUser user) {
            this.user = user;
        }

        @Override
        public void run() {
            ContactTable found = null;
            try {
                // A lookup error is only printed and leaves found null, so that user is treated as
                // not in the contacts.
                found = DatabaseHelper.instance().findContactById(user.getId());
            } catch (SQLException e) {
                e.printStackTrace();
            }
            final ContactTable contactTable = found;
            // Results are posted back to the main thread, so the counter, the lists and the
            // adapter are changed from one thread only.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (contactTable == null) {
                        // focus becomes no or yes depending on whether a local contact with this
                        // id exists.
                        user.setFocus("no");
                    } else {
                        user.setFocus("yes");
                    }
                    mSyncCount++;
                    // 本页全部查询完成后再刷新列表
                    if (mSyncCount == mTempUserList.size()) {
                        mSyncCount = 0;
                        // The size is read before the temp list is cleared. After addAll,
                        // mUserList holds its own references to the rows, so the clear does not
                        // remove them.
                        int listSize = mTempUserList.size();
                        mUserList.addAll(mTempUserList);
                        mTempUserList.clear();
                        mListAdapter.setData(mUserList);
                        mCurrentPage++;
                        // For example, 20 rows adds the footer if it is absent, and 7 rows removes
                        // it, which ends paging.
                        if (listSize == PAGE_SIZE) {
                            if (lvNewFriends.getFooterViewsCount() == 0) {
                                lvNewFriends.addFooterView(mLoadMoreView);
                            }
                        }

                        if (listSize < PAGE_SIZE) {
                            if (lvNewFriends.getFooterViewsCount() > 0) {
                                lvNewFriends.removeFooterView(mLoadMoreView);
                            }
                        }
                        // The loading dialog is dismissed only after the whole page is in the
                        // list.
                        dismissLoadingDialog();
                    }
                }
            });
        }
    }

    @Override
    protected View getLoadingView() {
        // Gives BaseActivity the li_loading layout to use as its loading view.
        return liLoading;
    }

    private enum Operation {
        GET_FRIENDS, ADD_NEW
    }

    private Operation mOperation;

    /**
     * EventBus calls this while the activity is registered. The event carries the user and their
     * row position.
     */
    public void onEvent(AddNewFriendEvent event) {
        requestAddContact(event.user, event.position);
    }

    private void requestAddContact(NewUsersResponse.NewUser user, int position) {
        // An id of -1 is rejected locally, without sending a request.
        if (user.getId() == -1) {
            showMessageByToast("添加通讯录失败，请稍后重试");
        } else {
            // Unlike the page fetch, a missing login user is not refreshed here. The add is
            // abandoned with a toast.
            if (BriviviaCache.getsLoginUser() == null) {
                showMessageByToast("添加通讯录失败,请稍后重试");
                return;
            }
            // Records the most recent add request.
            mOperation = Operation.ADD_NEW;
            AddContactParam param = new AddContactParam();
            param.user_id = user.getId();
            accessoryShopClientServiceAdapter.requestAddContact(BriviviaCache.getsLoginUser().getToken(), param,
                    new AddContactListener(position, user));
        }
    }

    private class AddContactListener implements ControllerListener<BriviviaResponse> {
        private int position;
        private NewUsersResponse.NewUser user;

        private AddContactListener(int position, NewUsersResponse.NewUser user) {
            this.position = position;
            this.user = user;
        }

        @Override
        public void succeed(BriviviaResponse response) {
            Logger.e("succeed() -- start");
            Logger.e("succeed() -- response is " + response);
            // On server success, a local contact row is built from the list entry.
            ContactTable contactTable = new ContactTable();
            contactTable.setUserId(user.getId());
            // The real name is converted to pinyin with no separator. Its first character,
            // upper-cased, becomes the first letter, and an empty result leaves the first letter
            // unset.
            contactTable.setPinyin(PinyinHelper.convertToPinyinString(user.getRealName(), ""));
            if (StringUtils.isNotEmpty(contactTable.getPinyin())) {
                contactTable.setFirstLetter(StringUtils.upperCase(contactTable.getPinyin().substring(0, 1)));
            }
            contactTable.setShopName(user.getShopName());
            contactTable.setAvatar(user.getAvatar());
            contactTable.setUuid(user.getUuid());
            contactTable.setName(user.getRealName());
            contactTable.setRole(1);
            // An insert error is only printed, and the user below is still marked as yes.
            try {
                DatabaseHelper.instance().addContact(contactTable);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            user.setFocus("yes");
            // Redraws the list so the changed focus shows.
            mListAdapter.notifyDataSetChanged();
            dismissLoadingDialog();
        }

        @Override
        public void fail(int code, String message, BriviviaResponse response) {
            dismissLoadingDialog();
            showMessageByToast(message);
        }

        @Override
        public void occurException(Throwable exception) {
            dismissLoadingDialog();
            showMessageByToast(null);
        }

        @Override
        public void accessTokenExpire(BriviviaResponse response) {
        }

        @Override
        public void clientTokenExpire(BriviviaResponse createOrderResponse) {
            // After a new token, the same user and position are sent again through
            // requestAddContact.
            refreshToken(new RefreshTokenListener(NewUsersActivity.this) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {
                    requestAddContact(AddContactListener.this.user, AddContactListener.this.position);
                }
            });
        }
    }
}
