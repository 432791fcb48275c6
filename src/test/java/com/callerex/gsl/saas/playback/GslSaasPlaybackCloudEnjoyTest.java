package com.callerex.gsl.saas.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.callerex.gaosil.player.view.GslVideoView;
import com.callerex.gsl.gsl_saas.R;
import com.callerex.gsl.gslsaascore.router.GslRouterTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import host.AppHost;

/**
 * Playback for a cloud-enjoy room (major version 5): from the running app the router sends the ended
 * room 700007 to the cloud-enjoy playback page, which picks the room's version 2.1 recording 8107
 * and plays the teacher's screen capture. This page's own controls: the bars show while the video
 * loads and hide after five seconds; a tap shows them, a second tap hides them; the play button
 * pauses, a double tap on the picture resumes; a tap at three quarters of the seek bar goes to 22:30,
 * and the chat is replayed up to there on the recording's own timeline (2:00 and 20:00, not 25:00).
 */
@RunWith(RobolectricTestRunner.class)
public class GslSaasPlaybackCloudEnjoyTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.backend();
    }

    @Test
    public void endedCloudEnjoyRoomPlaysItsRecording() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("playback/8107/0.mp4"), new ShadowMediaPlayer.MediaInfo(30 * 60_000, 10));
        Activity router = GslRouterTest.startedFromApp(700007);
        ActivityController<GslSaasPlaybackActByCloudEnjoy> c = GslSaasPlaybackPlayTest.opened(router, GslSaasPlaybackActByCloudEnjoy.class);
        View screen = c.get().getWindow().getDecorView();
        GslVideoView video = screen.findViewById(R.id.vice_texture);
        assertTrue(AppHost.await(video::isPlaying));
        assertEquals("playback/8107/0.mp4", video.getUrl());

        // the bars shown while loading hide on their own; a tap shows them, a second tap hides them
        ViewGroup bars = screen.findViewById(R.id.layout_widget);
        assertTrue(AppHost.await(() -> bars.getChildCount() == 0));
        GslSaasPlaybackPlayTest.tap(video, 10, 10);
        assertTrue(GslSaasPlaybackPlayTest.text(screen, R.id.tv_video_position).endsWith(" / 30:00"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_bottom).getVisibility()); // a seekable playback (progress type 0)
        GslSaasPlaybackPlayTest.tap(video, 10, 10);
        assertTrue(AppHost.await(() -> bars.getChildCount() == 0));

        // the play button pauses; a double tap on the picture plays on
        GslSaasPlaybackPlayTest.tap(video, 10, 10);
        screen.findViewById(R.id.v_video_play).performClick();
        AppHost.idle();
        assertFalse(video.isPlaying());
        assertFalse(screen.findViewById(R.id.v_video_play).isSelected());
        long t = SystemClock.uptimeMillis();
        for (long at : new long[]{t, t + 100}) {
            video.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 10, 10, 0));
            video.dispatchTouchEvent(MotionEvent.obtain(at, at + 40, MotionEvent.ACTION_UP, 10, 10, 0));
        }
        assertTrue(AppHost.await(video::isPlaying));
        assertTrue(screen.findViewById(R.id.v_video_play).isSelected());

        // a tap at three quarters of the seek bar: 22:30, the chat up to there
        View chat = screen.findViewById(R.id.v_im);
        assertFalse(AppHost.texts(chat).contains("今天学分数的意义"));
        View seek = screen.findViewById(R.id.v_video_seek);
        float left = seek.getPaddingLeft(), width = seek.getWidth() - seek.getPaddingLeft() - seek.getPaddingRight();
        GslSaasPlaybackPlayTest.tap(seek, left + width * 3 / 4, seek.getHeight() / 2f);
        assertTrue(AppHost.await(() -> video.isPlaying() && video.getCurrentPosition() >= 1_350_000));
        assertTrue("at " + video.getCurrentPosition(), video.getCurrentPosition() < 1_355_000);
        assertTrue(GslSaasPlaybackPlayTest.text(screen, R.id.tv_video_position).matches("22:3[0-4] / 30:00"));
        boolean replayed = AppHost.await(() -> AppHost.texts(chat).contains("今天学分数的意义") && AppHost.texts(chat).contains("老师，二分之一就是一半"));
        assertTrue(AppHost.texts(chat).toString(), replayed);
        assertFalse(AppHost.texts(chat).contains("下课前做练习"));

        c.pause().stop().destroy();
        GslRouterTest.leaveRoom();
    }
}
