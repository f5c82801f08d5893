/*
 * Response returning a server time and an inquiry sheet id, both ints mapped from snake_case keys.
 */
package com.tormenix.briviviaClient.response;

import com.google.gson.annotations.SerializedName;

public class CreateInquiryResponse extends BriviviaResponse {
    @SerializedName("server_time")
    private int serverTime;
    /**
     * Stays 0 if the key is absent, which a caller cannot tell apart from a real id of 0.
     */
    @SerializedName("inquiry_sheet_id")
    private int inquirySheetId;

    public int getServerTime() {
        return serverTime;
    }

    public void setServerTime(int serverTime) {
        this.serverTime = serverTime;
    }

    public int getInquirySheetId() {
        return inquirySheetId;
    }

    public void setInquirySheetId(int inquirySheetId) {
        this.inquirySheetId = inquirySheetId;
    }
}
