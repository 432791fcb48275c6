/*
 * Orders TeacherEntity objects by sort letter. Equal letters tie, "#" sorts before every other
 * letter and "@" after every other letter, with "@" placed after "#". All remaining letters use
 * String.compareTo, so "A" comes before "B".
 */
package soldador.com.jion.studentapp.course;

import soldador.com.jion.studentapp.bean.TeacherEntity;

import java.util.Comparator;

public class TeacherPinyinComparator implements Comparator<TeacherEntity> {

    @Override
    public int compare(TeacherEntity lhs, TeacherEntity rhs) {
        // 按照首字母的升序排列
        if (lhs.getSort_letter().equals(rhs.getSort_letter())) {
            return 0;
        } else if (lhs.getSort_letter().equals("@") || rhs.getSort_letter().equals("#")) {
            return 1;
        } else if (lhs.getSort_letter().equals("#") || rhs.getSort_letter().equals("@")) {
            return -1;
        } else {
            return lhs.getSort_letter().compareTo(rhs.getSort_letter());
        }
    }
}
