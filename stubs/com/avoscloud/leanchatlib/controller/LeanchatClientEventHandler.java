package com.avoscloud.leanchatlib.controller;

import com.avoscloud.leanchatlib.event.ConnectionChangeEvent;

import de.greenrobot.event.EventBus;

/**
 * Stand-in for leanchatlib's LeanchatClientEventHandler: knows whether the IM client is
 * connected and posts a ConnectionChangeEvent when that changes.
 */
public class LeanchatClientEventHandler {

    private static final LeanchatClientEventHandler sInstance = new LeanchatClientEventHandler();

    private volatile boolean connect;

    public static LeanchatClientEventHandler getInstance() {
        return sInstance;
    }

    public boolean isConnect() {
        return connect;
    }

    public void setConnectAndNotify(boolean isConnect) {
        if (connect != isConnect) {
            connect = isConnect;
            EventBus.getDefault().post(new ConnectionChangeEvent(isConnect));
        }
    }
}
