/*
 * Filter for an account-checking query: company id, date range, page number and keyword.
 */
package com.tormenix.briviviaClient.param;

import com.google.gson.annotations.SerializedName;

public class AccountCheckingParam {

    @SerializedName("company_id")
    public int companyId;

    /**
     * Dates are plain strings, and no format is enforced here.
     */
    @SerializedName("start_date")
    public String startDate;

    @SerializedName("end_date")
    public String endDate;

    public int page;

    public String keyword;
}
