/*
 * Bundles five string inputs into a request object whose JSON keys Gson takes from the
 * @SerializedName annotations rather than from the field names.
 */
package com.tormenix.briviviaClient.param.qzt;

import com.google.gson.annotations.SerializedName;

public class QZTRegisterParam {
    @SerializedName("bankCard")
    public String bankCard;
    @SerializedName("captcha")
    public String captcha;
    @SerializedName("certNo")
    public String certNo;
    @SerializedName("mobileNo")
    public String mobileNo;
    @SerializedName("realName")
    public String realName;
}
