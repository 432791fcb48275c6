/*
 * Serializable details of one course task: id, name, playback address, last playback position,
 * drag rule, total duration and two flags. Two boolean fields carry fastjson JSONField
 * annotations, so their JSON keys stay fixed however the accessors are named.
 */
package com.soldador.study.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class TaskDetailsEntity implements Serializable{

    private int Id; //课程id
    private String TaskName;//课程名称
    private String TaskUrl; //课程播放地址
    /**
     * The accessors isEnd and setIsEnd do not spell the property as IsEnd, so the annotation pins
     * the JSON key to IsEnd for both reading and writing.
     */
    @JSONField(name = "IsEnd")
    private boolean IsEnd; //是否显示测试
    /**
     * The class does not check that LastDuration stays at or below TotalDuration.
     */
    private int LastDuration; //最后播放时长
    private int Rule; //播放限制规则（1 不能拖动  0 可以拖动  2可以拖动并且有8秒视频+音频描述）
    /**
     * The annotation is needed for the same reason as on IsEnd: isFocus and setIsFocus alone would
     * not map to the key IsFocus.
     */
    @JSONField(name ="IsFocus")
    private boolean IsFocus; // 是否关注;
    private int TotalDuration; // 总时长;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getTaskName() {
        return TaskName;
    }

    public void setTaskName(String TaskName) {
        this.TaskName = TaskName;
    }

    public String getTaskUrl() {
        return TaskUrl;
    }

    public void setTaskUrl(String TaskUrl) {
        this.TaskUrl = TaskUrl;
    }

    public boolean isEnd() {
        return IsEnd;
    }

    public void setIsEnd(boolean End) {
        IsEnd = End;
    }

    public int getLastDuration() {
        return LastDuration;
    }

    public void setLastDuration(int LastDuration) {
        this.LastDuration = LastDuration;
    }

    public int getRule() {
        return Rule;
    }

    public void setRule(int Rule) {
        this.Rule = Rule;
    }

    public boolean isFocus() {
        return IsFocus;
    }

    public void setIsFocus(boolean isFocus) {
        IsFocus = isFocus;
    }

    public int getTotalDuration() {
        return TotalDuration;
    }

    public void setTotalDuration(int totalDuration) {
        TotalDuration = totalDuration;
    }

    @Override
    public String toString() {
        return "TaskDetailsEntity{" +
                "Id=" + Id +
                ", TaskName='" + TaskName + '\'' +
                ", TaskUrl='" + TaskUrl + '\'' +
                ", IsEnd=" + IsEnd +
                ", LastDuration=" + LastDuration +
                ", Rule=" + Rule +
                ", IsFocus=" + IsFocus +
                ", TotalDuration=" + TotalDuration +
                '}';
    }
}
