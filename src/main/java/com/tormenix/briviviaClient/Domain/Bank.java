/*
 * Serializable Gson mapping of a bank's name and code. Both are read-only strings and stay null
 * when the response omits them.
 */
package com.tormenix.briviviaClient.Domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An opening bank: its name and bank code.
 */
public class Bank implements Serializable {
    @SerializedName("name")
    private String name;
    @SerializedName("code")
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
