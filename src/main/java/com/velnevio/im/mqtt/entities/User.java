package com.velnevio.im.mqtt.entities;

/** A user of the room's IM: id and profile (name). */
public class User {
    /** A user's profile. */
    public static class Prop {
        private String name;

        public String getName() {
            return name;
        }
    }

    private String userId;
    private Prop prop;

    public String getUserId() {
        return userId;
    }

    public Prop getProp() {
        return prop;
    }
}
