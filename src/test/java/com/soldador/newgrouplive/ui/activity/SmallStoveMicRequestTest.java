package com.soldador.newgrouplive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soldador.newgrouplive.R;
import com.soldador.newgrouplive.config.LiveStatusMode;
import com.soldador.newgrouplive.config.RoomModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import host.AppHost;

/**
 * Small-stove lessons (小灶课): the small-stove course's page (opened by its route, as the course push opens
 * it) lists the lesson on now; its 直播中 enters the room, where a tap on the own video shows the controls and the mic
 * icon asks the tutor to speak (requestAudio, recorded by the room) and says 已申请发言，请等待老师同意哦~.
 */
@RunWith(RobolectricTestRunner.class)
public class SmallStoveMicRequestTest {

    /** The small-stove course's page, its lesson at this position tapped (camera and microphone allowed). */
    static Activity enterFromCoursePage(int position, String word, Class<? extends Activity> room) throws Exception {
        Activity course = GroupPlaybackFromStudyCentreTest.openCoursePage("C3005");
        RecyclerView lessons = course.findViewById(com.soldador.studycenter.R.id.rv_lesson_display);
        assertTrue(AppHost.await(() -> lessons.getAdapter() != null && lessons.getAdapter().getItemCount() == 2
                && lessons.findViewHolderForAdapterPosition(position) != null));
        lessons.findViewHolderForAdapterPosition(position).itemView.findViewById(com.soldador.studycenter.R.id.rl_course_class_discribe).performClick();
        AppHost.idle();
        View go = lessons.findViewHolderForAdapterPosition(position).itemView.findViewById(com.soldador.studycenter.R.id.bt_go_class_room);
        assertTrue(AppHost.texts(go).toString(), AppHost.shows(go, word));
        go.performClick();
        return GroupLiveEntryRoutingTest.route(room);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theMicIconAsksToSpeak() throws Exception {
        BackendServer backend = AppHost.backend();
        Activity room = enterFromCoursePage(1, "直播中", NewLiveGroupLiveActivity.class);
        assertTrue(RoomModel.getInstance().isSmallStoveLesson());
        // the lesson is held in the tutor's room, on now
        assertEquals(LiveStatusMode.ASSISTANT_LIVING, RoomModel.getInstance().getLiveStatusMode());
        AppHost.idle(1000);

        // a tap on the own video shows its controls; the mic icon among them asks to speak
        View stove = room.findViewById(R.id.rightChatContainer).findViewById(R.id.videoContainer);
        stove.findViewById(R.id.rl_video).performClick();
        AppHost.idle();
        View mic = stove.findViewById(R.id.iv_enable_audio);
        assertTrue("mic icon " + mic.getWidth() + "x" + mic.getHeight(), mic.isShown() && mic.getWidth() > 0 && mic.getHeight() > 0);
        mic.performClick();
        AppHost.awaitCall("/special/requestAudio");
        BackendServer.Call asked = backend.callsTo("/special/requestAudio").get(0);
        assertEquals("S10001", asked.param("axgStudentId"));
        assertEquals("900006", asked.param("roomId"));
        assertTrue(AppHost.await(() -> ShadowToast.getLatestToast() != null
                && AppHost.texts(ShadowToast.getLatestToast().getView()).contains("已申请发言，请等待老师同意哦~")));
        AppHost.savePng(room.getWindow().getDecorView(), "target/small-stove-mic-asked.png");
    }
}
