/*
 * Carries only server_time, read through its annotation into serverTime and left at 0 if the key
 * is missing.
 */
package com.tormenix.briviviaClient.response;

import com.google.gson.annotations.SerializedName;

public class SetAttributesResponse extends BriviviaResponse {

    @SerializedName("server_time")
    private int serverTime;

    public int getServerTime() {
        return serverTime;
    }

    public void setServerTime(int serverTime) {
        this.serverTime = serverTime;
    }
}
