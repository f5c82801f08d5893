/*
 * Query parameters for a paged appointment list, filtered by status, dates, settlement and
 * keyword.
 */
package com.tormenix.briviviaClient.param;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetAppointmentListParam {

    public static final String COMPANY = "company";

    public static final String DELIVERY_SHEET = "deliverySheet";

    /**
     * Defaults to deliverySheet,company, a comma-joined value built from the two constants.
     * Reassign it to change which includes are sent.
     */
    @SerializedName("include")
    public String include = DELIVERY_SHEET + "," + COMPANY;

    @SerializedName("status")
    public List<Integer> status;

    @SerializedName("start_date")
    public String startDate;

    @SerializedName("end_date")
    public String endDate;

    @SerializedName("is_settled")
    public String isSettled;

    /**
     * Pages start at 1 here, which is the default when the caller sets nothing.
     */
    @SerializedName("page")
    public int page = 1;

    @SerializedName("keyword")
    public String keyword;

}
