/*
 * Maps each offline payment method to the string returned by getMethod, for example balance for
 * MONTHLY.
 */
package com.tormenix.briviviaClient.Domain.status;

public enum OffLinePaymentMethod {

    MONTHLY("balance"),
    LOGISTICS("offline"),
    SPOT_PAYMENT("face_to_face");

    String method;

    OffLinePaymentMethod(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }
}
