package com.avoscloud.leanchatlib.event;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMMessage;

/**
 * Stand-in for leanchatlib's ImTypeMessageEvent: posted for each message sent or received in one
 * of the current user's conversations.
 */
public class ImTypeMessageEvent extends WeipeiEvent {

    public AVIMMessage message;
    public AVIMConversation conversation;
}
