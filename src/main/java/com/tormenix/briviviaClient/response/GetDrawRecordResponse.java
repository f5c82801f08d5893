package com.tormenix.briviviaClient.response;

import com.google.gson.annotations.SerializedName;
import com.tormenix.briviviaClient.Domain.OrderRecord;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The shop's undrawn amount, its last withdrawal and one page of undrawn order bills. The result is
 * passed on to the draw screen, so it is Serializable.
 */
public class GetDrawRecordResponse extends BriviviaResponse {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {
        @SerializedName("undraw_amount")
        private double undrawAmount;

        /**
         * Null when the shop has never applied for a withdrawal.
         */
        @SerializedName("last_draw_record")
        private DrawRecord lastDrawRecord;

        /**
         * Paging cursor: the next page is asked for with it.
         */
        @SerializedName("last_time")
        private String lastTime;

        private ArrayList<OrderRecord> data;

        public double getUndrawAmount() {
            return undrawAmount;
        }

        public DrawRecord getLastDrawRecord() {
            return lastDrawRecord;
        }

        public String getLastTime() {
            return lastTime;
        }

        public ArrayList<OrderRecord> getData() {
            return data;
        }
    }

    public static class DrawRecord implements Serializable {
        private int id;

        private double fee;

        /**
         * Application time as "yyyy-MM-dd HH:mm:ss".
         */
        private String time;

        /**
         * A DrawStatus code.
         */
        private int status;

        public int getId() {
            return id;
        }

        public double getFee() {
            return fee;
        }

        public String getTime() {
            return time;
        }

        public int getStatus() {
            return status;
        }
    }
}
