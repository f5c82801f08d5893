/*
 * Repayment outcome: status is meant to hold RESULT_SUCCESS or RESULT_FAIL, and error holds
 * accompanying text.
 */
package com.tormenix.briviviaClient.param;

public class RepaymentResultParam {
    public static final String RESULT_SUCCESS = "success";
    public static final String RESULT_FAIL = "fail";

    public String status;
    public String error;

}
