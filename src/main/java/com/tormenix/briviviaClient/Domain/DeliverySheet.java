/*
 * Gson maps a delivery sheet for the appointment lists. Both stations arrive wrapped under "data",
 * so the departure station is read as getFromStation().getFromStation() and the arrival station as
 * getToStation().getToStation(). Each level is null when the response leaves out that include.
 */
package com.tormenix.briviviaClient.Domain;

import com.google.gson.annotations.SerializedName;

/**
 * The delivery sheet of an appointment as shown in the appointment lists.
 */
public class DeliverySheet {
    /**
     * The field no holds sheet_no, and goodsNo below holds goodses_no. Both are strings as sent.
     */
    @SerializedName("sheet_no")
    private String no;
    @SerializedName("goodses_no")
    private String goodsNo;
    @SerializedName("quantity")
    private int quantity;
    /**
     * Goods amount held as a double; it is 0.0 when the key is missing.
     */
    @SerializedName("receivable_goods_expense")
    private double receivableGoodsExpense;
    @SerializedName("fromStation")
    private FromStationBean fromStation;
    @SerializedName("toStation")
    private ToStationBean toStation;

    public String getNo() {
        return no;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public int getQuantity() {
        return quantity;
    }

    public double getReceivableGoodsExpense() {
        return receivableGoodsExpense;
    }

    public FromStationBean getFromStation() {
        return fromStation;
    }

    public ToStationBean getToStation() {
        return toStation;
    }

    /**
     * The included departure station, wrapped under "data".
     */
    public static class FromStationBean {
        @SerializedName("data")
        private StationInfo fromStation;

        public StationInfo getFromStation() {
            return fromStation;
        }
    }

    /**
     * The included arrival station, wrapped under "data".
     */
    public static class ToStationBean {
        @SerializedName("data")
        private StationInfo toStation;

        public StationInfo getToStation() {
            return toStation;
        }
    }
}
