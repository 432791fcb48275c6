package com.callerex.gaosil.recordplayer.view.model;

import java.io.Serializable;

/** What the record (legacy playback) player plays: room ids, token, signal URL and title. */
public class GslHybridDataSource implements Serializable {
    public String appId;
    public String liveid;
    public String roomid;
    public String userflag;
    public String token;
    public String signalUrl;
    public String title;
}
