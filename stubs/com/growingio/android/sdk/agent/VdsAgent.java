package com.growingio.android.sdk.agent;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.Toast;

/**
 * Stand-in for the GrowingIO analytics SDK's VdsAgent. Analytics is not rebuilt: the event
 * hooks (clicks, fragment and intent events) record nothing, and the show and load calls just
 * do what they wrap, so the app behaves as it would with the agent.
 */
public final class VdsAgent {

    private VdsAgent() {
    }

    public static void onClick(Object listener, View view) {
    }

    public static void onClick(Object listener, DialogInterface dialog, int which) {
    }

    public static void onItemClick(Object listener, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onCheckedChanged(Object listener, RadioGroup group, int checkedId) {
    }

    public static void onCheckedChanged(Object listener, CompoundButton button, boolean isChecked) {
    }

    public static void onNewIntent(Object activity, Intent intent) {
    }

    public static void onFragmentResume(Object fragment) {
    }

    public static void onFragmentPause(Object fragment) {
    }

    public static void onFragmentHiddenChanged(Object fragment, boolean hidden) {
    }

    public static void setFragmentUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }

    public static void showToast(Toast toast) {
        toast.show();
    }

    public static void showDialog(Dialog dialog) {
        dialog.show();
    }

    public static void showAsDropDown(PopupWindow window, View anchor) {
        window.showAsDropDown(anchor);
    }

    public static void showAtLocation(PopupWindow window, View parent, int gravity, int x, int y) {
        window.showAtLocation(parent, gravity, x, y);
    }

    public static void loadUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }
}
