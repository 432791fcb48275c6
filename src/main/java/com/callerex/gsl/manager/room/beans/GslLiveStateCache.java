package com.callerex.gsl.manager.room.beans;

/** A remote user's stream as the RTC engine last reported it: the engine's user id and whether it is available. */
public class GslLiveStateCache {
    private final String liveId;
    private final boolean avaiable;

    public GslLiveStateCache(String liveId, boolean avaiable) {
        this.liveId = liveId;
        this.avaiable = avaiable;
    }

    public String getLiveId() {
        return liveId;
    }

    public boolean getAvaiable() {
        return avaiable;
    }
}
