/*
 * Gson maps an order reply into server_time and a profile. The profile holds the order's header
 * fields, both shop accounts, a Delivery, an Invoice and the list of accessories. Each
 * AccessoriesEntity groups one accessory title with its priced lines, and each OrderAccessories
 * line carries three int attributes, notes, a unit price, a count and a total. Several ints are
 * codes of types named in the field comments, and every value is read through a getter with no
 * setter.
 */
package com.tormenix.briviviaClient.response;

import com.google.gson.annotations.SerializedName;
import com.tormenix.briviviaClient.Domain.AccessoryShopAccount;
import com.tormenix.briviviaClient.Domain.RepairShopAccount;

import java.io.Serializable;
import java.util.List;

/**
 * One order with its accessories. The profile is cached and saved in instance state, so it and
 * its nested classes are Serializable.
 */
public class OrderListDetailResponse extends BriviviaResponse {
    /**
     * Read as a long, so values beyond the int range fit.
     */
    @SerializedName("server_time")
    private long serverTime;

    private OrderDetailProfile profile;

    public long getServerTime() {
        return serverTime;
    }

    public OrderDetailProfile getProfile() {
        return profile;
    }

    public static class OrderDetailProfile implements Serializable {
        /**
         * The order number.
         */
        private String no;

        /**
         * A primitive int, so it reads 0 when the key is missing.
         */
        @SerializedName("inquiry_sheet_id")
        private int inquirySheetId;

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
         * Held as a double, so decimal amounts are binary approximations.
         */
        private double price;

        private int status;

        /**
         * Gson reads the JSON boolean is_urgent into urgent, which is why the getter is isUrgent.
         */
        @SerializedName("is_urgent")
        private boolean urgent;

        @SerializedName("is_suspended")
        private boolean suspended;

        /**
         * The pause reason as text, whereas SuspendOrderParam sends the reason as a reason_id
         * number.
         */
        @SerializedName("paused_reason")
        private String pausedReason;

        /**
         * A ShippingMethod code.
         */
        @SerializedName("shipping_method")
        private int shippingMethod;

        /**
         * A PaymentMethod code.
         */
        @SerializedName("payment_method")
        private int paymentMethod;

        /**
         * Shipping method as text.
         */
        private String way;

        /**
         * consignee, address and mobile describe the receiving side of the shipment.
         */
        private String consignee;

        private String address;

        private String mobile;

        /**
         * Brand and series each arrive as an id plus a title.
         */
        @SerializedName("brand_id")
        private int brandId;

        @SerializedName("brand_title")
        private String brandTitle;

        @SerializedName("series_id")
        private int seriesId;

        @SerializedName("series_title")
        private String seriesTitle;

        /**
         * Both parties of the order as Domain account types; either is null when the reply omits
         * its key.
         */
        @SerializedName("repair_shop_account")
        private RepairShopAccount repairShopAccount;

        @SerializedName("accessory_shop_account")
        private AccessoryShopAccount accessoryShopAccount;

        /**
         * Null when the reply has no delivery object, so check before reading its fields.
         */
        private Delivery delivery;

        /**
         * Null when the reply has no invoice object.
         */
        private Invoice invoice;

        /**
         * One entry per accessory; each entry may hold several lines in orderAccessories.
         */
        private List<AccessoriesEntity> accessories;

        public String getNo() {
            return no;
        }

        public int getInquirySheetId() {
            return inquirySheetId;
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

        public String getPausedReason() {
            return pausedReason;
        }

        public int getShippingMethod() {
            return shippingMethod;
        }

        public int getPaymentMethod() {
            return paymentMethod;
        }

        public String getWay() {
            return way;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getAddress() {
            return address;
        }

        public String getMobile() {
            return mobile;
        }

        public int getBrandId() {
            return brandId;
        }

        public String getBrandTitle() {
            return brandTitle;
        }

        public int getSeriesId() {
            return seriesId;
        }

        public String getSeriesTitle() {
            return seriesTitle;
        }

        public RepairShopAccount getRepairShopAccount() {
            return repairShopAccount;
        }

        public AccessoryShopAccount getAccessoryShopAccount() {
            return accessoryShopAccount;
        }

        public Delivery getDelivery() {
            return delivery;
        }

        public Invoice getInvoice() {
            return invoice;
        }

        public List<AccessoriesEntity> getAccessories() {
            return accessories;
        }
    }

    public static class Delivery implements Serializable {
        /**
         * A DeliveryType code.
         */
        private int type;

        private String title;

        /**
         * Kept as text, so long numbers and leading zeros survive.
         */
        @SerializedName("delivery_no")
        private String deliveryNo;

        private String telephone;

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getDeliveryNo() {
            return deliveryNo;
        }

        public String getTelephone() {
            return telephone;
        }
    }

    /**
     * Only the original image of the invoice is read; Gson ignores any other invoice keys in the
     * reply.
     */
    public static class Invoice implements Serializable {
        @SerializedName("original_image")
        private String originalImage;

        public String getOriginalImage() {
            return originalImage;
        }
    }

    /**
     * Groups the lines quoted for one accessory under its id and title.
     */
    public static class AccessoriesEntity implements Serializable {
        @SerializedName("accessories_id")
        private int accessoriesId;

        @SerializedName("accessories_title")
        private String accessoriesTitle;

        /**
         * An AccessoryTag code; 0 means none.
         */
        private int tag;

        /**
         * Null when the key is missing, so guard before looping.
         */
        @SerializedName("order_accessories")
        private List<OrderAccessories> orderAccessories;

        public int getAccessoriesId() {
            return accessoriesId;
        }

        public String getAccessoriesTitle() {
            return accessoriesTitle;
        }

        public int getTag() {
            return tag;
        }

        public List<OrderAccessories> getOrderAccessories() {
            return orderAccessories;
        }
    }

    /**
     * One priced line of an accessory: three int attributes, free-text notes, a unit price and a
     * count.
     */
    public static class OrderAccessories implements Serializable {
        private int level;

        private int quality;

        private int arrival;

        private String notes;

        /**
         * Unit price; totalPrice is read from the reply and not computed, so this class never
         * multiplies price by number.
         */
        private double price;

        /**
         * Number of pieces; 0 when the key is missing.
         */
        private int number;

        @SerializedName("total_price")
        private double totalPrice;

        public int getLevel() {
            return level;
        }

        public int getQuality() {
            return quality;
        }

        public int getArrival() {
            return arrival;
        }

        public String getNotes() {
            return notes;
        }

        public double getPrice() {
            return price;
        }

        public int getNumber() {
            return number;
        }

        public double getTotalPrice() {
            return totalPrice;
        }
    }
}
