/*
 * Holds a shop record as Gson reads it. Every field has only a getter, so an instance changes only
 * through parsing. Keys missing from the JSON leave their fields at 0, null or false.
 */
package com.tormenix.briviviaClient.Domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The shop (merchant) an account belongs to. Id 0 means no shop is bound.
 */
public class MerchantInfo implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private String image;
    /**
     * Kept as the server's raw string; nothing here parses it or compares it as a time.
     */
    @SerializedName("service_expiry_time")
    private String serviceExpiryTime;
    /**
     * Province, city and district are numeric ids here, unlike the name strings that
     * LogisticsStation carries.
     */
    @SerializedName("province")
    private int province;
    @SerializedName("city")
    private int city;
    @SerializedName("district")
    private int district;
    /**
     * Each of the four certification flags reads false when the reply omits it, because Gson
     * leaves a boolean at its default.
     */
    @SerializedName("real_name_certification")
    private boolean realNameCertification;
    @SerializedName("brivivia_certification")
    private boolean briviviaCertification;
    @SerializedName("logistics_certification")
    private boolean logisticsCertification;
    @SerializedName("invoice_certification")
    private boolean invoiceCertification;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getServiceExpiryTime() {
        return serviceExpiryTime;
    }

    public int getProvince() {
        return province;
    }

    public int getCity() {
        return city;
    }

    public int getDistrict() {
        return district;
    }

    public boolean isRealNameCertification() {
        return realNameCertification;
    }

    public boolean isBriviviaCertification() {
        return briviviaCertification;
    }

    public boolean isLogisticsCertification() {
        return logisticsCertification;
    }

    public boolean isInvoiceCertification() {
        return invoiceCertification;
    }
}
