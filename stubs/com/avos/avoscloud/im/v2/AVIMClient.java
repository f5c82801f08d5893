package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMClientStatusCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the LeanCloud IM SDK's AVIMClient: one IM user (client id) of this process. The IM
 * cloud is replaced by an in-memory store shared by all clients here: conversations are created
 * with members and found again by id or by member, and sent messages are kept in them.
 */
public class AVIMClient {

    public enum AVIMClientStatus {
        OPENED, CLOSED
    }

    /** Stand-in hook for incoming messages: told of every message stored, after it is sent. */
    public interface MessageListener {
        void onMessage(AVIMMessage message);
    }

    private static final Map<String, AVIMClient> sClients = new HashMap<>();
    private static final Map<String, AVIMConversation.Data> sConversations = new LinkedHashMap<>();
    private static MessageListener sMessageListener;

    private final String clientId;
    private volatile boolean opened;

    private AVIMClient(String clientId) {
        this.clientId = clientId;
    }

    public static synchronized AVIMClient getInstance(String clientId) {
        AVIMClient client = sClients.get(clientId);
        if (client == null) {
            client = new AVIMClient(clientId);
            sClients.put(clientId, client);
        }
        return client;
    }

    public static synchronized void setMessageListener(MessageListener listener) {
        sMessageListener = listener;
    }

    static void dispatch(AVIMMessage message) {
        MessageListener listener;
        synchronized (AVIMClient.class) {
            listener = sMessageListener;
        }
        if (listener != null) {
            listener.onMessage(message);
        }
    }

    public String getClientId() {
        return clientId;
    }

    boolean isOpened() {
        return opened;
    }

    public void open(AVIMClientCallback callback) {
        opened = true;
        callback.done(this, null);
    }

    public void close(AVIMClientCallback callback) {
        opened = false;
        callback.done(this, null);
    }

    public void getClientStatus(AVIMClientStatusCallback callback) {
        callback.done(opened ? AVIMClientStatus.OPENED : AVIMClientStatus.CLOSED);
    }

    /** Creates a conversation of this client and the given members. Attributes are not kept. */
    public void createConversation(List<String> members, String name, Map<String, Object> attributes,
                                   AVIMConversationCreatedCallback callback) {
        if (!opened) {
            callback.done(null, new AVIMException("client " + clientId + " is not open"));
            return;
        }
        List<String> allMembers = new ArrayList<>();
        allMembers.add(clientId);
        for (String member : members) {
            if (!allMembers.contains(member)) {
                allMembers.add(member);
            }
        }
        AVIMConversation.Data data = new AVIMConversation.Data(name, allMembers);
        synchronized (AVIMClient.class) {
            sConversations.put(data.id, data);
        }
        callback.done(new AVIMConversation(this, data), null);
    }

    /** The conversation with this id, or null if there is none or this client is not a member. */
    public AVIMConversation getConversation(String conversationId) {
        synchronized (AVIMClient.class) {
            AVIMConversation.Data data = sConversations.get(conversationId);
            return data != null && data.members.contains(clientId) ? new AVIMConversation(this, data) : null;
        }
    }

    /** Every conversation that this client is a member of, oldest first. */
    public List<AVIMConversation> getConversations() {
        List<AVIMConversation> list = new ArrayList<>();
        synchronized (AVIMClient.class) {
            for (AVIMConversation.Data data : sConversations.values()) {
                if (data.members.contains(clientId)) {
                    list.add(new AVIMConversation(this, data));
                }
            }
        }
        return list;
    }
}
