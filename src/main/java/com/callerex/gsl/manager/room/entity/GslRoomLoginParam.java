/*
 * Holds the values a caller sets before logging into a room. All fields are public and nothing
 * validates them. The optional ones start as empty strings or 0 rather than null, while the core
 * identity fields start null.
 */
package com.callerex.gsl.manager.room.entity;

import com.callerex.gsl.common.GslRole;

public class GslRoomLoginParam {

    public int appId;
    public int roomId;
    public String userId;
    public String sign;
    public String userGroup;
    public String groupId;
    public String subGroupId;
    public GslRole type;
    public long expire;
    public long tokenExpire;
    public String userName;
    public String requestId;
    public String random;

    /**
     * 对应的：userSign
     */
    public String passportToken = "";
    /**
     * 对应的：userCode
     */
    public String passportUserId = "";

    /**
     * 课程回放模式: 0=直播（默认），1=打点直播（回放），2=摄像机直播（回放），3=双流直播（回放）
     */
    public int playbackProgressType = 0;

    /**
     * 直播课课程开始时间，回放模式时必传，值为Unix时间戳，单位为秒
     */
    public long courseStartTime = 0;

    /**
     * 视频参数，直播四流配置：高清 最高分辨率高度
     */
    public int videoResolution = 0;
    /**
     * Like videoResolution above, videoBitrate and videoFps stay 0 when the caller sets nothing.
     */
    public int videoBitrate = 0;
    public int videoFps = 0;
    public String institutionId = "";
    public String classId = "";

    /**
     * 动画猫专用的课程id
     */
    public String axgLessonId = "";

    /**
     * 1代表PC端，标识GSL进入来源
     */
    public String platform = "";

    /**
     * Builds a debug string from most fields but leaves out playbackProgressType, courseStartTime,
     * the three video values, axgLessonId and platform. It prints sign and passportToken in full,
     * so any log of this string carries those values.
     */
    @Override
    public String toString() {
        return "GslRoomLoginParam{" +
                "appId=" + appId +
                ", roomId=" + roomId +
                ", userId='" + userId + '\'' +
                ", sign='" + sign + '\'' +
                ", userGroup='" + userGroup + '\'' +
                ", groupId='" + groupId + '\'' +
                ", subGroupId='" + subGroupId + '\'' +
                ", type=" + type +
                ", expire=" + expire +
                ", tokenExpire=" + tokenExpire +
                ", userName='" + userName + '\'' +
                ", requestId='" + requestId + '\'' +
                ", random='" + random + '\'' +
                ", passportToken='" + passportToken + '\'' +
                ", passportUserId='" + passportUserId + '\'' +
                ", institutionId='" + institutionId + '\'' +
                ", classId='" + classId + '\'' +
                '}';
    }
}
