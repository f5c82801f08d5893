/*
 * Gson body naming an order by order_id and a reason by reason_id; both are ints that default to
 * 0.
 */
package com.tormenix.briviviaClient.param;

import com.google.gson.annotations.SerializedName;

public class SuspendOrderParam {
    @SerializedName("order_id")
    private int orderId;

    @SerializedName("reason_id")
    private int reasonId;

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setReasonId(int reasonId) {
        this.reasonId = reasonId;
    }
}
