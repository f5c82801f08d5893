package com.tormenix.briviviaClient.response;

/**
 * Reply of a confirmed draw; it carries only the common fields.
 */
public class RequestDrawResponse extends BriviviaResponse {
}
