/*
 * Serializable teacher record: avatar, code, name with its full pinyin, intro, subject, grade and
 * icon lists, a kind, and two letter fields for index grouping. It also has a selection flag for
 * list UI. Every member is a direct getter or setter that stores what it is given, with no checks.
 */
package com.soldador.web.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class TeacherEntity implements Serializable{

    private String Avatar;//头像
    private String Code;//code
    /**
     * FirstLetter and sort_letter are separate fields and nothing here keeps them equal, so
     * callers must set the one their sorting reads.
     */
    private String FirstLetter;
    private String Name;//姓名
    private String NameQuanPin;//全拼
    private String Intro;//简介
    /**
     * isSelected starts false and is serialized with the data, since it is not transient.
     */
    private boolean isSelected;

    private String sort_letter;//首字母
    /**
     * The lists are typed as ArrayList and kept by reference, so a caller's edits to a returned
     * list change this teacher.
     */
    private ArrayList<String> Subjects;//学科
    private ArrayList<String> Grades;//年级
    private ArrayList<String> Icons;//图标
    private String Kind;


    public String getKind() {
        return Kind;
    }

    public void setKind(String kind) {
        Kind = kind;
    }

    public ArrayList<String> getIcons() {
        return Icons;
    }

    public void setIcons(ArrayList<String> icons) {
        Icons = icons;
    }

    public ArrayList<String> getGrades() {
        return Grades;
    }

    public void setGrades(ArrayList<String> grades) {
        Grades = grades;
    }

    public ArrayList<String> getSubjects() {
        return Subjects;
    }

    public void setSubjects(ArrayList<String> subjects) {
        Subjects = subjects;
    }

    public String getSort_letter() {
        return sort_letter;
    }

    public void setSort_letter(String sort_letter) {
        this.sort_letter = sort_letter;
    }

    public String getIntro() {
        return Intro;
    }

    public void setIntro(String intro) {
        Intro = intro;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }


    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getNameQuanPin() {
        return NameQuanPin;
    }

    public void setNameQuanPin(String nameQuanPin) {
        NameQuanPin = nameQuanPin;
    }

    public String getFirstLetter() {
        return FirstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        FirstLetter = firstLetter;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
