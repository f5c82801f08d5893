package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.AVException;

/**
 * Stand-in for the LeanCloud IM SDK's AVIMException: the error handed to IM callbacks.
 */
public class AVIMException extends AVException {

    public AVIMException(String message) {
        super(message);
    }
}
