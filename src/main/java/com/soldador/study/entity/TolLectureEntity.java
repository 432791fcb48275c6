/*
 * Pairs a lecture id with the id of the package above it, both as Strings with plain accessors.
 */
package com.soldador.study.entity;

/**
 * No toString is declared, so printing an instance shows Object's default form.
 */
public class TolLectureEntity {
    private String lectureId;//单科id
    private String lecturePackageId;//单科上一层包的id

    public String getLecturePackageId() {
        return lecturePackageId;
    }

    public void setLecturePackageId(String lecturePackageId) {
        this.lecturePackageId = lecturePackageId;
    }

    public String getLectureId() {
        return lectureId;
    }

    public void setLectureId(String lectureId) {
        this.lectureId = lectureId;
    }
}
