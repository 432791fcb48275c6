/*
 * Holds one QR code entry for a class: the image URL, a WeChat id, the code type, and the class
 * name, code and start lesson number. QrCodeDialog shows the image, picks the title from the type,
 * and puts the class fields into the mini program path.
 */
package com.soldador.study.entity;

public class ClassQrCodeEntity {

    private String QRUrl;
    private String TeacherWeChat;
    /**
     * QrCodeDialog compares the type as a string against "0". Other values and an empty type are
     * handled differently there.
     */
    private String QRType;
    private String ClassName;
    private String ClassCode;
    /**
     * StartLessonNo is an int, so it reads 0 when never set.
     */
    private int StartLessonNo;

    public int getStartLessonNo() {
        return StartLessonNo;
    }

    public void setStartLessonNo(int startLessonNo) {
        StartLessonNo = startLessonNo;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getClassCode() {
        return ClassCode;
    }

    public void setClassCode(String classCode) {
        ClassCode = classCode;
    }

    public String getQRUrl() {
        return QRUrl;
    }

    public void setQRUrl(String QRUrl) {
        this.QRUrl = QRUrl;
    }

    public String getTeacherWeChat() {
        return TeacherWeChat;
    }

    public void setTeacherWeChat(String teacherWeChat) {
        TeacherWeChat = teacherWeChat;
    }

    public String getQRType() {
        return QRType;
    }

    public void setQRType(String QRType) {
        this.QRType = QRType;
    }

    /**
     * Only QRUrl, TeacherWeChat and QRType are printed. The class name, code and start lesson
     * number are left out.
     */
    @Override
    public String toString() {
        return "ClassQrCodeEntity{" +
                "QRUrl='" + QRUrl + '\'' +
                ", TeacherWeChat='" + TeacherWeChat + '\'' +
                ", QRType=" + QRType +
                '}';
    }
}
