package soldador.com.jion.studentapp.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soldador.student.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import host.AppHost;

/**
 * The class-type list opened without its type says the data is missing and asks nothing; the
 * course list opened on a subject asks the backend for that subject's classes, lists only them and
 * names the subject in its filter bar; its subject panel opens and another subject narrows the list
 * to that subject's classes. From the home page's long-term "more", the type list shows the grade's
 * types and a type lists its classes; the home's short-term type lists its class under its term.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseListJobTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    @Test
    public void courseListsByTypeAndSubjectWithTheirFilters() throws Exception {
        AppHost.startLoggedIn();

        // from the home page's long-term "more": the grade's types, and a type's classes
        AppHost.idle(2000); // the splash starts the main page on its own timer
        Activity main = AppHost.startedPage(soldador.com.jion.studentapp.main.MainActivity.class);
        AppHost.awaitCall("api/30/Class/ZhuxianAggregations");
        AppHost.idle(1000);

        // the home's short-term type lists its class on sale, under the type's term
        androidx.recyclerview.widget.RecyclerView shortTypes = main.findViewById(R.id.lv_short);
        assertTrue(AppHost.await(() -> shortTypes.getChildCount() == 1));
        shortTypes.getChildAt(0).findViewById(R.id.list_main).performClick();
        Activity shortList = AppHost.startedPage(NewCourseListActivity.class);
        assertTrue(AppHost.await(() -> classes(shortList).contains("数学寒假集训班")));
        assertEquals("CT05", backend.callsTo("Class/QueryClassByKeyword").get(0).param("classTypeCodes"));
        shortList.finish();

        main.findViewById(R.id.tv_long_more).performClick();
        Activity types = AppHost.startedPage(NewCourseTypeListActivity.class);
        AppHost.awaitCall("api/30/Class/ClassTypeAggregationFilter");
        android.widget.ListView rows = ((com.soldador.ui.refresh.PullToRefreshListView) types.findViewById(R.id.course_ptrslv)).getRefreshableView();
        assertTrue(AppHost.await(() -> rows.getAdapter().getCount() == rows.getHeaderViewsCount() + 4)); // the headers and grade 2's four long-term types
        int at = 0; // the English type's row, scrolled into view
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItemAtPosition(i) instanceof soldador.com.jion.studentapp.bean.GSCourseType
                    && "英语启蒙长期班".equals(((soldador.com.jion.studentapp.bean.GSCourseType) rows.getItemAtPosition(i)).getName())) at = i;
        }
        rows.setSelection(at);
        AppHost.idle();
        android.view.View english = rows.getChildAt(at - rows.getFirstVisiblePosition());
        english.findViewById(R.id.list_main).performClick();
        Activity typeList = AppHost.startedPage(NewCourseListActivity.class);
        assertTrue(AppHost.await(() -> classes(typeList).contains("英语阅读班")));
        assertEquals("CT03", backend.callsTo("Class/QueryClassByKeyword").get(backend.callsTo("Class/QueryClassByKeyword").size() - 1).param("classTypeCodes"));
        String shown = classes(typeList);
        assertFalse(shown, shown.contains("数学培优班"));

        // the class-type list opened without its type
        ARouter.getInstance().build("/app/classTypeList").navigation();
        int asked = backend.callsTo("Class/ClassTypes").size();
        AppHost.startedPage(NewCourseTypeListActivity.class);
        assertEquals("数据缺失请重试", ShadowToast.getTextOfLatestToast());
        assertEquals(asked, backend.callsTo("Class/ClassTypes").size());

        ARouter.getInstance().build("/app/chooseCourseList").withString("XueKe", "英语").navigation();
        Activity list = AppHost.startedPage(NewCourseListActivity.class);
        AppHost.awaitCall("Class/QueryClassByKeyword");
        AppHost.awaitCall("Class/FilterFromKeyword");
        assertTrue(backend.callsTo("Class/QueryClassByKeyword").stream().anyMatch(c -> "英语".equals(c.param("subject"))));
        assertTrue(AppHost.await(() -> classes(list).contains("英语阅读班")));
        shown = classes(list);
        assertFalse(shown, shown.contains("数学培优班"));

        // the filter bar's tabs show their words; the more-filter panel's 确定 shows once it opens
        assertTrue(AppHost.shows(list.findViewById(R.id.ll_subject), "英语") && AppHost.shows(list.findViewById(R.id.ll_school), "地点"));
        list.findViewById(R.id.ll_filter).performClick();
        AppHost.idle();
        assertTrue(AppHost.shows(list.findViewById(R.id.filter_check_btn), "确定"));
        list.findViewById(R.id.more_iv_title_left).performClick();
        AppHost.idle();

        // the subject panel opens with the subjects of the classes on sale; 数学 narrows the list to its class
        list.findViewById(R.id.ll_subject).performClick();
        AppHost.idle();
        assertEquals(android.view.View.VISIBLE, list.findViewById(R.id.ll_content_list_view).getVisibility());
        android.widget.GridView subjects = list.findViewById(R.id.lv_right);
        int math = -1;
        for (int i = 0; i < subjects.getAdapter().getCount(); i++) {
            if ("数学".equals(((soldador.com.jion.studentapp.bean.GSSubjects2) subjects.getAdapter().getItem(i)).getName())) math = i;
        }
        subjects.performItemClick(null, math, math);
        assertTrue(AppHost.await(() -> backend.callsTo("Class/QueryClassByKeyword").stream().anyMatch(c -> "数学".equals(c.param("subject")))));
        assertTrue(AppHost.await(() -> classes(list).contains("数学培优班")));
        shown = classes(list);
        assertFalse(shown, shown.contains("英语阅读班"));
    }

    /** The names of the classes the page's list holds (its adapter's rows; the header rows hold none). */
    private static String classes(Activity page) {
        android.widget.ListView rows = ((com.soldador.ui.refresh.PullToRefreshListView) page.findViewById(R.id.course_ptrslv)).getRefreshableView();
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItemAtPosition(i) instanceof soldador.com.jion.studentapp.bean.GSCourse) names.add(((soldador.com.jion.studentapp.bean.GSCourse) rows.getItemAtPosition(i)).getName());
        }
        return names.toString();
    }
}
