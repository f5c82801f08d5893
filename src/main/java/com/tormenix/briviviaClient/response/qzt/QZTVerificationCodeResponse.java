package com.tormenix.briviviaClient.response.qzt;

import com.tormenix.briviviaClient.response.BriviviaResponse;

/**
 * Reply of the QZT SMS code request; it carries only the common fields.
 */
public class QZTVerificationCodeResponse extends BriviviaResponse {
}
