package com.tormenix.briviviaClient.Domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A logistics station together with its pivot.
 */
public class StationInfo implements Serializable {
    @SerializedName("pivot")
    private Pivot pivot;

    public Pivot getPivot() {
        return pivot;
    }
}
