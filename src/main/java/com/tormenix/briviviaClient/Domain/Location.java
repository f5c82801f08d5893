/*
 * Holds one area record as Gson reads it by the keys on its fields. Equality and hashing use only
 * the id, so hash sets and maps treat two records with the same id as one, whatever their names.
 */
package com.tormenix.briviviaClient.Domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A province, city or district. Two locations are equal when their ids are.
 */
public class Location implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return id == ((Location) o).id;
    }

    @Override
    public int hashCode() {
        // Returning the id itself keeps equal locations in the same hash bucket, as equals
        // requires.
        return id;
    }
}
