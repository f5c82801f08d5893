/*
 * Repair shop inquiry list states; here CLOSE is 0, PENDING 1 and UNDERWAY 2.
 */
package com.brivivia.library.status;

public enum RepairShopInquiryListStatus {
    CLOSE(0), PENDING(1), UNDERWAY(2);

    private int status;

    RepairShopInquiryListStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
