package com.velnevio.im.mqtt.entities;

/** A message of the room's IM: sender id and profile, content, flag (Constant.MessageFlag). */
public class Message {
    private String from;
    private User fromUser;
    private Object content;
    private String flag;

    public String getFrom() {
        return from;
    }

    public User getFromUser() {
        return fromUser;
    }

    public Object getContent() {
        return content;
    }

    public String getFlag() {
        return flag;
    }
}
