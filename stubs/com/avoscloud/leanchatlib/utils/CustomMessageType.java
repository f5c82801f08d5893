package com.avoscloud.leanchatlib.utils;

/**
 * Stand-in for leanchatlib's CustomMessageType: the kinds of pushed and custom messages, each
 * with the number that the push payload's sound_type and a message's "type" attribute carry.
 */
public enum CustomMessageType {
    NEW_INQUIRY(1),
    NEW_OFFER(2),
    ONLINE_PAY(3),
    OFFLLINE_PAY(4),
    DIRECT_ORDER(5),
    SPECIAL_ATTENTION_SERIES(6),
    LOCAL_PHONE(7);

    private final int type;

    CustomMessageType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
