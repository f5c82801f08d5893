/*
 * Holds a delivery sheet as Gson reads it: parties and addresses as strings, freight and fees as
 * doubles, and the two stations and the pause reasons as nested wrappers. Each nested object is
 * reached through a data wrapper, so the origin's pivot is
 * getFromStation().getStation().getPivot() and the reasons are getReasonInfo().getReasons(). Any
 * step in those chains can be null when the reply omits it. Every member is a getter, so values
 * change only through parsing.
 */
package com.tormenix.briviviaClient.Domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The delivery sheet the logistics company made for an appointment, as shown on its detail.
 */
public class TrackBillData {
    @SerializedName("sheet_no")
    private String sheetNo;
    @SerializedName("goodses_no")
    private String goodsNo;
    /**
     * The created time stays the server's raw string.
     */
    @SerializedName("created_at")
    private String createAt;
    /**
     * Quantity is 0 when the key is absent.
     */
    @SerializedName("quantity")
    private int quantity;
    @SerializedName("sender")
    private String sender;
    @SerializedName("sender_phone")
    private String senderPhone;
    @SerializedName("sender_address")
    private String senderAddress;
    @SerializedName("receiver")
    private String receiver;
    @SerializedName("receiver_phone")
    private String receiverPhone;
    @SerializedName("receiver_address")
    private String receiverAddress;
    @SerializedName("receiver_merchant")
    private String receiverMerchant;
    /**
     * The freight, fee and charge amounts are doubles, so adding them can give binary rounding;
     * nothing here sums or checks them.
     */
    @SerializedName("reach_receivable_freight")
    private double reachReceivableFreight;
    @SerializedName("unreach_receivable_freight")
    private double unreachReceivableFreght;
    @SerializedName("back_freight")
    private double backFreight;
    @SerializedName("receivable_goods_expense")
    private double goodsExpense;
    @SerializedName("commission_charge")
    private double commissionCharge;
    @SerializedName("goods")
    private String goods;
    @SerializedName("packaging")
    private String packaging;
    @SerializedName("comments")
    private String comments;
    /**
     * fromStation, toStation and pauseReasons use camelCase keys, unlike the snake_case fields
     * above. Each key must match the reply exactly, or Gson leaves the field null.
     */
    @SerializedName("fromStation")
    private StationData fromStation;
    @SerializedName("toStation")
    private StationData toStation;
    @SerializedName("pauseReasons")
    private PauseReasonInfo reasonInfo;

    public String getSheetNo() {
        return sheetNo;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public String getCreateAt() {
        return createAt;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getSender() {
        return sender;
    }

    public String getSenderPhone() {
        return senderPhone;
    }

    public String getSenderAddress() {
        return senderAddress;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public String getReceiverMerchant() {
        return receiverMerchant;
    }

    public double getReachReceivableFreight() {
        return reachReceivableFreight;
    }

    public double getUnreachReceivableFreght() {
        return unreachReceivableFreght;
    }

    public double getBackFreight() {
        return backFreight;
    }

    public double getGoodsExpense() {
        return goodsExpense;
    }

    public double getCommissionCharge() {
        return commissionCharge;
    }

    public String getGoods() {
        return goods;
    }

    public String getPackaging() {
        return packaging;
    }

    public String getComments() {
        return comments;
    }

    public StationData getFromStation() {
        return fromStation;
    }

    public StationData getToStation() {
        return toStation;
    }

    public PauseReasonInfo getReasonInfo() {
        return reasonInfo;
    }

    /**
     * The included pause reasons, wrapped under "data".
     */
    public static class PauseReasonInfo {
        /**
         * Null when the wrapper has no data key; otherwise it holds one PauseReason per array
         * element, in reply order.
         */
        @SerializedName("data")
        private List<PauseReason> reasons;

        public List<PauseReason> getReasons() {
            return reasons;
        }
    }
}
