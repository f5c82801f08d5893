/*
 * Empty parameter type; it adds no fields, so it carries no data.
 */
package com.tormenix.briviviaClient.param;

public class GetUndrawBillListParam {

}
