/*
 * Holds a shop's profile as Gson reads it, including lists of brands, members and pictures that
 * Gson builds from JSON arrays. Every member is a getter, so the object changes only through
 * parsing. Any key the reply omits leaves its field null, or false for the four certification
 * flags. The brand element type lives in the response package, so this class depends on
 * AccessoryShopInfoResponse.Brand.
 */
package com.tormenix.briviviaClient.Domain;

import com.google.gson.annotations.SerializedName;
import com.tormenix.briviviaClient.response.AccessoryShopInfoResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The public profile of a shop: contact, address, counters, members, pictures and certificates.
 */
public class ShopProfile {
    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private String image;
    @SerializedName("contact_name")
    private String contactName;
    @SerializedName("contact_number")
    private String contactNumber;
    @SerializedName("address")
    private String address;
    @SerializedName("profile")
    private String profile;
    @SerializedName("province_name")
    private String provinceName;
    @SerializedName("city_name")
    private String cityName;
    @SerializedName("district_name")
    private String districtName;
    /**
     * The four totals arrive as strings, not numbers. Arithmetic on them needs a parse first, and
     * Integer.parseInt throws on null or on a non-numeric string.
     */
    @SerializedName("total_quotation_count")
    private String totalQuotationCount;
    @SerializedName("total_quotation_order_count")
    private String totalQuotationOrderCount;
    @SerializedName("total_inquiry_count")
    private String totalInquiryCount;
    @SerializedName("total_inquiry_order_count")
    private String totalInquiryOrderCount;
    @SerializedName("real_name_certification")
    private boolean realNameCertification;
    @SerializedName("brivivia_certification")
    private boolean briviviaCertification;
    @SerializedName("logistics_certification")
    private boolean logisticsCertification;
    @SerializedName("invoice_certification")
    private boolean invoiceCertification;
    /**
     * A null list means the key was missing, while an empty list means the shop names no brands.
     */
    @SerializedName("major_brands")
    private List<AccessoryShopInfoResponse.Brand> majorBrands;
    /**
     * Members are User records, not UserInfo, so only id, name and avatar come through.
     */
    @SerializedName("users")
    private List<User> users;
    /**
     * The image lists are declared as ArrayList, so Gson creates ArrayList instances for them. The
     * getters return these same list objects, so a change a caller makes to a list shows up in
     * this profile.
     */
    @SerializedName("store_images")
    private ArrayList<Image> storeImages;
    @SerializedName("certificate_images")
    private ArrayList<Image> certificateImages;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getAddress() {
        return address;
    }

    public String getProfile() {
        return profile;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getTotalQuotationCount() {
        return totalQuotationCount;
    }

    public String getTotalQuotationOrderCount() {
        return totalQuotationOrderCount;
    }

    public String getTotalInquiryCount() {
        return totalInquiryCount;
    }

    public String getTotalInquiryOrderCount() {
        return totalInquiryOrderCount;
    }

    public boolean getIsRealNameCertification() {
        return realNameCertification;
    }

    public boolean getIsBriviviaCertification() {
        return briviviaCertification;
    }

    public boolean getIsLogisticsCertification() {
        return logisticsCertification;
    }

    public boolean getIsInvoiceCertification() {
        return invoiceCertification;
    }

    public List<AccessoryShopInfoResponse.Brand> getMajorBrands() {
        return majorBrands;
    }

    public List<User> getUsers() {
        return users;
    }

    public ArrayList<Image> getStoreImages() {
        return storeImages;
    }

    public ArrayList<Image> getCertificateImages() {
        return certificateImages;
    }
}
