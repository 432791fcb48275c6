/*
 * Mutable bean of one small-group member. It combines identity strings (student id, name, avatar,
 * lolUserId, group code and name) with view state: video, offline, on stage, camera, audio mute,
 * combo count and tag, an animation flag and notSee. The flags and the combo count are primitives
 * with defaults, so they can never be null; only the strings can be absent.
 */
package com.soldador.newgrouplive.service.entity;

import java.io.Serializable;

/**
 * A member of the student's small group (group-student list of user/live/group/getGroupStudent): on stage, offline, camera and mic state, combo.
 */
public class SmallGroupLessonEntity extends BaseEntity implements Serializable {

    private String axgStudentId;
    private String studentName;
    private String studentAvatar;
    private String lolUserId;
    private String groupCode;
    /** The name of the student's group. */
    private String groupName;
    private boolean videoAvailable = false;
    private boolean isOffline = false;
    private boolean isOnStage = false;
    /**
     * cameraSteaming is the only flag that starts true. A new member therefore reads as camera on,
     * not offline, off stage, unmuted, video unavailable and seen.
     */
    private boolean cameraSteaming = true;
    private boolean isMuteMemberAudioStream = false;
    /**
     * comboCount starts at 0, while comboTag starts null until set.
     */
    private int comboCount = 0;
    private String comboTag;
    private boolean isExcuteAnim = false;
    /** The student chose not to watch this member's video. */
    private boolean notSee = false;

    public String getAxgStudentId() { return axgStudentId; }
    public void setAxgStudentId(String axgStudentId) { this.axgStudentId = axgStudentId; }
    public String getStudentName() { return studentName; }
    public void setStudentName(String studentName) { this.studentName = studentName; }
    public String getStudentAvatar() { return studentAvatar; }
    public void setStudentAvatar(String studentAvatar) { this.studentAvatar = studentAvatar; }
    public String getLolUserId() { return lolUserId; }
    public void setLolUserId(String lolUserId) { this.lolUserId = lolUserId; }
    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    public String getGroupCode() { return groupCode; }
    public void setGroupCode(String groupCode) { this.groupCode = groupCode; }
    /**
     * Accessor names follow no single pattern: getVideoAvailable, getCameraSteaming and getNotSee
     * use "get", while isOffline, isOnStage and isMuteMemberAudioStream use "is". Callers must use
     * the exact names.
     */
    public boolean getVideoAvailable() { return videoAvailable; }
    public void setVideoAvailable(boolean videoAvailable) { this.videoAvailable = videoAvailable; }
    public boolean isOffline() { return isOffline; }
    /**
     * setOffline and setOnStage drop the "is" of their field names.
     */
    public void setOffline(boolean isOffline) { this.isOffline = isOffline; }
    public boolean isOnStage() { return isOnStage; }
    public void setOnStage(boolean isOnStage) { this.isOnStage = isOnStage; }
    public boolean getCameraSteaming() { return cameraSteaming; }
    public void setCameraSteaming(boolean cameraSteaming) { this.cameraSteaming = cameraSteaming; }
    public boolean isMuteMemberAudioStream() { return isMuteMemberAudioStream; }
    public void setMuteMemberAudioStream(boolean isMuteMemberAudioStream) { this.isMuteMemberAudioStream = isMuteMemberAudioStream; }
    public int getComboCount() { return comboCount; }
    public void setComboCount(int comboCount) { this.comboCount = comboCount; }
    public String getComboTag() { return comboTag; }
    public void setComboTag(String comboTag) { this.comboTag = comboTag; }
    public boolean getNotSee() { return notSee; }
    public void setNotSee(boolean notSee) { this.notSee = notSee; }
    /**
     * isExcuteAnim and getExcuteAnim both return the same field, so either name reads the
     * animation flag; setExcuteAnim is its only setter.
     */
    public boolean isExcuteAnim() { return isExcuteAnim; }
    public boolean getExcuteAnim() { return isExcuteAnim; }
    public void setExcuteAnim(boolean isExcuteAnim) { this.isExcuteAnim = isExcuteAnim; }
}
