/*
 * An empty WeipeiEvent subclass that carries no data; its type alone is the signal.
 */
package com.tormenix.accessoryshopclient.event;

import com.avoscloud.leanchatlib.event.WeipeiEvent;

public class ForegroundEvent extends WeipeiEvent {
}
