package com.avoscloud.leanchatlib.utils;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.avoscloud.leanchatlib.model.Room;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for leanchatlib's ConversationManager: lists the current user's conversations as
 * Rooms. A Room is kept per conversation id, so the last message set on it stays.
 */
public class ConversationManager {

    private static final ConversationManager sInstance = new ConversationManager();

    private final Map<String, Room> rooms = new HashMap<>();

    public static ConversationManager getInstance() {
        return sInstance;
    }

    /** Calls back with the rooms of the open IM client, or with an error if there is none. */
    public void findAndCacheRooms(Room.MultiRoomsCallback callback) {
        AVIMClient client = ChatManager.getInstance().getImClient();
        List<Room> roomList = new ArrayList<>();
        if (client == null) {
            callback.done(roomList, new AVException("聊天未连接"));
            return;
        }
        synchronized (rooms) {
            for (AVIMConversation conversation : client.getConversations()) {
                String key = client.getClientId() + "/" + conversation.getConversationId();
                Room room = rooms.get(key);
                if (room == null) {
                    room = new Room(conversation);
                    rooms.put(key, room);
                }
                roomList.add(room);
            }
        }
        callback.done(roomList, null);
    }
}
