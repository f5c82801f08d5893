/*
 * Bank card binding request as public fields whose @SerializedName keys match the field names:
 * card number, publicTag, mobile, bank code and name, SMS captcha, and province and city ids.
 */
package com.tormenix.briviviaClient.param;

import com.google.gson.annotations.SerializedName;

public class RequestQZTBindBankCardParam {


    @SerializedName("bankCardNo")
    public String bankCardNo;
    @SerializedName("publicTag")
    public int publicTag;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("bankCode")
    public String bankCode;
    @SerializedName("captcha")
    public String captcha;
    @SerializedName("city")
    public int city;
    @SerializedName("province")
    public int province;
    @SerializedName("bankName")
    public String bankName;
}
