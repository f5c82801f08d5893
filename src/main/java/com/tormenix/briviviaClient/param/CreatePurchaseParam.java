/*
 * Request body for a purchase made from a quotation sheet: recipient details, a delivery-time
 * string, a shipping method id, an urgency flag and per-accessory quantities. Only isUrgent has a
 * SerializedName. The other fields go out under their own snake_case names, so renaming any of
 * them changes the JSON.
 */
package com.tormenix.briviviaClient.param;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CreatePurchaseParam {

    /**
     * With no SerializedName, this field name is the JSON key quotation_sheet_id.
     */
    private int quotation_sheet_id;

    //收件人
    private String consignee;

    //收件人电话号码
    private String mobile;

    //收件地址
    private String address;

    //期望送达时间点
    private String way;

    //物流选择id
    private int shipping_method;

    /**
     * The key is is_urgent, even though the accessor pair is isUrgent and setIsUrgent.
     */
    @SerializedName("is_urgent")
    private boolean isUrgent;


    //价格信息表
    private List<QuotedAccessoriesEntity> quoted_accessories;


    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setWay(String way) {
        this.way = way;
    }

    public void setShipping_method(int shipping_method) {
        this.shipping_method = shipping_method;
    }

    /**
     * Stores the caller's list directly, so later edits to that list show up in the request.
     */
    public void setQuoted_accessories(List<QuotedAccessoriesEntity> quoted_accessories) {
        this.quoted_accessories = quoted_accessories;
    }

    public int getQuotation_sheet_id() {
        return quotation_sheet_id;
    }

    public void setQuotation_sheet_id(int quotation_sheet_id) {
        this.quotation_sheet_id = quotation_sheet_id;
    }


    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getWay() {
        return way;
    }

    public int getShipping_method() {
        return shipping_method;
    }

    public boolean isUrgent() {
        return isUrgent;
    }

    public void setIsUrgent(boolean isUrgent) {
        this.isUrgent = isUrgent;
    }

    public List<QuotedAccessoriesEntity> getQuoted_accessories() {
        return quoted_accessories;
    }

    /**
     * One line of the purchase: which quotation-sheet accessory, and how many. The number has no
     * bounds check, so 0 or a negative value is sent as given.
     */
    public static class QuotedAccessoriesEntity {

        private int quotation_sheet_accessories_id;

        private int number;

        public void setQuotation_sheet_accessories_id(int quotation_sheet_accessories_id) {
            this.quotation_sheet_accessories_id = quotation_sheet_accessories_id;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getQuotation_sheet_accessories_id() {
            return quotation_sheet_accessories_id;
        }

        public int getNumber() {
            return number;
        }
    }
}
