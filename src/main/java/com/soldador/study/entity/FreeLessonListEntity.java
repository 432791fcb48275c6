/*
 * Describes one row of a lesson list: an id and name, an item type, a lesson number, a course name
 * and time, and an optional FreeLessonDetailEntity holding that row's detail.
 */
package com.soldador.study.entity;

import java.io.Serializable;

public class FreeLessonListEntity implements Serializable {

    private int Id;
    private String Name;

    /**
     * New rows start with item type 2 and keep it unless setItemType or a deserializer overwrites
     * it.
     */
    private int ItemType = 2;//类型

    private FreeLessonDetailEntity DetailEntity;

    /**
     * This is separate from the LessonNo inside DetailEntity; setting one does not update the
     * other.
     */
    private int LessonNo;

    private String CourseName;//课程名称

    private String CourseTime;//上课时间

    public int getId() {
        return Id;
    }

    public void setId(int value) {
        this.Id = value;
    }

    public String getName() {
        return Name;
    }

    public void setName(String value) {
        this.Name = value;
    }

    public int getItemType() {
        return ItemType;
    }

    public void setItemType(int value) {
        this.ItemType = value;
    }

    public FreeLessonDetailEntity getDetailEntity() {
        return DetailEntity;
    }

    public void setDetailEntity(FreeLessonDetailEntity value) {
        this.DetailEntity = value;
    }

    public int getLessonNo() {
        return LessonNo;
    }

    public void setLessonNo(int value) {
        this.LessonNo = value;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String value) {
        this.CourseName = value;
    }

    public String getCourseTime() {
        return CourseTime;
    }

    public void setCourseTime(String value) {
        this.CourseTime = value;
    }
}
