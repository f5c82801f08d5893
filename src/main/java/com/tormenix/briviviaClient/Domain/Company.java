/*
 * Gson maps a company together with its two stations, its sheet counters and its commission. The
 * commission sits two levels deep, read as getComissionCharge().getData().getRate(), and each
 * level is null when the response lacks it. The nested types are Serializable as well, so a whole
 * Company can be passed through Java serialization.
 */
package com.tormenix.briviviaClient.Domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A logistics company or a receiving shop. A receiver typed in by the user has id 0. Two
 * companies are equal when their ids are.
 */
public class Company implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("contact_number")
    private String contactNumber;
    @SerializedName("address")
    private String address;
    @SerializedName("credential")
    private String credential;
    /** A LogisticsShopType code. */
    @SerializedName("type")
    private int type;
    @SerializedName("logo")
    private String logo;
    /**
     * Both station fields use StationInfo and are null when the response omits them.
     */
    @SerializedName("collection")
    private StationInfo collection;
    @SerializedName("distribution")
    private StationInfo distribution;
    @SerializedName("statistics")
    private StasticsInfo stasticsInfo;
    @SerializedName("commissionCharge")
    private ComissionCharge comissionCharge;
    /** Percent. */
    @SerializedName("arrive_rate")
    private double arriveRate;
    /** Percent. */
    @SerializedName("settle_rate")
    private double settleRate;
    /** Seconds after signing. */
    @SerializedName("cash_back_duration")
    private int cashBackDuration;
    /** Hour of the day. */
    @SerializedName("cash_back_time")
    private int cashBackTime;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Only name, contact number and address have setters, which is enough to fill in a receiver by
     * hand.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCredential() {
        return credential;
    }

    public int getType() {
        return type;
    }

    public String getLogo() {
        return logo;
    }

    public StationInfo getCollection() {
        return collection;
    }

    public StationInfo getDistribution() {
        return distribution;
    }

    public StasticsInfo getStasticsInfo() {
        return stasticsInfo;
    }

    public ComissionCharge getComissionCharge() {
        return comissionCharge;
    }

    /**
     * Percent, not a fraction: 98.5 means 98.5%.
     */
    public double getArriveRate() {
        return arriveRate;
    }

    public double getSettleRate() {
        return settleRate;
    }

    /**
     * Raw seconds: 86400 means one day after signing.
     */
    public int getCashBackDuration() {
        return cashBackDuration;
    }

    /**
     * Raw hour, for example 14 for 14:00. This class does no range check.
     */
    public int getCashBackTime() {
        return cashBackTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Only ids are compared, so two hand-entered receivers, both with id 0, count as equal
        // whatever their names or addresses.
        return id == ((Company) o).id;
    }

    @Override
    public int hashCode() {
        // Returns the id so that equal companies hash alike, which keeps HashSet and HashMap
        // lookups consistent with equals.
        return id;
    }

    /**
     * Sheet counters of the company.
     */
    public static class StasticsInfo implements Serializable {
        @SerializedName("collected_number")
        private int collectedNumber;
        @SerializedName("timeout_count")
        private int timeoutCount;
        @SerializedName("unsettle_timeout_count")
        private int unsettleTimeoutCount;
        /**
         * A money amount held as a double; it is 0.0 when the key is absent.
         */
        @SerializedName("unsettle_timeout_amount")
        private double unsettleTimeoutAmount;

        public int getCollectedNumber() {
            return collectedNumber;
        }

        public int getTimeoutCount() {
            return timeoutCount;
        }

        public int getUnsettleTimeoutCount() {
            return unsettleTimeoutCount;
        }

        public double getUnsettleTimeoutAmount() {
            return unsettleTimeoutAmount;
        }
    }

    /**
     * The included commission charge, wrapped under "data".
     */
    public static class ComissionCharge implements Serializable {
        /**
         * data is null when the response does not include commissionCharge.
         */
        @SerializedName("data")
        private ComissionData data;

        public ComissionData getData() {
            return data;
        }
    }

    public static class ComissionData implements Serializable {
        /** Percent. */
        @SerializedName("rate")
        private double rate;

        /**
         * Percent: a rate of 0.6 means 0.6%, not 60%.
         */
        public double getRate() {
            return rate;
        }
    }
}
