package com.soldador.specialcourse.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brararel.util.SchemeDispatcher;
import com.easefun.polyvsdk.player.proseminar.ProseminarMediaController;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.soldador.specialcourse.R;
import com.soldador.preclass.jump.JumpDoPreVideoBuilder;
import com.soldador.preclass.jump.PreExerciseOptions;
import com.solvadex.base.event.EventBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import host.AppHost;

/**
 * A lesson's pre-study video (play type 4) plays and, when closed, reports the seconds it was on
 * screen; the ITV playback route plays a video id for the student and reports the same way. A watch
 * shorter than the server's minute earns no coins (no event 359 / TASK_COMPLETE).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayBackJobTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    public static class Events {
        final List<EventBean> seen = new ArrayList<>();

        @Subscribe
        public void on(EventBean e) {
            seen.add(e);
        }
    }

    /** The page of the class the app started last, with its controller (to take it through its lifecycle). */
    private static <T extends Activity> ActivityController<T> started(Class<T> pageClass) {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        Intent last = null;
        for (Intent i = app.getNextStartedActivity(); i != null; i = app.getNextStartedActivity()) {
            if (pageClass.getName().equals(i.getComponent().getClassName())) last = i;
        }
        if (last == null) throw new AssertionError("no " + pageClass.getSimpleName() + " started");
        ActivityController<T> c = Robolectric.buildActivity(pageClass, last).setup();
        AppHost.idle();
        return c;
    }

    /** Plays a while, then the controller's back button closes the page as Android would. */
    private static long watchAndClose(ActivityController<? extends Activity> c, int videoViewId) throws Exception {
        long shownAt = System.currentTimeMillis();
        Activity page = c.get();
        PolyvVideoView video = page.findViewById(videoViewId);
        // on mobile data the page asks first; "继续播放" lets it play
        assertTrue(AppHost.await(() -> AppHost.tappable(page.findViewById(R.id.flow_play_button))));
        page.findViewById(R.id.flow_play_button).performClick();
        assertTrue(AppHost.await(video::isPlaying));
        Thread.sleep(1_200);
        ProseminarMediaController controller = page.findViewById(R.id.polyv_player_media_controller);
        for (View v : page.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && "返回".contentEquals(((TextView) v).getText()) && v.getParent().getParent() == controller) {
                v.performClick();
            }
        }
        assertTrue(page.isFinishing());
        c.pause().stop().destroy();
        return (System.currentTimeMillis() - shownAt) / 1000;
    }

    @Test
    public void lessonAndItvVideosReportTheirWatchTime() throws Exception {
        PolyvVideoView.durationMs = 120_000;
        Activity splash = AppHost.startLoggedIn();
        Events events = new Events();
        EventBus.getDefault().register(events);

        // the pre-study video of a lesson (not an H5 exercise) opens the playback page
        new PreExerciseOptions().with(splash).pad("as100").start(new JumpDoPreVideoBuilder()
                .setUrl("https://video.edu-platform.example/pre/lesson1.mp4").setTitle("预习视频第1讲")
                .setLessonId("L-PRE-1").setClassId("C-2001").setPlayType("4"));
        ActivityController<PlayBackActivity> lesson = started(PlayBackActivity.class);
        assertTrue(AppHost.texts(lesson.get().getWindow().getDecorView()).contains("预习视频第1讲"));
        long shown = watchAndClose(lesson, R.id.polyv_video_view);
        AppHost.awaitCall("/englishPreparation/insert");
        BackendServer.Call report = backend.callsTo("/englishPreparation/insert").get(0);
        assertEquals("L-PRE-1", report.param("lessonId"));
        assertEquals("C-2001", report.param("classId"));
        int seconds = Integer.parseInt(report.param("seeTime"));
        assertTrue(report.param("seeTime") + " of " + shown, seconds >= 1 && seconds <= shown);
        // a short watch earns nothing
        assertTrue(events.seen.isEmpty());

        // the ITV route plays a video id (with the student as viewer) and reports for its own lesson
        assertTrue(SchemeDispatcher.jumpPage(splash,
                "axx://itvplayback?vUrl=vid-itv-0001&title=英语ITV第1课&classId=C-2001&jcId=L-ITV-1&playType=4"));
        ActivityController<ItvPlayBackActivity> itv = started(ItvPlayBackActivity.class);
        assertTrue(AppHost.texts(itv.get().getWindow().getDecorView()).contains("英语ITV第1课"));
        watchAndClose(itv, R.id.polyv_video_view);
        assertTrue(AppHost.await(() -> backend.callsTo("/englishPreparation/insert").size() == 2));
        assertEquals("L-ITV-1", backend.callsTo("/englishPreparation/insert").get(1).param("lessonId"));
        EventBus.getDefault().unregister(events);
    }
}
