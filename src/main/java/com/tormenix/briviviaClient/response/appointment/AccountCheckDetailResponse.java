/*
 * One page of reconciliation detail: meta holds the shared MetaData object and data holds one
 * AppointmentSheetInfo per appointment sheet. Keys map to fields through @SerializedName where the
 * snake_case key differs from the field, and by field name otherwise. Each row pairs sheet and
 * delivery status codes with the receiver's name, region and address, the quantity and receivable
 * goods expense, and flags for freight or goods-expense changes and a loss report. The class only
 * holds parsed values and computes nothing.
 */
package com.tormenix.briviviaClient.response.appointment;

import com.google.gson.annotations.SerializedName;
import com.tormenix.briviviaClient.Domain.common.MetaData;
import com.tormenix.briviviaClient.response.BriviviaResponse;

import java.util.List;

/**
 * 对账明细回复
 */
public class AccountCheckDetailResponse extends BriviviaResponse {

    private MetaData meta;
    /**
     * Null when the reply has no data key, while an empty array gives an empty list, so callers
     * should check both before iterating.
     */
    private List<AppointmentSheetInfo> data;

    public MetaData getMeta() {
        return meta;
    }

    public void setMeta(MetaData meta) {
        this.meta = meta;
    }

    public List<AppointmentSheetInfo> getData() {
        return data;
    }

    public void setData(List<AppointmentSheetInfo> data) {
        this.data = data;
    }

    public static class AppointmentSheetInfo {

        @SerializedName("appointment_sheet_no")
        private String appointmentSheetNo;
        private int quantity;
        @SerializedName("delivery_sheet_status")
        private int deliverySheetStatus;
        private String company;
        private String receiver;
        /**
         * Kept as a double, so sums over many rows can pick up binary rounding, e.g. 0.1 + 0.2
         * gives 0.30000000000000004.
         */
        @SerializedName("receivable_goods_expense")
        private double receivableGoodsExpense;
        @SerializedName("receiver_province_name")
        private String receiverProvinceName;
        @SerializedName("receiver_district_name")
        private String receiverDistrictName;
        /**
         * The boolean flags default to false when their key is missing, the same as an explicit
         * false.
         */
        @SerializedName("is_freight_changed")
        private boolean isFreightChanged;
        @SerializedName("is_goods_expense_changed")
        private boolean isGoodsExpenseChanged;
        /**
         * appointment_sheet_status and delivery_sheet_status arrive as raw int codes and are not
         * decoded here.
         */
        @SerializedName("appointment_sheet_status")
        private int appointmentSheetStatus;
        /**
         * The full address is parsed from its own key, apart from the province, city and district
         * names.
         */
        @SerializedName("receiver_address")
        private String receiverAddress;
        @SerializedName("is_lose_reported")
        private boolean isLoseReported;
        /**
         * The JSON key is goodses_no while the field and accessors use goodsNo; changing the
         * annotation changes which value gets parsed.
         */
        @SerializedName("goodses_no")
        private String goodsNo;
        @SerializedName("receiver_city_name")
        private String receiverCityName;

        public String getAppointmentSheetNo() {
            return appointmentSheetNo;
        }

        public void setAppointmentSheetNo(String appointmentSheetNo) {
            this.appointmentSheetNo = appointmentSheetNo;
        }

        public int getAppointmentSheetStatus() {
            return appointmentSheetStatus;
        }

        public void setAppointmentSheetStatus(int appointmentSheetStatus) {
            this.appointmentSheetStatus = appointmentSheetStatus;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public int getDeliverySheetStatus() {
            return deliverySheetStatus;
        }

        public void setDeliverySheetStatus(int deliverySheetStatus) {
            this.deliverySheetStatus = deliverySheetStatus;
        }

        public String getReceiver() {
            return receiver;
        }

        public void setReceiver(String receiver) {
            this.receiver = receiver;
        }

        public double getReceivableGoodsExpense() {
            return receivableGoodsExpense;
        }

        public void setReceivableGoodsExpense(double receivableGoodsExpense) {
            this.receivableGoodsExpense = receivableGoodsExpense;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public String getGoodsNo() {
            return goodsNo;
        }

        public void setGoodsNo(String goodsNo) {
            this.goodsNo = goodsNo;
        }

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public void setReceiverAddress(String receiverAddress) {
            this.receiverAddress = receiverAddress;
        }

        public String getReceiverProvinceName() {
            return receiverProvinceName;
        }

        public void setReceiverProvinceName(String receiverProvinceName) {
            this.receiverProvinceName = receiverProvinceName;
        }

        public String getReceiverCityName() {
            return receiverCityName;
        }

        public void setReceiverCityName(String receiverCityName) {
            this.receiverCityName = receiverCityName;
        }

        public String getReceiverDistrictName() {
            return receiverDistrictName;
        }

        public void setReceiverDistrictName(String receiverDistrictName) {
            this.receiverDistrictName = receiverDistrictName;
        }

        /**
         * Gson writes the field directly, so the is-prefixed getter and setFreightChanged setter
         * names have no effect on parsing.
         */
        public boolean isFreightChanged() {
            return isFreightChanged;
        }

        public void setFreightChanged(boolean freightChanged) {
            isFreightChanged = freightChanged;
        }

        public boolean isGoodsExpenseChanged() {
            return isGoodsExpenseChanged;
        }

        public void setGoodsExpenseChanged(boolean goodsExpenseChanged) {
            isGoodsExpenseChanged = goodsExpenseChanged;
        }

        public boolean isLoseReported() {
            return isLoseReported;
        }

        public void setLoseReported(boolean loseReported) {
            isLoseReported = loseReported;
        }
    }
}
