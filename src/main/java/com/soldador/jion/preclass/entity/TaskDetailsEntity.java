/*
 * Groups the task entries of one lesson for one student and class. It holds them as a list of
 * TasksEntity together with the class code, lesson number and student code. Unlike its elements,
 * it does not implement Serializable.
 */
package com.soldador.jion.preclass.entity;

import java.util.List;

public class TaskDetailsEntity {

    private String ClassCode;
    private int LessonNo;
    private String StudentCode;
    private List<TasksEntity> TaskInfos;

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

    public List<TasksEntity> getTaskInfos() {
        return TaskInfos;
    }

    public void setTaskInfos(List<TasksEntity> TaskInfos) {
        this.TaskInfos = TaskInfos;
    }

    /**
     * TaskInfos prints through the list's own toString, which calls TasksEntity.toString on each
     * entry. A null list prints as null.
     */
    @Override
    public String toString() {
        return "TaskDetailsEntity{" +
                "ClassCode='" + ClassCode + '\'' +
                ", LessonNo=" + LessonNo +
                ", StudentCode='" + StudentCode + '\'' +
                ", TaskInfos=" + TaskInfos +
                '}';
    }
}
