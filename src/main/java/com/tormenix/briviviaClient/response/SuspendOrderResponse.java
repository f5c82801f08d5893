package com.tormenix.briviviaClient.response;

import com.google.gson.annotations.SerializedName;

/**
 * 请求挂起
 */
public class SuspendOrderResponse extends BriviviaResponse {

    /**
     * Both keys are mapped through annotations into camelCase int fields, and either is left at 0
     * when its key is missing from the reply.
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
