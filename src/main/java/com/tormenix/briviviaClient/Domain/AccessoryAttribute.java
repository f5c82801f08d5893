/*
 * Holds three independent lists of InitResponse.AttributeSub choices, filled only through their
 * setters and never by Gson annotations. The class is Serializable, so any list inside it must
 * hold serializable elements when an instance goes through Java serialization.
 */
package com.tormenix.briviviaClient.Domain;

import com.tormenix.briviviaClient.response.InitResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The choices for the three quote attributes: level, guarantee and arrival. It is kept in
 * Preference as JSON.
 */
public class AccessoryAttribute implements Serializable {
    /**
     * Null until setLevelAttributes runs, because no constructor or initializer fills any of the
     * three lists.
     */
    private List<InitResponse.AttributeSub> levelAttributes;
    private List<InitResponse.AttributeSub> guaranteeAttributes;
    private List<InitResponse.AttributeSub> arrivalAttributes;

    public List<InitResponse.AttributeSub> getLevelAttributes() {
        return levelAttributes;
    }

    public void setLevelAttributes(List<InitResponse.AttributeSub> levelAttributes) {
        this.levelAttributes = levelAttributes;
    }

    public List<InitResponse.AttributeSub> getGuaranteeAttributes() {
        return guaranteeAttributes;
    }

    public void setGuaranteeAttributes(List<InitResponse.AttributeSub> guaranteeAttributes) {
        this.guaranteeAttributes = guaranteeAttributes;
    }

    public List<InitResponse.AttributeSub> getArrivalAttributes() {
        return arrivalAttributes;
    }

    public void setArrivalAttributes(List<InitResponse.AttributeSub> arrivalAttributes) {
        this.arrivalAttributes = arrivalAttributes;
    }
}
