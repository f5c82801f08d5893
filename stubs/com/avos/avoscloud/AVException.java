package com.avos.avoscloud;

/**
 * Stand-in for the LeanCloud SDK's AVException: the error handed to its callbacks.
 */
public class AVException extends Exception {

    public AVException(String message) {
        super(message);
    }
}
