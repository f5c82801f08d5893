package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMException;

/**
 * Stand-in for the LeanCloud IM SDK's AVIMSingleMessageQueryCallback: receives a conversation's
 * last message, null if it has none.
 */
public abstract class AVIMSingleMessageQueryCallback {

    public abstract void done(AVIMMessage message, AVIMException e);
}
