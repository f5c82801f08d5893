package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMMessage;

import java.util.Map;

/**
 * Stand-in for the LeanCloud IM SDK's AVIMTextMessage: a text message with optional attributes.
 */
public class AVIMTextMessage extends AVIMMessage {

    private String text;
    private Map<String, Object> attrs;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setAttrs(Map<String, Object> attrs) {
        this.attrs = attrs;
    }

    @Override
    public String getContent() {
        return text == null ? "" : text;
    }
}
