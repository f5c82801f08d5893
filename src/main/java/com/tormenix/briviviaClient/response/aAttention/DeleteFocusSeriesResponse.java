package com.tormenix.briviviaClient.response.aAttention;

import com.tormenix.briviviaClient.response.BriviviaResponse;

/**
 * Reply of deleteFocusSeries; it carries only the common fields.
 */
public class DeleteFocusSeriesResponse extends BriviviaResponse {
}
