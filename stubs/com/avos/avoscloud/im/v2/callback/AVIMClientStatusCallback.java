package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMClient;

/**
 * Stand-in for the LeanCloud IM SDK's AVIMClientStatusCallback: receives a client's status.
 */
public abstract class AVIMClientStatusCallback {

    public abstract void done(AVIMClient.AVIMClientStatus status);
}
