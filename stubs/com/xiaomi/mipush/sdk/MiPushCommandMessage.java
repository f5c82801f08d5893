package com.xiaomi.mipush.sdk;

/**
 * Stand-in for the Xiaomi push SDK's MiPushCommandMessage: the result of a push command (such as
 * register) as PushMessageReceiver reads it from the broadcast.
 */
public class MiPushCommandMessage {

    private final String command;

    public MiPushCommandMessage(String command) {
        this.command = command;
    }

    public String getCommand() {
        return command;
    }
}
