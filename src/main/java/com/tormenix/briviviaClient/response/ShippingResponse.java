package com.tormenix.briviviaClient.response;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the shipping upload: the id of the shipped order.
 */
public class ShippingResponse extends BriviviaResponse {
    @SerializedName("order_id")
    private int orderId;

    public int getOrderId() {
        return orderId;
    }
}
