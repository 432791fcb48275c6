package com.callerex.gsl.gslsaascore.net.bean;

/** A live of live/get: status 1-3 live, 4 finished; name = title. */
public class LiveBean {
    private int status;
    private String name;

    public int getStatus() { return status; }
    public String getName() { return name; }

    @Override
    public String toString() {
        return "LiveBean{status=" + status + ", name=" + name + "}";
    }
}
