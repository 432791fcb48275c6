package com.callerex.gsl.manager.room.beans;

/** Answer of room/login: the room token for the following calls. */
public class GslLoginBean {
    private String token;

    public String getToken() {
        return token;
    }
}
