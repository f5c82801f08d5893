package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;

/**
 * Stand-in for the LeanCloud IM SDK's AVIMConversationCreatedCallback: receives the conversation
 * that was created.
 */
public abstract class AVIMConversationCreatedCallback {

    public abstract void done(AVIMConversation conversation, AVIMException e);
}
