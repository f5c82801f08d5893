/*
 * Holds the counters the server returns for two sides, accessory_shop_corners and
 * repair_shop_corners, plus the server time. The outer class routes each JSON object to a static
 * nested type, and those types are plain int holders with accessors and no logic. Both nested
 * types read the keys total_new, total_unpaid, total_unreceipted, total_unshipping and
 * total_suspend, but into differently named fields, so a key's meaning depends on the object it
 * sits in. Any counter absent from the JSON stays 0.
 */
package com.tormenix.briviviaClient.response;

import com.google.gson.annotations.SerializedName;

public class CornersStatisticResponse extends BriviviaResponse {
    @SerializedName("server_time")
    private int serverTime;

    /**
     * Null when accessory_shop_corners is absent; getAccessoryShopStatistics() then returns null,
     * so callers must check it before reading counts.
     */
    @SerializedName("accessory_shop_corners")
    private AccessoryShopStatistics accessoryShopStatistics;

    /**
     * The same null rule applies to repair_shop_corners, and either side can be filled without the
     * other.
     */
    @SerializedName("repair_shop_corners")
    private RepairShopStatistics repairShopStatistics;

    public int getServerTime() {
        return serverTime;
    }

    public void setServerTime(int serverTime) {
        this.serverTime = serverTime;
    }

    public RepairShopStatistics getRepairShopStatistics() {
        return repairShopStatistics;
    }

    public void setRepairShopStatistics(RepairShopStatistics repairShopStatistics) {
        this.repairShopStatistics = repairShopStatistics;
    }

    public AccessoryShopStatistics getAccessoryShopStatistics() {
        return accessoryShopStatistics;
    }

    public void setAccessoryShopStatistics(AccessoryShopStatistics accessoryShopStatistics) {
        this.accessoryShopStatistics = accessoryShopStatistics;
    }

    /**
     * All eight counters are primitive ints, so one the server leaves out reads as 0, the same as
     * a real count of zero.
     */
    public static class AccessoryShopStatistics {
        //新询价单数量
        @SerializedName("total_new")
        private int newInquiryCount;
        //未报价询价单数量
        @SerializedName("total_not_quoted")
        private int notQuoteCount;
        //已报价询价单数量
        @SerializedName("total_quoted")
        private int quotedCount;
        //未付款订单数量
        @SerializedName("total_unpaid")
        private int unPaidCount;
        //未收货订单数量
        @SerializedName("total_unreceipted")
        private int unReceiptedCount;
        //未发货订单数量
        @SerializedName("total_unshipping")
        private int unShippingCount;
        //无货订单数量
        @SerializedName("total_suspend")
        private int suspendCount;
        //已确认的预约单数目
        @SerializedName("total_appointment_sheet_confirm")
        private int appointmentConfirmedCount;

        /**
         * Backed by total_new; on the repair side the same key is read through getInquiring.
         */
        public int getNewInquiryCount() {
            return newInquiryCount;
        }

        public void setNewInquiryCount(int newInquiryCount) {
            this.newInquiryCount = newInquiryCount;
        }

        /**
         * Backed by total_not_quoted, a key the repair side does not read.
         */
        public int getNotQuoteCount() {
            return notQuoteCount;
        }

        public void setNotQuoteCount(int notQuoteCount) {
            this.notQuoteCount = notQuoteCount;
        }

        /**
         * Backed by total_quoted, which likewise exists only on this side.
         */
        public int getQuotedCount() {
            return quotedCount;
        }

        public void setQuotedCount(int quotedCount) {
            this.quotedCount = quotedCount;
        }

        /**
         * Backed by total_unpaid; both sides give this key the same field name, unlike total_new.
         */
        public int getUnPaidCount() {
            return unPaidCount;
        }

        public void setUnPaidCount(int unPaidCount) {
            this.unPaidCount = unPaidCount;
        }

        public int getUnReceiptedCount() {
            return unReceiptedCount;
        }

        public void setUnReceiptedCount(int unReceiptedCount) {
            this.unReceiptedCount = unReceiptedCount;
        }

        public int getUnShippingCount() {
            return unShippingCount;
        }

        public void setUnShippingCount(int unShippingCount) {
            this.unShippingCount = unShippingCount;
        }

        public int getSuspendCount() {
            return suspendCount;
        }

        public void setSuspendCount(int suspendCount) {
            this.suspendCount = suspendCount;
        }

        /**
         * Only this side reads total_appointment_sheet_confirm, and RepairShopStatistics has no
         * matching field.
         */
        public int getAppointmentConfirmedCount() {
            return appointmentConfirmedCount;
        }

        public void setAppointmentConfirmedCount(int appointmentConfirmedCount) {
            this.appointmentConfirmedCount = appointmentConfirmedCount;
        }
    }

    /**
     * Reads five of the same total_* keys as AccessoryShopStatistics plus freight_exist, and has
     * no quoted, not-quoted or appointment counters.
     */
    public static class RepairShopStatistics {
        //询价单的数量
        @SerializedName("total_new")
        private int inquiring;
        //未付款订单的数量
        @SerializedName("total_unpaid")
        private int unPaidCount;
        //未收货订单的数量
        @SerializedName("total_unreceipted")
        private int unReceiptedCount;
        //未发货订单的数量
        @SerializedName("total_unshipping")
        private int unShippingCount;
        //缺货订单的数量
        @SerializedName("total_suspend")
        private int suspendCount;
        //是否存在未联系物流订单
        @SerializedName("freight_exist")
        private int freightExist;

        /**
         * Backed by total_new, the same key that fills newInquiryCount on the accessory side.
         */
        public int getInquiring() {
            return inquiring;
        }

        public void setInquiring(int inquiring) {
            this.inquiring = inquiring;
        }

        public int getUnPaidCount() {
            return unPaidCount;
        }

        public void setUnPaidCount(int unPaidCount) {
            this.unPaidCount = unPaidCount;
        }

        public int getUnReceiptedCount() {
            return unReceiptedCount;
        }

        public void setUnReceiptedCount(int unReceiptedCount) {
            this.unReceiptedCount = unReceiptedCount;
        }

        public int getUnShippingCount() {
            return unShippingCount;
        }

        public void setUnShippingCount(int unShippingCount) {
            this.unShippingCount = unShippingCount;
        }

        public int getSuspendCount() {
            return suspendCount;
        }

        public void setSuspendCount(int suspendCount) {
            this.suspendCount = suspendCount;
        }

        /**
         * Returns freight_exist as a raw int rather than a boolean, so callers compare it with
         * numbers; it is 0 when the key is absent.
         */
        public int getFreightExist() {
            return freightExist;
        }

        public void setFreightExist(int freightExist) {
            this.freightExist = freightExist;
        }
    }
}
