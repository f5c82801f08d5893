package com.tormenix.accessoryshopclient.event;

import com.avoscloud.leanchatlib.event.WeipeiEvent;

/*
* 给StateAvailableActivity发送联网成功通知
* */
public class ConnectEvent extends WeipeiEvent {
}
