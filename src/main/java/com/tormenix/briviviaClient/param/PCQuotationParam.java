/*
 * Pairs a quotation sheet id with the inquiry sheet id it answers, written as quotation_sheet_id
 * and inquiry_sheet_id.
 */
package com.tormenix.briviviaClient.param;

import com.google.gson.annotations.SerializedName;

public class PCQuotationParam {

    /**
     * quotation_sheet_id : 2
     * inquiry_sheet_id : 4
     */

    @SerializedName("quotation_sheet_id")
    private int quotationSheetId;
    /**
     * A primitive int, so it cannot be null and is written as 0 when never set.
     */
    @SerializedName("inquiry_sheet_id")
    private int inquirySheetId;

    public int getQuotationSheetId() {
        return quotationSheetId;
    }

    public void setQuotationSheetId(int quotationSheetId) {
        this.quotationSheetId = quotationSheetId;
    }

    public int getInquirySheetId() {
        return inquirySheetId;
    }

    public void setInquirySheetId(int inquirySheetId) {
        this.inquirySheetId = inquirySheetId;
    }
}
