/*
 * Serializable answer bean of the live init call. It holds two LiveRoomSignDto objects of one
 * type, one for the teacher's room and one for the assistant's, plus the lesson DTO and the room
 * user. The nested LiveRoomSignDto and LiveRoomUserInfo are static, so they can be created and
 * serialized without an outer instance. Every class in this file implements Serializable, so the
 * whole answer can be passed along in one piece, provided LiveInitCourseLessonDtoEntity serializes
 * as well.
 */
package com.soldador.newgrouplive.service.entity;

import java.io.Serializable;

/**
 * Answer of the live init call (user/live/init): the lesson and the sign-in data of its two live rooms.
 */
public class LiveInitEntity implements Serializable {

    /**
     * Both rooms use the same class, so only the getter used decides which room's sign-in data a
     * caller gets; either one may be null.
     */
    private LiveRoomSignDto teacherLiveRoomSignDto;
    private LiveRoomSignDto assistantLiveRoomSignDto;
    private LiveInitCourseLessonDtoEntity courseLessonDto;
    private LiveRoomUserInfo liveRoomUserInfo;

    public LiveRoomSignDto getTeacherLiveRoomSignDto() { return teacherLiveRoomSignDto; }
    public void setTeacherLiveRoomSignDto(LiveRoomSignDto teacherLiveRoomSignDto) { this.teacherLiveRoomSignDto = teacherLiveRoomSignDto; }
    public LiveRoomSignDto getAssistantLiveRoomSignDto() { return assistantLiveRoomSignDto; }
    public void setAssistantLiveRoomSignDto(LiveRoomSignDto assistantLiveRoomSignDto) { this.assistantLiveRoomSignDto = assistantLiveRoomSignDto; }
    public LiveInitCourseLessonDtoEntity getCourseLessonDto() { return courseLessonDto; }
    public void setCourseLessonDto(LiveInitCourseLessonDtoEntity courseLessonDto) { this.courseLessonDto = courseLessonDto; }
    public LiveRoomUserInfo getLiveRoomUserInfo() { return liveRoomUserInfo; }
    public void setLiveRoomUserInfo(LiveRoomUserInfo liveRoomUserInfo) { this.liveRoomUserInfo = liveRoomUserInfo; }

    /** Sign-in data of one live room (the lecturer's or the assistant's) for the room login. */
    public static class LiveRoomSignDto implements Serializable {
        private String appId;
        private String roomId;
        private String groupId;
        private String subGroupId;
        /**
         * sign and random are kept exactly as received; this class neither computes nor checks
         * them.
         */
        private String sign;
        private String random;
        /**
         * expire and tokenExpire are boxed Long, so a value that was never set is null, and
         * unboxing it into a long throws a NullPointerException.
         */
        private Long expire;
        private Long tokenExpire;
        private String userFlag;
        private String userGroup;
        /**
         * A user name is also held in LiveRoomUserInfo. The two are separate fields, and nothing
         * here keeps them equal.
         */
        private String userName;
        private String requestId;
        private String gslBasePath;
        public String getAppId() { return appId; }
        public void setAppId(String appId) { this.appId = appId; }
        public String getRoomId() { return roomId; }
        public void setRoomId(String roomId) { this.roomId = roomId; }
        public String getGroupId() { return groupId; }
        public void setGroupId(String groupId) { this.groupId = groupId; }
        public String getSubGroupId() { return subGroupId; }
        public void setSubGroupId(String subGroupId) { this.subGroupId = subGroupId; }
        public String getSign() { return sign; }
        public void setSign(String sign) { this.sign = sign; }
        public String getRandom() { return random; }
        public void setRandom(String random) { this.random = random; }
        public Long getExpire() { return expire; }
        public void setExpire(Long expire) { this.expire = expire; }
        public Long getTokenExpire() { return tokenExpire; }
        public void setTokenExpire(Long tokenExpire) { this.tokenExpire = tokenExpire; }
        public String getUserFlag() { return userFlag; }
        public void setUserFlag(String userFlag) { this.userFlag = userFlag; }
        public String getUserGroup() { return userGroup; }
        public void setUserGroup(String userGroup) { this.userGroup = userGroup; }
        public String getUserName() { return userName; }
        public void setUserName(String userName) { this.userName = userName; }
        public String getRequestId() { return requestId; }
        public void setRequestId(String requestId) { this.requestId = requestId; }
        public String getGslBasePath() { return gslBasePath; }
        public void setGslBasePath(String gslBasePath) { this.gslBasePath = gslBasePath; }
    }

    /** The student as the live room knows them. */
    public static class LiveRoomUserInfo implements Serializable {
        /**
         * userId is a String here, while the class DTO's ids are Long, so comparing the two needs
         * a conversion.
         */
        private String userId;
        private String userName;
        public String getUserId() { return userId; }
        public void setUserId(String userId) { this.userId = userId; }
        public String getUserName() { return userName; }
        public void setUserName(String userName) { this.userName = userName; }
    }
}
