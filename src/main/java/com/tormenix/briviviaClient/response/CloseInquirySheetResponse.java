/*
 * Response returning a server time and an inquiry sheet id as ints.
 */
package com.tormenix.briviviaClient.response;

public class CloseInquirySheetResponse extends BriviviaResponse{

    private int server_time;
    private int inquiry_sheet_id;

    public void setServer_time(int server_time) {
        this.server_time = server_time;
    }

    public void setInquiry_sheet_id(int inquiry_sheet_id) {
        this.inquiry_sheet_id = inquiry_sheet_id;
    }

    public int getServer_time() {
        return server_time;
    }

    public int getInquiry_sheet_id() {
        return inquiry_sheet_id;
    }
}
