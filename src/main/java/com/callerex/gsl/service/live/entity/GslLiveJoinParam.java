package com.callerex.gsl.service.live.entity;

/** What an engine joins a channel with, taken from one live resource of live/getResources. */
public class GslLiveJoinParam {
    public String appId;
    public String roomId;
    public String userId;
    public String userSig;
    public String uid;
    public String token;
    public String sdkServerAdd;
    public String expire;
    public String password;
    public String nickname;
    public String serial;
    public String server;
    public String clientEntryUrl;
    public String entryUrl;
    public String port;
    public String userRole;
    public String userToken;
    public String talkDomain;
}
