/*
 * Serializable, read-only Gson mapping of a department's title and telephone. The phone number is
 * a String, so dashes and leading zeros are kept.
 */
package com.tormenix.briviviaClient.Domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A shipping department: its title and telephone.
 */
public class Department implements Serializable {
    @SerializedName("title")
    private String title;
    @SerializedName("telephone")
    private String telephone;

    public String getTitle() {
        return title;
    }

    public String getTelephone() {
        return telephone;
    }
}
