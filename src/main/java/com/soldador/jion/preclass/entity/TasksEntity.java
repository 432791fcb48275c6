/*
 * Serializable holder for one task's figures: an id, a type, durations, and completion and focus
 * flags. Most fields are matched to fastjson keys by annotation. It has only getters and setters,
 * plus a toString for logging.
 */
package com.soldador.jion.preclass.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class TasksEntity implements Serializable {

    /**
     * Each annotation uses the field's own capitalized name as its key, so the JSON uses keys such
     * as TaskDetailId and IsEnd whatever the accessors are called.
     */
    @JSONField(name ="TaskDetailId" )
    private int TaskDetailId;
    @JSONField(name ="Type" )
    private int Type;
    @JSONField(name ="Duration" )
    private int Duration;
    @JSONField(name ="TotalDuration" )
    private int TotalDuration;
    @JSONField(name ="IsEnd" )
    private boolean IsEnd;
    @JSONField(name ="StatisticalType" )
    private int StatisticalType;
    @JSONField(name ="IsFocus" )
    private boolean IsFocus;
    /**
     * Unlike the other fields, LastDuration has no annotation, so its key comes from the
     * getLastDuration and setLastDuration pair.
     */
    private int LastDuration;

    public int getTaskDetailId() {
        return TaskDetailId;
    }

    public void setTaskDetailId(int TaskDetailId) {
        this.TaskDetailId = TaskDetailId;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public int getDuration() {
        return Duration;
    }

    public void setDuration(int Duration) {
        this.Duration = Duration;
    }

    public int getTotalDuration() {
        return TotalDuration;
    }

    public void setTotalDuration(int TotalDuration) {
        this.TotalDuration = TotalDuration;
    }

    public boolean isEnd() {
        return IsEnd;
    }

    public void setIsEnd(boolean IsEnd) {
        this.IsEnd = IsEnd;
    }

    public int getStatisticalType() {
        return StatisticalType;
    }

    public void setStatisticalType(int StatisticalType) {
        this.StatisticalType = StatisticalType;
    }

    public boolean isFocus() {
        return IsFocus;
    }

    public void setIsFocus(boolean IsFocus) {
        this.IsFocus = IsFocus;
    }

    public int getLastDuration() {
        return LastDuration;
    }

    public void setLastDuration(int lastDuration) {
        LastDuration = lastDuration;
    }

    /**
     * LastDuration is printed right after TotalDuration, which is not declaration order. An entry
     * that was never filled prints its numbers as 0 and its flags as false.
     */
    @Override
    public String toString() {
        return "TasksEntity{" +
                "TaskDetailId=" + TaskDetailId +
                ", Type=" + Type +
                ", Duration=" + Duration +
                ", TotalDuration=" + TotalDuration +
                ", LastDuration=" + LastDuration +
                ", IsEnd=" + IsEnd +
                ", StatisticalType=" + StatisticalType +
                ", IsFocus=" + IsFocus +
                '}';
    }
}
