/*
 * Payment methods as int codes, with NULL as 0 and the others 1 to 3.
 */
package com.brivivia.library.status;

public enum PaymentMethod {
    NULL(0), ALI(1), WECHAT(2), OFFLINE(3);

    private int method;

    PaymentMethod(int method) {
        this.method = method;
    }

    public int getMethod() {
        return method;
    }
}
