package com.callerex.gsl.manager.live;

/** Answer of system/time: the server's clock in epoch milliseconds. */
public class ServerTimeResultBean {
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }
}
