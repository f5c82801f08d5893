package com.avos.avoscloud;

/**
 * Stand-in for the LeanCloud SDK's SaveCallback: told when a save has finished, with null on
 * success.
 */
public abstract class SaveCallback {

    public abstract void done(AVException e);
}
