package com.tormenix.accessoryshopclient.event;

import com.avoscloud.leanchatlib.event.WeipeiEvent;

/*
* 出货单详情页刷新
* */
public class BillEvent extends WeipeiEvent {
}
