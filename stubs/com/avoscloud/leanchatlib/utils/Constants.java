package com.avoscloud.leanchatlib.utils;

/**
 * Stand-in for leanchatlib's Constants: the intent extras of the chat screen, and the broadcast
 * action sent when a chat message notification is tapped (extras CONVERSATION_ID, MEMBER_ID).
 */
public class Constants {

    public static final String CONVERSATION_ID = "conversation_id";
    public static final String MEMBER_ID = "member_id";
    public static final String ACTION_MESSAGE_NOTIFICATION = "com.avoscloud.leanchatlib.MESSAGE_NOTIFICATION";
}
