/*
 * Read-only Gson mapping of an account's id, name and avatar. It is Serializable, and its id stays
 * 0 when the key is missing.
 */
package com.tormenix.briviviaClient.Domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The accessory shop account that quoted or took an order.
 */
public class AccessoryShopAccount implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("avatar")
    private String avatar;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
