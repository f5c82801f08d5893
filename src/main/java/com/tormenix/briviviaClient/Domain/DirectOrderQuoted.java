package com.tormenix.briviviaClient.Domain;

import com.google.gson.annotations.SerializedName;

/**
 * One priced offer of an accessory in a direct order: a quote (price, attributes and notes) with a
 * quantity and its total.
 */
public class DirectOrderQuoted extends QuotedAccessory {
    @SerializedName("quantity")
    private int number;
    @SerializedName("total_price")
    private double totalPrice;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }
}
