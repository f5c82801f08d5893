/*
 * Request body carrying only a status string under the key status.
 */
package com.tormenix.briviviaClient.param;

import com.google.gson.annotations.SerializedName;

public class CancelAppointmentOrderParam {

    @SerializedName("status")
    public String status;
}
