package com.tormenix.briviviaClient.response.aAttention;

import com.tormenix.briviviaClient.response.BriviviaResponse;

/**
 * Reply of addFocusSeries; it carries only the common fields.
 */
public class AddFocusSeriesResponse extends BriviviaResponse {
}
