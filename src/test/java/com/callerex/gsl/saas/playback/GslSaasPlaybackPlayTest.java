package com.callerex.gsl.saas.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callerex.gaosil.player.view.GslVideoView;
import com.callerex.gsl.gsl_saas.R;
import com.callerex.gsl.gslsaascore.router.GslRouterTest;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import backend.BackendServer;
import host.AppHost;

/**
 * An ended lesson of a 3.4.0+ room: from the running app the facade opens the router for the
 * ended small-class room 700002; its playback page plays the made recording 8101, whose teacher
 * camera ran 0-20 and 21-40 minutes, as one 39-minute timeline. A tap at three quarters of the seek
 * bar goes to 29:15 on the bar, that is 30:15 of the lesson (the break is skipped), in the second
 * camera part; the chat is replayed up to that lesson time (the 3:00 and 25:00 texts, not before),
 * the student's recorded camera joins; 1.5x speed reaches the player. In the ended room 700502 all
 * six students are seated, and a student's camera part that begins while their tile is shown plays in it.
 */
@RunWith(RobolectricTestRunner.class)
public class GslSaasPlaybackPlayTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    @After
    public void endProcess() {
        AppHost.endProcess();
    }

    /** The playback page the router started, built and shown. */
    public static <T extends Activity> ActivityController<T> opened(Activity router, Class<T> page) {
        Intent next = Shadows.shadowOf(router).getNextStartedActivity();
        assertEquals(page.getName(), next.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(page, next).setup();
        AppHost.idle();
        return c;
    }

    /** A finger tap at (x, y) of the view; a single tap is confirmed after the double-tap wait. */
    public static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
        AppHost.idle(400);
    }

    public static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void endedLessonPlaysSeeksAcrossTheBreakAndReplaysTheChat() throws Exception {
        // the device's decoder: the recording's media (teacher camera parts 20 and 19 min, screen 5 min, student 40 min)
        int[] minutes = {20, 19, 5, 40};
        for (int i = 0; i < minutes.length; i++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("playback/8101/" + i + ".mp4"), new ShadowMediaPlayer.MediaInfo(minutes[i] * 60_000, 10));
        }
        Activity router = GslRouterTest.startedFromApp(700002);
        ActivityController<GslSaasPlayback1V6Activity> c = opened(router, GslSaasPlayback1V6Activity.class);
        Activity page = c.get();
        View screen = page.getWindow().getDecorView();
        GslVideoView teacher = screen.findViewById(R.id.vice_texture);
        assertTrue(AppHost.await(teacher::isPlaying));
        assertEquals("playback/8101/0.mp4", teacher.getUrl());
        GslVideoView shared = screen.findViewById(R.id.main_texture);
        assertEquals("playback/8101/2.mp4", shared.getUrl());
        View chat = screen.findViewById(R.id.v_im);
        assertFalse(AppHost.texts(chat).contains("同学们好，今天学小数加减"));

        // a tap on the picture shows the bars: 39 minutes in all
        tap(teacher, 10, 10);
        assertTrue(AppHost.await(() -> screen.findViewById(R.id.tv_video_position) != null
                && text(screen, R.id.tv_video_position).endsWith(" / 39:00")));

        // a tap at three quarters of the seek bar
        View seek = screen.findViewById(R.id.v_video_seek);
        float left = seek.getPaddingLeft(), width = seek.getWidth() - seek.getPaddingLeft() - seek.getPaddingRight();
        assertTrue(width > 0);
        tap(seek, left + width * 3 / 4, seek.getHeight() / 2f);
        assertTrue(AppHost.await(() -> "playback/8101/1.mp4".equals(teacher.getUrl()) && teacher.isPlaying()));
        long at = teacher.getCurrentPosition();
        assertTrue("at " + at, at >= 555_000 && at < 560_000);
        assertTrue(text(screen, R.id.tv_video_position), text(screen, R.id.tv_video_position).matches("29:1[5-9] / 39:00"));
        // the chat up to 30:15 of the lesson, and the student's camera of that time
        assertTrue(AppHost.await(() -> AppHost.texts(chat).contains("同学们好，今天学小数加减") && AppHost.texts(chat).contains("老师我算出来了")));
        ViewGroup students = screen.findViewById(R.id.gslStuContainer);
        assertEquals(1, students.getChildCount());

        // speed: the speed button, then 1.5X
        tap(teacher, 10, 10);
        screen.findViewById(R.id.tv_video_speed).performClick();
        AppHost.idle();
        screen.findViewById(R.id.speed_150).performClick();
        AppHost.idle();
        assertEquals(1.5f, teacher.getSpeed(), 0.001f);
        tap(teacher, 10, 10);
        assertEquals("1.5X", text(screen, R.id.tv_video_speed));

        c.pause().stop().destroy();
        GslRouterTest.leaveRoom();
    }

    @Test
    public void reconnectedCameraOfASeatedStudentPlaysInTheirTileWhenAllSixAreSeated() throws Exception {
        // the recording 8103: teacher 40 min, 小明's camera parts 31 and 11 min, five more students 40 min
        int[] minutes = {40, 31, 40, 40, 40, 40, 40, 11};
        for (int i = 0; i < minutes.length; i++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("playback/8103/" + i + ".mp4"), new ShadowMediaPlayer.MediaInfo(minutes[i] * 60_000, 10));
        }
        Activity router = GslRouterTest.routed(700502);
        ActivityController<GslSaasPlayback1V6Activity> c = opened(router, GslSaasPlayback1V6Activity.class);
        View screen = c.get().getWindow().getDecorView();
        GslVideoView teacher = screen.findViewById(R.id.vice_texture);
        assertTrue(AppHost.await(teacher::isPlaying));
        ViewGroup students = screen.findViewById(R.id.gslStuContainer);
        assertEquals(6, students.getChildCount());
        GslVideoView first = students.getChildAt(0).findViewById(R.id.gslPbStuView);
        assertEquals("playback/8103/1.mp4", first.getUrl());

        // a tap at three quarters of the seek bar: 30:00, where 小明's second camera part has begun
        tap(teacher, 10, 10);
        View seek = screen.findViewById(R.id.v_video_seek);
        float left = seek.getPaddingLeft(), width = seek.getWidth() - seek.getPaddingLeft() - seek.getPaddingRight();
        tap(seek, left + width * 3 / 4, seek.getHeight() / 2f);
        assertTrue(AppHost.await(() -> text(screen, R.id.tv_video_position).matches("(29|30):\\d\\d / 40:00")));
        assertTrue(first.getUrl(), AppHost.await(() -> "playback/8103/7.mp4".equals(first.getUrl()) && first.isPlaying()));
        assertEquals(6, students.getChildCount());

        c.pause().stop().destroy();
        GslRouterTest.leaveRoom();
    }
}
