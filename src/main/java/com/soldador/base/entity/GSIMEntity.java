/*
 * Carries a student's IM details (a distribute flag, StuCode, ImToken and ImTeam) with a
 * no-argument constructor and plain accessors that store values unchecked.
 */
package com.soldador.base.entity;

import java.io.Serializable;

public class GSIMEntity implements Serializable{
    /**
     * IsDistribute :是否可以和老师对话
     * StuCode :学生编号
     * ImToken :IM令牌
     */

    private boolean IsDistribute;
    private String StuCode;
    private String ImToken;
    private String ImTeam;

    public GSIMEntity() {
    }

    /**
     * IsDistribute is a primitive, so it reads false until setIsDistribute is called; its getter
     * is named isDistribute.
     */
    public boolean isDistribute() {
        return IsDistribute;
    }

    public void setIsDistribute(boolean isDistribute) {
        IsDistribute = isDistribute;
    }

    public String getStuCode() {
        return StuCode;
    }

    public void setStuCode(String stuCode) {
        StuCode = stuCode;
    }

    public String getImToken() {
        return ImToken;
    }

    public void setImToken(String imToken) {
        ImToken = imToken;
    }

    public String getImTeam() {
        return ImTeam;
    }

    public void setImTeam(String imTeam) {
        ImTeam = imTeam;
    }
}
