package soldador.com.jion.studentapp.bean;

import java.io.Serializable;
import java.util.List;

/** A group of grades under one stage heading (学前班, 小学, 初中, 高中) in the grade filters. */
public class GSGradeList implements Serializable {

    private String Key;
    private List<GSGrade> Grades;

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    public List<GSGrade> getGrades() {
        return Grades;
    }

    public void setGrades(List<GSGrade> grades) {
        Grades = grades;
    }
}
