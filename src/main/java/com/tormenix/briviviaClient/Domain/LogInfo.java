package com.tormenix.briviviaClient.Domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The included tracking log, wrapped under "data".
 */
public class LogInfo {
    @SerializedName("data")
    private List<LogData> data;

    public List<LogData> getData() {
        return data;
    }
}
