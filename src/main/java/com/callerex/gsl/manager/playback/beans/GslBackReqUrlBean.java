package com.callerex.gsl.manager.playback.beans;

/** What the playback server is asked to turn recorded video ids into play addresses with. */
public class GslBackReqUrlBean {
    /** The video ids, comma separated. */
    public String videoIds;
    public int appId;
    public String requestId;
    public int roomId;
    public String token;
}
