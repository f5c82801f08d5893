/*
 * Gson fills "parent" and the "sub" accessories into these fields, and the getters are their only
 * access point, since the class has no setters.
 */
package com.tormenix.briviviaClient.Domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A group of accessories under one parent name.
 */
public class AccessoriesList {
    @SerializedName("parent")
    private String parent;
    @SerializedName("sub")
    private List<AccessorySub> sub;

    public String getParent() {
        return parent;
    }

    public List<AccessorySub> getSub() {
        return sub;
    }
}
