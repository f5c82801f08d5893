package com.tormenix.accessoryshopclient;

import android.support.v4.app.Fragment;
import android.view.View;

import com.google.gson.JsonObject;
import com.tormenix.accessoryshopclient.user.LoginUserInfoFragment;

import java.util.concurrent.Callable;

/** Helpers of the me-tab tests: the logged-in account and tab 4. */
public abstract class MeTabBase extends AppTestBase {

    /** The logged-in shop user's row in the API replacement's state. */
    protected JsonObject account() {
        return server.state().find("accounts", "mobile", MOBILE);
    }

    /** Selects tab 4 and waits for the user info that its UserInfoEvent fetches. */
    protected LoginUserInfoFragment meTab(MainActivity main) throws Exception {
        selectTab(main, 4);
        LoginUserInfoFragment me = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LoginUserInfoFragment) {
                me = (LoginUserInfoFragment) fragment;
            }
        }
        final View loading = me.getView().findViewById(R.id.li_loading);
        waitUntil("the user info", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return loading.getVisibility() == View.GONE;
            }
        });
        return me;
    }
}
