/*
 * Plain serializable data holder for a free lesson's detail record. It has a getter and setter for
 * each field and no logic or validation between them. toString prints every field for logging.
 */
package com.soldador.jion.preclass.entity;

import java.io.Serializable;

/**
 * Every field is an int or a String, so the whole object can be written with Java serialization
 * without further work.
 */
public class FreeLessonDetailEntity implements Serializable {

    private int Id;
    private int LessonNo;
    private String FileName;
    private String FilePath;
    private int LastDuration;
    private int Rule;
    private int Status;
    private String StatusName;
    private String LessonTypeName;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getLessonNo() {
        return LessonNo;
    }

    public void setLessonNo(int LessonNo) {
        this.LessonNo = LessonNo;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String FileName) {
        this.FileName = FileName;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String FilePath) {
        this.FilePath = FilePath;
    }

    public int getLastDuration() {
        return LastDuration;
    }

    public void setLastDuration(int LastDuration) {
        this.LastDuration = LastDuration;
    }

    public int getRule() {
        return Rule;
    }

    public void setRule(int Rule) {
        this.Rule = Rule;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String StatusName) {
        this.StatusName = StatusName;
    }

    public String getLessonTypeName() {
        return LessonTypeName;
    }

    public void setLessonTypeName(String LessonTypeName) {
        this.LessonTypeName = LessonTypeName;
    }

    /**
     * String fields are wrapped in single quotes, so a null FileName prints as FileName='null',
     * which looks the same as the text "null". Int fields that were never set print as 0, for
     * example Status=0.
     */
    @Override
    public String toString() {
        return "FreeLessonDetailEntity{" +
                "Id=" + Id +
                ", LessonNo=" + LessonNo +
                ", FileName='" + FileName + '\'' +
                ", FilePath='" + FilePath + '\'' +
                ", LastDuration=" + LastDuration +
                ", Rule=" + Rule +
                ", Status=" + Status +
                ", StatusName='" + StatusName + '\'' +
                ", LessonTypeName='" + LessonTypeName + '\'' +
                '}';
    }
}
