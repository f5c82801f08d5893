/*
 * Offline transaction request as public mutable fields without accessors, serialized under
 * snake_case keys. Every int field is sent as 0 when left unassigned.
 */
package com.tormenix.briviviaClient.param;

import com.google.gson.annotations.SerializedName;

public class OfflineTransactionParam {

    @SerializedName("order_id")
    public int orderId;

    @SerializedName("delivery_type")
    public int deliveryType;

    @SerializedName("telephone")
    public String telephone;

    @SerializedName("delivery_other")
    public String deliveryOther;

    @SerializedName("delivery_id")
    public int deliveryId;

    @SerializedName("delivery_rate")
    public int deliveryRate;
}
