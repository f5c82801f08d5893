/*
 * Request body with a single email string under the key email.
 */
package com.tormenix.briviviaClient.param;

import com.google.gson.annotations.SerializedName;

public class EmailParam {

    @SerializedName("email")
    public String email;
}
