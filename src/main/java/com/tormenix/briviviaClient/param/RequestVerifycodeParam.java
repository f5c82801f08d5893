/*
 * Verification code request. captchaType goes out under the key smsCaptchaType, and mobile under
 * its own name.
 */
package com.tormenix.briviviaClient.param;

import com.google.gson.annotations.SerializedName;

public class RequestVerifycodeParam {


    @SerializedName("smsCaptchaType")
    public String captchaType;
    @SerializedName("mobile")
    public String mobile;
}
