/*
 * Request body carrying one int credit amount, sent as credit; when unset it is 0.
 */
package com.tormenix.briviviaClient.param;

import com.google.gson.annotations.SerializedName;

public class ExChangeCashCouponParam {

    @SerializedName("credit")
    private int credit;

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public int getCredit() {
        return credit;
    }
}
