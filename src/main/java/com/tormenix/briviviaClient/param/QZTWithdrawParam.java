/*
 * Withdrawal request body; Gson writes the int amount, which is 0 when unset.
 */
package com.tormenix.briviviaClient.param;

import com.google.gson.annotations.SerializedName;

public class QZTWithdrawParam {
    @SerializedName("amount")
    private int amount;

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
