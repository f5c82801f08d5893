package com.tormenix.briviviaClient.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of the shop's withdrawal applications, newest first.
 */
public class RequestGetDrawRecordHistoryListResponse extends BriviviaResponse {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        @SerializedName("data")
        private ArrayList<DrawRecord> drawRecordList;

        public ArrayList<DrawRecord> getDrawRecordList() {
            return drawRecordList;
        }
    }

    public static class DrawRecord {
        @SerializedName("apply_id")
        private int applyId;

        private double fee;

        /**
         * Application time as "yyyy-MM-dd HH:mm:ss"; the last one on a page is the next page's cursor.
         */
        private String time;

        /**
         * A DrawStatus code.
         */
        private int status;

        public int getApplyId() {
            return applyId;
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
