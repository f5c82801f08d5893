package com.tormenix.briviviaClient.Domain;

import com.google.gson.annotations.SerializedName;

/**
 * An included station, wrapped under "data".
 */
public class StationData {
    @SerializedName("data")
    private StationInfo station;

    public StationInfo getStation() {
        return station;
    }
}
