/*
 * Wraps a CodeType number with two optional payloads, a QRCuoTiBen and a QRHomeWorkInfo, and
 * prints all three through toString. Both payloads are stored independently of CodeType.
 */
package com.soldador.study.entity;

public class QRParEntity {
    /**
     * CodeType : 1="视频" 2="作业" 3="卷子" 4="课后练习" 5="课前预习" 6="趣味学习" 7="练习" 8="错题本" 9="公告"
     */

    private int CodeType;
    /**
     * Either payload may be null. Nothing here sets or clears one to match CodeType, whose unset
     * value of 0 is not in the list above.
     */
    private QRCuoTiBen CuoTiBen;
    private QRHomeWorkInfo HomeworkInfo;

    public int getCodeType() {
        return CodeType;
    }

    public void setCodeType(int codeType) {
        CodeType = codeType;
    }

    public QRCuoTiBen getCuoTiBen() {
        return CuoTiBen;
    }

    public void setCuoTiBen(QRCuoTiBen cuoTiBen) {
        CuoTiBen = cuoTiBen;
    }

    public QRHomeWorkInfo getHomeworkInfo() {
        return HomeworkInfo;
    }

    public void setHomeworkInfo(QRHomeWorkInfo homeworkInfo) {
        HomeworkInfo = homeworkInfo;
    }

    @Override
    public String toString() {
        return "QRParEntity{" +
                "CodeType=" + CodeType +
                ", CuoTiBen=" + CuoTiBen +
                ", HomeworkInfo=" + HomeworkInfo +
                '}';
    }
}
