/*
 * Describes an offline payment choice: delivery type and telephone, a freight department id, a
 * delivery name and the order trading type, each under its @SerializedName key. The class comment
 * gives sample values, but no code checks them.
 */
package com.tormenix.briviviaClient.param;

import com.google.gson.annotations.SerializedName;

public class OffLinePaymentParam {

    /**
     * delivery_type : 1
     * freight_department_id : 12
     * delivery_name : 123
     * order_trading_type : CASH_ON_DELIVERY
     */



    @SerializedName("delivery_type")
    private int deliveryType;
    @SerializedName("delivery_telephone")
    private String deliveryTelephone;
    /**
     * Declared as Integer rather than int, so it can stay null and be dropped by default Gson.
     * deliveryType, by contrast, is always written, as 0 when never set.
     */
    @SerializedName("freight_department_id")
    private Integer freightDepartmentId;
    @SerializedName("delivery_name")
    private String deliveryName;
    /**
     * Accepts any string. The sample CASH_ON_DELIVERY shows the expected form, but no constant or
     * check limits it.
     */
    @SerializedName("order_trading_type")
    private String orderTradingType;

    public int getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getDeliveryTelephone() {
        return deliveryTelephone;
    }

    public void setDeliveryTelephone(String deliveryTelephone) {
        this.deliveryTelephone = deliveryTelephone;
    }

    public Integer getFreightDepartmentId() {
        return freightDepartmentId;
    }

    public void setFreightDepartmentId(Integer freightDepartmentId) {
        this.freightDepartmentId = freightDepartmentId;
    }

    public String getDeliveryName() {
        return deliveryName;
    }

    public void setDeliveryName(String deliveryName) {
        this.deliveryName = deliveryName;
    }

    public String getOrderTradingType() {
        return orderTradingType;
    }

    public void setOrderTradingType(String orderTradingType) {
        this.orderTradingType = orderTradingType;
    }
}
