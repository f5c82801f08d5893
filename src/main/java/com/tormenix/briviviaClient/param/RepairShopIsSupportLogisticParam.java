/*
 * Sends a single accessory shop id under accessory_shop_id. Being a primitive int, it goes out as
 * 0 when never set.
 */
package com.tormenix.briviviaClient.param;

import com.google.gson.annotations.SerializedName;

/**
 * 这个供应商是否支持自动接取物流
 */
public class RepairShopIsSupportLogisticParam {

    @SerializedName("accessory_shop_id")
    private int accessoryShopId;

    public int getAccessoryShopId() {
        return accessoryShopId;
    }

    public void setAccessoryShopId(int accessoryShopId) {
        this.accessoryShopId = accessoryShopId;
    }
}
