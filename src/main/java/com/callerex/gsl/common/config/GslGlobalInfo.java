/*
 * Mutable holder for one session's identity and state: app, room and parent-room ids, user and
 * teacher ids, tokens, mute flags, a user map, the stream state, custom video settings, course
 * identifiers and an extension JSON object. All fields are public and unsynchronized, so callers
 * read and write them directly. Any ordering or thread rules come from how callers use the object.
 */
package com.callerex.gsl.common.config;

import com.callerex.gsl.common.GslRole;
import com.callerex.gsl.manager.live.entity.GslStreamState;
import com.callerex.gsl.manager.room.entity.GslUser;

import java.util.HashMap;
import java.util.Map;

public class GslGlobalInfo {

    public int appId;
    public int roomId;
    public int parentRoomId;
    public String userId;
    public String mainStreamUrl;
    public String teaUserId;
    public String userName;
    /**
     * Starts as the student role code and stays that way until a caller assigns another role.
     */
    public int userRole = GslRole.STUDENT.getCode();
    public String groupId;
    public long userSid;
    public String subGroupId;
    public String userGroup;
    public String token;
    /**
     * Created empty so callers can put entries without a null check.
     */
    public Map<String, GslUser> userList = new HashMap<>();  // 所有人信息列表
    public boolean userMute;               // 用户禁言
    public boolean roomMute;               // 分组禁言
    public boolean parentRoomMute;         // 公司禁言
    public GslStreamState gslStreamState = new GslStreamState();
    public String requestId;
    public String passportToken;
    public String passportUserId;
    /**
     * Both this field and courseStartTime default to 0 until set.
     */
    public int playbackProgressType = 0;// 进度植类型
    public long courseStartTime = 0;// 课程开始时间

    /**
     * These three start at 0 and are copied as plain ints.
     */
    public int videoResolution = 0;//自定义分辨率
    public int videoBitrate = 0;//自定义码率
    public int videoFps = 0;//自定义帧率

    /**
     * These three start as empty strings, whereas the other String fields start as null. Code
     * reading them should expect "" on one group and null on the other before they are assigned.
     */
    public String institutionId = "";
    public String classId = "";
    public String axgLessonId = "";
    /**
     * Fully qualified org.json.JSONObject, starting as an empty object rather than null.
     */
    public org.json.JSONObject extend = new org.json.JSONObject();// 房间扩展配置（心跳、离线信令）

    /**
     * Leaves every field at its declared initializer.
     */
    public GslGlobalInfo() {

    }

    /**
     * This is a shallow copy. userList, gslStreamState and extend are the same objects as in the
     * source, so changes through either instance show in both.
     */
    public GslGlobalInfo(GslGlobalInfo gslGlobalInfo) {
        // Dereferences the argument immediately, so passing null throws NullPointerException
        // before any field is set. Primitive fields are copied by value, and String fields are
        // immutable, so sharing them is harmless.
        this.appId = gslGlobalInfo.appId;
        this.roomId = gslGlobalInfo.roomId;
        this.parentRoomId = gslGlobalInfo.parentRoomId;
        this.userId = gslGlobalInfo.userId;
        this.mainStreamUrl = gslGlobalInfo.mainStreamUrl;
        this.teaUserId = gslGlobalInfo.teaUserId;
        this.userName = gslGlobalInfo.userName;
        this.userRole = gslGlobalInfo.userRole;
        this.groupId = gslGlobalInfo.groupId;
        this.userSid = gslGlobalInfo.userSid;
        this.subGroupId = gslGlobalInfo.subGroupId;
        this.userGroup = gslGlobalInfo.userGroup;
        this.token = gslGlobalInfo.token;
        this.userList = gslGlobalInfo.userList;
        this.userMute = gslGlobalInfo.userMute;
        this.roomMute = gslGlobalInfo.roomMute;
        this.parentRoomMute = gslGlobalInfo.parentRoomMute;
        this.gslStreamState = gslGlobalInfo.gslStreamState;
        this.requestId = gslGlobalInfo.requestId;
        this.passportToken = gslGlobalInfo.passportToken;
        this.passportUserId = gslGlobalInfo.passportUserId;
        this.playbackProgressType = gslGlobalInfo.playbackProgressType;
        this.courseStartTime = gslGlobalInfo.courseStartTime;
        this.videoResolution = gslGlobalInfo.videoResolution;
        this.videoBitrate = gslGlobalInfo.videoBitrate;
        this.videoFps = gslGlobalInfo.videoFps;
        this.institutionId = gslGlobalInfo.institutionId;
        this.classId = gslGlobalInfo.classId;
        this.axgLessonId = gslGlobalInfo.axgLessonId;
        this.extend = gslGlobalInfo.extend;
    }
}
