package com.soldador.study.ui.triallesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


import com.soldador.study.R;
import com.soldador.study.StudySession;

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
 * F3: the Study tab's trial banner (shown while the student has an open trial class) opens the trial classes the student can still attend; the title
 * button switches to all of the student's trial classes, where an ended one opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class TrialLessonTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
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
