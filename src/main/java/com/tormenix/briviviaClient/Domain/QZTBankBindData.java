package com.tormenix.briviviaClient.Domain;

import com.google.gson.annotations.SerializedName;

/**
 * The bank card bound to QiZhangTong. Its keys are camelCase, like the bind request's.
 */
public class QZTBankBindData {
    @SerializedName("bankName")
    private String bankName;
    @SerializedName("bankCardName")
    private String bankCardName;
    @SerializedName("bankId")
    private String bankId;

    public String getBankName() {
        return bankName;
    }

    public String getBankCardName() {
        return bankCardName;
    }

    public String getBankId() {
        return bankId;
    }
}
