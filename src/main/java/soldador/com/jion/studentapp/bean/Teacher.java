/*
 * Serializable record of a teacher's details, with ten fields held as strings or string lists and
 * a getter and setter per field. FavorableRate, EvaluationCount and Stars are kept as String, not
 * numbers, so no parsing or range check happens here. Callers that need arithmetic must convert
 * them and handle text that is not numeric. Every reference field starts null, and the lists are
 * stored and returned by reference with no copying.
 */
package soldador.com.jion.studentapp.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Teacher implements Serializable {

    private String ShareUrl;
    private String Code;
    /**
     * Uses the concrete ArrayList type, which is serializable, so a list of strings written with
     * this object needs no further conversion.
     */
    private ArrayList<String> Icons;
    private ArrayList<String> Grades;
    private ArrayList<String> Subjects;
    private String Name;
    /**
     * Any text is accepted, including empty or non-numeric values, because the field is a plain
     * String.
     */
    private String FavorableRate;
    private String Intro;
    private String EvaluationCount;
    private String Stars;

    public String getShareUrl() {
        return ShareUrl;
    }

    public void setShareUrl(String ShareUrl) {
        this.ShareUrl = ShareUrl;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public ArrayList<String> getIcons() {
        return Icons;
    }

    public void setIcons(ArrayList<String> Icons) {
        this.Icons = Icons;
    }

    public ArrayList<String> getGrades() {
        return Grades;
    }

    public void setGrades(ArrayList<String> Grades) {
        this.Grades = Grades;
    }

    public ArrayList<String> getSubjects() {
        return Subjects;
    }

    public void setSubjects(ArrayList<String> Subjects) {
        this.Subjects = Subjects;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getFavorableRate() {
        return FavorableRate;
    }

    public void setFavorableRate(String FavorableRate) {
        this.FavorableRate = FavorableRate;
    }

    public String getIntro() {
        return Intro;
    }

    public void setIntro(String Intro) {
        this.Intro = Intro;
    }

    public String getEvaluationCount() {
        return EvaluationCount;
    }

    public void setEvaluationCount(String EvaluationCount) {
        this.EvaluationCount = EvaluationCount;
    }

    public String getStars() {
        return Stars;
    }

    public void setStars(String Stars) {
        this.Stars = Stars;
    }
}
