/*
 * Serializable set of filter options: one list of StudyItemEntity for XueKeList, another for
 * WayOfTeachingList, and a HasFreeCourse flag. StudyEntity holds one of these as its filter
 * content.
 */
package com.soldador.study.entity;

import java.io.Serializable;
import java.util.List;

/**
 * @Description : 初始换专题-授课专题筛选内容实体类
 *
 */
public class SubjectOrTeachingEntity implements Serializable{

    /**
     * Both lists start null until set and are returned as the same references.
     */
    private List<StudyItemEntity> XueKeList;

    private List<StudyItemEntity> WayOfTeachingList;

    /**
     * Defaults to false. The accessors isHasFreeCourse and setHasFreeCourse give bean tools the
     * property name hasFreeCourse.
     */
    private boolean HasFreeCourse;

    public List<StudyItemEntity> getXueKeList() {
        return XueKeList;
    }

    public void setXueKeList(List<StudyItemEntity> xueKeList) {
        XueKeList = xueKeList;
    }

    public List<StudyItemEntity> getWayOfTeachingList() {
        return WayOfTeachingList;
    }

    public void setWayOfTeachingList(List<StudyItemEntity> wayOfTeachingList) {
        WayOfTeachingList = wayOfTeachingList;
    }

    public boolean isHasFreeCourse() {
        return HasFreeCourse;
    }

    public void setHasFreeCourse(boolean hasFreeCourse) {
        HasFreeCourse = hasFreeCourse;
    }

    @Override
    public String toString() {
        return "SubjectOrTeachingEntity{" +
                "XueKeList=" + XueKeList +
                ", WayOfTeachingList=" + WayOfTeachingList +
                ", HasFreeCourse=" + HasFreeCourse +
                '}';
    }
}
