/*
 * Payment and delivery stages with int codes 0 to 6, where ALL holds 5 and WAIT_FOR_SERVICE 6.
 */
package com.brivivia.library.status;

public enum PaymentStatus {

    WAIT_FOR_PAY(0), WAIT_FOR_DELIVERY(1), ALREADY_SEND(2), ALREADY_CLOSE(3), TRANSACTION_COMPLETED(4), ALL(5), WAIT_FOR_SERVICE(6);

    private int status;

    PaymentStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

}
