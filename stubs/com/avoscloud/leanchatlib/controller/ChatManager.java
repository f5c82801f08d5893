package com.avoscloud.leanchatlib.controller;

import android.content.Context;
import android.content.Intent;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMClientStatusCallback;
import com.avoscloud.leanchatlib.event.ImTypeMessageEvent;
import com.avoscloud.leanchatlib.utils.Constants;
import com.avoscloud.leanchatlib.utils.LeanChatLibCache;
import com.avoscloud.leanchatlib.utils.NotificationUtils;
import com.avoscloud.leanchatlib.utils.ThirdPartDataCache;
import com.avoscloud.leanchatlib.utils.ThirdPartUser;

import de.greenrobot.event.EventBus;

/**
 * Stand-in for leanchatlib's ChatManager: the current user's IM client.
 * setupManagerWithUserId(context, id) names the user and openClient connects; after that
 * every message of the user's conversations is posted as an ImTypeMessageEvent, and one from
 * someone else gets a notification unless that conversation is on screen. closeWithCallback
 * disconnects and forgets the user.
 */
public class ChatManager implements AVIMClient.MessageListener {

    private static final int MESSAGE_NOTIFICATION_ID = 1;

    private static final ChatManager sInstance = new ChatManager();

    private Context context;
    private volatile String selfId;
    private volatile AVIMClient imClient;
    private volatile String shownConversationId;

    public static ChatManager getInstance() {
        return sInstance;
    }

    /** Names the current user; the context is kept for notifications and LeanChatLibCache. */
    public void setupManagerWithUserId(Context context, String userId) {
        this.context = context.getApplicationContext();
        LeanChatLibCache.setContext(context);
        AVIMClient.setMessageListener(this);
        selfId = userId;
    }

    public String getSelfId() {
        return selfId;
    }

    /** The open client, or null before openClient or after closeWithCallback. */
    public AVIMClient getImClient() {
        return imClient;
    }

    /** Opens the IM client of the user named by setupManagerWithUserId. */
    public void openClient(Context context, final AVIMClientCallback callback) {
        String userId = selfId;
        if (userId == null) {
            callback.done(null, new AVIMException("no chat user"));
            return;
        }
        AVIMClient.getInstance(userId).open(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
                if (e == null) {
                    imClient = client;
                    LeanchatClientEventHandler.getInstance().setConnectAndNotify(true);
                }
                callback.done(client, e);
            }
        });
    }

    public void closeWithCallback(final AVIMClientCallback callback) {
        AVIMClient client = imClient;
        imClient = null;
        selfId = null;
        LeanchatClientEventHandler.getInstance().setConnectAndNotify(false);
        if (client == null) {
            callback.done(null, null);
        } else {
            client.close(callback);
        }
    }

    public void getClientStatus(AVIMClientStatusCallback callback) {
        AVIMClient client = imClient;
        if (client == null) {
            callback.done(AVIMClient.AVIMClientStatus.CLOSED);
        } else {
            client.getClientStatus(callback);
        }
    }

    /** The conversation the chat screen shows, or null; its messages are not notified. */
    public void setShownConversationId(String conversationId) {
        shownConversationId = conversationId;
    }

    @Override
    public void onMessage(AVIMMessage message) {
        AVIMClient client = imClient;
        AVIMConversation conversation = client == null ? null : client.getConversation(message.getConversationId());
        if (conversation == null) {
            return;
        }
        ImTypeMessageEvent event = new ImTypeMessageEvent();
        event.message = message;
        event.conversation = conversation;
        EventBus.getDefault().post(event);

        if (!message.getFrom().equals(client.getClientId())
                && !conversation.getConversationId().equals(shownConversationId) && context != null) {
            ThirdPartUser sender = ThirdPartDataCache.getInstance().getCachedUser(message.getFrom());
            Intent intent = new Intent(Constants.ACTION_MESSAGE_NOTIFICATION);
            intent.setPackage(context.getPackageName());
            intent.putExtra(Constants.CONVERSATION_ID, conversation.getConversationId());
            intent.putExtra(Constants.MEMBER_ID, message.getFrom());
            NotificationUtils.showNotification(MESSAGE_NOTIFICATION_ID, context,
                    sender != null && sender.name != null ? sender.name : message.getFrom(),
                    message.getContent(), 0, intent);
        }
    }
}
