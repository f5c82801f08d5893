/*
 * Three int accessory attributes (level, guarantee period and arrival), each written under an
 * accessories_ prefixed key. Because the field names differ from the keys, renaming a field leaves
 * the JSON unchanged, while editing a key changes it.
 */
package com.tormenix.briviviaClient.param;

import com.google.gson.annotations.SerializedName;

public class UpdateAttributesParam {

    @SerializedName("accessories_level")
    private int level;
    @SerializedName("accessories_quality_gurantee_period")
    private int guarantee;
    @SerializedName("accessories_arrival")
    private int arrival;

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
}
