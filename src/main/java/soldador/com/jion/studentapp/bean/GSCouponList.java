/*
 * Groups five lists of filter options: terms as GSTerm objects, and subjects, grades, areas and
 * class types as strings. Each list starts null and is stored and returned by reference, without
 * copying. Java serialization of a non-empty Periods list also needs GSTerm to be serializable.
 */
package soldador.com.jion.studentapp.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GSCouponList implements Serializable {

    private ArrayList<GSTerm> Periods; // 学期
    private ArrayList<String> Subjects; // 学科
    private ArrayList<String> Grades; // 年级
    private ArrayList<String> Areas; // 区域
    private ArrayList<String> ClassTypes; //班级类型
    public ArrayList<GSTerm> getPeriods() {
        return Periods;
    }

    public void setPeriods(ArrayList<GSTerm> value) {
        this.Periods = value;
    }

    public ArrayList<String> getSubjects() {
        return Subjects;
    }

    public void setSubjects(ArrayList<String> value) {
        this.Subjects = value;
    }

    public ArrayList<String> getGrades() {
        return Grades;
    }

    public void setGrades(ArrayList<String> value) {
        this.Grades = value;
    }

    public ArrayList<String> getAreas() {
        return Areas;
    }

    public void setAreas(ArrayList<String> value) {
        this.Areas = value;
    }

    public ArrayList<String> getClassTypes() {
        return ClassTypes;
    }

    public void setClassTypes(ArrayList<String> value) {
        this.ClassTypes = value;
    }
}
