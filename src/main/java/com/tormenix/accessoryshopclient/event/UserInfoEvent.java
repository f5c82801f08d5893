package com.tormenix.accessoryshopclient.event;

import com.avoscloud.leanchatlib.event.WeipeiEvent;

/*
* 个人信息页面刷新
* */
public class UserInfoEvent extends WeipeiEvent {
}
