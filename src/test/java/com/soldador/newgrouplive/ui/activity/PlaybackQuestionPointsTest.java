package com.soldador.newgrouplive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soldador.newgrouplive.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;
import host.AppHost;

/**
 * Playback: the group class's lesson that ended (C3001, 第2讲) played back from the study centre asks
 * for the student's question points of the recording; the toolbar's question-point button opens the panel, which
 * lists the two points the student marked in that lecture at their times (6:40 and 25:00), and only them.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackQuestionPointsTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void thePanelListsTheServedMarkers() throws Exception {
        BackendServer backend = AppHost.backend();
        Activity course = GroupPlaybackFromStudyCentreTest.openCoursePage("C3001");
        RecyclerView lessons = course.findViewById(com.soldador.studycenter.R.id.rv_lesson_display);
        assertTrue(AppHost.await(() -> lessons.getAdapter() != null && lessons.findViewHolderForAdapterPosition(0) != null));
        lessons.findViewHolderForAdapterPosition(0).itemView.findViewById(com.soldador.studycenter.R.id.rl_course_class_discribe).performClick();
        AppHost.idle();
        lessons.findViewHolderForAdapterPosition(0).itemView.findViewById(com.soldador.studycenter.R.id.bt_go_class_room).performClick();
        Activity playback = GroupLiveEntryRoutingTest.route(NewLiveGroupPlayBackActivity.class);

        // the question points of the recording played are asked for this student and lesson
        AppHost.awaitCall("/marker/list");
        BackendServer.Call asked = backend.callsTo("/marker/list").get(0);
        assertEquals("S10001", asked.param("studentId"));
        assertEquals("L3000", asked.param("lessonId"));
        View button = playback.findViewById(R.id.tvQuestion);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        AppHost.idle(1000);
        RecyclerView points = playback.findViewById(R.id.rv_question_point);
        assertTrue(AppHost.await(() -> points.isShown() && points.getChildCount() == 2));
        assertTrue(AppHost.texts(points).toString(), AppHost.texts(points).containsAll(java.util.Arrays.asList("06:40", "25:00")));
        // the panel shows the question points only (the interaction list stays closed)
        assertTrue(!playback.findViewById(R.id.rv_interaction).isShown());
        AppHost.savePng(playback.getWindow().getDecorView(), "target/playback-question-points.png");
    }
}
