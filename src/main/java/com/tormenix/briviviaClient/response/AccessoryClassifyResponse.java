/*
 * Gson reads the categories from the attributes array of the reply, alongside the common success,
 * status and message fields; each entry pairs an attribute_id with its name.
 */
package com.tormenix.briviviaClient.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level accessory categories. A category is passed between screens, so it is Serializable.
 */
public class AccessoryClassifyResponse extends BriviviaResponse {
    /**
     * Null when the reply has no attributes key, so check before iterating.
     */
    private List<AttributesList> attributes;

    public List<AttributesList> getAttributes() {
        return attributes;
    }

    public static class AttributesList implements Serializable {
        @SerializedName("attribute_id")
        private int attributeId;

        @SerializedName("attribute_name")
        private String attributeName;

        public int getAttributeId() {
            return attributeId;
        }

        public String getAttributeName() {
            return attributeName;
        }
    }
}
