/*
 * Request body holding one repair shop id, sent under the JSON key repair_shop_id.
 */
package com.tormenix.briviviaClient.param;

import com.google.gson.annotations.SerializedName;

public class AccessoryShopIsSupportLogisticParam {


    /**
     * When unset, the int defaults to 0, and Gson still writes that 0.
     */
    @SerializedName("repair_shop_id")
    private int repairShopId;

    public int getRepairShopId() {
        return repairShopId;
    }

    public void setRepairShopId(int repairShopId) {
        this.repairShopId = repairShopId;
    }
}
