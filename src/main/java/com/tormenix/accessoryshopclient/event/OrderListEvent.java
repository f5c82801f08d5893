package com.tormenix.accessoryshopclient.event;

import com.avoscloud.leanchatlib.event.WeipeiEvent;

/*
* 订单详情页面订单状态改变
*/
public class OrderListEvent extends WeipeiEvent {
}
