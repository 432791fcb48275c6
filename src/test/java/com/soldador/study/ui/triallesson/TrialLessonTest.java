package com.soldador.study.ui.triallesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


import com.soldador.jion.preclass.activity.PreviewClassActivity;
import com.soldador.study.R;
import com.soldador.study.StudySession;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import backend.BackendServer;
import host.AppHost;

/**
 * The Study tab's trial banner (shown while the student has an open trial class, not for a student without one) opens the trial classes the student can still attend; the title
 * button switches to all of the student's trial classes, where an ended one opens nothing. The gift course lists its lessons, whose
 * recorded video opens to watch.
 */
@RunWith(RobolectricTestRunner.class)
public class TrialLessonTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    @After
    public void endProcess() {
        AppHost.endProcess();
    }

    @Test
    public void theOpenTrialClassIsListedAndAnEndedOneOpensNothing() throws Exception {
        // the study tab's banner tells of the open trial class and opens the trial classes
        Activity main = AppHost.studyTab();
        AppHost.awaitCall("StudentClass/OnlineLessons");
        View banner = main.findViewById(R.id.cl_trialLesson);
        assertTrue(AppHost.await(() -> banner.getVisibility() == View.VISIBLE));
        assertTrue(AppHost.texts(banner).toString(), AppHost.texts(banner).contains("您有1个试听课待上"));
        banner.performClick();
        Activity page = StudySession.startedPage(TrialLessonActivity.class);
        AppHost.awaitCall("StudentClass/GetValidExperienceClass");
        AppHost.await(() -> AppHost.texts(page.getWindow().getDecorView()).contains("五年级英语试听课"));

        List<String> texts = AppHost.texts(page.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("五年级英语试听课"));
        assertTrue(texts.toString(), texts.contains("可试听"));
        // the valid list leaves out the ended class
        assertFalse(texts.toString(), texts.contains("四年级语文试听课"));
        assertEquals("S10001", backend.callsTo("StudentClass/GetValidExperienceClass").get(0).param("studentCode"));
        assertEquals("15", backend.callsTo("StudentClass/GetValidExperienceClass").get(0).param("pageSize"));

        // "my trial lessons": every trial class, the ended one with its status
        page.findViewById(R.id.tv_title_right).performClick();
        AppHost.awaitCall("StudentClass/GetAllExperienceClass");
        AppHost.await(() -> AppHost.texts(page.getWindow().getDecorView()).contains("四年级语文试听课"));
        texts = AppHost.texts(page.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("五年级英语试听课"));
        assertTrue(texts.toString(), texts.contains("已结束"));
        assertEquals(View.GONE, page.findViewById(R.id.tv_title_right).getVisibility());

        // tapping the ended class is a harmless mistake: no page opens
        RecyclerView list = page.findViewById(R.id.rv_trialLesson);
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drain the pages started before
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppHost.texts(row).contains("四年级语文试听课")) row.performClick();
        }
        AppHost.idle();
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // back leaves the switched list for the valid list instead of closing the page
        page.onBackPressed();
        assertFalse(page.isFinishing());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_title_right).getVisibility());

        // the open trial class opens its course details with its lesson
        AppHost.await(() -> AppHost.texts(page.getWindow().getDecorView()).contains("五年级英语试听课"));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHost.texts(list.getChildAt(i)).contains("五年级英语试听课")) list.getChildAt(i).performClick();
        }
        Activity details = StudySession.startedPage(com.soldador.study.ui.coursedetails.CourseDetailsActivity.class);
        assertTrue(AppHost.await(() -> AppHost.texts(details.getWindow().getDecorView()).contains("第1讲 字母歌")));

        // the gift course: the tab's course type 赠课 (give_lesson) lists the free course, which opens with its lessons
        main.findViewById(R.id.tv_courseType).performClick();
        AppHost.idle();
        View types = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        clickRow(types, "赠课");
        AppHost.awaitCall("V2/StudentClass/FreeCoursesList");
        RecyclerView courses = main.findViewById(R.id.rv_courseList);
        assertTrue(AppHost.await(() -> AppHost.texts(courses).toString().contains("数学思维启蒙（赠送课）")));
        clickRow(courses, "数学思维启蒙（赠送课）");
        Activity gift = StudySession.startedPage(com.soldador.study.ui.givelesson.GiveLessonDetailActivity.class);
        AppHost.awaitCall("V2/StudentClass/FreeLessonList");
        assertEquals("F4001", backend.callsTo("V2/StudentClass/FreeLessonList").get(0).param("classId"));
        assertTrue(AppHost.await(() -> AppHost.texts(gift.getWindow().getDecorView()).contains("数学思维启蒙（赠送课）")));
        // its lesson rows, the second one below the first
        RecyclerView lessons = gift.findViewById(R.id.rv_giveLesson);
        assertTrue(AppHost.await(() -> AppHost.texts(lessons).contains("第1讲 数的规律")));
        lessons.scrollToPosition(2);
        assertTrue(AppHost.await(() -> AppHost.texts(lessons).contains("第2讲 数的规律")));

        // a lesson row unfolds its recorded video, which opens to watch; leaving reports the watch for that lesson
        lessons.scrollToPosition(1);
        AppHost.idle();
        clickRow(lessons, "第1讲 数的规律");
        AppHost.awaitCall("V2/StudentClass/FreeLessonDetail");
        assertTrue(AppHost.await(() -> AppHost.texts(lessons).contains("去学习")));
        for (int i = 0; i < lessons.getChildCount(); i++) {
            if (AppHost.texts(lessons.getChildAt(i)).contains("去学习")) lessons.getChildAt(i).findViewById(R.id.cl_freeTask).performClick();
        }
        Activity video = StudySession.startedPage(PreviewClassActivity.class);
        assertTrue(AppHost.texts(video.getWindow().getDecorView()).toString(), AppHost.texts(video.getWindow().getDecorView()).toString().contains("第1讲 数的规律"));
        video.onBackPressed();
        AppHost.awaitCall("V2/StudentClass/SaveFreeLessonStatistical");
        assertEquals("4101", backend.callsTo("V2/StudentClass/SaveFreeLessonStatistical").get(0).json().getString("LessonId"));
    }

    @Test
    public void aStudentWithoutAnOpenTrialClassSeesNoBanner() throws Exception {
        backend.state.addStudent(backend.state.addAccount("13800000002", "abc123456"), "S10002", "李小红", "3", "2");
        Activity main = AppHost.studyTab("S10002");
        assertTrue(AppHost.await(() -> backend.callsTo("StudentClass/OnlineLessons").stream().anyMatch(c -> "S10002".equals(c.param("studentCode")))));
        AppHost.awaitCall("StudentClass/OnlineLessons");
        assertEquals(View.GONE, main.findViewById(R.id.cl_trialLesson).getVisibility());
    }

    /** Clicks the row of the first list under root whose texts hold this text. */
    private static void clickRow(View root, String text) {
        if (root instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) root;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppHost.texts(list.getChildAt(i)).toString().contains(text)) {
                    list.getChildAt(i).performClick();
                    AppHost.idle();
                    return;
                }
            }
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View child = ((android.view.ViewGroup) root).getChildAt(i);
                if (AppHost.texts(child).toString().contains(text)) {
                    clickRow(child, text);
                    return;
                }
            }
        }
    }
}
