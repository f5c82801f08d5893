/*
 * Describes a station by its id and name and the names of its province, city and district, as Gson
 * fills them. equals and hashCode both use only the id, so copies of a station from different
 * replies count as one in a set.
 */
package com.tormenix.briviviaClient.Domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A logistics station goods can be sent to. Two stations are equal when their ids are.
 */
public class LogisticsStation implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("province_name")
    private String province;
    @SerializedName("city_name")
    private String city;
    @SerializedName("district_name")
    private String district;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals a LogisticsStation, even with the same id.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return id == ((LogisticsStation) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
