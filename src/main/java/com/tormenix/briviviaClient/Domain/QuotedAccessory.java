/*
 * Holds one quote that Gson can read from a reply and write back into a request, since every field
 * has both a getter and a setter. level, guarantee and arrival hold ids, not display text.
 */
package com.tormenix.briviviaClient.Domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One quote for an inquired accessory: price, level, guarantee, arrival and notes. The three
 * attributes are attribute ids.
 */
public class QuotedAccessory implements Serializable {
    /**
     * A fresh instance has price 0 until setPrice is called or Gson fills it.
     */
    @SerializedName("price")
    private double price;
    @SerializedName("accessories_level")
    private int level;
    @SerializedName("accessories_quality_gurantee_period")
    private int guarantee;
    @SerializedName("accessories_arrival")
    private int arrival;
    /**
     * Stays null unless it is set or present in the JSON. Gson leaves null fields out by default
     * when it writes a request body.
     */
    @SerializedName("notes")
    private String notes;

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getGuarantee() {
        return guarantee;
    }

    public void setGuarantee(int guarantee) {
        this.guarantee = guarantee;
    }

    public int getArrival() {
        return arrival;
    }

    public void setArrival(int arrival) {
        this.arrival = arrival;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
