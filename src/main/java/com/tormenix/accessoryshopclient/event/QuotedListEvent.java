/*
 * Declares no fields or constructor; the type is the only thing receivers can match on.
 */
package com.tormenix.accessoryshopclient.event;

import com.avoscloud.leanchatlib.event.WeipeiEvent;

public class QuotedListEvent extends WeipeiEvent {
    //已报价页面列表刷新
}
