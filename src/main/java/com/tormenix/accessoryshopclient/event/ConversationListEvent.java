package com.tormenix.accessoryshopclient.event;

import com.avoscloud.leanchatlib.event.WeipeiEvent;

/*
* 对话列表刷新状态通知
* */
public class ConversationListEvent extends WeipeiEvent {
}
