/*
 * Holds one student's profile as a mutable bean of String fields: ids, name, code, school and
 * grade names, a header image address, integral and gold counts, gender and a parent phone.
 * GSStudentInfoParEntity keeps a list of these, and toString prints every field in quotes.
 */
package com.soldador.study.entity;

import java.io.Serializable;

/**
 * 学生基本信息
 */

public class GSStudentInfoEntity implements Serializable {

    private String StudentId;
    private String UserId;
    private String Name;
    private String Code;
    private String SchoolName;
    private String GradeName;
    private String HeaderImgUrl;
    /**
     * IntegralNum and Gender start as the text 0, while GoldNum and the other fields start as
     * null, so a GoldNum never set reads as null but an IntegralNum never set reads as 0.
     */
    private String IntegralNum="0";
    /**
     * Counts are stored as text; callers parse them and must handle null or non-numeric values.
     */
    private String GoldNum;
    private String Gender="0";//性别
    /**
     * Stored and returned as given; no check is made on the form of the phone text.
     */
    private String Parents1Phone;

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentId(String value) {
        this.StudentId = value;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String value) {
        this.UserId = value;
    }

    public String getName() {
        return Name;
    }

    public void setName(String value) {
        this.Name = value;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String value) {
        this.Code = value;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public void setSchoolName(String value) {
        this.SchoolName = value;
    }

    public String getGradeName() {
        return GradeName;
    }

    public void setGradeName(String value) {
        this.GradeName = value;
    }

    public String getHeaderImgUrl() {
        return HeaderImgUrl;
    }

    public void setHeaderImgUrl(String value) {
        this.HeaderImgUrl = value;
    }

    public String getIntegralNum() {
        return IntegralNum;
    }

    public void setIntegralNum(String value) {
        this.IntegralNum = value;
    }

    public String getGoldNum() {
        return GoldNum;
    }

    public void setGoldNum(String value) {
        this.GoldNum = value;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String value) {
        this.Gender = value;
    }

    public String getParents1Phone() {
        return Parents1Phone;
    }

    public void setParents1Phone(String value) {
        this.Parents1Phone = value;
    }

    @Override
    public String toString() {
        // String concatenation turns null into the word null, so a field never set shows as 'null'
        // inside quotes here.
        return "GSStudentInfoEntity{" +
                "StudentId='" + StudentId + '\'' +
                ", UserId='" + UserId + '\'' +
                ", Name='" + Name + '\'' +
                ", Code='" + Code + '\'' +
                ", SchoolName='" + SchoolName + '\'' +
                ", GradeName='" + GradeName + '\'' +
                ", HeaderImgUrl='" + HeaderImgUrl + '\'' +
                ", IntegralNum='" + IntegralNum + '\'' +
                ", GoldNum='" + GoldNum + '\'' +
                ", Gender='" + Gender + '\'' +
                ", Parents1Phone='" + Parents1Phone + '\'' +
                '}';
    }
}
