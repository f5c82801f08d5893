/*
 * Holds the mobile number, SMS code and new password as plain strings; each is null until set and
 * is read back through its getter.
 */
package com.tormenix.briviviaClient.param;

/**
 * Sent as the form fields mobile, sms_code and password.
 */
public class ResetPasswordParam {
    private String mobile;

    /**
     * Kept as a string so any leading zeros in the code survive.
     */
    private String sms_code;

    private String password;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSms_code() {
        return sms_code;
    }

    public void setSms_code(String sms_code) {
        this.sms_code = sms_code;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
