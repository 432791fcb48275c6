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

/** H5: a preview-class video task is watched and, on leaving, reported for the student. */
@RunWith(RobolectricTestRunner.class)
public class PreviewClassJobTest {

    private static BackendServer backend;
    private Activity home;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    /** One app start per class (the app keeps process-wide state): a signed-in student at the main page. */
    private void start() throws Exception {
        home = AppHost.startLoggedIn();
    }

    private Activity watch(String studentCode) {
        String tasks = "[{\"id\":501,\"taskName\":\"分数的意义\",\"taskUrl\":\"" + backend.baseUrl()
                + "video/501.mp4\",\"IsEnd\":false,\"IsFocus\":true,\"lastDuration\":0,\"rule\":30,\"totalDuration\":120}]";
        PreviewClassOptions.Companion.getInstance().with(home).start(new JumpDoPreviewClassBuilder()
                .setStudentCode(studentCode).setClassCode("C1001").setLessonNo(3).setLessonName("分数").setTaskDetails(tasks));
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PreviewClassActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<PreviewClassActivity> controller = Robolectric.buildActivity(PreviewClassActivity.class, next).setup();
        Activity page = controller.get();
        AppHost.idle(5000);
        int before = backend.callsTo("StudentTasks/AddStudentTasksDeatil").size();
        page.findViewById(R.id.ivBack).performClick();
        assertTrue(AppHost.await(() -> backend.callsTo("StudentTasks/AddStudentTasksDeatil").size() > before));
        // the finished page goes away as the system takes it down (its pause ends its progress loop)
        controller.pause().stop().destroy();
        AppHost.idle(200);
        return page;
    }

    @Test
    public void h5_theWatchedPartOfAPreviewVideoIsReportedForTheStudentAndAnUnknownStudentRefused() throws Exception {
        start();
        watch("S10001");
        JSONObject watched = HomeworkRoutes.of(backend).previewTask("S10001", 501);
        assertNotNull(watched);
        assertTrue(watched.toJSONString(), watched.getIntValue("Duration") > 0);

        // the harmless mistake: a student code the server does not know is refused, nothing is stored
        watch("S99999");
        assertNull(HomeworkRoutes.of(backend).previewTask("S99999", 501));
    }
}
