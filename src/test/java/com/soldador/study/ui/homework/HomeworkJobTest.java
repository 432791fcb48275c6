package com.soldador.study.ui.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.soldador.student.R;
import com.soldador.study.ui.coursedetails.CourseDetailsTest;
import com.yanzhenjie.album.Album;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import backend.BackendServer;
import host.AppHost;

/**
 * The self-consolidation homework ("课后作业", a lesson task of platform 2 in the course details). A
 * lesson still to come refuses it; an ended lesson's homework opens, a photo picked from the album is
 * uploaded (signature, then the file under the signed key) and submitted, and the page goes on to
 * "correcting".
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkJobTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHost.backend();
    }

    @Test
    public void aPhotoOfTheHomeworkIsUploadedAndSubmitted() throws Exception {
        Activity details = CourseDetailsTest.firstClass(AppHost.studyTab());
        RecyclerView lectures = details.findViewById(R.id.rv_Lecture);
        AppHost.await(() -> lectures.getChildCount() > 0);

        // a lesson still to come: its homework is not open yet
        View coming = lectureRow(lectures, 3);
        coming.findViewById(R.id.cl_lecture).performClick();
        AppHost.awaitCall("V2/StudentTasks/LessonTasks");
        assertTrue(backend.callsTo("V2/StudentTasks/LessonTasks").get(0).query + " " + AppHost.texts(lectures),
                AppHost.await(() -> taskRow(lectures, "课后作业") != null));
        taskRow(lectures, "课后作业").performClick();
        assertEquals("自我巩固暂未开放，一会儿再来吧", ShadowToast.getTextOfLatestToast());

        // the ended lesson: its homework opens
        details.findViewById(R.id.tv_hasEnded).performClick();
        AppHost.idle();
        lectureRow(lectures, 1).findViewById(R.id.cl_lecture).performClick();
        assertTrue(AppHost.await(() -> backend.callsTo("V2/StudentTasks/LessonTasks").size() == 2 && taskRow(lectures, "课后作业") != null));
        AppHost.idle();
        taskRow(lectures, "课后作业").performClick();
        Activity homework = AppHost.startedPage(HomeworkActivity.class);
        AppHost.awaitCall("V2/StudentTasks/HomeWorkDetail");
        assertEquals("9001", backend.callsTo("V2/StudentTasks/HomeWorkDetail").get(0).param("exerciseId"));
        assertTrue(AppHost.await(() -> "提交巩固".contentEquals(((TextView) homework.findViewById(R.id.tv_title_text)).getText())));

        // the exercise shows at the top of the page, under its title; the submit button says 提交
        int[] at = new int[2];
        homework.findViewById(R.id.tv_questionContent).getLocationInWindow(at);
        assertTrue(at[1] < homework.getWindow().getDecorView().getHeight() / 2);
        assertEquals("提交", ((TextView) homework.findViewById(R.id.stv_submit)).getText().toString());
        // submit stays off until a photo is picked, and the large camera button stands alone
        assertFalse(homework.findViewById(R.id.stv_submit).isEnabled());
        assertEquals(View.GONE, homework.findViewById(R.id.rv_answers).getVisibility());

        // a photo from the album
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "answer1.jpg");
        Files.write(photo.toPath(), "photo of the homework".getBytes());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Album.setNextPick(List.of(photo.getAbsolutePath()));
        homework.findViewById(R.id.iv_openCamera).performClick();
        AppHost.idle();
        assertEquals(View.VISIBLE, homework.findViewById(R.id.rv_answers).getVisibility());
        assertTrue(homework.findViewById(R.id.stv_submit).isEnabled());

        // submit: signature, upload under the signed key, then the submission with that key
        homework.findViewById(R.id.stv_submit).performClick();
        AppHost.awaitCall("V2/StudentTasks/ExerciseSubmit");
        JSONObject submitted = backend.callsTo("V2/StudentTasks/ExerciseSubmit").get(0).json();
        assertEquals("9001", submitted.getString("ExerciseId"));
        assertEquals("homework/C2001/1.jpg", submitted.getJSONArray("ResourceList").getString(0));
        assertEquals("upload-C2001", backend.callsTo("api/upload/post/signature").get(0).header("X-Storage-Authorization"));
        assertTrue(AppHost.await(() -> "批改中".contentEquals(((TextView) homework.findViewById(R.id.tv_title_text)).getText())));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    private static View lectureRow(RecyclerView lectures, int lessonNo) {
        for (int i = 0; i < lectures.getChildCount(); i++) {
            View row = lectures.getChildAt(i);
            if (AppHost.texts(row).contains("第 " + lessonNo + " 讲")) return row;
        }
        throw new AssertionError("no lesson " + lessonNo + " in " + AppHost.texts(lectures));
    }

    private static View taskRow(RecyclerView lectures, String name) {
        for (int i = 0; i < lectures.getChildCount(); i++) {
            RecyclerView tasks = lectures.getChildAt(i).findViewById(R.id.rv_lectureTasks);
            if (tasks == null || tasks.getVisibility() != View.VISIBLE) continue;
            for (int j = 0; j < tasks.getChildCount(); j++) {
                if (AppHost.texts(tasks.getChildAt(j)).contains(name)) return tasks.getChildAt(j);
            }
        }
        return null;
    }
}
