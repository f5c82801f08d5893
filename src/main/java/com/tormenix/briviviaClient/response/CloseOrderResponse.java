/*
 * Response returning a server time and an order id, mapped from snake_case keys to camelCase
 * fields by annotations.
 */
package com.tormenix.briviviaClient.response;

import com.google.gson.annotations.SerializedName;

public class CloseOrderResponse extends BriviviaResponse {

    /**
     * Renaming these fields leaves parsing unchanged, since the annotation fixes the key.
     */
    @SerializedName("server_time")
    private int serverTime;
    @SerializedName("order_id")
    private int orderId;

    public int getServerTime() {
        return serverTime;
    }

    public void setServerTime(int serverTime) {
        this.serverTime = serverTime;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
