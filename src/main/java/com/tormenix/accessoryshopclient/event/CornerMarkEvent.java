/*
 * Holds eight int counts for inquiries and orders in various states, each with a getter and
 * setter, so a sender can fill in totals and receivers can read them. Any count that is never set
 * stays 0.
 */
package com.tormenix.accessoryshopclient.event;

import com.avoscloud.leanchatlib.event.WeipeiEvent;

/**
 * 通知CornerMark的事件
 */
public class CornerMarkEvent extends WeipeiEvent {

    /**
     * The first three counts can only be set through setters, because no constructor takes them.
     */
    private int newInquiryTotal;
    private int notQuoteTotal;
    private int quotedTotal;
    private int unpaidTotal;
    private int unShippingTotal;
    private int unReceiptedTotal;
    private int suspendTotal;
    //确认状态的询价单个数
    private int confirmedTotal;

    /**
     * Leaves all eight counts at 0; call the setters for the counts to be reported.
     */
    public CornerMarkEvent() {
    }

    /**
     * Sets only the unpaid, unshipping, unreceipted and suspend counts. newInquiryTotal,
     * notQuoteTotal, quotedTotal and confirmedTotal stay 0 unless they are set afterwards, so a
     * receiver cannot tell an unset count from a real zero.
     */
    public CornerMarkEvent(int unpaidTotal, int unShippingTotal, int unReceiptedTotal, int suspendTotal) {
        this.unpaidTotal = unpaidTotal;
        this.unShippingTotal = unShippingTotal;
        this.unReceiptedTotal = unReceiptedTotal;
        this.suspendTotal = suspendTotal;
    }

    public int getNewInquiryTotal() {
        return newInquiryTotal;
    }

    public void setNewInquiryTotal(int newInquiryTotal) {
        this.newInquiryTotal = newInquiryTotal;
    }

    public int getNotQuoteTotal() {
        return notQuoteTotal;
    }

    public void setNotQuoteTotal(int notQuoteTotal) {
        this.notQuoteTotal = notQuoteTotal;
    }

    public int getQuotedTotal() {
        return quotedTotal;
    }

    public void setQuotedTotal(int quotedTotal) {
        this.quotedTotal = quotedTotal;
    }

    public int getUnpaidTotal() {
        return unpaidTotal;
    }

    public void setUnpaidTotal(int unpaidTotal) {
        this.unpaidTotal = unpaidTotal;
    }

    public int getUnShippingTotal() {
        return unShippingTotal;
    }

    public void setUnShippingTotal(int unShippingTotal) {
        this.unShippingTotal = unShippingTotal;
    }

    public int getUnReceiptedTotal() {
        return unReceiptedTotal;
    }

    public void setUnReceiptedTotal(int unReceiptedTotal) {
        this.unReceiptedTotal = unReceiptedTotal;
    }

    public int getSuspendTotal() {
        return suspendTotal;
    }

    public void setSuspendTotal(int suspendTotal) {
        this.suspendTotal = suspendTotal;
    }

    public int getConfirmedTotal() {
        return confirmedTotal;
    }

    public void setConfirmedTotal(int confirmedTotal) {
        this.confirmedTotal = confirmedTotal;
    }
}
