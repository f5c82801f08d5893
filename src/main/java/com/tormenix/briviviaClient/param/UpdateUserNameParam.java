/*
 * Gson body carrying the new name under the key name.
 */
package com.tormenix.briviviaClient.param;

import com.google.gson.annotations.SerializedName;

public class UpdateUserNameParam {
    @SerializedName("name")
    private String name;

    public void setName(String name) {
        this.name = name;
    }
}
