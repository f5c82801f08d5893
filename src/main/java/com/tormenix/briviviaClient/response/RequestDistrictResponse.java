/*
 * Maps the districts key onto a list of Location objects. The declared ArrayList type makes Gson
 * build an ArrayList, and a missing key leaves null.
 */
package com.tormenix.briviviaClient.response;

import com.google.gson.annotations.SerializedName;
import com.tormenix.briviviaClient.Domain.Location;

import java.util.ArrayList;

public class RequestDistrictResponse extends BriviviaResponse {

    @SerializedName("districts")
    private ArrayList<Location> districtList;

    public ArrayList<Location> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(ArrayList<Location> districtList) {
        this.districtList = districtList;
    }
}
