/*
 * Describes one lesson's cloud-live playback state as plain mutable fields with matching getters
 * and setters. Values are stored exactly as set; the int fields default to 0 and both flags to
 * false until assigned, so an unset LessonType reads as a formal lesson per its field comment.
 */
package com.soldador.study.entity;

/**
 * 云直播课实体
 */

public class CloudLiveEntity {

    private String VideoClassCode;
    private int VideoLessonNo;

    /**
     * 课程类型(0正式 1诊断)
     */
    private int LessonType;
    /**
     * 类型名称 正式课，诊断课
     */
    private String LessonTypeName;

    /**
     * 是否是云直播课程
     */
    private boolean LiveStyle;
    /**
     * 是否可播放
     */
    private boolean EnablePlay;

    /**
     * 课程状态
     */
    private int LessonVideoStatus;


    public String getVideoClassCode() {
        return VideoClassCode;
    }

    public void setVideoClassCode(String videoClassCode) {
        VideoClassCode = videoClassCode;
    }

    public int getVideoLessonNo() {
        return VideoLessonNo;
    }

    public void setVideoLessonNo(int videoLessonNo) {
        VideoLessonNo = videoLessonNo;
    }

    public int getLessonType() {
        return LessonType;
    }

    public void setLessonType(int lessonType) {
        LessonType = lessonType;
    }

    public String getLessonTypeName() {
        return LessonTypeName;
    }

    public void setLessonTypeName(String lessonTypeName) {
        LessonTypeName = lessonTypeName;
    }

    public boolean isLiveStyle() {
        return LiveStyle;
    }

    public void setLiveStyle(boolean liveStyle) {
        LiveStyle = liveStyle;
    }

    /**
     * Returns false until setEnablePlay(true) is called, so an unfilled instance reads as not
     * playable.
     */
    public boolean isEnablePlay() {
        return EnablePlay;
    }

    public void setEnablePlay(boolean enablePlay) {
        EnablePlay = enablePlay;
    }

    public int getLessonVideoStatus() {
        return LessonVideoStatus;
    }

    public void setLessonVideoStatus(int lessonVideoStatus) {
        LessonVideoStatus = lessonVideoStatus;
    }

    @Override
    public String toString() {
        // Prints the lesson type, the two flags and the video status; the video class code and
        // video lesson number are not part of the text.
        return "CloudLiveEntity{" +
                "LessonType=" + LessonType +
                ", LessonTypeName='" + LessonTypeName + '\'' +
                ", LiveStyle=" + LiveStyle +
                ", EnablePlay=" + EnablePlay +
                ", LessonVideoStatus='" + LessonVideoStatus + '\'' +
                '}';
    }
}
