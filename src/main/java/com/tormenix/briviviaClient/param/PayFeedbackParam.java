/*
 * Reports a payment outcome: result code, error detail, an id from the payment service, the
 * trading number and a cancel flag. Several fields differ from their JSON keys (errorDetail is
 * err_detail, tradeNumber is trading_no), so raw JSON must use the keys.
 */
package com.tormenix.briviviaClient.param;

import com.google.gson.annotations.SerializedName;

public class PayFeedbackParam {

    @SerializedName("err_detail")
    private String errorDetail;
    @SerializedName("result_code")
    private int resultCode;
    @SerializedName("beecloud_id")
    private String beecloudId;
    @SerializedName("trading_no")
    private String tradeNumber;
    /**
     * 是否取消
     */
    @SerializedName("is_cancel")
    private boolean cancel;

    public String getErrorDetail() {
        return errorDetail;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    public String getBeecloudId() {
        return beecloudId;
    }

    public void setBeecloudId(String beecloudId) {
        this.beecloudId = beecloudId;
    }

    public String getTradeNumber() {
        return tradeNumber;
    }

    public void setTradeNumber(String tradeNumber) {
        this.tradeNumber = tradeNumber;
    }

    /**
     * The backing field is a primitive boolean, so parsed JSON without is_cancel reads as not
     * cancelled.
     */
    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }
}
