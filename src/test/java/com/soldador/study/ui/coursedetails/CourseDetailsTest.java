package com.soldador.study.ui.coursedetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.soldador.student.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import host.AppHost;
/** F2: a class row of the study tab opens its course details, which list the class's lessons. */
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
    }
}
