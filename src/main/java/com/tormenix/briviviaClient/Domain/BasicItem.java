package com.tormenix.briviviaClient.Domain;

/**
 * An item of the brand and special-accessory lists. No caller reads its fields.
 */
public class BasicItem {
}
