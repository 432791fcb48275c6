package soldador.com.jion.studentapp.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.soldador.student.R;
import com.soldador.study.ui.player.GSPlayerActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import host.AppHost;
import soldador.com.jion.studentapp.study_report.StudyReportActivity2;

/**
 * From one logged-in start: the study tab lists the student's current classes, its report
 * pop-up opens the learning messages of the class, and "查看课堂实况" opens the classroom camera of
 * today's lesson in the player; its 错题本 opens the wrong-question book.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyTabTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    private static String joined(Activity page) {
        return String.join("|", AppHost.texts(page.getWindow().getDecorView()));
    }

    @Test
    public void studyTabReportAndTourClassroom() throws Exception {
        // the tab asks for the current classes (classStatus 1) of the signed-in student
        Activity main = AppHost.studyTab();
        AppHost.awaitCall("StudentClass/XuekeAndWayTeachering");
        AppHost.await(() -> joined(main).contains("五年级数学暑期班"));
        assertEquals("1", backend.callsTo("V2/StudentClass/ClassList").get(0).param("classStatus"));
        assertEquals("S10001", backend.callsTo("V2/StudentClass/ClassList").get(0).param("studentCode"));
        String row = joined(main);
        assertTrue(row, row.contains("五年级数学暑期班"));
        // three lessons in all; today's lesson is the next one
        assertTrue(row, row.contains("/3 次课"));
        assertTrue(row, row.contains("今天 18:00-20:00"));
        // the way-of-teaching filter names the class's way as its row's tag does (code 1: 面授PLUS)
        assertTrue(row, row.contains("面授PLUS五年级数学暑期班"));
        // the course-type filter names its default (课程) until a type is chosen
        assertTrue(AppHost.shows(main.findViewById(R.id.tv_courseType), "课程"));
        main.findViewById(R.id.tv_teachingMethods).performClick();
        AppHost.idle();
        androidx.recyclerview.widget.RecyclerView ways = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.rv_popupView);
        java.util.List<String> wayNames = new java.util.ArrayList<>();
        for (int i = 0; i < ways.getAdapter().getItemCount(); i++) {
            androidx.recyclerview.widget.RecyclerView.ViewHolder holder = ways.getAdapter().createViewHolder(ways, ways.getAdapter().getItemViewType(i));
            ((androidx.recyclerview.widget.RecyclerView.Adapter) ways.getAdapter()).bindViewHolder(holder, i);
            wayNames.addAll(AppHost.texts(holder.itemView));
        }
        assertTrue(wayNames.toString(), wayNames.contains("面授PLUS") && !wayNames.contains("直播课"));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

        // the report pop-up names the class with a report; its button opens the learning messages
        AppHost.await(() -> reportDialog() != null);
        Dialog report = reportDialog();
        assertNotNull("the report pop-up shows", report);
        assertTrue(AppHost.texts(report.getWindow().getDecorView()).contains("五年级数学暑期班"));
        report.findViewById(R.id.btnSawDetail).performClick();
        Activity messages = AppHost.startedPage(StudyReportActivity2.class);
        AppHost.awaitCall("Report/GetLearningMessageList");
        AppHost.await(() -> joined(messages).contains("第1讲 分数的运算"));
        assertEquals("C2001", backend.callsTo("Report/GetLearningMessageList").get(0).param("classCode"));
        // lesson 1: joined 5 minutes late, online from 18:05 to 20:00
        String lesson = joined(messages);
        assertTrue(lesson, lesson.contains("迟到5min"));
        assertTrue(lesson, lesson.contains("1h55min"));

        // the tour button asks for the classroom of today's lesson and plays its stream
        main.findViewById(R.id.tv_tourClassroom).performClick();
        AppHost.awaitCall("StudentClass/MonitorClass");
        assertEquals("2", backend.callsTo("StudentClass/MonitorClass").get(0).param("lessonNo"));
        Intent player = null;
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 50 && player == null; i++) {
            Intent next = app.getNextStartedActivity();
            if (next != null && GSPlayerActivity.class.getName().equals(next.getComponent().getClassName())) player = next;
            if (next == null) AppHost.idle(100);
        }
        assertNotNull("the player was opened", player);
        assertEquals(backend.baseUrl() + "live/classroom/C2001-2.m3u8", player.getStringExtra("url"));
        assertTrue(player.getBooleanExtra("isMonitor", false));

        // the passport open (as the sign-in left it), 错题本 opens the wrong-question book
        main.findViewById(R.id.cl_wrongBook).performClick();
        AppHost.idle();
        Intent book = app.getNextStartedActivity();
        assertNotNull("the wrong-question book opens", book);
        assertEquals(backend.baseUrl() + "app/gsapp/wrongList.web.js", book.getStringExtra("url"));
    }

    private static Dialog reportDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.btnSawDetail) != null) return d;
        }
        return null;
    }
}
