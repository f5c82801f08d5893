/*
 * Gson maps the full appointment sheet with its includes. The delivery sheet arrives wrapped in
 * DeliverySheetData and the company in CompanyInfo; logs and fromStation use their own types, and
 * each is null when the include is missing. The confirm_action object carries an action string,
 * which CONFIRM_ACTION.getByCode maps onto one of three constants.
 */
package com.tormenix.briviviaClient.Domain;

import com.google.gson.annotations.SerializedName;

/**
 * An appointment sheet in full, with the includes its detail asks for: deliverySheet, logs,
 * company and fromStation.
 */
public class AppointmentSheetOrder {
    /**
     * Named thirdPartNo here but read from third_party_no, the same key that AppointmentSheetInfo
     * stores as thirdPartyNo.
     */
    @SerializedName("third_party_no")
    private String thirdPartNo;
    /** An AppointmentStatus.Status id. */
    @SerializedName("status")
    private int status;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("receiver_id")
    private int receiverId;
    @SerializedName("receiver")
    private String receiver;
    @SerializedName("receiver_phone")
    private String receiverPhone;
    @SerializedName("receiver_address")
    private String receiverAddress;
    /**
     * Holds receivable_goods_expense under the name receiverGoodsExpense. Like each primitive
     * field here, it stays 0 when the key is absent.
     */
    @SerializedName("receivable_goods_expense")
    private double receiverGoodsExpense;
    @SerializedName("quantity")
    private int quantity;
    /** A LogisticsPayWay code. */
    @SerializedName("freight_pay_way")
    private int freightWay;
    @SerializedName("is_receipt")
    private boolean isReceipt;
    @SerializedName("is_paused")
    private boolean isPaused;
    @SerializedName("confirm_action")
    private ConfirmActionData confirmActionData;
    @SerializedName("deliverySheet")
    private DeliverySheetData deliverySheet;
    @SerializedName("logs")
    private LogInfo logInfo;
    @SerializedName("company")
    private CompanyInfo company;
    @SerializedName("fromStation")
    private StationData fromStation;

    public String getThirdPartNo() {
        return thirdPartNo;
    }

    public int getStatus() {
        return status;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getReceiverId() {
        return receiverId;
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

    public double getReceiverGoodsExpense() {
        return receiverGoodsExpense;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getFreightWay() {
        return freightWay;
    }

    /**
     * The accessor is named getIsReceipt rather than isReceipt, and it returns false when
     * is_receipt is missing.
     */
    public boolean getIsReceipt() {
        return isReceipt;
    }

    public boolean getIsPaused() {
        return isPaused;
    }

    public ConfirmActionData getConfirmActionData() {
        return confirmActionData;
    }

    /**
     * DeliverySheetData wraps a TrackBillData, not the DeliverySheet that the wrapper in
     * AppointmentSheetInfo holds.
     */
    public DeliverySheetData getDeliverySheet() {
        return deliverySheet;
    }

    public LogInfo getLogInfo() {
        return logInfo;
    }

    public CompanyInfo getCompany() {
        return company;
    }

    public StationData getFromStation() {
        return fromStation;
    }

    /**
     * What the logistics company asks the shop to confirm, with the tip about automatic
     * confirmation.
     */
    public static class ConfirmActionData {
        /** A CONFIRM_ACTION code. */
        @SerializedName("action")
        private String action;
        @SerializedName("auto_confirm_tips")
        private String autoConfirmTips;

        public String getAction() {
            return action;
        }

        public String getAutoConfirmTips() {
            return autoConfirmTips;
        }
    }

    /** 物流公司请求确认的操作；其他代码表示修改了预约内容 */
    public enum CONFIRM_ACTION {
        PAUSE("pause"),
        CANCEL_BACK("cancel_back"),
        BACK("back");

        /**
         * Set once by the constructor and read only by getByCode.
         */
        private String code;

        CONFIRM_ACTION(String code) {
            this.code = code;
        }

        /** Returns null for any other code. */
        public static CONFIRM_ACTION getByCode(String code) {
            // Scans the three constants in declaration order. Because action.code is the receiver
            // of equals, a null argument returns null instead of throwing. Matching is exact and
            // case-sensitive: "back" gives BACK, while "BACK" gives null.
            for (CONFIRM_ACTION action : values()) {
                if (action.code.equals(code)) {
                    return action;
                }
            }
            return null;
        }
    }
}
