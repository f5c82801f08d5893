/*
 * Handles a broadcast by opening the chat screen when MainActivity is running, copying any
 * non-empty conversation and member ids across. When MainActivity is not running it starts the
 * splash screen instead.
 */
package com.tormenix.accessoryshopclient.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.avoscloud.leanchatlib.activity.AVChatActivity;
import com.avoscloud.leanchatlib.utils.Constants;
import com.brivivia.library.utils.AppManager;
import com.brivivia.library.utils.Logger;
import com.tormenix.accessoryshopclient.MainActivity;
import com.tormenix.accessoryshopclient.splash.SplashActivity;

import org.apache.commons.lang3.StringUtils;

public class MessageReceiver extends BroadcastReceiver {


    public MessageReceiver() {

    }


    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.e("onReceive() -- start");

        if (AppManager.isExist(MainActivity.class)) {
            Intent intentTemp = new Intent(context, AVChatActivity.class);
            // NEW_TASK is set because the receiver's context is not an activity, and Android needs
            // this flag to start an activity from such a context.
            intentTemp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String conversationId = intent.getStringExtra(Constants.CONVERSATION_ID);
            Logger.e("onReceive()-- conversationId is " + conversationId);
            // Missing or empty ids are not copied, so the chat activity gets only extras that
            // carry a value.
            if (StringUtils.isNotEmpty(conversationId)) {
                intentTemp.putExtra(Constants.CONVERSATION_ID, conversationId);
            }

            String memberId = intent.getStringExtra(Constants.MEMBER_ID);
            if (StringUtils.isNotEmpty(memberId)) {
                Logger.e("onReceive() -- memberId is " + memberId);
                intentTemp.putExtra(Constants.MEMBER_ID, memberId);
            }

            context.startActivity(intentTemp);
        } else {
            // The incoming intent is replaced rather than edited, so none of its extras reach the
            // splash screen.
            intent = new Intent(context, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

}
