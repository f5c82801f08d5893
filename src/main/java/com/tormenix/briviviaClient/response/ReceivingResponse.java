package com.tormenix.briviviaClient.response;

import com.google.gson.annotations.SerializedName;

/**
 * Maps order id, server time, credits and the activities_url string from top-level keys, unlike
 * ReceiveResponse, which reads order id and credits from inside data.
 */
public class ReceivingResponse extends BriviviaResponse {
    @SerializedName("order_id")
    private int orderId;
    @SerializedName("server_time")
    private int serverTime;
    /**
     * The key credits fills the field credit, so the annotation, not the field name, ties it to
     * the reply.
     */
    @SerializedName("credits")
    private int credit;
    @SerializedName("activities_url")
    private String activityUrl;

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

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

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }
}
