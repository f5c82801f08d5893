/*
 * A data-free WeipeiEvent subclass whose empty constructor only runs the implicit super() call.
 */
package com.tormenix.accessoryshopclient.event;

import com.avoscloud.leanchatlib.event.WeipeiEvent;

public class RequestAppointmentSheetLogEvent extends WeipeiEvent {
    public RequestAppointmentSheetLogEvent() {

    }
}
