package com.tormenix.accessoryshopclient.common;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.avoscloud.leanchatlib.utils.LeanChatLibCache;
import com.avoscloud.leanchatlib.utils.ThirdPartUserUtils;
import com.brivivia.library.utils.Logger;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.db.DatabaseHelper;
import com.tormenix.accessoryshopclient.event.ContactSyncEvent;
import com.tormenix.accessoryshopclient.event.ForegroundEvent;
import com.tormenix.accessoryshopclient.provider.ConversationUserProvider;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.api.IAccessoryShopClientServiceAdapter;
import com.tormenix.briviviaClient.api.PlainControllerListener;
import com.tormenix.briviviaClient.core.BriviviaClientServiceFactory;
import com.tormenix.briviviaClient.core.DnsConverterFactory;
import com.tormenix.briviviaClient.param.RequestLocalParam;
import com.tormenix.briviviaClient.response.BriviviaResponse;
import com.tormenix.briviviaClient.response.ContactsResponse;
import com.tormenix.briviviaClient.response.LoginResponse;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;

import org.apache.commons.lang3.StringUtils;

/**
 * The application. It points the API client at the server named in res/values/settings.xml,
 * opens the local database, registers the chat user provider, keeps the LeanCloud chat client
 * and the local contact table in step with the logged-in user, and posts ForegroundEvent when
 * the app comes back to the foreground.
 */
public class AccessoryShopApplication extends Application {

    /**
     * True while a contact sync is running; the contact screens wait for ContactSyncEvent then.
     */
    private boolean mIsContactSyncing;

    private Handler mMainHandler;

    private int mStartedActivityCount;
    private boolean mIsLaunched;

    @Override
    public void onCreate() {
        super.onCreate();
        mMainHandler = new Handler(Looper.getMainLooper());
        DatabaseHelper.init(this);

        // The server address ships with the app as a setting; the DNS lookup service is one too.
        String serverUrl = getString(R.string.server_url);
        BriviviaCache.setServerUrl(serverUrl);
        BriviviaClientServiceFactory.getInstance().updateUrl(serverUrl);
        DnsConverterFactory.setUrl(getString(R.string.dns_server_url));
        resolveServerHost(serverUrl);

        // The chat library gives the screens the app's package name, e.g. for its settings page.
        LeanChatLibCache.setContext(this);
        ThirdPartUserUtils.setThirdPartUserProvider(ConversationUserProvider.getInstance());
        registerActivityLifecycleCallbacks(new ForegroundObserver());
    }

    /**
     * A server given by host name is asked for by its address, looked up through the DNS
     * service. A server given by address is used as it is. On a failed lookup the host name
     * stays.
     */
    private void resolveServerHost(final String serverUrl) {
        final String host = Uri.parse(serverUrl).getHost();
        if (StringUtils.isEmpty(host) || com.tormenix.briviviaClient.util.StringUtils.isIpAddress(host)) {
            return;
        }
        DnsConverterFactory.getInstance().getDnsConvertAdapter().getIpFromDomain(host, new PlainControllerListener() {
            @Override
            public void succeed(String ip) {
                BriviviaCache.setServerUrl(serverUrl.replace("//" + host, "//" + ip.trim()));
            }

            @Override
            public void fail(String errorcode, String reason) {
                Logger.e("resolveServerHost() -- fail, reason is " + reason);
            }

            @Override
            public void occurException(Throwable e) {
                Logger.e("resolveServerHost() -- exception is " + e);
            }
        });
    }

    private IAccessoryShopClientServiceAdapter getClientService() {
        BriviviaClientServiceFactory factory = BriviviaClientServiceFactory.getInstance();
        factory.updateUrl(BriviviaCache.getServerUrl());
        return factory.getAccessoryShopClientService();
    }

    /**
     * Binds the chat manager to the user's uuid; connectLeancloud then opens the client for it.
     */
    public void initChatManager(String uuid) {
        ChatManager.getInstance().setupManagerWithUserId(this, uuid);
    }

    public void connectLeancloud() {
        ChatManager.getInstance().openClient(this, new AVIMClientCallback() {
            @Override
            public void done(AVIMClient avimClient, AVIMException e) {
                Logger.e("connectLeancloud().done() -- e is " + e);
            }
        });
    }

    /**
     * Tells the user with this uuid that the logged-in user called them from the local phone.
     * Nothing is sent without a login or a uuid.
     */
    public void requestLocalCall(String uuid) {
        LoginResponse loginResponse = BriviviaCache.getsLoginUser();
        if (loginResponse == null || StringUtils.isEmpty(uuid)) {
            return;
        }
        RequestLocalParam param = new RequestLocalParam();
        param.uuid = uuid;
        getClientService().requestLocalCall(loginResponse.getToken(), param, new ControllerListener<BriviviaResponse>() {
            @Override
            public void succeed(BriviviaResponse result) {
                Logger.e("requestLocalCall() -- succeed");
            }

            @Override
            public void fail(int errorCode, String msg, BriviviaResponse result) {
                Logger.e("requestLocalCall() -- fail, msg is " + msg);
            }

            @Override
            public void accessTokenExpire(BriviviaResponse result) {
            }

            @Override
            public void clientTokenExpire(BriviviaResponse result) {
            }

            @Override
            public void occurException(Throwable tr) {
                Logger.e("requestLocalCall() -- exception is " + tr);
            }
        });
    }

    /**
     * Replaces the local contact table with the user's contacts from the server. Until it ends,
     * isContactSycFinished is false; at the end ContactSyncEvent is posted on the main thread,
     * also when the request failed and the table kept its rows.
     */
    public void forceToUpdateContactTable(LoginResponse response) {
        if (response == null) {
            return;
        }
        mIsContactSyncing = true;
        BriviviaCache.setIsSyncContactTable(false);
        getClientService().requestGetContacts(response.getToken(), null, new GetContactsListener());
    }

    public boolean isContactSycFinished() {
        return !mIsContactSyncing;
    }

    private void finishContactSync() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mIsContactSyncing = false;
                EventBus.getDefault().post(new ContactSyncEvent());
            }
        });
    }

    private class GetContactsListener implements ControllerListener<ContactsResponse> {

        @Override
        public void succeed(final ContactsResponse result) {
            // The table is written off the main thread, as the screens do with their queries.
            new Thread() {
                @Override
                public void run() {
                    try {
                        DatabaseHelper.instance().addUserInfoListToContactTable(result.getUser_list());
                        BriviviaCache.setIsSyncContactTable(true);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    finishContactSync();
                }
            }.start();
        }

        @Override
        public void fail(int errorCode, String msg, ContactsResponse result) {
            finishContactSync();
        }

        @Override
        public void accessTokenExpire(ContactsResponse result) {
            finishContactSync();
        }

        @Override
        public void clientTokenExpire(ContactsResponse result) {
            finishContactSync();
        }

        @Override
        public void occurException(Throwable tr) {
            finishContactSync();
        }
    }

    /**
     * The versionName from the manifest, or null when the package cannot be read.
     */
    public String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The versionCode from the manifest, or 0 when the package cannot be read.
     */
    public int getVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Counts started activities. When the count rises from 0 again after the first launch, the
     * app has come back to the foreground.
     */
    private class ForegroundObserver implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityStarted(Activity activity) {
            if (mStartedActivityCount == 0 && mIsLaunched) {
                EventBus.getDefault().post(new ForegroundEvent());
            }
            mStartedActivityCount++;
            mIsLaunched = true;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            mStartedActivityCount--;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
