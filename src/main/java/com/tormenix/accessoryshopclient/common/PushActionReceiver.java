/*
 * Receives the notification tap action that both push receivers build. When MainActivity is not
 * running it starts the splash screen in a new task; when it is running it does nothing.
 */
package com.tormenix.accessoryshopclient.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brivivia.library.utils.AppManager;
import com.tormenix.accessoryshopclient.MainActivity;
import com.tormenix.accessoryshopclient.splash.SplashActivity;

public class PushActionReceiver extends BroadcastReceiver {
    public PushActionReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 主界面不存在时从启动页打开应用
        if(!AppManager.isExist(MainActivity.class)) {
            Intent msgReceiverIntent = new Intent(context, SplashActivity.class);
            msgReceiverIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(msgReceiverIntent);
        }
    }
}
