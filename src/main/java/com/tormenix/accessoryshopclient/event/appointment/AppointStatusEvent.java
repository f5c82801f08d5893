/*
 * Carries one AppointmentStatus, fixed in the constructor with no setter, so receivers read the
 * status through getStatus() and cannot replace it.
 */
package com.tormenix.accessoryshopclient.event.appointment;

import com.tormenix.briviviaClient.Domain.AppointmentStatus;

/**
 * Description:   预约状态变更事件
 * <br>
 */
public class AppointStatusEvent {

    private AppointmentStatus status;

    public AppointStatusEvent(AppointmentStatus status) {
        this.status = status;
    }

    public AppointmentStatus getStatus() {
        return status;
    }

}
