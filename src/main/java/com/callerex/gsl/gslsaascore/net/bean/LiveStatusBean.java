package com.callerex.gsl.gslsaascore.net.bean;

/** Answer of live/get. */
public class LiveStatusBean {
    private LiveBean live;

    public LiveBean getLive() { return live; }

    @Override
    public String toString() {
        return "LiveStatusBean{live=" + live + "}";
    }
}
