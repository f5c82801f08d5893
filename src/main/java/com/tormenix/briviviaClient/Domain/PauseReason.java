package com.tormenix.briviviaClient.Domain;

import com.google.gson.annotations.SerializedName;

/**
 * Why a logistics company paused a delivery sheet.
 */
public class PauseReason {
    @SerializedName("reason")
    private String reason;

    public String getReason() {
        return reason;
    }
}
