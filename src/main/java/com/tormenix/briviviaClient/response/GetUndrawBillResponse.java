/*
 * Response whose bill array becomes an ArrayList of OrderRecord.
 */
package com.tormenix.briviviaClient.response;

import com.google.gson.annotations.SerializedName;
import com.tormenix.briviviaClient.Domain.OrderRecord;

import java.util.ArrayList;

public class GetUndrawBillResponse extends BriviviaResponse {

    /**
     * Null when the bill key is absent, rather than an empty list.
     */
    @SerializedName("bill")
    private ArrayList<OrderRecord> billList;

    public ArrayList<OrderRecord> getBillList() {
        return billList;
    }

    public void setBillList(ArrayList<OrderRecord> billList) {
        this.billList = billList;
    }

}
