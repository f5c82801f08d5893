package com.tormenix.briviviaClient.response;

/**
 * Reply of the request to quote on the PC; it carries only the common fields.
 */
public class PCQuotationResponse extends BriviviaResponse {
}
