/*
 * Plain holder of the sign-up values: an avatar File plus four strings, each readable through a
 * getter so it can become its own part.
 */
package com.tormenix.briviviaClient.param;

import java.io.File;

/**
 * Each value is sent as its own multipart part; the avatar file is optional.
 */
public class RegisterParam {
    /**
     * May stay null because the avatar part is optional; the strings have no default either and
     * are null until set.
     */
    private File avatar;

    private String mobile;

    private String sms_code;

    private String realname;

    private String password;

    public File getAvatar() {
        return avatar;
    }

    public void setAvatar(File avatar) {
        this.avatar = avatar;
    }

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

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
