/*
 * A Serializable holder for a course id, creation time and creator id, display order, end time,
 * playback address and a Flag status, with one getter and one setter per field and a toString for
 * logs. All values are set from outside; nothing here checks them or relates one to another.
 */
package com.soldador.study.entity;

import java.io.Serializable;

/**
 * Implements Serializable, so every field added here must itself be serializable; the current
 * fields are all int or String.
 */
public class LivingEntity implements Serializable {
    /**
     * PlayBackUrl：回放地址
     * Flag：直播状态。<br/>
     *          *       Living:直播中<br/>
     *          *       BeingOnClass:上课中<br/>
     *          *       Play:直播还没开<br/>
     *          *       Done：结束<br/>
     *          *       CallBegin：点名开始
     */

    private int CourseId;
    private String CreateTime;
    private int CreateUserId;
    /**
     * Only stored; this class never sorts or compares by it.
     */
    private int DisplayOrder;
    /**
     * Kept as a String rather than parsed into a date, so its format is whatever the caller
     * supplied.
     */
    private String EndTime;
    private String PlayBackUrl;
    /**
     * A plain String, not limited to the values in the comment above.
     */
    private String Flag;

    public int getCourseId() {
        return CourseId;
    }

    public void setCourseId(int courseId) {
        CourseId = courseId;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public int getCreateUserId() {
        return CreateUserId;
    }

    public void setCreateUserId(int createUserId) {
        CreateUserId = createUserId;
    }

    public int getDisplayOrder() {
        return DisplayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        DisplayOrder = displayOrder;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getPlayBackUrl() {
        return PlayBackUrl;
    }

    public void setPlayBackUrl(String playBackUrl) {
        PlayBackUrl = playBackUrl;
    }

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }

    @Override
    public String toString() {
        // CreateTime, PlayBackUrl and Flag print quoted, while EndTime and the int fields print
        // bare. For example, a course id of 7 with nothing else set gives CourseId=7, EndTime=null
        // and Flag='null'.
        return "LivingEntity{" +
                "CourseId=" + CourseId +
                ", CreateTime='" + CreateTime + '\'' +
                ", CreateUserId=" + CreateUserId +
                ", DisplayOrder=" + DisplayOrder +
                ", EndTime=" + EndTime +
                ", PlayBackUrl='" + PlayBackUrl + '\'' +
                ", Flag='" + Flag + '\'' +
                '}';
    }
}
