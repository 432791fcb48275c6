package com.velnevio.im.mqtt;

import com.velnevio.im.mqtt.entities.User;

/** The room's IM: the user of this session. */
public class IMManager {
    private static final IMManager INSTANCE = new IMManager();

    private final User sessionUser = new User();

    public static IMManager newInstance() {
        return INSTANCE;
    }

    public User getSessionUser() {
        return sessionUser;
    }
}
