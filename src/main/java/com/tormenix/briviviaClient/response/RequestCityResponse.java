/*
 * Parses the cities key into an ArrayList of Location, held in the field cityList; the list is
 * null when the key is missing.
 */
package com.tormenix.briviviaClient.response;

import com.google.gson.annotations.SerializedName;
import com.tormenix.briviviaClient.Domain.Location;

import java.util.ArrayList;

public class RequestCityResponse extends BriviviaResponse {
    @SerializedName("cities")
    private ArrayList<Location> cityList;

    public ArrayList<Location> getCityList() {
        return cityList;
    }
}
