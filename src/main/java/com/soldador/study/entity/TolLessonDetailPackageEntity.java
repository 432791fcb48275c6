/*
 * Mutable holder for a package's lesson details: a list of TolLessonDetailsEntity items, two lists
 * of TolAttributeEntity (gradleDtoList and courseSubjects) and a highlight flag. It is not
 * Serializable, and its lists are kept by reference.
 */
package com.soldador.study.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class TolLessonDetailPackageEntity {
    private List<TolLessonDetailsEntity> list;
    /**
     * Both attribute lists have the element type TolAttributeEntity, so only the field tells them
     * apart.
     */
    private List<TolAttributeEntity> gradleDtoList;
    private List<TolAttributeEntity> courseSubjects;
    /**
     * The accessors isHighlight and setIsHighlight do not spell the key IsHighlight, so the
     * fastjson annotation pins it for both reading and writing.
     */
    @JSONField(name = "IsHighlight")
    private boolean IsHighlight;//是否为精品课程

    public boolean isHighlight() {
        return IsHighlight;
    }

    public void setIsHighlight(boolean isHighlight) {
        IsHighlight = isHighlight;
    }

    public List<TolLessonDetailsEntity> getList() {
        return list;
    }

    public void setList(List<TolLessonDetailsEntity> list) {
        this.list = list;
    }

    public List<TolAttributeEntity> getGradleDtoList() {
        return gradleDtoList;
    }

    public void setGradleDtoList(List<TolAttributeEntity> gradleDtoList) {
        this.gradleDtoList = gradleDtoList;
    }

    public List<TolAttributeEntity> getCourseSubjects() {
        return courseSubjects;
    }

    public void setCourseSubjects(List<TolAttributeEntity> courseSubjects) {
        this.courseSubjects = courseSubjects;
    }

    @Override
    public String toString() {
        return "TolLessonDetailPackageEntity{" +
                "list=" + list +
                ", gradleDtoList=" + gradleDtoList +
                ", courseSubjects=" + courseSubjects +
                ", IsHighlight=" + IsHighlight +
                '}';
    }
}
