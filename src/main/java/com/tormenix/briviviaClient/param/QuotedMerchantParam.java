/*
 * Carries one inquiry sheet id, written as inquiry_sheet_id, for looking up quoting merchants.
 */
package com.tormenix.briviviaClient.param;

import com.google.gson.annotations.SerializedName;

/**
 * 询价单报价的商户参数
 */
public class QuotedMerchantParam {

    /**
     * inquiry_sheet_id : 1
     */

    @SerializedName("inquiry_sheet_id")
    private int inquirySheetId;

    /**
     * An unset id reads and serializes as 0.
     */
    public int getInquirySheetId() {
        return inquirySheetId;
    }

    public void setInquirySheetId(int inquirySheetId) {
        this.inquirySheetId = inquirySheetId;
    }
}
