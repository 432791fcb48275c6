/*
 * Opens the handout page for class C2001 from the signed-in start page, waits for its material
 * list, and checks the files and videos tabs. It then taps a video row and checks the path the
 * player was given. Finally it opens the page for an unknown class and checks that the empty
 * layout shows. The backend is fetched once per class and used by the single test.
 */
package com.soldador.study.ui.handout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;


import com.soldador.study.R;
import com.soldador.newgrouplive.ui.activity.SmallStoveLessonTest;
import com.soldador.study.StudySession;
import com.soldador.study.ui.player.GSPlayerActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import backend.BackendServer;
import host.AppHost;

/**
 * A class's escort materials split into a files tab and a videos tab, whose video plays from its link; a class
 * without any shows the empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseHandoutTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    @Test
    public void filesAndVideosGetTwoTabsAndAnUnknownClassIsEmpty() throws Exception {
        // Signing in first sets startPage, which show() below uses as its context; before this
        // call that static field is still null.
        StudySession.signedInStart(backend);
        CourseHandoutActivity.show(StudySession.startPage(), "C2001");
        Activity page = StudySession.startedPage(CourseHandoutActivity.class);
        AppHost.awaitCall("StudentClass/EscortMaterialList");
        AppHost.await(() -> AppHost.texts(page.getWindow().getDecorView()).contains("暑期班陪护讲义"));

        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_handoutTabs).getVisibility());
        List<String> texts = AppHost.texts(page.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("资料") && texts.contains("视频"));
        assertTrue(texts.toString(), texts.contains("暑期班陪护讲义"));

        // the videos tab: its video plays from its link, the file name's space sent as %20 and the query as it is
        ((View) SmallStoveLessonTest.findText(page.getWindow().getDecorView(), "视频").getParent()).performClick();
        AppHost.idle();
        View row = SmallStoveLessonTest.findText(page.getWindow().getDecorView(), "开班说明视频");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        assertTrue(AppHost.tappable(row));
        row.performClick();
        Activity player = StudySession.startedPage(GSPlayerActivity.class);
        // The expected path is read by reflection from the path field of the player's video view.
        assertEquals(backend.baseUrl() + "static/class%20intro.mp4?auth_key=1700000000-0-0-9f3b",
                ReflectionHelpers.getField(player.findViewById(R.id.mVideoView), "path"));

        CourseHandoutActivity.show(StudySession.startPage(), "C-none");
        Activity empty = StudySession.startedPage(CourseHandoutActivity.class);
        // The wait's result is not checked, so the assertion on the next line is what fails if the
        // empty layout never shows.
        AppHost.await(() -> empty.findViewById(R.id.ll_handoutEmpty).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_handoutEmpty).getVisibility());
    }
}
