/*
 * Response that exposes the JSON data object as a single AppointmentSheetOrder.
 */
package com.tormenix.briviviaClient.response;

import com.google.gson.annotations.SerializedName;
import com.tormenix.briviviaClient.Domain.AppointmentSheetOrder;

public class AppointmentOrderResponse extends BriviviaResponse {
    /**
     * Bound to the data key, so the field and getter names differ from the wire name.
     */
    @SerializedName("data")
    private AppointmentSheetOrder appointmentSheetOrder;

    public AppointmentSheetOrder getAppointmentSheetOrder() {
        return appointmentSheetOrder;
    }

    public void setAppointmentSheetOrder(AppointmentSheetOrder appointmentSheetOrder) {
        this.appointmentSheetOrder = appointmentSheetOrder;
    }
}
