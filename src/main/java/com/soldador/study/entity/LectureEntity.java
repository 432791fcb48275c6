/*
 * Describes one lesson of a class as a mutable bean: lesson number and name, class, class type and
 * card codes, a paid flag, a sort number, a target class code and lesson number, a status code and
 * name, begin, end and print times as text, an attached LessonTaskListEntity and a materials flag.
 * Most fields use the capitalized naming of the other entities, while taskListEntity and
 * hasMaterials are lower-case.
 */
package com.soldador.study.entity;

import java.io.Serializable;

public class LectureEntity implements Serializable {

    private int LessonNo;
    private String LessonName;
    private String ClassCode;
    private String ClassTypeCode;
    private String CardCode;

    /**
     * The accessors are isHasBuy and setHasBuy, which by bean naming expose this flag as a
     * property called hasBuy.
     */
    private boolean HasBuy;//是否支付了
    /**
     * SortNumber is an int separate from LessonNo, so ordering lessons by one need not match
     * ordering by the other.
     */
    private int SortNumber;//课节排序

    /**
     * ToClassCode and ToLessonNo are stored as a pair but set separately; nothing keeps them
     * consistent with ClassCode and LessonNo.
     */
    private String ToClassCode;
    private int ToLessonNo;

    /**
     * Status defaults to 0 and StatusName to null; changing one does not update the other.
     */
    private int Status;//上课状态

    private String StatusName;//上课状态名称

    /**
     * The times are plain strings, so no parsing or ordering check happens here; callers that
     * compare begin and end must parse them first.
     */
    private String LessonBeginTime;//上课开始时间
    private String LessonEndTime;//上课结束时间
    private String PrintTime;//课节时间

    /**
     * Starts as null and stays null until setTaskListEntity is called, so callers must check it
     * before use.
     */
    private LessonTaskListEntity taskListEntity = null;

    /**
     * Defaults to false; its accessors isHasMaterials and setHasMaterials expose it under the bean
     * name hasMaterials.
     */
    private boolean hasMaterials;

    public int getLessonNo() {
        return LessonNo;
    }

    public void setLessonNo(int value) {
        this.LessonNo = value;
    }

    public String getLessonName() {
        return LessonName;
    }

    public void setLessonName(String value) {
        this.LessonName = value;
    }

    public String getClassCode() {
        return ClassCode;
    }

    public void setClassCode(String value) {
        this.ClassCode = value;
    }

    public String getClassTypeCode() {
        return ClassTypeCode;
    }

    public void setClassTypeCode(String value) {
        this.ClassTypeCode = value;
    }

    public String getCardCode() {
        return CardCode;
    }

    public void setCardCode(String value) {
        this.CardCode = value;
    }

    public boolean isHasBuy() {
        return HasBuy;
    }

    public void setHasBuy(boolean value) {
        this.HasBuy = value;
    }

    public int getSortNumber() {
        return SortNumber;
    }

    public void setSortNumber(int value) {
        this.SortNumber = value;
    }

    public String getToClassCode() {
        return ToClassCode;
    }

    public void setToClassCode(String value) {
        this.ToClassCode = value;
    }

    public int getToLessonNo() {
        return ToLessonNo;
    }

    public void setToLessonNo(int value) {
        this.ToLessonNo = value;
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

    public String getLessonBeginTime() {
        return LessonBeginTime;
    }

    public void setLessonBeginTime(String value) {
        this.LessonBeginTime = value;
    }

    public String getLessonEndTime() {
        return LessonEndTime;
    }

    public void setLessonEndTime(String value) {
        this.LessonEndTime = value;
    }

    public String getPrintTime() {
        return PrintTime;
    }

    public void setPrintTime(String value) {
        this.PrintTime = value;
    }

    public LessonTaskListEntity getTaskListEntity() {
        return taskListEntity;
    }

    public void setTaskListEntity(LessonTaskListEntity taskListEntity) {
        this.taskListEntity = taskListEntity;
    }

    public boolean isHasMaterials() {
        return hasMaterials;
    }

    public void setHasMaterials(boolean hasMaterials) {
        this.hasMaterials = hasMaterials;
    }

    @Override
    public String toString() {
        // taskListEntity prints through its own toString, or as null when unset.
        return "LectureEntity{" +
                "LessonNo=" + LessonNo +
                ", LessonName='" + LessonName + '\'' +
                ", ClassCode='" + ClassCode + '\'' +
                ", ClassTypeCode='" + ClassTypeCode + '\'' +
                ", CardCode='" + CardCode + '\'' +
                ", HasBuy=" + HasBuy +
                ", SortNumber=" + SortNumber +
                ", ToClassCode='" + ToClassCode + '\'' +
                ", ToLessonNo=" + ToLessonNo +
                ", Status=" + Status +
                ", StatusName='" + StatusName + '\'' +
                ", LessonBeginTime=" + LessonBeginTime +
                ", LessonEndTime=" + LessonEndTime +
                ", PrintTime='" + PrintTime + '\'' +
                ", taskListEntity=" + taskListEntity +
                ", hasMaterials=" + hasMaterials +
                '}';
    }
}
