/*
 * Two shipping methods with the int codes 1 and 2, read through getShippingMethod.
 */
package com.brivivia.library.status;

public enum ShippingMethod {
    BRIVIVIA(1), OTHER(2);

    private int shippingMethod;

    ShippingMethod(int receiveType) {
        this.shippingMethod = receiveType;
    }

    public int getShippingMethod() {
        return shippingMethod;
    }
}
