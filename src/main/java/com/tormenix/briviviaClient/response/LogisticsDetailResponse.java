/*
 * Gson maps the reply into a DeliveryReceipt describing the shipment, a list of Tracking steps and
 * server_time as a long. Money values such as carriage and receivable_collection_charge arrive as
 * strings and are handed on unchanged.
 */
package com.tormenix.briviviaClient.response;

import java.util.List;

/**
 * A delivery receipt with its tracking steps. No annotations, so the keys are the field names.
 */
public class LogisticsDetailResponse extends BriviviaResponse {
    /**
     * Read as a long, so a value beyond the int range, such as a millisecond count, still fits.
     */
    private long server_time;

    private DeliveryReceipt delivery_receipt;

    /**
     * Steps stay in the order the reply gives them; nothing here sorts them.
     */
    private List<Tracking> tracking;

    public long getServer_time() {
        return server_time;
    }

    public DeliveryReceipt getDelivery_receipt() {
        return delivery_receipt;
    }

    public List<Tracking> getTracking() {
        return tracking;
    }

    public static class DeliveryReceipt {
        private String receipt_no;

        /**
         * A ReceiptType value.
         */
        private String receipt_type;

        /**
         * Status arrives already as text, so there is no code to map.
         */
        private String status_string;

        private String accessory_shop_name;

        private String note;

        private String carriage;

        /**
         * Kept as text, so it has to be parsed before any arithmetic.
         */
        private String receivable_collection_charge;

        public String getReceipt_no() {
            return receipt_no;
        }

        public String getReceipt_type() {
            return receipt_type;
        }

        public String getStatus_string() {
            return status_string;
        }

        public String getAccessory_shop_name() {
            return accessory_shop_name;
        }

        public String getNote() {
            return note;
        }

        public String getCarriage() {
            return carriage;
        }

        public String getReceivable_collection_charge() {
            return receivable_collection_charge;
        }
    }

    public static class Tracking {
        private String title;

        /**
         * As "yyyy-MM-dd"; start_time follows it directly as "HH:mm:ss".
         */
        private String start_date;

        /**
         * Joined after start_date, it forms one date-time.
         */
        private String start_time;

        public String getTitle() {
            return title;
        }

        public String getStart_date() {
            return start_date;
        }

        public String getStart_time() {
            return start_time;
        }
    }
}
