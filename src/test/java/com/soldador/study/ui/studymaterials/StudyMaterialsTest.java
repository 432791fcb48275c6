/*
 * Opens the study materials for lesson 1 of class C2001. It checks that a LearnData request with
 * type 5 was among those sent and that the handout row appears. It then taps the row and follows
 * it into the PDF page, where the downloaded file must start with the PDF header and no
 * load-failure text or dialog may show. Lesson 2 of the same class is then opened and must end
 * with its empty view visible.
 */
package com.soldador.study.ui.studymaterials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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

/** A lesson's study materials list the handouts of that lesson; a lesson without materials shows the empty view. */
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
        // The class code and lesson number go to the companion's show, started from the session's
        // start page.
        StudyMaterialsActivity.Companion.show(StudySession.startPage(), "C2001", 1);
        Activity page = StudySession.startedPage(StudyMaterialsActivity.class);
        AppHost.awaitCall("StudentClass/LearnData");
        AppHost.await(() -> AppHost.texts(page.getWindow().getDecorView()).contains("第1讲讲义"));

        // the pager loads its first two tabs at once, so the handout call (type 5) is one of them, in either order
        boolean handoutAsked = false;
        // |= keeps the flag true once any call matches, so the order in which the tab requests
        // arrive does not matter.
        for (BackendServer.Call call : backend.callsTo("StudentClass/LearnData")) handoutAsked |= "5".equals(call.param("type"));
        assertTrue(handoutAsked);
        assertTrue(AppHost.texts(page.getWindow().getDecorView()).contains("第1讲讲义"));

        // the handout opens in the PDF page: the linked file is downloaded and shown, no failure offered
        androidx.recyclerview.widget.RecyclerView files = null;
        // Every fragment is searched for an rv_materials list, and the list whose texts hold the
        // handout title is kept. More than one fragment may carry such a list, and a fragment with
        // no view yet is skipped.
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) page).getSupportFragmentManager().getFragments()) {
            View list = f.getView() == null ? null : f.getView().findViewById(R.id.rv_materials);
            if (list != null && AppHost.texts(list).contains("第1讲讲义")) files = (androidx.recyclerview.widget.RecyclerView) list;
        }
        assertNotNull(files);
        files.getChildAt(0).performClick();
        Activity pdf = StudySession.startedPage(soldador.com.jion.studentapp.handout.PDFActivity.class);
        AppHost.awaitCall("static/handout1.pdf");
        // pdfFile is a private field read by reflection; it is set only once the file is ready, so
        // the test polls it.
        assertTrue(AppHost.await(() -> org.robolectric.util.ReflectionHelpers.getField(pdf, "pdfFile") != null));
        java.io.File shown = org.robolectric.util.ReflectionHelpers.getField(pdf, "pdfFile");
        // ISO-8859-1 maps each byte to one char, so the first five bytes can be compared with
        // %PDF- without decoding errors.
        assertTrue(new String(java.nio.file.Files.readAllBytes(shown.toPath()), "ISO-8859-1").startsWith("%PDF-"));
        AppHost.idle();
        assertFalse(AppHost.texts(pdf.getWindow().getDecorView()).contains("PDF文件加载失败~"));
        // No dialog at all passes; if a dialog is shown, it must not hold the reload prompt.
        assertTrue(AppHost.dialog() == null || !AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("PDF文件加载失败,是否重新加载?"));

        StudyMaterialsActivity.Companion.show(StudySession.startPage(), "C2001", 2);
        Activity empty = StudySession.startedPage(StudyMaterialsActivity.class);
        // The null check lets the poll run before the empty view has been inflated.
        AppHost.await(() -> empty.findViewById(R.id.ll_materialsEmpty) != null && empty.findViewById(R.id.ll_materialsEmpty).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_materialsEmpty).getVisibility());
    }
}
