/*
 * Marks an inquiry order as underway with code 0 or closed with code 1.
 */
package com.tormenix.briviviaClient.Domain.status;

/** 询价订单状态 */
public enum InquiryListStatus {
    UNDERWAY(0),
    CLOSE(1);

    int status;
    InquiryListStatus(int status) {
        this.status = status;
    }
    public int getStatus() {
        return status;
    }
}
