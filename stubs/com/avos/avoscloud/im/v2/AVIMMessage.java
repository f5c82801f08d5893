package com.avos.avoscloud.im.v2;

/**
 * Stand-in for the LeanCloud IM SDK's AVIMMessage: one message of a conversation. The sender,
 * conversation, id and time are filled in when the message is sent.
 */
public class AVIMMessage {

    String messageId;
    String conversationId;
    String from;
    long timestamp;

    public String getMessageId() {
        return messageId;
    }

    public String getConversationId() {
        return conversationId;
    }

    /** The client id of the sender. */
    public String getFrom() {
        return from;
    }

    /** When it was sent, in milliseconds. */
    public long getTimestamp() {
        return timestamp;
    }

    /** The text to show for the message. */
    public String getContent() {
        return "";
    }
}
