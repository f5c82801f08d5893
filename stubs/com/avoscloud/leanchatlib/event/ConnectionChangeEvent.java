package com.avoscloud.leanchatlib.event;

/**
 * Stand-in for leanchatlib's ConnectionChangeEvent: posted when the IM connection opens or closes.
 */
public class ConnectionChangeEvent extends WeipeiEvent {

    public final boolean isConnect;

    public ConnectionChangeEvent(boolean isConnect) {
        this.isConnect = isConnect;
    }
}
