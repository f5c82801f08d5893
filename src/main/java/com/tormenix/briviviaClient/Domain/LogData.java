/*
 * Carries one log entry as Gson fills it from the keys named on each field. It has only getters,
 * so its values come from parsing alone.
 */
package com.tormenix.briviviaClient.Domain;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of an appointment sheet's tracking log.
 */
public class LogData {
    @SerializedName("title")
    private String title;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("description")
    private String description;
    /**
     * Kept as the server's raw string; nothing here parses it into a date.
     */
    @SerializedName("created_at")
    private String createAt;

    public String getTitle() {
        return title;
    }

    public String getUserName() {
        return userName;
    }

    public String getDescription() {
        return description;
    }

    public String getCreateAt() {
        return createAt;
    }
}
