/*
 * Serializable teacher record that carries name forms used for sorting and grouping: the name,
 * NameQuanPin, FirstLetter and sort_letter. It also carries a selection flag. The class never
 * derives one name field from another, so code that fills in Name must also set the other name
 * fields, or sorting by them sees null. Lists are stored by reference, and all reference fields
 * start null.
 */
package soldador.com.jion.studentapp.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TeacherEntity implements Serializable {

    private ArrayList<String> Icons;
    private ArrayList<String> Grades;
    private ArrayList<String> Subjects;
    private String Name;
    private String Intro;
    private String Avatar;
    private String Code;
    private String NameQuanPin;
    private String FirstLetter;
    /**
     * Unlike the other fields it is lower-case with an underscore. Any tool that matches fields by
     * name must use this exact spelling, and it is separate from FirstLetter.
     */
    private String sort_letter;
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

    public String getSort_letter() {
        return sort_letter;
    }

    public void setSort_letter(String sort_letter) {
        this.sort_letter = sort_letter;
    }

    public String getIntro() {
        return Intro;
    }

    public void setIntro(String Intro) {
        this.Intro = Intro;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String Avatar) {
        this.Avatar = Avatar;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getNameQuanPin() {
        return NameQuanPin;
    }

    public void setNameQuanPin(String NameQuanPin) {
        this.NameQuanPin = NameQuanPin;
    }

    public String getFirstLetter() {
        return FirstLetter;
    }

    public void setFirstLetter(String FirstLetter) {
        this.FirstLetter = FirstLetter;
    }
    /**
     * Defaults to false. It is not transient, so the selection state is written along with the
     * rest of the object when serialized.
     */
    private boolean isSelected;

    /**
     * Follows the boolean naming pattern, where the getter for isSelected is isSelected() and the
     * setter is setSelected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
