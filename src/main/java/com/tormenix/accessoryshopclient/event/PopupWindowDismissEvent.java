/*
 * Has no fields, so receivers react to the event type alone.
 */
package com.tormenix.accessoryshopclient.event;

import com.avoscloud.leanchatlib.event.WeipeiEvent;

public class PopupWindowDismissEvent extends WeipeiEvent {
}
