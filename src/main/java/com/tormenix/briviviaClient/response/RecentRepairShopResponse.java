package com.tormenix.briviviaClient.response;

import com.google.gson.annotations.SerializedName;
import com.tormenix.briviviaClient.Domain.RepairShopAccount;

import java.util.List;

/**
 * Repair shop accounts the accessory shop dealt with recently, newest first.
 */
public class RecentRepairShopResponse extends BriviviaResponse {
    @SerializedName("data")
    private List<RepairShopAccount> repairShopAccount;

    public List<RepairShopAccount> getRepairShopAccount() {
        return repairShopAccount;
    }
}
