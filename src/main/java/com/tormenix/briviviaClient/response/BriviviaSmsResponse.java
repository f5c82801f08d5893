package com.tormenix.briviviaClient.response;

/**
 * Reply of the SMS verification code request; it carries only the common fields.
 */
public class BriviviaSmsResponse extends BriviviaResponse {
}
