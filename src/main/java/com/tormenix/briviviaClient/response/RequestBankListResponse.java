/*
 * Gson fills banks from the key banks; getBanks returns null when the reply has no such key.
 */
package com.tormenix.briviviaClient.response;

import com.tormenix.briviviaClient.Domain.Bank;

import java.util.List;

public class RequestBankListResponse extends BriviviaResponse {
    private List<Bank> banks;

    public List<Bank> getBanks() {
        return banks;
    }
}
