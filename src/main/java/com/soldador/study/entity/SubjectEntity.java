/*
 * Serializable subject item with a code, an id, a name and a checked flag, read and written only
 * through plain accessors.
 */
package com.soldador.study.entity;

import java.io.Serializable;

/**
 * Description : 专题-学科
 */
public class SubjectEntity implements Serializable{

    private int Code;
    private int Id;
    private String Name;
    private boolean IsChecked;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    /**
     * The getter is isChecked but the setter is setIsChecked, unlike StudyItemEntity's setChecked,
     * so code copying between the two types must call each by its own name.
     */
    public boolean isChecked() {
        return IsChecked;
    }

    public void setIsChecked(boolean IsChecked) {
        this.IsChecked = IsChecked;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    @Override
    public String toString() {
        return "SubjectEntity{" +
                "Code=" + Code +
                ", Id=" + Id +
                ", Name='" + Name + '\'' +
                ", IsChecked=" + IsChecked +
                '}';
    }
}
