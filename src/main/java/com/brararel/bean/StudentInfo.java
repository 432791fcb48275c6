/*
 * Holds the signed-in student's id, phone, two name fields and a picture address as plain
 * properties with getters and setters; being Serializable, an instance can be put whole into a
 * Bundle or written with Java serialization.
 */
package com.brararel.bean;

import java.io.Serializable;

/**
 * The signed-in student as the module SDKs see it.
 */
public class StudentInfo implements Serializable {
    /**
     * Every field starts null and stays null until its setter runs, and each setter stores
     * whatever it is given, null included, with no checks.
     */
    private String id;
    private String phone;
    private String studentName;
    private String truthName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getTruthName() {
        return truthName;
    }

    public void setTruthName(String truthName) {
        this.truthName = truthName;
    }

    /** The student's head picture (its address). */
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
