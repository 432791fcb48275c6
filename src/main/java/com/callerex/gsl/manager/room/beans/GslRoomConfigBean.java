package com.callerex.gsl.manager.room.beans;

import java.util.Map;

/** Answer of room/config: the room's settings as the server keeps them. */
public class GslRoomConfigBean {
    private Map<String, Object> config;

    public Map<String, Object> getConfig() {
        return config;
    }
}
