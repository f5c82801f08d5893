package com.tormenix.briviviaClient.Domain;

import com.google.gson.annotations.SerializedName;

/**
 * The included delivery sheet of an appointment, wrapped under "data".
 */
public class DeliverySheetData {
    @SerializedName("data")
    private TrackBillData deliveryData;

    public TrackBillData getDeliveryData() {
        return deliveryData;
    }
}
