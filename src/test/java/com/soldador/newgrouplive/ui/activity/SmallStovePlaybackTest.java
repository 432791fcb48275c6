package com.soldador.newgrouplive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.soldador.newgrouplive.R;
import com.soldador.newgrouplive.config.RoomModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import backend.BackendServer;
import host.AppHost;

/**
 * Small-stove lessons (小灶课): the small-stove course's page lists its lesson that ended two days ago;
 * unfolded, its 看回放 asks for the lesson's students on the way in and opens the playback, which plays the
 * recording with the seats filled: the classmates by name.
 */
@RunWith(RobolectricTestRunner.class)
public class SmallStovePlaybackTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theEndedLessonPlaysBackWithItsSeats() throws Exception {
        BackendServer backend = AppHost.backend();
        Activity playback = SmallStoveMicRequestTest.enterFromCoursePage(0, "看回放", NewLiveGroupPlayBackActivity.class);
        assertTrue(RoomModel.getInstance().isSmallStoveLesson() && RoomModel.getInstance().isShowPlayback());
        assertEquals("D3006", backend.callsTo("/user/live/init").get(0).param("diyLessonId"));
        assertEquals("C3005", backend.callsTo("/special/studentList").get(0).param("courseId"));
        PolyvVideoView player = playback.findViewById(R.id.videoView);
        assertTrue(AppHost.await(player::isPlaying));

        // the seats: the classmates by name, the free seats waiting
        View seats = playback.findViewById(R.id.rightChatContainer).findViewById(R.id.videoContainer);
        AppHost.idle(1000);
        assertTrue(seats.isShown() && seats.getWidth() > 0 && seats.getHeight() > 0);
        List<String> texts = AppHost.texts(seats);
        assertTrue(texts.toString(), texts.contains("小红") && texts.contains("小丽"));
        assertEquals(texts.toString(), 2, texts.stream().filter("待加入"::equals).count());
        AppHost.savePng(playback.getWindow().getDecorView(), "target/small-stove-playback.png");
    }
}
