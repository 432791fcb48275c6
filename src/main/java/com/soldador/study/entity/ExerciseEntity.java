/*
 * Holds one exercise record as a mutable bean: text content, course id and name, a knowledge name
 * and order, an id, and an Earliest/Latest pair of dates, each reached through a plain getter and
 * setter. HomeworkDetailEntity embeds one as its Exercise field, and its toString nests this
 * class's toString.
 */
package com.soldador.study.entity;

import java.io.Serializable;
import java.util.Date;

/*
* 课后练习/作业/教学教辅学习/习题库/同步预习列表---习题
* */
public class ExerciseEntity implements Serializable {

    private String Content;
    private int CourseId;
    private String CourseName;
    /**
     * Earliest and Latest are separate Date references stored as given; nothing checks that
     * Earliest comes before Latest, and either may be null.
     */
    private Date Earliest;
    /**
     * Id is a primitive int, so a value never set reads as 0 rather than null.
     */
    private int Id;
    private String KnowledgeName;
    private int KnowledgeOrder;
    private Date Latest;


    public String getContent() {
        return Content;
    }

    public void setContent(String value) {
        this.Content = value;
    }

    public int getCourseId() {
        return CourseId;
    }

    public void setCourseId(int value) {
        this.CourseId = value;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String value) {
        this.CourseName = value;
    }

    public Date getEarliest() {
        return Earliest;
    }

    public void setEarliest(Date value) {
        this.Earliest = value;
    }

    public int getId() {
        return Id;
    }

    public void setId(int value) {
        this.Id = value;
    }

    public String getKnowledgeName() {
        return KnowledgeName;
    }

    public void setKnowledgeName(String value) {
        this.KnowledgeName = value;
    }

    public int getKnowledgeOrder() {
        return KnowledgeOrder;
    }

    public void setKnowledgeOrder(int value) {
        this.KnowledgeOrder = value;
    }

    public Date getLatest() {
        return Latest;
    }

    public void setLatest(Date value) {
        this.Latest = value;
    }

    @Override
    public String toString() {
        // Dates print through Date.toString, and any field never set prints as the text null.
        return "ExerciseEntity{" +
                "Content='" + Content + '\'' +
                ", CourseId=" + CourseId +
                ", CourseName='" + CourseName + '\'' +
                ", Earliest=" + Earliest +
                ", Id=" + Id +
                ", KnowledgeName='" + KnowledgeName + '\'' +
                ", KnowledgeOrder=" + KnowledgeOrder +
                ", Latest=" + Latest +
                '}';
    }
}
