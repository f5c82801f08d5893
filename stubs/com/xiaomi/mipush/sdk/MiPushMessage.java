package com.xiaomi.mipush.sdk;

/**
 * Stand-in for the Xiaomi push SDK's MiPushMessage: one pushed message as PushMessageReceiver
 * reads it from the broadcast.
 */
public class MiPushMessage {

    private final String content;
    private final String title;
    private final String description;

    public MiPushMessage(String content, String title, String description) {
        this.content = content;
        this.title = title;
        this.description = description;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "MiPushMessage{title='" + title + "', description='" + description + "', content='" + content + "'}";
    }
}
