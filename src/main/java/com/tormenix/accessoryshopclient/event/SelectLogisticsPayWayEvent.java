/*
 * Carries the selected LogisticsPayWay in a public field that the no-argument constructor leaves
 * null.
 */
package com.tormenix.accessoryshopclient.event;

import com.tormenix.briviviaClient.Domain.LogisticsPayWay;

public class SelectLogisticsPayWayEvent {

    public SelectLogisticsPayWayEvent() {

    }

    public LogisticsPayWay selectPayway;
}
