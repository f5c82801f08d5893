/*
 * Repayment request: a double amount plus a payment string meant for PAY_WX or PAY_ALI.
 */
package com.tormenix.briviviaClient.param;

public class RepaymentParam {
    public static final String PAY_WX = "WX";
    public static final String PAY_ALI = "ALI";

    public double amount;
    public String payment;

}
