/*
 * An event that carries one status int for listeners of the all-inquiry list. It is set in the
 * constructor and read with getStatus.
 */
package com.tormenix.accessoryshopclient.event;

import com.avoscloud.leanchatlib.event.WeipeiEvent;

/**
 * 全部询价列表的刷新通知，按报价状态过滤
 */
public class AllInquiryEvent extends WeipeiEvent {

    /**
     * A QuotedListType value.
     */
    private int status;

    public AllInquiryEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
