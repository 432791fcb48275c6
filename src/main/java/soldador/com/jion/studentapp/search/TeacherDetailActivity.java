package soldador.com.jion.studentapp.search;

import android.os.Bundle;

import com.soldador.base.mvc.BaseActivity;

import soldador.com.jion.application.Constants;
import soldador.com.jion.studentapp.bean.TeacherEntity;

/**
 * A teacher's page, started from the search results' teacher card with the teacher
 * (Constants.EXTR_CHOOSE_TEACHER) and the page type (Constants.EXTR_PAGE_TYPE, "1" from search).
 * Its content is not in this source; the page carries the teacher's name as its title.
 */
public class TeacherDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TeacherEntity teacher = (TeacherEntity) getIntent().getSerializableExtra(Constants.EXTR_CHOOSE_TEACHER);
        if (teacher != null) setTitle(teacher.getName());
    }

    @Override
    public String pageName() {
        return "老师详情";
    }
}
