/*
 * Shows one user's profile and shop, and lets the logged-in user call, chat with, or place a
 * direct order for that user, or add or remove them as a contact. onCreate reads the user id and
 * role from the Intent, then starts two loads at once. One is a background read of the local
 * contact row, delivered to the main thread through mHandler; the other is a server request
 * answered by GetUserByIdListener. Both results meet in buildLatestContact, which writes a
 * refreshed row only once both the cached row and the server user are present, in whichever order
 * they arrive. Add and remove go to the server first and then mirror the change in the local
 * database, while mOperation records which of them to repeat after a client-token refresh.
 */
package com.tormenix.accessoryshopclient.conversation;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avoscloud.leanchatlib.activity.AVChatActivity;
import com.avoscloud.leanchatlib.utils.Constants;
import com.avoscloud.leanchatlib.utils.LeanChatLibCache;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.github.ybq.android.spinkit.SpinKitView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.brivivia.library.widget.RoundImageView;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.basicInfo.ShopInfoActivity;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.common.RefreshTokenListener;
import com.tormenix.accessoryshopclient.db.ContactTable;
import com.tormenix.accessoryshopclient.db.DatabaseHelper;
import com.tormenix.accessoryshopclient.directOrder.DirectOrderActivity;
import com.tormenix.accessoryshopclient.domain.ConversationUser;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.Domain.MerchantInfo;
import com.tormenix.briviviaClient.Domain.UserInfo;
import com.tormenix.briviviaClient.Domain.status.ShopType;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.param.AddContactParam;
import com.tormenix.briviviaClient.param.GetUserByIdParam;
import com.tormenix.briviviaClient.response.GetUserByIdResponse;
import com.tormenix.briviviaClient.response.LoginResponse;
import com.tormenix.briviviaClient.response.BriviviaResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ContactDetailActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Both constants equal 1 without clashing: one is a Handler message code, the other a
     * permission request code, and each is only compared within its own channel.
     */
    private static final int MESSAGE_GET_CONTACT_FROM_LOCAL = 1;
    private static final int REQUEST_CALL_PERMISSION = 1;

    /**
     * Intent keys read by initData; a ConversationUser passed under EXTRA_CONVERSATIOIN_USER
     * overrides the two int extras.
     */
    public final static String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_USER_ROLE = "user_role";
    public static final String EXTRA_CONVERSATIOIN_USER = "conversation_user";
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_call_him)
    TextView tvCallHim;
    @Bind(R.id.iv_user_avatar)
    RoundImageView ivUserAvatar;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.li_info)
    LinearLayout liInfo;
    @Bind(R.id.tv_send_message)
    TextView tvSendMessage;
    @Bind(R.id.li_add_contact)
    LinearLayout liAddContact;
    @Bind(R.id.iv_shop_photo)
    RoundImageView ivShopPhoto;
    @Bind(R.id.tv_shop_name)
    TextView tvShopName;
    @Bind(R.id.li_shop_detail)
    LinearLayout liShopDetail;
    @Bind(R.id.iv_auth_cert)
    ImageView ivAuthCert;
    @Bind(R.id.iv_express_cert)
    ImageView ivExpressCert;
    @Bind(R.id.iv_wp_cert)
    ImageView ivWpCert;
    @Bind(R.id.iv_invoice_cert)
    ImageView ivInvoiceCert;
    @Bind(R.id.tv_handle_contact)
    TextView tvHandleContact;
    @Bind(R.id.tv_remove_contact)
    TextView tvRemoveContact;
    @Bind(R.id.bt_remove)
    Button btRemove;
    @Bind(R.id.li_remove_contact)
    LinearLayout liRemoveContact;
    @Bind(R.id.spin_kit)
    SpinKitView spinKit;
    @Bind(R.id.li_loading)
    LinearLayout liLoading;
    @Bind(R.id.li_loading_view)
    LinearLayout liEmptyView;
    @Bind(R.id.li_send_yi_collection)
    LinearLayout liSendYiCollection;
    @Bind(R.id.li_repairShop_operate)
    LinearLayout liRepairShopOperate;

    private ConversationUser mConversationUser;
    /**
     * Server copy of the user, null until GetUserByIdListener succeeds; several click handlers do
     * nothing or show a toast while it is null.
     */
    private UserInfo userInfo;
    /**
     * Row read from the local contact table; null means the user is not a saved contact, the read
     * failed, or the contact was just removed.
     */
    private ContactTable mCacheContact;

    /**
     * A value of -1 marks a missing id or role; the server request, add and remove then stop
     * early.
     */
    private int userId;
    private int userRole;
    /**
     * Whether the user is currently in the contact list; it decides which of the add and remove
     * panels is shown.
     */
    private boolean mIsContact;
    /**
     * The last add or remove started, so that a token refresh retries an operation only while it
     * is still the latest one.
     */
    private Operation mOperation;
    /**
     * Contact row rebuilt from userInfo on top of the cached row's id, then written to the
     * database by updateContact.
     */
    private ContactTable mLatestContact;

    /**
     * 通过 user_id和user_role来获取用户信息
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run first because initView and both requests read userId and userRole, and
        // ButterKnife.bind needs the content view to be set. The local read and the server request
        // run concurrently and may finish in either order.
        super.onCreate(savedInstanceState);
        initData();
        setContentView(R.layout.activity_contact_detail_new);
        ButterKnife.bind(this);
        initView();
        requestGetUserFromLocal();
        requestGetUserDetailById();
    }

    private void initView() {
        tvTitle.setText("用户详情");

        // Role 1 is the only role that can be added as a contact or receive a direct order here,
        // so the repair-shop panel is shown only for it.
        if(userRole==1){
            liRepairShopOperate.setVisibility(View.VISIBLE);
        }else{
            liRepairShopOperate.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.li_shop_detail)
    protected void checkShopInfo(View v) {
        // Does nothing until the server user has loaded. After loading, displayUserDetail hides
        // this row when there is no merchant, so getMerchant is non-null whenever the row is
        // visible.
        if (userInfo != null) {
            Intent intent = new Intent(ContactDetailActivity.this, ShopInfoActivity.class);
            intent.putExtra("shop_id", userInfo.getMerchant().getId());
            // The role code is converted to a ShopType so the shop page receives the type together
            // with the shop id.
            ShopType shopType = ShopType.getByCode(userInfo.getRole());
            intent.putExtra("shop_type", shopType);
            startActivity(intent);
        }
    }

    @OnClick(R.id.tv_call_him)
    protected void callUser(View view) {
        if (userInfo == null) {
            showMessageByToast("无法给该用户打电话");
        } else {
            // Compares mobile numbers to block calling oneself; when the logged-in user or their
            // mobile is missing, the check is skipped and the call goes ahead.
            if (BriviviaCache.getsLoginUser() != null && BriviviaCache.getsLoginUser().getUser() != null) {
                String mobile = BriviviaCache.getsLoginUser().getUser().getMobile();
                if (StringUtils.isNotEmpty(mobile) && mobile.equals(userInfo.getMobile())) {
                    showMessageByToast("您不能给自己打电话");
                    return;
                }
            }
            requestCallPermission();
        }
    }

    /**
     * 没有拨号权限时先申请，否则直接拨打
     */
    private void requestCallPermission() {
        // An empty list means CALL_PHONE is already granted, and the call is placed at once
        // without asking.
        List<String> permissionsList = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.CALL_PHONE);
        }
        if (permissionsList.size() > 0) {
            // The answer arrives in onRequestPermissionsResult under REQUEST_CALL_PERMISSION,
            // which places the call if the permission was granted.
            ActivityCompat.requestPermissions(this, permissionsList.toArray(new String[permissionsList.size()]),
                    REQUEST_CALL_PERMISSION);
        } else {
            UserInfo self = null;
            UserInfo target = userInfo;
            if (BriviviaCache.getsLoginUser() != null) {
                LoginResponse loginResponse = BriviviaCache.getsLoginUser();
                self = loginResponse.getUser();
            }
            // When either user is missing, no call is placed and no message is shown.
            if (self != null && target != null) {
                requestCallUser(self, target);
            }
        }
    }

    /**
     * 从 Intent 中读取 userId 和 userRole，若带有 ConversationUser 则以其为准
     */
    private void initData() {
        // Defaults of -1 mark absent extras; opening the screen with no extras leaves both at -1,
        // so the server request and the contact actions stop early.
        userId = getIntent().getIntExtra(EXTRA_USER_ID, -1);
        userRole = getIntent().getIntExtra(EXTRA_USER_ROLE, -1);
        mConversationUser = (ConversationUser) getIntent().getSerializableExtra(EXTRA_CONVERSATIOIN_USER);
        if (mConversationUser != null) {
            userId = mConversationUser.brivivia_user_id;
            userRole = mConversationUser.role;
        }
    }

    /**
     * 从服务器获取用户信息
     */
    private void requestGetUserDetailById() {
        // Returns silently without showing the loading view, so a missing id, role or login leaves
        // only the local data on screen.
        if (userId == -1 || userRole == -1 || BriviviaCache.getsLoginUser() == null) {
            return;
        }
        showLoadingView();
        GetUserByIdParam param = new GetUserByIdParam();
        param.setUserId(userId);
        param.setUserRole(userRole);
        accessoryShopClientServiceAdapter.requestGetUserById(BriviviaCache.getsLoginUser().getToken(),
                param, new GetUserByIdListener());
    }

    /**
     * 从本地获取当前用户对应的联系人信息
     */
    private void requestGetUserFromLocal() {
        // The database is read off the main thread and the result is posted to mHandler, because
        // views may only be touched on the main thread. A null contact is still posted and means
        // not a contact.
        if (userId != -1) {
            new Thread() {
                @Override
                public void run() {
                    DatabaseHelper dbHelper = DatabaseHelper.instance();
                    try {
                        ContactTable contact = dbHelper.findContactById(userId);
                        Message message = Message.obtain();
                        message.what = MESSAGE_GET_CONTACT_FROM_LOCAL;
                        message.obj = contact;
                        mHandler.sendMessage(message);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * The Handler is created while the activity is constructed on the main thread, so
     * handleMessage runs on the main looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MESSAGE_GET_CONTACT_FROM_LOCAL) {
                ContactTable contact = (ContactTable) msg.obj;
                mCacheContact = contact;
                if (contact == null) {
                    mIsContact = false;
                } else {
                    mIsContact = true;
                }
                // Cached name, avatar and shop name are shown at once; if the server reply came
                // first, these cached values replace its values on screen.
                displayContactInfo();
                // Called both here and after the server reply because buildLatestContact needs
                // both results; whichever result arrives second produces the row.
                buildLatestContact();
                updateContact();
            }
        }
    };

    /**
     * 根据最新的用户信息构建 ContactTable
     */
    private void buildLatestContact() {
        // Builds nothing until both the cached row and the server user exist, so only a user
        // already in the local table gets refreshed and no new row is created here.
        if (mCacheContact != null && userInfo != null) {
            mLatestContact = new ContactTable();
            // Keeps the cached row's user id so the update targets the same row.
            mLatestContact.setUserId(mCacheContact.getUserId());
            // The name is converted to pinyin with no separator, and the first letter is its first
            // character upper-cased, e.g. pinyin "zhangsan" gives "Z".
            mLatestContact.setPinyin(PinyinHelper.convertToPinyinString(userInfo.getRealName(), ""));
            if (mLatestContact.getPinyin() != null) {
                mLatestContact.setFirstLetter(StringUtils.upperCase(mLatestContact.getPinyin().substring(0, 1)));
            }
            mLatestContact.setAvatar(userInfo.getAvatarUrl());
            MerchantInfo shopInfo = userInfo.getMerchant();
            if (shopInfo != null) {
                mLatestContact.setShopName(shopInfo.getName());
            }
            mLatestContact.setName(userInfo.getRealName());
            mLatestContact.setMobile(userInfo.getMobile());
            mLatestContact.setRole(userInfo.getRole());
            mLatestContact.setUuid(userInfo.getUuid());
        }
    }

    /**
     * mLatestContact is read when the thread runs; if nothing has been built yet, nothing is
     * written, and database errors are only printed.
     */
    private void updateContact() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                DatabaseHelper databaseHelper = DatabaseHelper.instance();
                if (mLatestContact != null) {
                    try {
                        databaseHelper.updateContact(mLatestContact);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * Overwrites the cached name and avatar with server values. The shop row appears only when a
     * merchant exists, and each of the four certification icons only when its flag is set.
     */
    private void displayUserDetail() {
        if (userInfo != null) {
            tvUserName.setText(userInfo.getRealName());
            ImageLoader.getInstance().displayImage(userInfo.getAvatarUrl(), ivUserAvatar, mDisplayImageOptions);
            MerchantInfo shopInfo = userInfo.getMerchant();
            if (shopInfo == null) {
                liShopDetail.setVisibility(View.GONE);
            } else {
                liShopDetail.setVisibility(View.VISIBLE);
                tvShopName.setText(shopInfo.getName());
                ImageLoader.getInstance().displayImage(shopInfo.getImage(), ivShopPhoto, mDisplayImageOptions);
                if (shopInfo.isRealNameCertification()) {
                    ivAuthCert.setVisibility(View.VISIBLE);
                } else {
                    ivAuthCert.setVisibility(View.GONE);
                }
                if (shopInfo.isBriviviaCertification()) {
                    ivWpCert.setVisibility(View.VISIBLE);
                } else {
                    ivWpCert.setVisibility(View.GONE);
                }
                if (shopInfo.isLogisticsCertification()) {
                    ivExpressCert.setVisibility(View.VISIBLE);
                } else {
                    ivExpressCert.setVisibility(View.GONE);
                }
                if (shopInfo.isInvoiceCertification()) {
                    ivInvoiceCert.setVisibility(View.VISIBLE);
                } else {
                    ivInvoiceCert.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 显示联系人信息
     */
    private void displayContactInfo() {
        // Exactly one of the two panels is visible at a time, driven by mIsContact.
        if (mIsContact) {
            liRemoveContact.setVisibility(View.VISIBLE);
            liAddContact.setVisibility(View.GONE);
        } else {
            liRemoveContact.setVisibility(View.GONE);
            liAddContact.setVisibility(View.VISIBLE);
        }
        // Cached values fill the header until the server reply arrives; after a removal
        // mCacheContact is null and the header keeps its current text.
        if (mCacheContact != null) {
            tvUserName.setText(mCacheContact.getName());
            ImageLoader.getInstance().displayImage(mCacheContact.getAvatar(), ivUserAvatar, mDisplayImageOptions);
            tvShopName.setText(mCacheContact.getShopName());
        }
    }

    @OnClick(R.id.li_send_yi_collection)
    public void sendYiCollection(View view) {
        // Only role 1 users with loaded server data can receive a direct order; their mobile
        // number is passed as the receipt code.
        if(userRole==1 && userInfo!=null){
            Intent intent = new Intent(ContactDetailActivity.this, DirectOrderActivity.class);
            String mobile = userInfo.getMobile();
            intent.putExtra("receipt_code",mobile);
            startActivity(intent);
        }

    }

    /**
     * 点击通讯录添加联系人，注意：只有维修厂用户才能加进联系人
     */
    @OnClick(R.id.li_add_contact)
    void toggleContactStatus(View view) {
        // Only adds: when the user is already a contact the tap does nothing, and removal goes
        // through btRemove instead.
        if (!mIsContact) {
            if (userRole == 1) {
                requestAddContact();
            } else {
                showMessageByToast("只能添加维修厂用户进通讯录");
            }
        }
    }

    @OnClick(R.id.tv_send_message)
    void sendMessage(View view) {
        //点击发言消息，选中用户进入聊天列表
        String uuid = null;
        // Prefers the server uuid and falls back to the cached row, so chat still opens before or
        // without the server reply as long as the user is a saved contact.
        if (userInfo != null) {
            uuid = userInfo.getUuid();
        } else if (mCacheContact != null) {
            uuid = mCacheContact.getUuid();
        }
        if (StringUtils.isNotEmpty(uuid)) {
            // Comparing uuids with the logged-in user blocks opening a chat with oneself.
            if (BriviviaCache.getsLoginUser() != null && BriviviaCache.getsLoginUser().getUser() != null
                    && uuid.equals(BriviviaCache.getsLoginUser().getUser().getUuid())) {
                showMessageByToast("您不能和自己进行对话");
            } else {
                Intent intent = new Intent(ContactDetailActivity.this, AVChatActivity.class);
                intent.putExtra(Constants.MEMBER_ID, uuid);
                startActivity(intent);
            }
        }
    }

    private void requestAddContact() {
        // The role is not checked here; toggleContactStatus checks it before calling, and the
        // token-refresh retry only repeats a call that already passed that check.
        if (this.userId == -1) {
            showMessageByToast("添加通讯录失败，请稍后重试");
            return;
        }
        if (BriviviaCache.getsLoginUser() == null) {
            showMessageByToast("添加通讯录失败,请稍后重试");
            return;
        }
        // Recorded before the request so AddContactListener can tell on token refresh whether this
        // is still the latest operation.
        mOperation = Operation.ADD_CONTACT;
        showLoadingView();
        AddContactParam param = new AddContactParam();
        param.user_id = this.userId;
        accessoryShopClientServiceAdapter.requestAddContact(BriviviaCache.getsLoginUser().getToken(),
                param, new AddContactListener());
    }

    @Override
    protected View getLoadingView() {
        return liLoading;
    }

    /**
     * 请求移除联系人
     */
    private void requestRemoveContact() {
        // Removal needs both id and role, and shows a toast when either is missing or nobody is
        // logged in.
        if (userId == -1 || userRole == -1) {
            showMessageByToast("移出通讯录失败，请稍后重试");
            return;
        }
        if (BriviviaCache.getsLoginUser() == null) {
            showMessageByToast("移出通讯录失败,请稍后重试");
            return;
        }
        mOperation = Operation.REMOVE_CONTACT;
        showLoadingView();
        // The request is keyed by userId alone; the role check above is only a precondition.
        accessoryShopClientServiceAdapter.removeContact(BriviviaCache.getsLoginUser().getToken(),
                userId, new RemoveContactListener());
    }

    @OnClick(R.id.bt_remove)
    void clickButtonToRemoveContact(View view) {
        requestRemoveContact();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are paired here and in onPause under the same page name, so each
        // visible period is reported.
        MobclickAgent.onPageStart("ContactDetailActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ContactDetailActivity");
        MobclickAgent.onPause(this);
    }


    /**
     * Handles the server profile reply: on success it stores userInfo, fills the views and tries
     * to refresh the local row, mirroring the local-load path in mHandler.
     */
    private class GetUserByIdListener implements ControllerListener<GetUserByIdResponse> {

        @Override
        public void succeed(GetUserByIdResponse response) {
            // Replies that arrive after the screen has started finishing are ignored, so the views
            // of a closing screen are never touched.
            if (isFinishing()) {
                return;
            }
            dismissLoadingDialog();
            stopLoadingView();
            userInfo = response.getUser();
            displayUserDetail();
            buildLatestContact();
            updateContact();
        }

        @Override
        public void fail(int code, String message, GetUserByIdResponse response) {
            if (isFinishing()) {
                return;
            }
            dismissLoadingDialog();
            stopLoadingView();
            showMessageByToast(message);
        }

        @Override
        public void accessTokenExpire(GetUserByIdResponse response) {

        }

        @Override
        public void occurException(Throwable exception) {
            if (isFinishing()) {
                return;
            }
            dismissLoadingDialog();
            stopLoadingView();
            showMessageByToast("获取个人信息失败");
        }

        @Override
        public void clientTokenExpire(GetUserByIdResponse response) {
            // After a successful refresh, the same profile request is sent again; no mOperation
            // check is needed because this listener serves only this one request.
            refreshToken(new RefreshTokenListener(ContactDetailActivity.this) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {
                    requestGetUserDetailById();
                }
            });
        }
    }

    /**
     * Handles the add-contact reply: on success it switches the panels first, then stores a local
     * row built from userInfo.
     */
    private class AddContactListener implements ControllerListener<BriviviaResponse> {

        @Override
        public void succeed(BriviviaResponse response) {
            if (isFinishing()) {
                return;
            }
            dismissLoadingDialog();
            stopLoadingView();
            // The panels switch to the remove state even when userInfo is missing; in that case no
            // local row is written and mCacheContact stays null.
            mIsContact = true;
            displayContactInfo();
            if (userInfo == null) {
                return;
            }
            // Requires userInfo to be loaded: every field of the new local row except the id comes
            // from it, so no row is written without it. The row is written on the main thread.
            ContactTable contactTable = new ContactTable();
            contactTable.setUserId(ContactDetailActivity.this.userId);
            contactTable.setPinyin(PinyinHelper.convertToPinyinString(userInfo.getRealName(), ""));
            if (contactTable.getPinyin() != null) {
                contactTable.setFirstLetter(StringUtils.upperCase(contactTable.getPinyin().substring(0, 1)));
            }

            contactTable.setAvatar(userInfo.getAvatarUrl());
            MerchantInfo shopInfo = userInfo.getMerchant();
            if (shopInfo != null) {
                contactTable.setShopName(shopInfo.getName());
            }
            contactTable.setName(userInfo.getRealName());
            contactTable.setMobile(userInfo.getMobile());
            contactTable.setRole(userInfo.getRole());
            contactTable.setUuid(userInfo.getUuid());

            try {
                DatabaseHelper.instance().addContact(contactTable);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void fail(int code, String message, BriviviaResponse response) {
            if (isFinishing()) {
                return;
            }
            dismissLoadingDialog();
            stopLoadingView();
            showMessageByToast(message);
        }

        @Override
        public void accessTokenExpire(BriviviaResponse response) {

        }

        @Override
        public void occurException(Throwable exception) {
            if (isFinishing()) {
                return;
            }
            dismissLoadingDialog();
            stopLoadingView();
            showMessageByToast(null);
        }

        @Override
        public void clientTokenExpire(BriviviaResponse response) {
            refreshToken(new RefreshTokenListener(ContactDetailActivity.this) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {
                    // Retries only if no remove was started after this add, because mOperation
                    // holds the most recent operation.
                    if (mOperation == Operation.ADD_CONTACT) {
                        requestAddContact();
                    }
                }
            });
        }
    }

    /**
     * Handles the remove reply by switching the panels and deleting the local row on the main
     * thread.
     */
    private class RemoveContactListener implements ControllerListener<BriviviaResponse> {

        @Override
        public void succeed(BriviviaResponse response) {
            if (isFinishing()) {
                return;
            }
            dismissLoadingDialog();
            stopLoadingView();
            mIsContact = false;
            displayContactInfo();
            try {
                DatabaseHelper.instance().removeContact(ContactDetailActivity.this.userId);
                // Cleared only after the delete succeeds; on a database error the server no longer
                // lists the contact, but the cached row stays in memory.
                mCacheContact = null;
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void fail(int code, String message, BriviviaResponse response) {
            if (isFinishing()) {
                return;
            }
            dismissLoadingDialog();
            stopLoadingView();
            showMessageByToast(message);
        }

        @Override
        public void accessTokenExpire(BriviviaResponse response) {

        }

        @Override
        public void occurException(Throwable exception) {
            if (isFinishing()) {
                return;
            }
            dismissLoadingDialog();
            stopLoadingView();
            showMessageByToast(null);
        }

        @Override
        public void clientTokenExpire(BriviviaResponse response) {
            refreshToken(new RefreshTokenListener(ContactDetailActivity.this) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {
                    // Retries only if no add was started after this remove, for the same reason as
                    // in AddContactListener.
                    if (mOperation == Operation.REMOVE_CONTACT) {
                        requestRemoveContact();
                    }
                }
            });
        }
    }

    /**
     * Tags the last contact operation so a token refresh can decide which request to repeat.
     */
    private enum Operation {
        GET_DETAIL, ADD_CONTACT, REMOVE_CONTACT
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only CALL_PHONE is requested, so the loop runs at most once; a cancelled request yields
        // an empty array, and then nothing happens.
        if (requestCode == REQUEST_CALL_PERMISSION) {
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    // Denied: offers the app's system settings page, addressed by package name, so
                    // the user can grant the permission by hand.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("提醒");
                    builder.setMessage("当前应用缺少必要的权限比如电话权限");
                    builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialogInterface, int which) {
                            VdsAgent.onClick(this, dialogInterface, which);
                            // 跳转到应用详情设置页以便手动授权
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", LeanChatLibCache.getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    AlertDialog dialog = builder.create();
                    VdsAgent.showDialog(dialog);
                } else {
                    // Granted: the call is placed right away with the logged-in user and the
                    // loaded server user.
                    requestCallUser(BriviviaCache.getsLoginUser().getUser(), userInfo);
                }
            }
        }
    }
}
