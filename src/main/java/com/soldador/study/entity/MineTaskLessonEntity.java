/*
 * A Serializable holder for a lesson number, a lesson name and two task counts, plus an attached
 * LessonTaskListEntity and a flag for whether the row is expanded. The counts and the expanded
 * flag are set from outside; this class only stores and prints them.
 */
package com.soldador.study.entity;

import java.io.Serializable;

public class MineTaskLessonEntity implements Serializable {
    /**
     * Starts as null, so callers must check for null before use until setTaskListEntity supplies
     * an object.
     */
    private LessonTaskListEntity taskListEntity = null;
    /**
     * The explicit false matches the Java default for a boolean field.
     */
    private boolean itemIsExpend = false;//item是否是展开的

    private int LessonNo;//课次编号
    private String LessonName;//课次名称
    /**
     * Nothing here keeps ReadyTaskCount at or below AllTaskCount; both are plain ints that default
     * to 0.
     */
    private int AllTaskCount;//小讲数
    private int ReadyTaskCount;//已准备小讲数

    public int getLessonNo() {
        return LessonNo;
    }

    public void setLessonNo(int lessonNo) {
        LessonNo = lessonNo;
    }

    public String getLessonName() {
        return LessonName;
    }

    public void setLessonName(String lessonName) {
        LessonName = lessonName;
    }

    public int getAllTaskCount() {
        return AllTaskCount;
    }

    public void setAllTaskCount(int allTaskCount) {
        AllTaskCount = allTaskCount;
    }

    public int getReadyTaskCount() {
        return ReadyTaskCount;
    }

    public void setReadyTaskCount(int readyTaskCount) {
        ReadyTaskCount = readyTaskCount;
    }

    public boolean isItemIsExpend() {
        return itemIsExpend;
    }

    public void setItemIsExpend(boolean itemIsExpend) {
        this.itemIsExpend = itemIsExpend;
    }

    public LessonTaskListEntity getTaskListEntity() {
        return taskListEntity;
    }

    public void setTaskListEntity(LessonTaskListEntity taskListEntity) {
        this.taskListEntity = taskListEntity;
    }

    @Override
    public String toString() {
        // LessonNo is an int but prints inside quotes, so 3 prints as LessonNo='3'. The attached
        // entity prints through its own toString, or as null when unset.
        return "MineTaskLessonEntity{" +
                "LessonNo='" + LessonNo + '\'' +
                ", LessonName='" + LessonName + '\'' +
                ", AllTaskCount=" + AllTaskCount +
                ", ReadyTaskCount=" + ReadyTaskCount +
                ", taskListEntity=" + taskListEntity +
                ", itemIsExpend=" + itemIsExpend +
                '}';
    }
}
