package com.tormenix.accessoryshopclient.event;

import com.avoscloud.leanchatlib.event.WeipeiEvent;

/*
* 好友列表刷新通知
* */
public class ContactSyncEvent extends WeipeiEvent {
}
