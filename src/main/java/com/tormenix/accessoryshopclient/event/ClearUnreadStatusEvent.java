package com.tormenix.accessoryshopclient.event;

import com.avoscloud.leanchatlib.event.WeipeiEvent;

/**
 * Description:   清楚对话列表项未读标示
 * <br>
 */
public class ClearUnreadStatusEvent extends WeipeiEvent {
}
