/*
 * Mutable, serializable record pairing a card code with a class code and name, a flag saying
 * whether a report exists, and an upgrade string; accessors just store and return values.
 */
package com.soldador.study.entity;

import java.io.Serializable;

public class ReportEntity implements Serializable {
    private String CardCode;
    private String ClassCode;
    private String ClassName;
    /**
     * Starts false, which is also Java's default for a boolean field, so a new instance reports no
     * report until setHasReport(true) is called.
     */
    private boolean hasReport=false;
    private String upgrade;

    public String getCardCode() {
        return CardCode;
    }

    public void setCardCode(String cardCode) {
        CardCode = cardCode;
    }

    public String getClassCode() {
        return ClassCode;
    }

    public void setClassCode(String classCode) {
        ClassCode = classCode;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getUpgrade() {
        return upgrade;
    }

    public void setUpgrade(String upgrade) {
        this.upgrade = upgrade;
    }

    /**
     * Named isHasReport, so bean tools see the property as hasReport.
     */
    public boolean isHasReport() {
        return hasReport;
    }

    public void setHasReport(boolean hasReport) {
        this.hasReport = hasReport;
    }

    @Override
    public String toString() {
        return "ReportEntity{" +
                "CardCode='" + CardCode + '\'' +
                ", ClassCode='" + ClassCode + '\'' +
                ", ClassName='" + ClassName + '\'' +
                ", hasReport=" + hasReport +
                ", upgrade='" + upgrade + '\'' +
                '}';
    }
}
