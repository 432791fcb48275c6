/*
 * Holds the detail of one lesson entry as a mutable bean: an id and lesson number, a file name and
 * path, a class id, a last duration, rule and status codes with a status name, a lesson type name
 * and an end flag. FreeLessonListEntity carries one as its DetailEntity, and the fastjson
 * annotation on the end flag ties that field to a fixed JSON key.
 */
package com.soldador.study.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class FreeLessonDetailEntity implements Serializable {

    private int Id;
    private int LessonNo;
    private String FileName;
    private String FilePath;
    private String ClassId;
    /**
     * The int fields Id, LessonNo, LastDuration, Rule and Status default to 0 when never set, so 0
     * cannot be told apart from a missing value.
     */
    private int LastDuration;
    private int Rule;
    private int Status;
    private String StatusName;
    private String LessonTypeName;
    /**
     * The annotation fixes the fastjson key for this field as IsEnd; the accessors are isEnd and
     * setIsEnd, which do not share one bean name, so renaming the field, the annotation or either
     * accessor can change how the key is read or written.
     */
    @JSONField(name = "IsEnd")
    private boolean IsEnd;

    public int getId() {
        return Id;
    }

    public void setId(int value) {
        this.Id = value;
    }

    public int getLessonNo() {
        return LessonNo;
    }

    public void setLessonNo(int value) {
        this.LessonNo = value;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String value) {
        this.ClassId = value;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String value) {
        this.FileName = value;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String value) {
        this.FilePath = value;
    }

    public int getLastDuration() {
        return LastDuration;
    }

    public void setLastDuration(int value) {
        this.LastDuration = value;
    }

    public int getRule() {
        return Rule;
    }

    public void setRule(int value) {
        this.Rule = value;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int value) {
        this.Status = value;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String value) {
        this.StatusName = value;
    }

    public String getLessonTypeName() {
        return LessonTypeName;
    }

    public void setLessonTypeName(String value) {
        this.LessonTypeName = value;
    }

    public boolean isEnd() {
        return IsEnd;
    }

    public void setIsEnd(boolean value) {
        this.IsEnd = value;
    }

    @Override
    public String toString() {
        return "FreeLessonDetailEntity{" +
                "Id=" + Id +
                ", LessonNo=" + LessonNo +
                ", FileName='" + FileName + '\'' +
                ", FilePath='" + FilePath + '\'' +
                ", ClassId='" + ClassId + '\'' +
                ", LastDuration=" + LastDuration +
                ", Rule=" + Rule +
                ", Status=" + Status +
                ", StatusName='" + StatusName + '\'' +
                ", LessonTypeName='" + LessonTypeName + '\'' +
                ", IsEnd=" + IsEnd +
                '}';
    }
}
