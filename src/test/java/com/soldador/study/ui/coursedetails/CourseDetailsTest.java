package com.soldador.study.ui.coursedetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.soldador.student.R;
import com.soldador.tol.TolPageActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import backend.BackendServer;
import host.AppHost;
/** A class row of the study tab opens its course details, which list the class's lessons. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailsTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    private static String joined(Activity page) {
        return String.join("|", AppHost.texts(page.getWindow().getDecorView()));
    }

    /** The study tab's first class row opened: its course details, the lesson list answered. */
    public static Activity firstClass(Activity main) throws Exception {
        RecyclerView rows = main.findViewById(R.id.rv_courseList);
        AppHost.await(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        Activity details = AppHost.startedPage(CourseDetailsActivity.class);
        AppHost.awaitCall("V2/StudentClass/LessonList");
        return details;
    }

    /**
     * From the app's start: the study tab's first class opened, its ended lessons shown and lesson 1 tapped,
     * its detail and tasks answered. Returns the course details with lesson 1's task rows.
     */
    public static Activity firstLessonTasks() throws Exception {
        BackendServer backend = AppHost.backend();
        Activity details = firstClass(AppHost.studyTab());
        AppHost.await(() -> joined(details).contains("第3讲 分数的运算"));
        details.findViewById(R.id.tv_hasEnded).performClick();
        AppHost.idle();
        RecyclerView lessons = details.findViewById(R.id.rv_Lecture);
        int before = backend.callsTo("V2/StudentTasks/LessonTasks").size();
        lessons.getChildAt(0).findViewById(R.id.cl_lecture).performClick();
        AppHost.await(() -> backend.callsTo("V2/StudentTasks/LessonTasks").size() > before);
        AppHost.awaitCall("StudentClass/LessonDetail");
        AppHost.await(() -> joined(details).contains("预习视频"));
        return details;
    }

    /** The lesson row that shows this name. */
    private static android.view.View lessonRow(RecyclerView lessons, String name) {
        for (int i = 0; i < lessons.getChildCount(); i++) if (AppHost.texts(lessons.getChildAt(i)).contains(name)) return lessons.getChildAt(i);
        throw new AssertionError("no lesson row " + name);
    }

    /** Taps the task row of the expanded lesson that shows this name. */
    public static void tapTask(Activity details, String name) {
        RecyclerView lessons = details.findViewById(R.id.rv_Lecture);
        for (int i = 0; i < lessons.getChildCount(); i++) {
            RecyclerView tasks = lessons.getChildAt(i).findViewById(R.id.rv_lectureTasks);
            for (int j = 0; tasks.getVisibility() == android.view.View.VISIBLE && j < tasks.getChildCount(); j++) {
                if (AppHost.texts(tasks.getChildAt(j)).contains(name)) {
                    tasks.getChildAt(j).performClick();
                    AppHost.idle();
                    return;
                }
            }
        }
        throw new AssertionError("no task row " + name + " in " + joined(details));
    }

    @Test
    public void aClassRowOpensItsLessons() throws Exception {
        Activity details = firstClass(AppHost.studyTab());
        AppHost.await(() -> joined(details).contains("第3讲 分数的运算"));

        // the class detail names the class; the lesson list is asked with the class and card of that detail
        assertEquals("C2001", backend.callsTo("V2/StudentClass/ClassDeatil").get(0).param("classCode"));
        assertEquals("K2001", backend.callsTo("V2/StudentClass/LessonList").get(0).param("cardCode"));
        assertEquals("1", backend.callsTo("V2/StudentClass/LessonList").get(0).param("classStatus"));
        String page = joined(details);
        assertTrue(page, page.contains("五年级数学暑期班"));
        assertTrue(page, page.contains("第3讲 分数的运算"));
        // the class teacher's WeChat QR code offers "添加老师微信"
        assertTrue(AppHost.await(() -> details.findViewById(R.id.tv_teacherWeChat).getVisibility() == android.view.View.VISIBLE));
        // which opens the QR code dialog with its picture
        details.findViewById(R.id.tv_teacherWeChat).performClick();
        assertTrue(AppHost.await(() -> AppHost.dialog() != null
                && AppHost.showsPicture(AppHost.dialog().findViewById(R.id.iv_teacherQrCode))));
        // with its copy button showing its word
        android.widget.TextView copy = AppHost.dialog().findViewById(R.id.tv_copyWeChatNum);
        assertTrue(copy.isShown() && copy.getWidth() > 0 && copy.getHeight() > 0 && "复制微信号".contentEquals(copy.getText()));
        AppHost.dialog().dismiss();

        // lesson 3, still to come, holds its handout: its row offers 学习资料, which lists it
        RecyclerView coming = details.findViewById(R.id.rv_Lecture);
        lessonRow(coming, "第3讲 分数的运算").findViewById(R.id.cl_lecture).performClick();
        assertTrue(AppHost.await(() -> lessonRow(coming, "第3讲 分数的运算").findViewById(R.id.tv_lectureMaterials).getVisibility() == android.view.View.VISIBLE));
        lessonRow(coming, "第3讲 分数的运算").findViewById(R.id.tv_lectureMaterials).performClick();
        Activity materials = AppHost.startedPage(com.soldador.study.ui.studymaterials.StudyMaterialsActivity.class);
        assertTrue(AppHost.await(() -> AppHost.texts(materials.getWindow().getDecorView()).contains("第3讲讲义")));

        // lesson 1 (ended a week ago) tapped on the ended tab: its live lesson offers the replay, its tasks are open
        details.findViewById(R.id.tv_hasEnded).performClick();
        AppHost.idle();
        RecyclerView lessons = details.findViewById(R.id.rv_Lecture);
        lessons.getChildAt(0).findViewById(R.id.cl_lecture).performClick();
        AppHost.awaitCall("StudentClass/LessonDetail");
        AppHost.await(() -> joined(details).contains("预习视频"));
        page = joined(details);
        for (String task : new String[]{"直播课", "看回放", "课后巩固", "英语语音作业", "专题课", "课前预习", "预习视频", "课后作业"}) {
            assertTrue(task + " in " + page, page.contains(task));
        }
        // lesson 1 has no TOL content: none of its rows
        for (String tol : new String[]{"精准学", "追本溯源", "研学探索", "AI智趣课"}) assertFalse(tol + " in " + page, page.contains(tol));
        java.util.List<BackendServer.Call> asked = backend.callsTo("V2/StudentTasks/LessonTasks");
        assertEquals("1", asked.get(asked.size() - 1).param("lessonNo"));
        tapTask(details, "直播课");
        Activity replay = AppHost.startedPage(com.soldador.specialcourse.activity.PlayBackActivity.class);
        assertTrue(replay.getIntent().getExtras().toString(), replay.getIntent().getExtras().toString().contains("playback/C2001-1.mp4"));

        // back on 待上, lesson 3 is still open: a tap on its AI 智趣课 opens lesson 3's videos (id 2003),
        // not the task in that place of lesson 1, opened last on the other tab
        details.findViewById(R.id.tv_waitEnd).performClick();
        AppHost.idle();
        tapTask(details, "AI智趣课");
        Intent next = Shadows.shadowOf(details.getApplication()).getNextStartedActivity();
        assertEquals(TolPageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("lessonVideos|2003", next.getStringExtra(TolPageActivity.PAGE) + "|" + next.getStringExtra("lessonId"));
    }
}
