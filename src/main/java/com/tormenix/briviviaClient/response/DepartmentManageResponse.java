/*
 * Response returning an id and a server time as annotated ints.
 */
package com.tormenix.briviviaClient.response;

import com.google.gson.annotations.SerializedName;

public class DepartmentManageResponse extends BriviviaResponse {
    /**
     * Bound to the plain id key, and stays 0 when the server omits it.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("server_time")
    private int serverTime;

    public void setServerTime(int serverTime) {
        this.serverTime = serverTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getServerTime() {
        return serverTime;
    }

    public int getId() {
        return id;
    }
}
