/*
 * Serializable data holder for one preview-class task. It is filled from fastjson data and has
 * plain getters and setters, plus a toString for logging.
 */
package com.soldador.jion.preclass.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 预习课
 */

public class PreviewClassEntity implements Serializable {

    private int Id;
    private String TaskName;
    private String TaskUrl;
    /**
     * Sets the JSON key to IsEnd rather than a name derived from the isEnd and setIsEnd accessors,
     * so reading and writing both use the field's own name.
     */
    @JSONField(name ="IsEnd" )
    private boolean IsEnd;     //是否结束完成
    private int LastDuration;   //时长
    /**
     * Same as IsEnd: the key stays IsFocus even though the accessors are isFocus and setIsFocus.
     */
    @JSONField(name ="IsFocus" )
    private boolean IsFocus;    //是否当前任务
    private int Rule;
    /**
     * Unlike IsEnd and IsFocus, this field has no annotation, so its key comes from the
     * getTotalDuration and setTotalDuration pair.
     */
    private int TotalDuration;  //总时长

    public int getTotalDuration() {
        return TotalDuration;
    }

    public void setTotalDuration(int totalDuration) {
        TotalDuration = totalDuration;
    }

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

    public void setIsEnd(boolean IsEnd) {
        this.IsEnd = IsEnd;
    }

    public int getLastDuration() {
        return LastDuration;
    }

    public void setLastDuration(int LastDuration) {
        this.LastDuration = LastDuration;
    }

    public boolean isFocus() {
        return IsFocus;
    }

    public void setIsFocus(boolean IsFocus) {
        this.IsFocus = IsFocus;
    }

    public int getRule() {
        return Rule;
    }

    public void setRule(int Rule) {
        this.Rule = Rule;
    }

    /**
     * Every field is printed. Booleans print as true or false, and an Id or Rule that was never
     * set prints as 0.
     */
    @Override
    public String toString() {
        return "PreviewClassEntity{" +
                "Id=" + Id +
                ", TaskName='" + TaskName + '\'' +
                ", TaskUrl='" + TaskUrl + '\'' +
                ", IsEnd=" + IsEnd +
                ", LastDuration=" + LastDuration +
                ", IsFocus=" + IsFocus +
                ", Rule=" + Rule +
                ", TotalDuration=" + TotalDuration +
                '}';
    }
}
