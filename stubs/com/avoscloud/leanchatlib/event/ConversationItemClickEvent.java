package com.avoscloud.leanchatlib.event;

/**
 * Stand-in for leanchatlib's ConversationItemClickEvent: posted when a conversation row is tapped.
 */
public class ConversationItemClickEvent extends WeipeiEvent {

    public String conversationId;
}
