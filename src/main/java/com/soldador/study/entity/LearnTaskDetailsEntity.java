/*
 * Describes one task entry with a task id, lesson number and name, a show address and a task
 * address, platform and task type codes, and student and class codes, all kept through plain
 * getters and setters. It repeats several field names of GSTaskEntity, but the two classes are
 * separate and nothing here converts between them; unlike that class it does not implement
 * Serializable.
 */
package com.soldador.study.entity;

public class LearnTaskDetailsEntity {

    private String TaskId;
    private int LessonNo;
    /**
     * TaskShowUrl and TaskUrl are two independent strings; neither is derived from the other or
     * checked for form.
     */
    private String TaskShowUrl;
    private String TaskUrl;
    private String LessonName;
    /**
     * PlatformType and TaskType are int codes that default to 0 when never set.
     */
    private int PlatformType;
    private int TaskType;
    private String StudentCode;
    private String ClassCode;

    public String getTaskId() {
        return TaskId;
    }

    public void setTaskId(String value) {
        this.TaskId = value;
    }

    public int getLessonNo() {
        return LessonNo;
    }

    public void setLessonNo(int value) {
        this.LessonNo = value;
    }

    public String getTaskShowUrl() {
        return TaskShowUrl;
    }

    public void setTaskShowUrl(String value) {
        this.TaskShowUrl = value;
    }

    public String getTaskUrl() {
        return TaskUrl;
    }

    public void setTaskUrl(String value) {
        this.TaskUrl = value;
    }

    public String getLessonName() {
        return LessonName;
    }

    public void setLessonName(String value) {
        this.LessonName = value;
    }

    public int getPlatformType() {
        return PlatformType;
    }

    public void setPlatformType(int value) {
        this.PlatformType = value;
    }

    public int getTaskType() {
        return TaskType;
    }

    public void setTaskType(int value) {
        this.TaskType = value;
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

    @Override
    public String toString() {
        // Every field is printed, strings in quotes and ints bare.
        return "LearnTaskDetailsEntity{" +
                "TaskId='" + TaskId + '\'' +
                ", LessonNo=" + LessonNo +
                ", TaskShowUrl='" + TaskShowUrl + '\'' +
                ", TaskUrl='" + TaskUrl + '\'' +
                ", LessonName='" + LessonName + '\'' +
                ", PlatformType=" + PlatformType +
                ", TaskType=" + TaskType +
                ", StudentCode='" + StudentCode + '\'' +
                ", ClassCode='" + ClassCode + '\'' +
                '}';
    }
}
