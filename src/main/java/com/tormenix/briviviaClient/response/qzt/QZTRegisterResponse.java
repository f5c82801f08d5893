package com.tormenix.briviviaClient.response.qzt;

import com.tormenix.briviviaClient.response.BriviviaResponse;

/**
 * Reply of the QZT registration; it carries only the common fields.
 */
public class QZTRegisterResponse extends BriviviaResponse {
}
