/*
 * Password change body: Gson writes old_password and new_password, and an unset field stays null,
 * which Gson leaves out of the JSON by default.
 */
package com.tormenix.briviviaClient.param;

import com.google.gson.annotations.SerializedName;

public class UpdatePasswordParam {
    @SerializedName("old_password")
    private String old_password;

    @SerializedName("new_password")
    private String new_password;

    public void setOld_password(String old_password) {
        this.old_password = old_password;
    }

    public void setNew_password(String new_password) {
        this.new_password = new_password;
    }
}
