/*
 * Holds the Gson-parsed order list reply: a server time plus, under list, one page of orders and
 * the order counts by status. Each order in data has its id, number, title, price and flags, the
 * two shop accounts it involves, and its accessories as a list of title wrappers. The getters only
 * read fields, so every value is what Gson wrote from the JSON keys; a missing key leaves an
 * object or list null, a number 0 and a flag false.
 */
package com.tormenix.briviviaClient.response;

import com.google.gson.annotations.SerializedName;
import com.tormenix.briviviaClient.Domain.AccessoryShopAccount;
import com.tormenix.briviviaClient.Domain.RepairShopAccount;

import java.util.List;

/**
 * One page of orders together with the per-status order counts.
 */
public class OrderListResponse extends BriviviaResponse {
    /**
     * Server clock value sent with the reply; the field has no annotation, so its name is the JSON
     * key.
     */
    private long server_time;

    private OrderList list;

    public long getServer_time() {
        return server_time;
    }

    public OrderList getList() {
        return list;
    }

    public static class OrderList {
        /**
         * Orders of this page; null when the reply has no data key, and an empty list only when
         * the server sends an empty array.
         */
        private List<OrderListData> data;

        /**
         * Paging cursor: the next page is asked for with it.
         */
        private String last_time;

        /**
         * The four totals are read straight from their keys, not counted from data, so they can
         * cover more orders than this page holds.
         */
        @SerializedName("unpaid_total")
        private int unpaidTotal;

        @SerializedName("unshipping_total")
        private int unShippingTotal;

        @SerializedName("unreceipted_total")
        private int unReceiptedTotal;

        @SerializedName("suspend_total")
        private int suspendTotal;

        public List<OrderListData> getData() {
            return data;
        }

        public String getLast_time() {
            return last_time;
        }

        public int getUnpaidTotal() {
            return unpaidTotal;
        }

        public int getUnShippingTotal() {
            return unShippingTotal;
        }

        public int getUnReceiptedTotal() {
            return unReceiptedTotal;
        }

        public int getSuspendTotal() {
            return suspendTotal;
        }
    }

    public static class OrderListData {
        private int id;

        /**
         * The order number.
         */
        private String no;

        /**
         * An OrderType code.
         */
        private int type;

        private String title;

        /**
         * As "yyyy-MM-dd HH:mm:ss".
         */
        @SerializedName("created_at")
        private String createdAt;

        /**
         * Kept as a double, so a decimal amount such as 0.1 is held only approximately.
         */
        private double price;

        /**
         * Raw status code from the reply; nothing in this class maps it.
         */
        private int status;

        /**
         * The fields drop the is_ prefix of their keys, which gives the getters the names isUrgent
         * and isSuspended.
         */
        @SerializedName("is_urgent")
        private boolean urgent;

        @SerializedName("is_suspended")
        private boolean suspended;

        /**
         * Both accounts are parsed from nested JSON objects; either one is null when its key is
         * absent.
         */
        @SerializedName("repair_shop_account")
        private RepairShopAccount repairShopAccount;

        @SerializedName("accessory_shop_account")
        private AccessoryShopAccount accessoryShopAccount;

        /**
         * Each element only wraps one title, so listing the titles means calling
         * getAccessories_title on each element.
         */
        private List<AccessoriesList> accessories;

        public int getId() {
            return id;
        }

        public String getNo() {
            return no;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public double getPrice() {
            return price;
        }

        public int getStatus() {
            return status;
        }

        public boolean isUrgent() {
            return urgent;
        }

        public boolean isSuspended() {
            return suspended;
        }

        public RepairShopAccount getRepairShopAccount() {
            return repairShopAccount;
        }

        public AccessoryShopAccount getAccessoryShopAccount() {
            return accessoryShopAccount;
        }

        public List<AccessoriesList> getAccessories() {
            return accessories;
        }
    }

    /**
     * Wrapper around the single key accessories_title; the field name is the key.
     */
    public static class AccessoriesList {
        private String accessories_title;

        public String getAccessories_title() {
            return accessories_title;
        }
    }
}
