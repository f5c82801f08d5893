package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMSingleMessageQueryCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the LeanCloud IM SDK's AVIMConversation, as one client sees it. The IM cloud is
 * replaced by memory in this process: every client that is a member shares the same message
 * history, and each member has its own unread count.
 */
public class AVIMConversation {

    /** The conversation as the in-memory IM store keeps it. */
    static class Data {
        final String id = UUID.randomUUID().toString();
        final String name;
        final List<String> members;
        final List<AVIMMessage> messages = new ArrayList<>();
        final Map<String, Integer> unread = new HashMap<>();
        long updatedAt = System.currentTimeMillis();

        Data(String name, List<String> members) {
            this.name = name;
            this.members = members;
        }
    }

    private final AVIMClient client;
    private final Data data;

    AVIMConversation(AVIMClient client, Data data) {
        this.client = client;
        this.data = data;
    }

    public String getConversationId() {
        return data.id;
    }

    public String getName() {
        return data.name;
    }

    public List<String> getMembers() {
        return Collections.unmodifiableList(data.members);
    }

    /**
     * Stores the message as sent by this conversation's client, counts it as unread for the other
     * members, and hands it to the client's message listener. A closed client cannot send.
     */
    public void sendMessage(AVIMMessage message, AVIMConversationCallback callback) {
        if (!client.isOpened()) {
            callback.done(new AVIMException("client " + client.getClientId() + " is not open"));
            return;
        }
        synchronized (data) {
            message.messageId = UUID.randomUUID().toString();
            message.conversationId = data.id;
            message.from = client.getClientId();
            message.timestamp = Math.max(System.currentTimeMillis(), data.updatedAt + 1);
            data.messages.add(message);
            data.updatedAt = message.timestamp;
            for (String member : data.members) {
                if (!member.equals(message.from)) {
                    Integer count = data.unread.get(member);
                    data.unread.put(member, count == null ? 1 : count + 1);
                }
            }
        }
        callback.done(null);
        AVIMClient.dispatch(message);
    }

    public void getLastMessage(AVIMSingleMessageQueryCallback callback) {
        AVIMMessage last;
        synchronized (data) {
            last = data.messages.isEmpty() ? null : data.messages.get(data.messages.size() - 1);
        }
        callback.done(last, null);
    }

    /** The whole history, oldest first. */
    public List<AVIMMessage> getMessages() {
        synchronized (data) {
            return new ArrayList<>(data.messages);
        }
    }

    /** Messages from others that this client has not read yet. */
    public int getUnreadMessagesCount() {
        synchronized (data) {
            Integer count = data.unread.get(client.getClientId());
            return count == null ? 0 : count;
        }
    }

    /** Marks every message as read for this client. */
    public void read() {
        synchronized (data) {
            data.unread.remove(client.getClientId());
        }
    }

    /** Time of the last message, or of the creation while there is none, in milliseconds. */
    public long getUpdatedAt() {
        return data.updatedAt;
    }
}
