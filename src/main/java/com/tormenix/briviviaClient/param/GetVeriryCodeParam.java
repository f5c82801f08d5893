/*
 * Gson body with the keys mobile and type; type is an int and stays 0 when its setter is not
 * called.
 */
package com.tormenix.briviviaClient.param;

import com.google.gson.annotations.SerializedName;

public class GetVeriryCodeParam {
    @SerializedName("mobile")
    private String mobile;

    @SerializedName("type")
    private int type;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setType(int type) {
        this.type = type;
    }
}
