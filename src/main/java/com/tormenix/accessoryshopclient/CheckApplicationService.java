/*
 * Runs one user-info request for each start command and stops that start, by its id, on success
 * and on every failure callback. Returning START_NOT_STICKY keeps the system from restarting the
 * service after its process is killed.
 */
package com.tormenix.accessoryshopclient;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.core.BriviviaClientServiceFactory;
import com.tormenix.briviviaClient.response.LoginResponse;

/**
 * Checks the logged-in user's merchant application: when started it reloads the user info into
 * the cached login, whose application status the screens read, and then stops.
 */
public class CheckApplicationService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported: a null binder gives clients no interface.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final LoginResponse loginResponse = BriviviaCache.getsLoginUser();
        if (loginResponse == null) {
            // With no cached login there is no token to send, so this start ends at once.
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        BriviviaClientServiceFactory factory = BriviviaClientServiceFactory.getInstance();
        // The factory is a shared instance, so its URL is set from the cache before the adapter is
        // taken.
        factory.updateUrl(BriviviaCache.getServerUrl());
        factory.getAccessoryShopClientService().getUserInfo(loginResponse.getToken(), new ControllerListener<LoginResponse>() {
            @Override
            public void succeed(LoginResponse result) {
                // A reply without a user leaves the cached user unchanged, and the service still
                // stops.
                if (result.getUser() != null) {
                    loginResponse.setUser(result.getUser());
                }
                // stopSelf with this start's id stops the service only if no later start has
                // arrived, so overlapping starts each finish their own request first.
                stopSelf(startId);
            }

            @Override
            public void fail(int errorCode, String msg, LoginResponse result) {
                stopSelf(startId);
            }

            @Override
            public void accessTokenExpire(LoginResponse result) {
                stopSelf(startId);
            }

            @Override
            public void clientTokenExpire(LoginResponse result) {
                stopSelf(startId);
            }

            @Override
            public void occurException(Throwable tr) {
                stopSelf(startId);
            }
        });
        // Returns before the request ends; the callbacks stop the service later.
        return START_NOT_STICKY;
    }
}
