package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Xiaomi push SDK's receiver base. The push service itself is not rebuilt: a
 * broadcast with one of the actions below carries the message in plain extras, and onReceive
 * turns it into a MiPushMessage (or MiPushCommandMessage) and calls the matching callback.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    /** A notification was shown for the message. */
    public static final String ACTION_MESSAGE_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";
    /** A message reached the app: a tapped notification if EXTRA_NOTIFIED, else a pass-through. */
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    /** The result of a command, named by EXTRA_COMMAND. */
    public static final String ACTION_COMMAND_RESULT = "com.xiaomi.mipush.COMMAND_RESULT";

    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_DESCRIPTION = "description";
    public static final String EXTRA_NOTIFIED = "notified";
    public static final String EXTRA_COMMAND = "command";
    public static final String COMMAND_REGISTER = "register";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_COMMAND_RESULT.equals(action)) {
            MiPushCommandMessage command = new MiPushCommandMessage(intent.getStringExtra(EXTRA_COMMAND));
            if (COMMAND_REGISTER.equals(command.getCommand())) {
                onReceiveRegisterResult(context, command);
            }
            onCommandResult(context, command);
            return;
        }
        MiPushMessage message = new MiPushMessage(intent.getStringExtra(EXTRA_CONTENT),
                intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_DESCRIPTION));
        if (ACTION_MESSAGE_ARRIVED.equals(action)) {
            onNotificationMessageArrived(context, message);
        } else if (ACTION_RECEIVE_MESSAGE.equals(action)) {
            if (intent.getBooleanExtra(EXTRA_NOTIFIED, false)) {
                onNotificationMessageClicked(context, message);
            } else {
                onReceivePassThroughMessage(context, message);
            }
            onReceiveMessage(context, message);
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    /** Older single callback for any received message; still called after the specific one. */
    @Deprecated
    public void onReceiveMessage(Context context, MiPushMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }
}
