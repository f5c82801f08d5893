/*
 * Two receipt types, each carrying a fixed string code read through getReceiptType; SELF's code is
 * "third-party".
 */
package com.brivivia.library.status;

public enum ReceiptType {
    BRIVIVIA("brivivia"), SELF("third-party");

    private String receiptType;

    ReceiptType(String receiptType) {
        this.receiptType = receiptType;
    }

    public String getReceiptType() {
        return receiptType;
    }
}
