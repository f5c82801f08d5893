/*
 * Request body that sends one credit amount; it is 0 if setCredit is never called.
 */
package com.tormenix.briviviaClient.param;

import com.google.gson.annotations.SerializedName;

public class ExchangeCreditParam {
    @SerializedName("credit")
    private int credit;

    public void setCredit(int credit) {
        this.credit = credit;
    }
}
