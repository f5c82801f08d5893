/*
 * Gives three accessory shop inquiry list states the int codes 1 to 3.
 */
package com.brivivia.library.status;

public enum AccessoryShopInquiryListStatus {
    PENDING(1), UNDERWAY(2), CLOSE(3);

    private int status;

    AccessoryShopInquiryListStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

}
