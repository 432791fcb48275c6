/*
 * Describes one task for a student: card, student and class codes, XueKe with XueKeName, a status
 * code with its name, platform and task type codes, a lesson number, name and id, and a list of
 * TaskDetailsEntity entries. It is a mutable bean, and toString nests each detail's own toString
 * through the list.
 */
package com.soldador.study.entity;

import java.io.Serializable;
import java.util.List;

public class GSTaskEntity implements Serializable {

    private String CardCode;
    private String StudentCode;
    private String XueKeName;
    /**
     * XueKe is an int code paired with the text in XueKeName; the two are set separately and
     * nothing keeps them in step.
     */
    private int XueKe;

    /**
     * TaskStatus and TaskStatusName are likewise independent: setting the code does not change the
     * name.
     */
    private int TaskStatus;

    private String ClassCode;

    private String TaskStatusName;
    /**
     * The getter returns the stored list itself, not a copy, and it is null until set.
     */
    private List<TaskDetailsEntity> TaskDetails;

    private int PlatformType;

    private String TaskId;//任务ID

    private int TaskType;//任务类型


    private int LessonNo;
    private String LessonName;

    /**
     * LessonId sits beside LessonNo; both are ints defaulting to 0, and neither is derived from
     * the other.
     */
    private int LessonId;

    public int getPlatformType() {
        return PlatformType;
    }

    public void setPlatformType(int value) {
        this.PlatformType = value;
    }

    public String getTaskId() {
        return TaskId;
    }

    public void setTaskId(String value) {
        this.TaskId = value;
    }

    public int getTaskType() {
        return TaskType;
    }

    public void setTaskType(int value) {
        this.TaskType = value;
    }

    public int getLessonNo() {
        return LessonNo;
    }

    public void setLessonNo(int value) {
        this.LessonNo = value;
    }

    public String getLessonName() {
        return LessonName;
    }

    public void setLessonName(String value) {
        this.LessonName = value;
    }

    public String getCardCode() {
        return CardCode;
    }

    public void setCardCode(String value) {
        this.CardCode = value;
    }

    public String getStudentCode() {
        return StudentCode;
    }

    public void setStudentCode(String value) {
        this.StudentCode = value;
    }

    public String getClassCode() {
        return ClassCode;
    }

    public void setClassCode(String value) {
        this.ClassCode = value;
    }

    public int getXueKe() {
        return XueKe;
    }

    public void setXueKe(int value) {
        this.XueKe = value;
    }

    public String getXueKeName() {
        return XueKeName;
    }

    public void setXueKeName(String value) {
        this.XueKeName = value;
    }

    public int getTaskStatus() {
        return TaskStatus;
    }

    public void setTaskStatus(int value) {
        this.TaskStatus = value;
    }

    public String getTaskStatusName() {
        return TaskStatusName;
    }

    public void setTaskStatusName(String value) {
        this.TaskStatusName = value;
    }

    public List<TaskDetailsEntity> getTaskDetails() {
        return TaskDetails;
    }

    public void setTaskDetails(List<TaskDetailsEntity> value) {
        this.TaskDetails = value;
    }

    public int getLessonId() {
        return LessonId;
    }

    public void setLessonId(int value) {
        this.LessonId = value;
    }

    @Override
    public String toString() {
        // The printout covers the fields from PlatformType through TaskDetails but not LessonId,
        // so two tasks that differ only in LessonId print alike.
        return "GSTaskEntity{" +
                "PlatformType=" + PlatformType +
                ", TaskId='" + TaskId + '\'' +
                ", TaskType=" + TaskType +
                ", LessonNo=" + LessonNo +
                ", LessonName='" + LessonName + '\'' +
                ", CardCode='" + CardCode + '\'' +
                ", StudentCode='" + StudentCode + '\'' +
                ", ClassCode='" + ClassCode + '\'' +
                ", XueKe=" + XueKe +
                ", XueKeName='" + XueKeName + '\'' +
                ", TaskStatus=" + TaskStatus +
                ", TaskStatusName='" + TaskStatusName + '\'' +
                ", TaskDetails=" + TaskDetails +
                '}';
    }
}
