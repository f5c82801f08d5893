/*
 * Read-only Gson mapping with no setters. account_number is kept as a String, so leading zeros and
 * long digit runs stay intact.
 */
package com.tormenix.briviviaClient.Domain;

import com.google.gson.annotations.SerializedName;

/**
 * An account that withdrawn money is paid into.
 */
public class BillAccount {
    /**
     * Stays 0 when the id key is absent.
     */
    @SerializedName("id")
    private int id;
    /** A BillAccountType code. */
    @SerializedName("type")
    private int type;
    @SerializedName("name")
    private String name;
    @SerializedName("account_number")
    private String accountNumber;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getAccountNumber() {
        return accountNumber;
    }
}
