/*
 * Holds one bill row as Gson reads it. The three fees are separate doubles, and no code here
 * relates them to one another. status stays a raw int, to be looked up as its field comment says.
 */
package com.tormenix.briviviaClient.Domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The bill of one paid order: its fees, draw status and repair shop.
 */
public class OrderRecord implements Serializable {
    @SerializedName("bill_id")
    private int billId;
    @SerializedName("order_id")
    private int orderId;
    /**
     * Money arrives as double, so sums of these fees can pick up binary rounding; format them
     * before display.
     */
    @SerializedName("trade_fee")
    private double tradeFee;
    @SerializedName("total_fee")
    private double totalFee;
    @SerializedName("platform_fee")
    private double platformFee;
    /** An OrderDrawStatus code. */
    @SerializedName("status")
    private int status;
    @SerializedName("repair_shop_name")
    private String repairShopName;
    /** yyyy-MM-dd HH:mm:ss */
    @SerializedName("time")
    private String time;

    public int getBillId() {
        return billId;
    }

    public int getOrderId() {
        return orderId;
    }

    public double getTradeFee() {
        return tradeFee;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public double getPlatformFee() {
        return platformFee;
    }

    public int getStatus() {
        return status;
    }

    public String getRepairShopName() {
        return repairShopName;
    }

    public String getTime() {
        return time;
    }
}
