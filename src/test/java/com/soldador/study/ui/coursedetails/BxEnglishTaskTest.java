/*
 * Taps lesson 1's English homework row in course details, checks that the task-detail request
 * carries the task and class codes, then checks that the web page opened loads an address built
 * from the backend base and that task id.
 */
package com.soldador.study.ui.coursedetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.soldador.web.activity.SecondWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import backend.BackendServer;
import host.AppHost;

/** A lesson's new English homework (a BX task of type 2) opens the web page its task detail names. */
@RunWith(RobolectricTestRunner.class)
public class BxEnglishTaskTest {

    @Test
    public void theNewEnglishHomeworkOpensItsPage() throws Exception {
        BackendServer backend = AppHost.backend();
        Activity details = CourseDetailsTest.firstLessonTasks();
        CourseDetailsTest.tapTask(details, "双班英语作业");
        // Waiting for the detail request first makes sure callsTo below holds at least one call
        // before get(0) reads it.
        AppHost.awaitCall("V2/StudentTasks/ConfigLearnTaskDetail");
        BackendServer.Call asked = backend.callsTo("V2/StudentTasks/ConfigLearnTaskDetail").get(0);
        assertEquals("EN-2001", asked.param("taskId"));
        assertEquals("C2001", asked.param("classCode"));
        Activity page = AppHost.startedPage(SecondWebActivity.class);
        String loaded = Shadows.shadowOf((android.webkit.WebView) page.findViewById(com.soldador.web.R.id.gs_web_view)).getLastLoadedUrl();
        // Only the prefix is checked, so any further query parameters after the task id still
        // pass.
        assertTrue(loaded, loaded.startsWith(backend.baseUrl() + "h5/englishTask/show.html?taskId=EN-2001"));
    }
}
