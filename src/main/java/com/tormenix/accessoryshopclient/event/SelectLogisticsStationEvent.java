/*
 * Carries one LogisticsStation in a public field that stays null after the no-argument constructor
 * until it is assigned.
 */
package com.tormenix.accessoryshopclient.event;

import com.tormenix.briviviaClient.Domain.LogisticsStation;

public class SelectLogisticsStationEvent {
    public SelectLogisticsStationEvent() {

    }

    public LogisticsStation station;
}
