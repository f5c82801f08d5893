/*
 * Request body with one recipient code string, written as recipient_code.
 */
package com.tormenix.briviviaClient.param;

import com.google.gson.annotations.SerializedName;

public class CheckRecipientCodeParam {
    /**
     * Left unset, the field stays null, and Gson omits null fields by default.
     */
    @SerializedName("recipient_code")
    private String recipientCode;

    public String getRecipientCode() {
        return recipientCode;
    }

    public void setRecipientCode(String recipientCode) {
        this.recipientCode = recipientCode;
    }
}
