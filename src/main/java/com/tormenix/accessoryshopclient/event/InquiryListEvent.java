/*
 * Carries no data, so its type alone signals receivers; the explicit constructor only calls
 * super().
 */
package com.tormenix.accessoryshopclient.event;

import com.avoscloud.leanchatlib.event.WeipeiEvent;

public class InquiryListEvent extends WeipeiEvent {

    //询价列表刷新操作
    public InquiryListEvent() {
        super();
    }
}
