/*
 * Carries one selected Location in a public field, null until assigned, and does not extend
 * WeipeiEvent.
 */
package com.tormenix.accessoryshopclient.event;

import com.tormenix.briviviaClient.Domain.Location;

/**
 * Description:   选择结算中心
 * <br>
 */
public class SelectLocationEvent {
    public Location location;
}
