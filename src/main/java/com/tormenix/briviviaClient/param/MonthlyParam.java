/*
 * Carries an int delivery type, an order trading type string and a delivery telephone under
 * snake_case Gson keys. deliveryType is a primitive, so an unset value is sent as 0, while unset
 * strings stay null and default Gson leaves them out of the JSON.
 */
package com.tormenix.briviviaClient.param;

import com.google.gson.annotations.SerializedName;

public class MonthlyParam {

    @SerializedName("delivery_type")
    private int deliveryType;

    @SerializedName("order_trading_type")
    private String orderTradingType;

    @SerializedName("delivery_telephone")
    private String deliveryTelephone;



    public int getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getOrderTradingType() {
        return orderTradingType;
    }

    public void setOrderTradingType(String orderTradingType) {
        this.orderTradingType = orderTradingType;
    }

    public String getDeliveryTelephone() {
        return deliveryTelephone;
    }

    public void setDeliveryTelephone(String deliveryTelephone) {
        this.deliveryTelephone = deliveryTelephone;
    }
}
