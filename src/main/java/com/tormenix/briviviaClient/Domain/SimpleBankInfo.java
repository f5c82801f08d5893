/*
 * Holds a bank card as three strings that callers set. Its fields have no SerializedName keys, so
 * Gson would match them by their Java names. Because the class is Serializable, it can go through
 * Java serialization.
 */
package com.tormenix.briviviaClient.Domain;

import java.io.Serializable;

/**
 * The bound bank card shown on the unbind screen.
 */
public class SimpleBankInfo implements Serializable {
    private String accountName;
    private String bankCardNo;
    private String bankName;

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
