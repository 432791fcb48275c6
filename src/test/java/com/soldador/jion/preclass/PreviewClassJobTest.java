package com.soldador.jion.preclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.soldador.jion.preclass.activity.PreviewClassActivity;
import com.soldador.jion.preclass.jump.JumpDoPreviewClassBuilder;
import com.soldador.jion.preclass.jump.PreviewClassOptions;
import com.soldador.student.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;
import backend.HomeworkRoutes;
import host.AppHost;
import com.soldador.study.ui.coursedetails.CourseDetailsTest;

/** A preview-class video task is watched and, on leaving, reported for the student. */
@RunWith(RobolectricTestRunner.class)
public class PreviewClassJobTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    /** The preview page the tap opened, watched for a while and left: its report is awaited. */
    private Activity watch(Activity from) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PreviewClassActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<PreviewClassActivity> controller = Robolectric.buildActivity(PreviewClassActivity.class, next).setup();
        Activity page = controller.get();
        AppHost.idle(5000);
        int before = backend.callsTo("StudentTasks/AddStudentTasksDeatil").size();
        // a tap on the video hides the bars with their controls, a second tap brings them back
        page.findViewById(R.id.preview_layout).performClick();
        AppHost.idle();
        assertTrue(!page.findViewById(R.id.ivBack).isShown() && !page.findViewById(R.id.ivPlayStart).isShown());
        page.findViewById(R.id.preview_layout).performClick();
        AppHost.idle();
        page.findViewById(R.id.ivBack).performClick();
        assertTrue(AppHost.await(() -> backend.callsTo("StudentTasks/AddStudentTasksDeatil").size() > before));
        // the finished page goes away as the system takes it down (its pause ends its progress loop)
        controller.pause().stop().destroy();
        AppHost.idle(200);
        return page;
    }

    @Test
    public void theWatchedPartOfAPreviewVideoIsReportedForTheStudentAndAnUnknownStudentRefused() throws Exception {
        // lesson 1's preview video task, opened from its task row in course details
        Activity details = CourseDetailsTest.firstLessonTasks();
        CourseDetailsTest.tapTask(details, "预习视频");
        watch(details);
        JSONObject watched = HomeworkRoutes.of(backend).previewTask("S10001", 501);
        assertNotNull(watched);
        assertTrue(watched.toJSONString(), watched.getIntValue("Duration") > 0);

        // the harmless mistake: a student code the server does not know is refused, nothing is stored
        String tasks = "[{\"id\":501,\"taskName\":\"分数的意义\",\"taskUrl\":\"" + backend.baseUrl()
                + "video/501.mp4\",\"IsEnd\":false,\"IsFocus\":true,\"lastDuration\":0,\"rule\":30,\"totalDuration\":120}]";
        PreviewClassOptions.Companion.getInstance().with(details).start(new JumpDoPreviewClassBuilder()
                .setStudentCode("S99999").setClassCode("C2001").setLessonNo(1).setLessonName("分数").setTaskDetails(tasks));
        watch(details);
        assertNull(HomeworkRoutes.of(backend).previewTask("S99999", 501));
    }
}
