package com.avoscloud.leanchatlib.model;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMMessage;

import java.util.List;

/**
 * Stand-in for leanchatlib's Room: one row of the conversation list, a conversation of the
 * current user with the last message shown for it.
 */
public class Room {

    public interface MultiRoomsCallback {
        void done(List<Room> roomList, AVException exception);
    }

    private final AVIMConversation conversation;
    private volatile AVIMMessage lastMessage;

    public Room(AVIMConversation conversation) {
        this.conversation = conversation;
    }

    public String getConversationId() {
        return conversation.getConversationId();
    }

    public AVIMConversation getConversation() {
        return conversation;
    }

    public AVIMMessage getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(AVIMMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    /** Messages of this conversation the current user has not read. */
    public int getUnreadCount() {
        return conversation.getUnreadMessagesCount();
    }

    /** Time of the last message, or when the conversation was created while it has none. */
    public long getLastModifyTime() {
        AVIMMessage message = lastMessage;
        return message != null ? message.getTimestamp() : conversation.getUpdatedAt();
    }
}
