package com.tormenix.briviviaClient.response;

/**
 * Reply of the followed-brand update; it carries only the common fields.
 */
public class UpdateAttentionBrandResponse extends BriviviaResponse {
}
