/*
 * Every public method except showSelectDialog picks the texts and listeners of at most two buttons
 * and hands them to the private show, which builds an AlertDialog and displays it at once. The
 * right-hand or main choice always goes in the positive slot, and any cancel, exit or later choice
 * goes in the negative slot. The methods return nothing, so callers keep no handle on the dialog
 * and learn the user's choice only through the listeners they pass.
 */
package com.brivivia.library.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The app's alert dialogs. A button without a listener only closes the dialog; cancelable tells
 * whether back or an outside touch closes it too.
 */
public class DialogUtils {

    /**
     * Same dialog as the overload below, with context first; both use the default confirm and
     * cancel texts.
     */
    public static void showConfirmCancelDialog(Context context, String title, String message,
                                               DialogInterface.OnClickListener confirmListener, boolean cancelable) {
        showConfirmCancelDialog(context, title, message, "确定", "取消", confirmListener, cancelable);
    }

    /**
     * Takes context after title and message, like showConfirmDialog and showNormalMessage, but
     * shows the same two-button dialog.
     */
    public static void showConfirmCancelDialog(String title, String message, Context context,
                                               DialogInterface.OnClickListener confirmListener, boolean cancelable) {
        showConfirmCancelDialog(context, title, message, "确定", "取消", confirmListener, cancelable);
    }

    public static void showConfirmCancelDialog(Context context, String title, String message, String confirmText,
                                               String cancelText, DialogInterface.OnClickListener confirmListener,
                                               boolean cancelable) {
        // The cancel text goes in the negative slot with a null listener, so cancel only closes
        // the dialog while confirm runs confirmListener.
        show(context, title, message, cancelText, null, confirmText, confirmListener, cancelable);
    }

    public static void showDoubleChoseDialog(Context context, String title, String message,
                                             String negativeText, DialogInterface.OnClickListener negativeListener,
                                             String positiveText, DialogInterface.OnClickListener positiveListener,
                                             boolean cancelable) {
        show(context, title, message, negativeText, negativeListener, positiveText, positiveListener, cancelable);
    }

    public static void showDoubleChoseDialog(Context context, String message,
                                             String negativeText, DialogInterface.OnClickListener negativeListener,
                                             String positiveText, DialogInterface.OnClickListener positiveListener,
                                             boolean cancelable) {
        // Passes a null title, so the dialog shows only the message and the two buttons.
        show(context, null, message, negativeText, negativeListener, positiveText, positiveListener, cancelable);
    }

    public static void showSingleChoseDialog(Context context, String message, String buttonText,
                                             DialogInterface.OnClickListener listener, boolean cancelable) {
        // A null negative text makes show skip the negative button, leaving buttonText as the one
        // positive button.
        show(context, null, message, null, null, buttonText, listener, cancelable);
    }

    public static void showConfirmDialog(String title, String message, Context context,
                                         DialogInterface.OnClickListener listener, boolean cancelable) {
        show(context, title, message, null, null, "确定", listener, cancelable);
    }

    public static void showNormalMessage(String title, String message, Context context) {
        // Always cancelable, and its one button has no listener, so every way out only closes the
        // dialog.
        show(context, title, message, null, null, "确定", null, true);
    }

    /**
     * Tells that direct orders are unavailable, with a single button that closes the dialog.
     */
    public static void directOrderList(Context context, String message, boolean cancelable) {
        // Same shape as showNormalMessage without a title, but the caller chooses whether it can
        // be cancelled.
        show(context, null, message, null, null, "确定", null, cancelable);
    }

    /**
     * A list of options; listener gets the index of the chosen one.
     */
    public static void showSelectDialog(Context context, String[] options, DialogInterface.OnClickListener listener) {
        // Options take the place of a message and buttons; the builder's default cancelable
        // setting is kept here.
        new AlertDialog.Builder(context).setItems(options, listener).show();
    }

    public static void noNetWork(String message, Context context, DialogInterface.OnClickListener settingListener,
                                 DialogInterface.OnClickListener exitListener, boolean cancelable) {
        // Exit is the negative button and network settings the positive one, each with the
        // caller's listener.
        show(context, null, message, "退出", exitListener, "设置网络", settingListener, cancelable);
    }

    /**
     * A required update: the only choices are to update or to leave the app.
     */
    public static void mustUpdateVersion(String title, Context context, String upgradeLog,
                                         DialogInterface.OnClickListener updateListener,
                                         DialogInterface.OnClickListener exitListener, boolean cancelable) {
        // The cancelable flag is passed through as given, so whether back or an outside touch can
        // close the dialog depends on the caller.
        show(context, title, upgradeLog, "退出", exitListener, "立即更新", updateListener, cancelable);
    }

    public static void updateVersion(String title, Context context, String upgradeLog,
                                     DialogInterface.OnClickListener updateListener,
                                     DialogInterface.OnClickListener laterListener, boolean cancelable) {
        // Same layout as mustUpdateVersion, but the negative button postpones the update instead
        // of exiting.
        show(context, title, upgradeLog, "以后再说", laterListener, "立即更新", updateListener, cancelable);
    }

    private static void show(Context context, String title, String message,
                             String negativeText, DialogInterface.OnClickListener negativeListener,
                             String positiveText, DialogInterface.OnClickListener positiveListener,
                             boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setCancelable(cancelable);
        // The negative button, and its listener, are only added when negativeText is not null; for
        // example showSingleChoseDialog passes null and gets a single button.
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        builder.show();
    }
}
