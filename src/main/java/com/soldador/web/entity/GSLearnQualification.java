/*
 * Serializable holder for a qualification result: a boolean flag, a quiz id, a class code and tip
 * text, each read and written through a plain getter and setter with no checks. It is nested
 * inside GSMyFollowCourse.
 */
package com.soldador.web.entity;

import java.io.Serializable;

public class GSLearnQualification implements Serializable {

    private boolean HasQualification;

    private String QuizeId;

    private String ClassCode;

    private String Tips;

    public boolean isHasQualification() {
        return HasQualification;
    }

    public void setHasQualification(boolean hasQualification) {
        HasQualification = hasQualification;
    }

    public String getQuizeId() {
        return QuizeId;
    }

    public void setQuizeId(String quizeId) {
        QuizeId = quizeId;
    }

    public String getClassCode() {
        return ClassCode;
    }

    public void setClassCode(String classCode) {
        ClassCode = classCode;
    }

    public String getTips() {
        return Tips;
    }

    public void setTips(String tips) {
        Tips = tips;
    }
}
