/*
 * Request body pairing a mobile number with a captcha type, where the type is meant to be one of
 * the two constants below.
 */
package com.tormenix.briviviaClient.param.qzt;

import com.google.gson.annotations.SerializedName;

public class QZTVerificationCodeParam {
    @SerializedName("mobile")
    public String mobile;
    /**
     * The JSON key is smsCaptchaType, not the field name, so renaming the field leaves the wire
     * format unchanged.
     */
    @SerializedName("smsCaptchaType")
    public String msmCaptchaType;
    public static final String QZT_REGISTER = "REGISTER";
    public static final String BAND_CARD = "BIND_BANK_CARD";
}
