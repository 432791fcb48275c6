package soldador.com.jion.application.aixuexi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.soldador.student.R;
import com.soldador.study.ui.coursedetails.CourseDetailsTest;
import com.soldador.tol.TolPageActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import backend.BackendServer;
import host.AppHost;
/**
 * From a logged-in start: the study tab's ended classes hold an immersive (TOL) course; its row
 * goes through the router's TolService to the TOL course detail, with the course's live and lecture ids.
 * Back on the classes in progress, the course details' lesson 3 holds TOL content: its 精准学, 追本溯源 and AI
 * companion rows open the AI live room and the lesson videos with the lesson's ids.
 */
@RunWith(RobolectricTestRunner.class)
public class TolCourseTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    private static String joined(Activity page) {
        return String.join("|", AppHost.texts(page.getWindow().getDecorView()));
    }

    @Test
    public void aTolCourseAndALessonsTolRowsOpenTheirPages() throws Exception {
        Activity main = AppHost.studyTab();
        AppHost.await(() -> joined(main).contains("五年级数学暑期班"));
        // the TOL course has ended: it is listed under 已结课 only
        assertTrue(!joined(main).contains("五年级数学AI沉浸课"));

        main.findViewById(R.id.tv_classEnd).performClick();
        AppHost.await(() -> joined(main).contains("五年级数学AI沉浸课"));
        // an ended class's row says it has concluded
        assertTrue(joined(main), joined(main).contains(main.getString(R.string.successful_conclusion)));
        assertEquals("4", backend.callsTo("V2/StudentClass/ClassList").get(backend.callsTo("V2/StudentClass/ClassList").size() - 1).param("classStatus"));
        RecyclerView rows = main.findViewById(R.id.rv_courseList);
        AppHost.await(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        AppHost.idle();

        Intent page = Shadows.shadowOf(main).getNextStartedActivity();
        while (page != null && !TolPageActivity.class.getName().equals(page.getComponent().getClassName())) {
            page = Shadows.shadowOf(main).getNextStartedActivity();
        }
        assertTrue("the TOL course detail was opened", page != null);
        assertEquals("courseDetail", page.getStringExtra(TolPageActivity.PAGE));
        assertEquals("TOL-88001", page.getStringExtra("liveId"));
        assertEquals("2", page.getStringExtra("courseTypeFlag"));
        assertEquals("L88001", page.getStringExtra("lectureId"));
        assertEquals("LP88001", page.getStringExtra("lecturePackageId"));
        assertEquals("1", page.getStringExtra("lectureType"));

        main.findViewById(R.id.tv_learning).performClick();
        AppHost.await(() -> !joined(main).contains("五年级数学AI沉浸课"));
        Thread.sleep(1200); // the class rows take one tap in 1.2 s (wall clock)
        Activity details = CourseDetailsTest.firstClass(main);
        AppHost.await(() -> joined(details).contains("第3讲 分数的运算"));
        RecyclerView lessons = details.findViewById(R.id.rv_Lecture);
        for (int i = 0; i < lessons.getChildCount(); i++) {
            if (AppHost.texts(lessons.getChildAt(i)).toString().contains("第3讲")) lessons.getChildAt(i).findViewById(R.id.cl_lecture).performClick();
        }
        AppHost.awaitCall("StudentClass/LessonDetail");
        AppHost.await(() -> joined(details).contains("精准学"));
        String shown = joined(details);
        for (String row : new String[]{"追本溯源", "研学探索", "精准学", "学习报告", "AI智趣课", "寻味升华"}) assertTrue(row + " in " + shown, shown.contains(row));
        // the precise-study lesson was held yesterday: its replay in the AI live room, with the class's subject
        CourseDetailsTest.tapTask(details, "精准学");
        Intent room = AppHost.startedPage(TolPageActivity.class).getIntent();
        assertEquals("aiLivingRoom|true|TC-6102|DL-6102|L6102|2|LP6100", String.join("|", room.getStringExtra(TolPageActivity.PAGE),
                room.getStringExtra("isPlayback"), room.getStringExtra("courseId"), room.getStringExtra("diyLessonId"),
                room.getStringExtra("lectureId"), room.getStringExtra("subjectId"), room.getStringExtra("lecturePackageId")));
        CourseDetailsTest.tapTask(details, "追本溯源");
        room = AppHost.startedPage(TolPageActivity.class).getIntent();
        assertEquals("aiLivingRoom|TC-6101|DL-6101|L6101", String.join("|", room.getStringExtra(TolPageActivity.PAGE),
                room.getStringExtra("courseId"), room.getStringExtra("diyLessonId"), room.getStringExtra("lectureId")));
        // the AI 智趣课 opens the lesson's videos by the lesson's id (C2001's third lesson: 2003)
        CourseDetailsTest.tapTask(details, "AI智趣课");
        room = AppHost.startedPage(TolPageActivity.class).getIntent();
        assertEquals("lessonVideos|2003", room.getStringExtra(TolPageActivity.PAGE) + "|" + room.getStringExtra("lessonId"));
    }
}
