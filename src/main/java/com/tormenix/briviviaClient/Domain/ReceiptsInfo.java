package com.tormenix.briviviaClient.Domain;

/**
 * A receipt entry of the receipt lists. No caller reads its fields.
 */
public class ReceiptsInfo {
}
