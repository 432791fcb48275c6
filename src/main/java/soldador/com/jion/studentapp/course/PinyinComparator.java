/*
 * Orders teachers by getNameQuanPin() using case-sensitive String.compareTo; a null value throws.
 */
package soldador.com.jion.studentapp.course;

import soldador.com.jion.studentapp.bean.TeacherEntity;

import java.util.Comparator;

public class PinyinComparator implements Comparator<TeacherEntity> {

    @Override
    public int compare(TeacherEntity o1, TeacherEntity o2) {
        return (o1.getNameQuanPin().compareTo(o2.getNameQuanPin()));
    }

}
