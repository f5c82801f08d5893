package com.tormenix.briviviaClient.Domain;

import com.google.gson.annotations.SerializedName;

/**
 * Payload of a push message: the text to show and the kind of sound to play.
 */
public class PushMessage {
    @SerializedName("alert")
    private String alert;
    @SerializedName("sound_type")
    private int soundType;

    public String getAlert() {
        return alert;
    }

    public int getSoundType() {
        return soundType;
    }
}
