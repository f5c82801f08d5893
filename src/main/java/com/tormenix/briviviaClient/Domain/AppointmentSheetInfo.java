/*
 * Gson maps one listed appointment sheet. Each include arrives wrapped in a "data" object, so the
 * delivery sheet is read as getDeliverySheet().getData() and the company as
 * getCompanyData().getCompanyData(). Either wrapper, and what it holds, is null when the response
 * leaves out that include, so callers check both levels.
 */
package com.tormenix.briviviaClient.Domain;

import com.google.gson.annotations.SerializedName;

/**
 * An appointment sheet as listed, with its included delivery sheet and logistics company.
 */
public class AppointmentSheetInfo {
    @SerializedName("third_party_no")
    private String thirdPartyNo;
    /** An AppointmentStatus.Status id. */
    @SerializedName("status")
    private int status;
    @SerializedName("receiver")
    private String receiver;
    @SerializedName("receiver_city_name")
    private String receiverCityName;
    @SerializedName("receiver_district_name")
    private String receiverDistrictName;
    @SerializedName("receiver_address")
    private String receiverAddress;
    /**
     * The Java name differs from the JSON key: this field holds receivable_goods_expense and stays
     * 0.0 when the key is absent.
     */
    @SerializedName("receivable_goods_expense")
    private double goodsExpense;
    @SerializedName("quantity")
    private int quantity;
    /**
     * Read from is_goods_expense_changed. When the key is absent it keeps the primitive default,
     * false.
     */
    @SerializedName("is_goods_expense_changed")
    private boolean isGoodsExpenseChanged;
    @SerializedName("deliverySheet")
    private DeliverySheetBean deliverySheet;
    /**
     * This field is named companyData but holds the CompanyData wrapper, and that wrapper's field
     * holding the Company is also named companyData.
     */
    @SerializedName("company")
    private CompanyData companyData;

    public String getThirdPartyNo() {
        return thirdPartyNo;
    }

    public int getStatus() {
        return status;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getReceiverCityName() {
        return receiverCityName;
    }

    public String getReceiverDistrictName() {
        return receiverDistrictName;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public double getGoodsExpense() {
        return goodsExpense;
    }

    public int getQuantity() {
        return quantity;
    }

    public boolean isGoodsExpenseChanged() {
        return isGoodsExpenseChanged;
    }

    public DeliverySheetBean getDeliverySheet() {
        return deliverySheet;
    }

    public CompanyData getCompanyData() {
        return companyData;
    }

    /**
     * The included delivery sheet, wrapped under "data".
     */
    public static class DeliverySheetBean {
        @SerializedName("data")
        private DeliverySheet data;

        public DeliverySheet getData() {
            return data;
        }
    }

    /**
     * The included logistics company, wrapped under "data".
     */
    public static class CompanyData {
        @SerializedName("data")
        private Company companyData;

        public Company getCompanyData() {
            return companyData;
        }
    }
}
