package com.tormenix.briviviaClient.Domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * How a logistics company serves a station: short name, printed remark and delivery time.
 */
public class Pivot implements Serializable {
    @SerializedName("short_name")
    private String shortName;
    @SerializedName("print_remark")
    private String printRemark;
    /** Minutes. */
    @SerializedName("delivery_leave_time")
    private int deliveryLeaveTime;

    public String getShortName() {
        return shortName;
    }

    public String getPrintRemark() {
        return printRemark;
    }

    public int getDeliveryLeaveTime() {
        return deliveryLeaveTime;
    }
}
