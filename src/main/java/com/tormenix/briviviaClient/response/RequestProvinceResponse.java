/*
 * Maps the singular key province onto a list of Location objects. Gson builds an ArrayList, and
 * the getter returns null when the key is absent.
 */
package com.tormenix.briviviaClient.response;

import com.google.gson.annotations.SerializedName;
import com.tormenix.briviviaClient.Domain.Location;

import java.util.ArrayList;

public class RequestProvinceResponse extends BriviviaResponse {

    @SerializedName("province")
    private ArrayList<Location> provinceList;

    public ArrayList<Location> getProvinceList() {
        return provinceList;
    }

    public void setProvinceList(ArrayList<Location> provinceList) {
        this.provinceList = provinceList;
    }
}
