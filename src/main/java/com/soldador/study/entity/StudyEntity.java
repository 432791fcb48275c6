/*
 * Serializable result of loading a study task: a flag for whether a class was chosen, an error
 * flag with its message, the filter options as a SubjectOrTeachingEntity, and the course list.
 * Accessors only store and return these, and nothing links hasError to message.
 */
package com.soldador.study.entity;

import java.io.Serializable;

/**
 * 学习任务
 */
public class StudyEntity implements Serializable {
    private boolean selectClassEnd;//是否已经选择了班级
    private boolean hasError;//是否有误
    private String message;//请求失败的信息提示
    private SubjectOrTeachingEntity filterEntity;//筛选内容
    /**
     * Both nested objects start null until set, so readers should check for null before using
     * them.
     */
    private CourseListEntity courseListEntity;//课程列表（规则说明，视频列表）

    public boolean isSelectClassEnd() {
        return selectClassEnd;
    }

    public void setSelectClassEnd(boolean selectClassEnd) {
        this.selectClassEnd = selectClassEnd;
    }

    public SubjectOrTeachingEntity getFilterEntity() {
        return filterEntity;
    }

    public void setFilterEntity(SubjectOrTeachingEntity filterEntity) {
        this.filterEntity = filterEntity;
    }

    public CourseListEntity getCourseListEntity() {
        return courseListEntity;
    }

    public void setCourseListEntity(CourseListEntity courseListEntity) {
        this.courseListEntity = courseListEntity;
    }

    public boolean isHasError() {
        return hasError;
    }

    public void setHasError(boolean hasError) {
        this.hasError = hasError;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Nested objects print through their own toString, so the output can grow long.
        return "StudyEntity{" +
                "selectClassEnd=" + selectClassEnd +
                ", hasError=" + hasError +
                ", message='" + message + '\'' +
                ", filterEntity=" + filterEntity +
                ", courseListEntity=" + courseListEntity +
                '}';
    }
}
