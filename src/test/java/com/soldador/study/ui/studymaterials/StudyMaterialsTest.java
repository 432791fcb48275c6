package com.soldador.study.ui.studymaterials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;


import com.soldador.study.R;
import com.soldador.study.StudySession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import host.AppHost;

/** F6: a lesson's study materials list the handouts of that lesson; a lesson without materials shows the empty view. */
@RunWith(RobolectricTestRunner.class)
public class StudyMaterialsTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    @Test
    public void lessonOneListsItsHandoutAndLessonTwoIsEmpty() throws Exception {
        StudySession.signedInStart(backend);
        StudyMaterialsActivity.Companion.show(StudySession.startPage(), "C2001", 1);
        Activity page = StudySession.startedPage(StudyMaterialsActivity.class);
        AppHost.awaitCall("StudentClass/LearnData");
        AppHost.await(() -> AppHost.texts(page.getWindow().getDecorView()).contains("第1讲讲义"));

        // the pager loads its first two tabs at once, so the handout call (type 5) is one of them, in either order
        boolean handoutAsked = false;
        for (BackendServer.Call call : backend.callsTo("StudentClass/LearnData")) handoutAsked |= "5".equals(call.param("type"));
        assertTrue(handoutAsked);
        assertTrue(AppHost.texts(page.getWindow().getDecorView()).contains("第1讲讲义"));

        StudyMaterialsActivity.Companion.show(StudySession.startPage(), "C2001", 2);
        Activity empty = StudySession.startedPage(StudyMaterialsActivity.class);
        AppHost.await(() -> empty.findViewById(R.id.ll_materialsEmpty) != null && empty.findViewById(R.id.ll_materialsEmpty).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_materialsEmpty).getVisibility());
    }
}
