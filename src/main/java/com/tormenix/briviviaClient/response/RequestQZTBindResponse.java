/*
 * Maps the object under the key data onto a QZTBankBindData, returned by getData, which is null if
 * the reply omits that key.
 */
package com.tormenix.briviviaClient.response;

import com.google.gson.annotations.SerializedName;
import com.tormenix.briviviaClient.Domain.QZTBankBindData;

public class RequestQZTBindResponse extends BriviviaResponse {

    @SerializedName("data")
    private QZTBankBindData data;

    public QZTBankBindData getData() {
        return data;
    }

    public void setData(QZTBankBindData data) {
        this.data = data;
    }
}
