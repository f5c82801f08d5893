/*
 * Holds the id of one inquiry sheet behind a getter and setter; when unset it is 0.
 */
package com.tormenix.briviviaClient.param;

public class CloseInquiryParam {

    private int inquiry_sheet_id;

    public int getInquiry_sheet_id() {
        return inquiry_sheet_id;
    }

    public void setInquiry_sheet_id(int inquiry_sheet_id) {
        this.inquiry_sheet_id = inquiry_sheet_id;
    }
}
