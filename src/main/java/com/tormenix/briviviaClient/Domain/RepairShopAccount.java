/*
 * Holds the account as Gson reads it; it has only getters, so it changes only through parsing. The
 * nested merchant object becomes a MerchantInfo.
 */
package com.tormenix.briviviaClient.Domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The repair shop account behind an inquiry or an order.
 */
public class RepairShopAccount implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("uuid")
    private String uuid;
    @SerializedName("name")
    private String name;
    @SerializedName("real_name")
    private String realName;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("avatar")
    private String avatar;
    /**
     * repairShopName and merchantName are plain strings, read separately from the nested
     * merchant's own name.
     */
    @SerializedName("repair_shop_name")
    private String repairShopName;
    @SerializedName("merchant_name")
    private String merchantName;
    /**
     * Null when the reply has no merchant key, so check it before reading its id.
     */
    @SerializedName("merchant")
    private MerchantInfo shopInfo;

    public int getId() {
        return id;
    }

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getRealName() {
        return realName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getRepairShopName() {
        return repairShopName;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public MerchantInfo getShopInfo() {
        return shopInfo;
    }
}
