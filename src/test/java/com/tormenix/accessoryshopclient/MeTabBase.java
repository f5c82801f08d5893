package com.tormenix.accessoryshopclient;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tormenix.accessoryshopclient.user.LoginUserInfoFragment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;

/** Helpers of the me-tab tests (issue 9): the logged-in account, tab 4 and rows of lists. */
public abstract class MeTabBase extends AppTestBase {

    /** The logged-in shop user's row in the API replacement's state. */
    protected JsonObject account() {
        return server.state().find("accounts", "mobile", MOBILE);
    }

    /** Swipes to tab 4 as a user does; when the pager settles, the main screen posts UserInfoEvent. */
    protected LoginUserInfoFragment meTab(MainActivity main) throws Exception {
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_main);
        pager.setCurrentItem(4, true);
        for (int i = 0; i < 40; i++) {
            idleFor(20);
            pager.computeScroll();
        }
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

    /** The view under root that shows exactly this text. */
    protected static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the list row that shows this text. */
    protected void clickRow(View root, String text) {
        View row = find(root, text);
        assertNotNull("no row " + text, row);
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        if (row.hasOnClickListeners()) {
            row.performClick();
        } else {
            list.performItemClick(row, list.getPositionForView(row), 0);
        }
        idle();
    }
}
