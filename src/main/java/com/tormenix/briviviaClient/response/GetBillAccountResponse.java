/*
 * Response whose account array becomes an ArrayList of BillAccount, with a toString that includes
 * the base class's output.
 */
package com.tormenix.briviviaClient.response;

import com.google.gson.annotations.SerializedName;
import com.tormenix.briviviaClient.Domain.BillAccount;

import java.util.ArrayList;

public class GetBillAccountResponse extends BriviviaResponse {

    /**
     * Typed as ArrayList, so the setter accepts no other List implementation.
     */
    @SerializedName("account")
    private ArrayList<BillAccount> accountList;

    public ArrayList<BillAccount> getAccountList() {
        return accountList;
    }

    public void setAccountList(ArrayList<BillAccount> accountList) {
        this.accountList = accountList;
    }

    @Override
    public String toString() {
        return "GetBillAccountResponse{" +
                "accountList=" + accountList +
                "} " + super.toString();
    }
}
