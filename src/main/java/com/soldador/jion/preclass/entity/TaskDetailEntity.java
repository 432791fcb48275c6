/*
 * Serializable holder for one task detail of a lesson. It carries class, lesson and student codes
 * along with the task's type, durations, completion and focus flags. It has only getters and
 * setters and no toString, so printing an instance shows the default Object form.
 */
package com.soldador.jion.preclass.entity;

import java.io.Serializable;

/**
 * There are no JSON annotations, so any mapping by a bean-based library goes through the accessor
 * names alone.
 */
public class TaskDetailEntity implements Serializable {

    private int TaskDetailId;
    private String ClassCode;
    private int LessonNo;
    private String StudentCode;
    private int Type;
    private int Duration;
    private int TotalDuration;
    private boolean IsEnd;
    private int StatisticalType;
    private boolean IsFocus;
    private int LessonId;
    private String FileName;

    public int getTaskDetailId() {
        return TaskDetailId;
    }

    public void setTaskDetailId(int TaskDetailId) {
        this.TaskDetailId = TaskDetailId;
    }

    public String getClassCode() {
        return ClassCode;
    }

    public void setClassCode(String ClassCode) {
        this.ClassCode = ClassCode;
    }

    public int getLessonNo() {
        return LessonNo;
    }

    public void setLessonNo(int LessonNo) {
        this.LessonNo = LessonNo;
    }

    public String getStudentCode() {
        return StudentCode;
    }

    public void setStudentCode(String StudentCode) {
        this.StudentCode = StudentCode;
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

    /**
     * Named setEnd and isEnd rather than setIsEnd, so bean-based tools see a property called
     * "end". TasksEntity and PreviewClassEntity use setIsEnd for the same kind of flag.
     */
    public void setEnd(boolean End) {
        IsEnd = End;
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

    /**
     * As with setEnd, the bean property name here is "focus", not "isFocus".
     */
    public void setFocus(boolean Focus) {
        IsFocus = Focus;
    }

    public int getLessonId() {
        return LessonId;
    }

    public void setLessonId(int LessonId) {
        this.LessonId = LessonId;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String FileName) {
        this.FileName = FileName;
    }
}
