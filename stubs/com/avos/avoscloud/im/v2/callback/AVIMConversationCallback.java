package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMException;

/**
 * Stand-in for the LeanCloud IM SDK's AVIMConversationCallback: receives the result of a
 * conversation operation such as sending, null on success.
 */
public abstract class AVIMConversationCallback {

    public abstract void done(AVIMException e);
}
