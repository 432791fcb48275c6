/*
 * Serializable bean for a named course group that holds a list of GSXueBuKes entries, plus text
 * fields and an int.
 */
package soldador.com.jion.studentapp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Each setter parameter has the same name as its field, so the body writes this.Name and so on.
 * Without that prefix, the assignment would only reassign the parameter.
 */
public class GSCourseList implements Serializable {

    private String Name;
    private String EnglishName;
    private String PicUrl;
    /**
     * An int that starts at 0 until setCourseSystemType is called. The class gives no meaning to
     * particular values.
     */
    private int CourseSystemType;
    private List<GSXueBuKes> XueBuKes;

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getName() {
        return Name;
    }

    public void setEnglishName(String EnglishName) {
        this.EnglishName = EnglishName;
    }

    public String getEnglishName() {
        return EnglishName;
    }

    public void setPicUrl(String PicUrl) {
        this.PicUrl = PicUrl;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setCourseSystemType(int CourseSystemType) {
        this.CourseSystemType = CourseSystemType;
    }

    public int getCourseSystemType() {
        return CourseSystemType;
    }

    public void setXueBuKes(List<GSXueBuKes> XueBuKes) {
        this.XueBuKes = XueBuKes;
    }

    public List<GSXueBuKes> getXueBuKes() {
        return XueBuKes;
    }

}
