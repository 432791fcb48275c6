package com.callerex.gsl.gslsaascore.router;

import java.io.Serializable;

/**
 * What the app hands to GsLiveManager.start: the server-signed room login values, the video
 * settings and the lesson ids. GslRouterActivity reads it from the intent (extra "LiveParams").
 */
public class LiveParams implements Serializable {
    public String appId = "";
    public String liveId = "";
    public String roomId = "";
    public String userId = "";
    public String userName = "";
    public String token = "";
    public long expire;
    public String random = "";
    public String tokenExpire = "";
    public String sign = "";
    public String requestId = "";
    public String role = "";
    public String userGroup = "";
    public String groupId = "";
    public String subGroupId = "";
    public String liveTitle = "";
    public String institutionId = "";
    public String classId = "";
    public String axgLessonId = "";
    public String platform = "";
    public String passportToken = "";
    public String passportUserId = "";
    public String playbackUrl = "";
    public boolean isUseLocalResource;
    public int status;
    public int playbackProgressType;
    public long courseStartTime;
    public int videoResolution;
    public int videoBitrate;
    public int videoFps;
}
