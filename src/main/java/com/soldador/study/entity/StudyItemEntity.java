/*
 * Serializable selectable item with an id, a code, a name and a checked flag; accessors store and
 * return values unchanged.
 */
package com.soldador.study.entity;

import java.io.Serializable;

public class StudyItemEntity implements Serializable{

    private int Id;
    private String Name;
    private boolean IsChecked;
    private int Code;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    /**
     * The accessors are isChecked and setChecked, so bean tools name this property checked rather
     * than IsChecked; code that maps from another key has to account for that.
     */
    public boolean isChecked() {
        return IsChecked;
    }

    public void setChecked(boolean Checked) {
        IsChecked = Checked;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    @Override
    public String toString() {
        return "StudyItemEntity{" +
                "Id=" + Id +
                ", Name='" + Name + '\'' +
                ", IsChecked=" + IsChecked +
                ", Code=" + Code +
                '}';
    }
}
