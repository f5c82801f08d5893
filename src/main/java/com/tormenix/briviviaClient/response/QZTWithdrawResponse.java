package com.tormenix.briviviaClient.response;

/**
 * Reply of a QZT withdrawal; it carries only the common fields.
 */
public class QZTWithdrawResponse extends BriviviaResponse {
}
